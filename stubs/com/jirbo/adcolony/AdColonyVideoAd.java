// Stand-in for the AdColony SDK: a video ad that is never ready.
package com.jirbo.adcolony;

public class AdColonyVideoAd extends AdColonyAd {
	public AdColonyVideoAd(String zoneId) {}

	/**
	 * Drops the listener, whereas AdColony would call it.
	 */
	public AdColonyVideoAd withListener(AdColonyAdListener listener) {
		return this;
	}

	public boolean isReady() {
		return false;
	}

	public void show() {}
}
