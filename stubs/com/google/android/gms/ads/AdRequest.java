package com.google.android.gms.ads;

/**
 * Stand-in for the ad SDK's request: there is no ad network on these machines.
 */
public final class AdRequest {
	private AdRequest() {
	}

	public static final class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
