// Stand-in for the Chartboost SDK: ads never load.
package com.chartboost.sdk;

import android.app.Activity;

public class Chartboost {
	private static ChartboostDelegate delegate;

	private Chartboost() {}

	public static void startWithAppId(Activity act, String appId, String appSignature) {}

	public static void onCreate(Activity act) {}

	public static void onStart(Activity act) {}

	public static void onResume(Activity act) {}

	public static void onPause(Activity act) {}

	public static void onStop(Activity act) {}

	public static void onDestroy(Activity act) {}

	/** No interstitial is ever on screen, so back is never consumed. */
	public static boolean onBackPressed() {
		return false;
	}

	public static void setDelegate(ChartboostDelegate d) {
		delegate = d;
	}

	public static void cacheInterstitial(String location) {
		// Failure comes at once, inside this call; the real SDK fetches remotely and answers
		// later.
		if (delegate != null)
			delegate.didFailToLoadInterstitial(location, CBError.CBImpressionError.NO_AD_FOUND);
	}

	public static boolean hasInterstitial(String location) {
		return false;
	}

	public static void showInterstitial(String location) {}
}
