// Stand-in for Google Play services' InterstitialAd: loading succeeds at once, and showing
// displays nothing, so the ad counts as closed straight away.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	private AdListener listener = new AdListener();
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener adListener) {
		listener = adListener;
	}

	public void loadAd(AdRequest request) {
		loaded = true;
	}

	public boolean isLoaded() {
		return loaded;
	}

	/**
	 * Closes at once; a real ad stays on screen.
	 */
	public void show() {
		loaded = false;
		listener.onAdClosed();
	}
}
