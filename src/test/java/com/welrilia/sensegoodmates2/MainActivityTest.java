/*
 * Checks how MainActivity starts: the interstitial ad must be shown once the main looper runs the
 * ad's load callback. The notice popup must open unless TODAY holds the current day of the month.
 */
package com.welrilia.sensegoodmates2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.welrilia.common.Global;
import com.welrilia.common.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private Application app = RuntimeEnvironment.getApplication();

	@Test
	public void showsTheInterstitialAd() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The ad's onAdLoaded is posted to the main looper, so isShowAD can only be set after the
		// looper idles.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.isShowAD);
	}

	@Test
	public void opensThePopupUnlessClosedForToday() {
		int today = Calendar.getInstance().get(Calendar.DATE);
		// today % 28 + 1 never equals today: day 28 gives 1, day 31 gives 4 and day 5 gives 6, so
		// the stored day never matches.
		Util.saveSharedPreferences_string(app, Global.TODAY, String.valueOf(today % 28 + 1));
		Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals(PopActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		Util.saveSharedPreferences_string(app, Global.TODAY, String.valueOf(today));
		Robolectric.buildActivity(MainActivity.class).setup();
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
