package com.google.android.gms.ads;

/**
 * Stand-in for the ad SDK's listener: there is no ad network on these machines.
 */
public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdOpened() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
