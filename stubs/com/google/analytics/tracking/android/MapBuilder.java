// Stand-in for Google Analytics v3: builds the parameter map of a hit.
package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

public class MapBuilder {
	private final Map<String, String> map = new HashMap<String, String>();

	private MapBuilder() {}

	/** The keys are the Measurement Protocol ones Analytics v3 uses. */
	public static MapBuilder createEvent(String category, String action, String label, Long value) {
		MapBuilder b = new MapBuilder();
		b.set("&t", "event");
		b.set("&ec", category);
		b.set("&ea", action);
		b.set("&el", label);
		b.set("&ev", value == null ? null : Long.toString(value));
		return b;
	}

	private void set(String key, String value) {
		if (value != null)
			map.put(key, value);
	}

	public Map<String, String> build() {
		return new HashMap<String, String>(map);
	}
}
