// Stand-in for Google Play services' AdListener: no ad service is reached here.
package com.google.android.gms.ads;

public class AdListener {

	public void onAdClosed() {
	}
}
