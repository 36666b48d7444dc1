// Stand-in for the AdColony SDK: an ad that was never shown.
package com.jirbo.adcolony;

public abstract class AdColonyAd {
	public boolean shown() {
		return false;
	}
}
