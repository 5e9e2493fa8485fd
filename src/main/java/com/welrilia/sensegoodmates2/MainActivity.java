package com.welrilia.sensegoodmates2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.welrilia.common.Global;
import com.welrilia.common.Util;

import java.util.Calendar;

/**
 * Main screen: requests the interstitial ad and opens the notice popup unless it was closed for
 * today.
 */
public class MainActivity extends Activity {
	/**
	 * Set by AD_AdMobController once an ad requested with isMenuShow true is shown.
	 */
	public boolean isShowAD = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		new AD_AdMobController(this).ShowADAdmob(true);

		// PopActivity's "today" button stores the day of the month under TODAY.
		String today = String.valueOf(Calendar.getInstance().get(Calendar.DATE));
		if (!today.equals(Util.loadSharedPreferences(this, Global.TODAY))) {
			startActivity(new Intent(this, PopActivity.class));
		}
	}
}
