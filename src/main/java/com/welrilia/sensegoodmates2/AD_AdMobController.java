/*
 * Loads an AdMob interstitial when asked and shows it as soon as it has loaded, optionally telling
 * MainActivity that an ad was shown. The controller listens to its own ad, so onAdLoaded drives
 * the display.
 */
package com.welrilia.sensegoodmates2;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AD_AdMobController extends AdListener{
	
	private InterstitialAd _interstitial;
	private MainActivity _main;
	private boolean isMenuShow;
	
	private String _mainPopupKey = "ca-app-pub-0000000000000000/0000000000";
	
	/**
	 * The context must be a MainActivity; anything else fails the cast.
	 */
	public AD_AdMobController(Context main) {
		_main = (MainActivity)main;
		
		_interstitial = new InterstitialAd(_main);
		_interstitial.setAdUnitId(_mainPopupKey);
		_interstitial.setAdListener(this);
	}
	
	public void ShowADAdmob(boolean isMenuShow) {		
		this.isMenuShow = isMenuShow;
		
		AdRequest adRequest = new AdRequest.Builder().build();
		_interstitial.loadAd(adRequest);
	}

	@Override
	public void onAdOpened() {
		super.onAdOpened();
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		super.onAdFailedToLoad(errorCode);
	}

	@Override
	public void onAdLoaded() {
		_interstitial.show();		
		
		// Uses the flag from the most recent ShowADAdmob call.
		if(isMenuShow) {			
			_main.isShowAD = true;
		}

		super.onAdLoaded();
	}

	

}
