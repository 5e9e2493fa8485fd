/*
 * Splash screen that starts GCM registration, waits three seconds, then polls
 * GCMController.RegistID once a second until the cached id or GCMIntentService fills it. Once it
 * is set, the id (empty on failure) is saved in SharedPreferences under PUSH_REGISTRATION_ID. A
 * Timer built with timerListener then opens MainActivity and closes the splash. Registration and
 * the first wait run at the same time, so a quick registration costs only the three seconds.
 */
package com.welrilia.sensegoodmates2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;

import com.welrilia.common.Dictionary;
import com.welrilia.common.Global;
import com.welrilia.common.Timer;
import com.welrilia.common.Util;

import java.util.ArrayList;

public class Intro extends Activity {
	public GCMController gcmController;

	
	/**
	 * Static, so it outlives this activity and is shared by every instance.
	 */
	public static ArrayList<Dictionary> arrayListdate = new ArrayList<Dictionary>();
	private final int MSG_PUSH_ON = 311;
	private final int MSG_PUSH_OFF = 312;
	private final int MSG_PUSH_SUCC = 313;
	private final int MSG_PUSH_UNSUCC = 314;
	private final int OK = 111;
	private ProgressBar introViewProgressBar;
	int pagCount = 1;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_intro);
		init();

	}

	private void init() {
		// 구글푸쉬
		gcmController = new GCMController(this);
		gcmController.register();

		// The interval and the total are both three seconds, so only onFinish matters; it starts
		// the polling.
		new CountDownTimer(3 * 1000, 3 * 1000) {

			@Override
			public void onTick(long l) {
			}

			@Override
			public void onFinish() {
				setPushReg();
			}
		}.start();

	}

	private void checkRegisterkey() {
		try {
			String key = Util.loadSharedPreferences(this,
					Global.PUSH_REGISTRATION_ID);
			Message msg = new Message();
			msg.what = MSG_PUSH_ON;

			mHandler.sendMessage(msg);
			Util.saveSharedPreferences_string(Intro.this, Global.PUSH, "1");

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Saves the given key directly and goes on the way the polling path does, without waiting for
	 * RegistID.
	 */
	public void setPushReg(String regKey) {
		Util.saveSharedPreferences_string(this,
				Global.PUSH_REGISTRATION_ID, regKey);
		new Timer(timerListener, 0);
	}

	public void setPushReg() {
		// There is no retry limit, so MainActivity opens only once RegistID has been set. Polling
		// ends when the splash is closed first, for example with Back.
		if (isFinishing()) {
			return;
		}
		if (GCMController.RegistID == null) {
			// Registration not finished yet: retry after one second
			new CountDownTimer(1 * 1000, 1 * 1000) {
				@Override
				public void onTick(long millisUntilFinished) {

				}

				@Override
				public void onFinish() {
					setPushReg();

				}

			}.start();
		} else {
			// Both setPushReg variants store the id under PUSH_REGISTRATION_ID before continuing
			// through timerListener.
			Util.saveSharedPreferences_string(this, Global.PUSH_REGISTRATION_ID, GCMController.RegistID);
			new Timer(timerListener, 0);
		}
	}

	public void setPushUnReg() {

	}

	private Timer.TimerListener timerListener = new Timer.TimerListener() {
		@Override
		public void onTick() {
			// Whatever AUTO_LOGIN holds, MainActivity is started and the splash is finished, so
			// Back does not return here.
			String flag = Util.loadSharedPreferences(Intro.this,
					Global.AUTO_LOGIN);
			if (flag != null && !flag.equals("0")) {
				Intent in = new Intent(Intro.this, MainActivity.class);
				startActivity(in);
				finish();
			} else {
				Intent in = new Intent(Intro.this, MainActivity.class);
				startActivity(in);
				finish();
			}
		}
	};

	private Handler delhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case OK:
				String flag = Util.loadSharedPreferences(Intro.this, Global.AUTO_LOGIN);

				if (flag != null && !flag.equals("0")) {
					Intent in = new Intent(Intro.this, MainActivity.class);
					startActivity(in);
					finish();
				} else {
					Intent in = new Intent(Intro.this, MainActivity.class);
					startActivity(in);
					finish();
				}
				break;
			}
		}
	};

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};

}
