/*
 * Runs Intro's launch path with the stubbed push registrar. On the first launch, with no RegistID
 * in memory, Intro starts registration, and once Device runs that service the registrar holds a
 * new id. After three seconds of main-looper time, the id is saved under PUSH_REGISTRATION_ID,
 * MainActivity is started and Intro finishes. A later launch gets the same id back without
 * starting any service. A registration error still leads to MainActivity.
 */
package com.welrilia.sensegoodmates2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gcm.GCMRegistrar;
import com.welrilia.common.Global;
import com.welrilia.common.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class IntroTest {

	@Test
	public void firstLaunchRegistersAndLaterLaunchUsesTheStoredId() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// RegistID is static, so it is reset here to keep an id from an earlier test from carrying
		// over.
		GCMController.RegistID = null;
		Intro intro = Robolectric.buildActivity(Intro.class).setup().get();
		Device.runStartedServices();
		String id = GCMRegistrar.getRegistrationId(app);
		assertNotEquals("", id);

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(id, Util.loadSharedPreferences(app, Global.PUSH_REGISTRATION_ID));
		assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertTrue(intro.isFinishing());

		// A new process starts with no RegistID in memory.
		GCMController.RegistID = null;
		// Clearing the saved preference shows that the id is written again, taken from the
		// registrar's own preferences file.
		Util.saveSharedPreferences_string(app, Global.PUSH_REGISTRATION_ID, null);
		Intro again = Robolectric.buildActivity(Intro.class).setup().get();
		assertNull(shadowOf(app).getNextStartedService());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(id, Util.loadSharedPreferences(app, Global.PUSH_REGISTRATION_ID));
		assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertTrue(again.isFinishing());
	}

	@Test
	public void failedRegistrationStillOpensMainActivity() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		GCMController.RegistID = null;
		Intro intro = Robolectric.buildActivity(Intro.class).setup().get();
		// The push service answers the registration request with an error instead of an id.
		Intent reply = shadowOf(app).getNextStartedService().putExtra("error", "SERVICE_NOT_AVAILABLE");
		Device.runService(reply);

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertTrue(intro.isFinishing());
	}
}
