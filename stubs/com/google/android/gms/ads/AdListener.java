// Stand-in for Google Mobile Ads (Play services): the interstitial listener.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {}

	public void onAdFailedToLoad(int errorCode) {}

	public void onAdClosed() {}
}
