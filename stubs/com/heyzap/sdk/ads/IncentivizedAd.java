// Stand-in for the Heyzap SDK: an incentivized video that never becomes available.
package com.heyzap.sdk.ads;

import android.app.Activity;

public class IncentivizedAd {
	private IncentivizedAd() {}

	/**
	 * Drops the listener, whereas the SDK would report to it.
	 */
	public static void setOnStatusListener(HeyzapAds.OnStatusListener listener) {}

	public static void setOnIncentiveResultListener(HeyzapAds.OnIncentiveResultListener listener) {}

	public static void fetch() {}

	public static boolean isAvailable() {
		return false;
	}

	public static void display(Activity act) {}
}
