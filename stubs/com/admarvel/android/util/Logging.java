// Stand-in for the AdMarvel SDK's logger: writes to the Android log.
package com.admarvel.android.util;

import android.util.Log;

public class Logging {
	private Logging() {}

	public static void log(String message) {
		Log.d("AdMarvel", message);
	}
}
