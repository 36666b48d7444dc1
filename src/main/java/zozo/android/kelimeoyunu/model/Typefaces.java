/*
 * Loads typefaces from asset paths and keeps each in a static table keyed by path, so later calls
 * return the same object.
 */
package zozo.android.kelimeoyunu.model;

import java.util.Hashtable;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

/** Typefaces from the assets, each created once and kept. */
public class Typefaces {
	private static final Hashtable<String, Typeface> cache = new Hashtable<String, Typeface>();

	public static Typeface get(Context c, String assetPath) {
		// Locking the table means two threads cannot both create the same typeface.
		synchronized (cache) {
			if (!cache.containsKey(assetPath)) {
				try {
					cache.put(assetPath, Typeface.createFromAsset(c.getAssets(), assetPath));
				} catch (Exception e) {
					Log.e("Typefaces", "Could not get typeface '" + assetPath + "': " + e.getMessage());
					// A failure is logged and gives null without caching, so the next call tries
					// the asset again.
					return null;
				}
			}
			return cache.get(assetPath);
		}
	}
}
