// Stand-in for the Chartboost SDK: the delegate the game registers.
package com.chartboost.sdk;

public abstract class ChartboostDelegate {
	public void didCacheInterstitial(String location) {}

	public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {}

	public void didDismissInterstitial(String location) {}
}
