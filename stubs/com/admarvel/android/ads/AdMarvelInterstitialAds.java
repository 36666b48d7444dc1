// Stand-in for the AdMarvel SDK: an interstitial that never fills.
package com.admarvel.android.ads;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

public class AdMarvelInterstitialAds {
	public interface AdMarvelInterstitialAdListener {
		void onReceiveInterstitialAd(String siteId);

		void onFailedToReceiveInterstitialAd(String siteId);

		void onCloseInterstitialAd();
	}

	private AdMarvelInterstitialAdListener listener;

	public AdMarvelInterstitialAds(Context ctx) {}

	public void setListener(AdMarvelInterstitialAdListener listener) {
		this.listener = listener;
	}

	/**
	 * Fails every request at once, fetching nothing, unlike the AdMarvel SDK.
	 */
	public void requestNewInterstitialAd(Context ctx, Map<String, Object> targetParams, String partnerId,
			String siteId) {
		if (listener != null)
			listener.onFailedToReceiveInterstitialAd(siteId);
	}

	public boolean displayInterstitial(Activity act) {
		return false;
	}
}
