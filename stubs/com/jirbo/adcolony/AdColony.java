// Stand-in for the AdColony SDK: videos are never ready.
package com.jirbo.adcolony;

import android.app.Activity;

public class AdColony {
	private AdColony() {}

	public static void configure(Activity act, String clientOptions, String appId, String... zoneIds) {}

	public static void pause() {}

	public static void resume(Activity act) {}
}
