// Stand-in for Google Play services: they report themselves available.
package com.google.android.gms.common;

import android.content.Context;

public class GooglePlayServicesUtil {
	private GooglePlayServicesUtil() {}

	public static int isGooglePlayServicesAvailable(Context ctx) {
		return ConnectionResult.SUCCESS;
	}
}
