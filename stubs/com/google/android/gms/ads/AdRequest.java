// Stand-in for Google Play services' AdRequest: a request that asks no ad server.
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
