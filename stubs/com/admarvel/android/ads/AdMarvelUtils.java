// Stand-in for the AdMarvel SDK: logging switch and the enums the game names.
package com.admarvel.android.ads;

public class AdMarvelUtils {
	public enum SDKAdNetwork {
		ADMARVEL
	}

	public enum ErrorReason {
		NO_AD_FOUND
	}

	private AdMarvelUtils() {}

	public static void enableLogging(boolean enable) {}
}
