// Stand-in for the Vungle SDK: videos are never available.
package com.vungle.sdk;

import android.content.Context;

public class VunglePub {
	public interface EventListener {
		void onVungleView(double watchedSeconds, double videoLengthSeconds);

		void onVungleAdStart();

		void onVungleAdEnd();
	}

	private VunglePub() {}

	public static void init(Context ctx, String appId) {}

	public static void setEventListener(EventListener listener) {}

	/**
	 * Always false here; Vungle's SDK reports whether a video is ready.
	 */
	public static boolean isVideoAvailable(boolean debug) {
		return false;
	}

	public static void displayAdvert() {}

	public static void onPause() {}

	public static void onResume() {}
}
