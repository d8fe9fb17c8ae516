// Stand-in for Google Play services' Tracker: a hit is only logged.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {

	private String screenName;

	public void setScreenName(String name) {
		screenName = name;
	}

	/**
	 * Only logs; nothing is dispatched.
	 */
	public void send(Map<String, String> hit) {
		Log.d("Tracker", "hit for " + screenName + ": " + hit);
	}
}
