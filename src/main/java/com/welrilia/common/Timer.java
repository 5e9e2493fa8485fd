package com.welrilia.common;

import android.os.Handler;
import android.os.Looper;

/**
 * Calls the listener's onTick once, on the main thread, after the given delay in milliseconds.
 */
public class Timer {

	public Timer(final TimerListener listener, long delayMillis){
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				listener.onTick();
			}
		}, delayMillis);
	}

	public interface TimerListener{
		public void onTick();
	}
}
