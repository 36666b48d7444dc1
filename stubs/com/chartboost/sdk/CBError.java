// Stand-in for the Chartboost SDK: why an ad did not load.
package com.chartboost.sdk;

public class CBError {
	public enum CBImpressionError {
		NO_AD_FOUND
	}
}
