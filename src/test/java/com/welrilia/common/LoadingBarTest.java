/*
 * Checks that cancelling LoadingBar's dialog while it shows calls the cancel callback once, clears
 * isLoading and closes the dialog. It also checks that a cancel after stop() leaves the count at
 * one.
 */
package com.welrilia.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoadingBarTest {

	@Test
	public void cancelWhileLoadingCallsBackOnceAndStops() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// A one-element array lets the lambda count its calls.
		final int[] cancels = {0};
		LoadingBar bar = new LoadingBar(activity, "wait", () -> cancels[0]++);
		bar.show();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.cancel();
		// Idling the main looper runs any cancel handling posted to it before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, cancels[0]);
		assertFalse(bar.isLoading);
		assertFalse(dialog.isShowing());

		// A cancel after stop() does not call back.
		bar.show();
		dialog = ShadowDialog.getLatestDialog();
		bar.stop();
		dialog.cancel();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, cancels[0]);
	}
}
