/*
 * Maps a Latin letter to a style-specific drawable and loads it through its own bitmap cache. That
 * cache is sized like the Arabic mapper's, at one eighth of the heap in kilobytes.
 */
package zozo.android.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import java.util.Locale;

public class EnglishLetterMapper {
	private final Context ctx;
	private final BitmapCache cache;

	public EnglishLetterMapper(Context ctx) {
		this.ctx = ctx;
		final int memClass = (int) (Runtime.getRuntime().maxMemory() / 1024);
		// Use 1/8th of the available memory for this memory cache.
		final int cacheSize = memClass / 8;
		cache = new BitmapCache(ctx, cacheSize);
	}

	public Bitmap getImg(LetterStyle style, String letter) {
		Log.v("EnglishLetterMapper", "getImg letter:" + letter+" style: "+style+" resourceName: "+style.resourceName(letter));
		int resId = ctx.getResources().getIdentifier(
				style.resourceName(letterName(letter)), null,
				ctx.getPackageName());
		return cache.loadBitmap(resId);
	}

	private static String letterName(String letter) {
		char ch = letter.charAt(0);
		if (ch == ' ') {
			return "space";
		}
		// Any other input is lowercased whole, so "A" becomes a and "Ab" becomes ab; only a
		// leading space gets a special name.
		return letter.toLowerCase(Locale.ENGLISH);
	}
}
