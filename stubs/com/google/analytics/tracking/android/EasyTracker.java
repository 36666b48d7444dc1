// Stand-in for Google Analytics v3 (EasyTracker): hits are sent nowhere.
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

public class EasyTracker {
	private static final EasyTracker INSTANCE = new EasyTracker();

	private EasyTracker() {}

	public static EasyTracker getInstance(Context ctx) {
		return INSTANCE;
	}

	public void activityStart(Activity act) {}

	public void activityStop(Activity act) {}

	public void send(Map<String, String> params) {}
}
