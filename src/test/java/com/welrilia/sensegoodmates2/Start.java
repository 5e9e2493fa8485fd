/*
 * Drives the whole app as described above and prints what a user would see. It prints the saved
 * push registration id, each opened activity with its visible texts and whether it finished, and
 * MainActivity's ad flag. It also prints every dialog shown with its texts, and each active
 * notification with its ticker, title, text and tap target. Activities the app starts are opened
 * in order as time passes, so screens lists them from the launcher onward.
 */
package com.welrilia.sensegoodmates2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.welrilia.common.Global;
import com.welrilia.common.Util;

import notice.NoticeServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app under Robolectric as a device would:
 * mvn -q test -Dtest=Start [-Dnotices=FILE] [-Dmessage='text|viewtype|data']
 * It runs the notice server stand-in over FILE, launches the manifest's launcher activity, runs the
 * services the app starts, lets ten seconds pass, opens each activity the app starts, delivers the
 * push message as the push service would, and prints what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	private final Application app = RuntimeEnvironment.getApplication();
	private final List<Activity> screens = new ArrayList<Activity>();

	@Test
	public void start() throws Exception {
		// The notices file defaults to stubs/notices.txt, relative to the working directory of the
		// test run.
		HttpServer server = NoticeServer.start(0, Paths.get(System.getProperty("notices", "stubs/notices.txt")));
		Global.NOTICE_SERVER = "http://127.0.0.1:" + server.getAddress().getPort();
		try {
			// The launch intent comes from the manifest's launcher entry, so the first screen is
			// whichever activity that entry names.
			open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
			passTime(10);
			String message = System.getProperty("message");
			// Without -Dmessage no push is delivered, and the notification loop may find nothing
			// to print.
			if (message != null) {
				Device.runService(Device.pushMessage(message));
			}
		} finally {
			// Stopping the server in finally frees its port even when a screen or a service
			// throws.
			server.stop(0);
		}
		System.out.println("push registration id: " + Util.loadSharedPreferences(app, Global.PUSH_REGISTRATION_ID));
		for (Activity screen : screens) {
			// isFinishing marks the screens the app closed, such as Intro once it has started
			// MainActivity.
			System.out.println("screen " + screen.getClass().getSimpleName() + (screen.isFinishing() ? " (closed)" : "") + ":" + texts(screen.getWindow().getDecorView()));
			if (screen instanceof MainActivity) {
				System.out.println("  interstitial ad shown: " + ((MainActivity) screen).isShowAD);
			}
		}
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			System.out.println("dialog " + dialog.getClass().getSimpleName() + (dialog.isShowing() ? "" : " (closed)") + ":" + texts(dialog.getWindow().getDecorView()));
		}
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		for (StatusBarNotification posted : notifications.getActiveNotifications()) {
			Notification notification = posted.getNotification();
			Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
			System.out.println("notification " + posted.getId() + ": ticker [" + notification.tickerText + "] title ["
				+ notification.extras.getCharSequence(Notification.EXTRA_TITLE) + "] text ["
				+ notification.extras.getCharSequence(Notification.EXTRA_TEXT) + "] opens "
				+ tap.getComponent().getShortClassName() + " " + tap.getExtras());
		}
	}

	private void open(Intent intent) throws Exception {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		screens.add(Robolectric.buildActivity(type, intent).setup().get());
	}

	/**
	 * Lets device time pass in tenths of a second, with real time for the app's own threads.
	 */
	private void passTime(int seconds) throws Exception {
		// Each step runs the queued services, advances the looper by 100 ms and opens every
		// activity started in the meantime. It then sleeps 10 ms of real time so that HttpRequest
		// and service threads can progress. Ten seconds makes 100 steps.
		for (int step = 0; step < seconds * 10; step++) {
			Device.runStartedServices();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Intent started;
			while ((started = shadowOf(app).getNextStartedActivity()) != null) {
				open(started);
			}
			Thread.sleep(10);
		}
	}

	/**
	 * Collects the non-empty text of every TextView under the view, depth first, each as "
	 * [text]". Views that are neither TextViews nor ViewGroups add nothing.
	 */
	private static String texts(View view) {
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			return text.length() == 0 ? "" : " [" + text + "]";
		}
		StringBuilder out = new StringBuilder();
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				out.append(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return out.toString();
	}
}
