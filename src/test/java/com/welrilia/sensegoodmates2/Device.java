package com.welrilia.sensegoodmates2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowService;

/**
 * Does the device's and the push service's part under Robolectric, which records started services
 * without running them.
 */
final class Device {

	private Device() {
	}

	static void runStartedServices() throws Exception {
		Intent intent;
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			runService(intent);
		}
	}

	/**
	 * Runs the service the intent names and waits until its IntentService thread stops it.
	 */
	static void runService(Intent intent) throws Exception {
		Class<? extends Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
		ServiceController<? extends Service> controller = Robolectric.buildService(type, intent).create().startCommand(0, 1);
		ShadowService service = shadowOf(controller.get());
		long deadline = System.currentTimeMillis() + 10000;
		while (!service.isStoppedBySelf()) {
			if (System.currentTimeMillis() > deadline) {
				throw new IllegalStateException(type.getName() + " did not finish");
			}
			Thread.sleep(10);
		}
		controller.destroy();
	}

	/**
	 * A message as the push service delivers it to the app.
	 */
	static Intent pushMessage(String message) {
		Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE");
		intent.setClassName(RuntimeEnvironment.getApplication(), GCMIntentService.class.getName());
		return message == null ? intent : intent.putExtra("msg", message);
	}
}
