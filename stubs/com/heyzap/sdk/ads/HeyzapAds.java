// Stand-in for the Heyzap SDK: incentivized videos are never available.
package com.heyzap.sdk.ads;

import android.app.Activity;

public class HeyzapAds {
	public interface OnStatusListener {
		void onShow(String tag);

		void onClick(String tag);

		void onHide(String tag);

		void onFailedToShow(String tag);

		void onAvailable(String tag);

		void onFailedToFetch(String tag);

		void onAudioStarted();

		void onAudioFinished();
	}

	public interface OnIncentiveResultListener {
		void onComplete(String tag);

		void onIncomplete(String tag);
	}

	private HeyzapAds() {}

	/**
	 * Does nothing here; the real SDK initializes its ads.
	 */
	public static void start(String publisherId, Activity act) {}
}
