// Stand-in for Google Tag Manager: a container that holds no values.
package com.google.android.gms.tagmanager;

public class Container {
	Container() {}

	public long getLong(String key) {
		return 0;
	}

	public String getString(String key) {
		return "";
	}

	public boolean getBoolean(String key) {
		return false;
	}
}
