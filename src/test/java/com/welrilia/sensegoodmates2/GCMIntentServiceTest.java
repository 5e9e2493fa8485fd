/*
 * Delivers push messages to GCMIntentService through Device and checks the notification posted
 * under id 2015. A message "text|viewtype|data" gives a notification whose ticker and text are the
 * text and whose title is the app name. It cancels itself on tap, and the tap opens MainActivity
 * with viewtype and data as extras. A text-only message gives no extras. The ringer mode picks the
 * alert: normal mode gives the default notification sound, and vibrate mode gives a vibration
 * pattern with no sound. A message with no msg extra posts nothing.
 */
package com.welrilia.sensegoodmates2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GCMIntentServiceTest {
	private Application app = RuntimeEnvironment.getApplication();
	private NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

	/**
	 * The ringer mode is set first because the tests expect the service to choose sound or
	 * vibration from it. The service then runs to completion before notification 2015 is read.
	 */
	private Notification deliver(String message, int ringerMode) throws Exception {
		((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(ringerMode);
		Device.runService(Device.pushMessage(message));
		return shadowOf(notifications).getNotification(2015);
	}

	@Test
	public void messageBecomesNotificationThatOpensMain() throws Exception {
		Notification notification = deliver("Hello|2|15", AudioManager.RINGER_MODE_NORMAL);
		assertEquals("Hello", notification.tickerText.toString());
		assertEquals(app.getString(R.string.app_name), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("Hello", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
		assertEquals(Settings.System.DEFAULT_NOTIFICATION_URI, notification.sound);
		assertNull(notification.vibrate);

		Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
		assertEquals("2", tap.getStringExtra("viewtype"));
		assertEquals("15", tap.getStringExtra("data"));
	}

	@Test
	public void textOnlyMessageInVibrateModeVibratesWithNoExtras() throws Exception {
		Notification notification = deliver("Hello", AudioManager.RINGER_MODE_VIBRATE);
		assertArrayEquals(new long[] {500, 500, 100, 500, 500, 500}, notification.vibrate);
		assertNull(notification.sound);
		Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
		assertFalse(tap.hasExtra("viewtype"));
		assertFalse(tap.hasExtra("data"));
	}

	@Test
	public void messageWithoutTextIsDropped() throws Exception {
		// pushMessage with null sends the intent with no msg extra.
		assertNull(deliver(null, AudioManager.RINGER_MODE_NORMAL));
		assertEquals(0, shadowOf(notifications).size());
	}
}
