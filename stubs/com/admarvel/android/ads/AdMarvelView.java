// Stand-in for the AdMarvel SDK: a banner view that never receives an ad.
package com.admarvel.android.ads;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.Map;

public class AdMarvelView extends View {
	public interface AdMarvelViewListener {
		void onReceiveAd(AdMarvelView adView);

		void onFailedToReceiveAd(AdMarvelView adView, int errorCode, AdMarvelUtils.ErrorReason errorReason);

		void onClickAd(AdMarvelView adView, String clickUrl);

		void onRequestAd(AdMarvelView adView);

		void onExpand();

		void onClose();
	}

	/** The code this stand-in reports along with NO_AD_FOUND. */
	private static final int NO_AD_FOUND_CODE = 205;

	private AdMarvelViewListener listener;

	public AdMarvelView(Context context) {
		super(context);
	}

	public AdMarvelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static void initialize(Activity act, Map<AdMarvelUtils.SDKAdNetwork, String> publisherIds) {}

	public static void uninitialize(Activity act, Map<AdMarvelUtils.SDKAdNetwork, String> publisherIds) {}

	public static void pause(Activity act, Object unused, AdMarvelView adView) {}

	public static void resume(Activity act, Object unused, AdMarvelView adView) {}

	public void setListener(AdMarvelViewListener listener) {
		this.listener = listener;
	}

	public void setDisableAnimation(boolean disable) {}

	public void setEnableAutoScaling(boolean enable) {}

	/** Nothing fills: the listener hears at once that no ad was found. */
	public void requestNewAd(Map<String, Object> targetParams, String partnerId, String siteId, Activity act) {
		// The failure comes synchronously, before requestNewAd returns, while the real SDK fetches
		// an ad over the network and calls back later; with no listener nothing happens.
		if (listener != null)
			listener.onFailedToReceiveAd(this, NO_AD_FOUND_CODE, AdMarvelUtils.ErrorReason.NO_AD_FOUND);
	}

	public void focus() {}

	public void destroy() {}
}
