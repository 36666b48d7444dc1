/*
 * Decodes an image resource scaled down by a power of two so that it still covers a requested
 * size. By default the requested size is the screen's pixel width and height.
 */
package zozo.android.common.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

public class LargeImage {
	/** a drawable decoded to fit the screen */
	public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId) {
		DisplayMetrics dm = res.getDisplayMetrics();
		return decodeSampledBitmapFromResource(res, resId, dm.widthPixels, dm.heightPixels);
	}

	public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// A bounds-only pass fills outWidth and outHeight without allocating pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(res, resId, options);
		options.inSampleSize = 1;
		// Doubles the factor while both halved sides still reach the request. For example, a
		// 4000×3000 image with a 1000×700 request goes 1 → 2 → 4 (1000×750), then stops because
		// 4000/8 = 500 < 1000.
		while (options.outWidth / (options.inSampleSize * 2) >= reqWidth
				&& options.outHeight / (options.inSampleSize * 2) >= reqHeight) {
			options.inSampleSize *= 2;
		}
		// This flag must be cleared, or the second decode would again return only bounds and no
		// bitmap.
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeResource(res, resId, options);
	}
}
