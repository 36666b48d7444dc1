/*
 * Keeps decoded drawable bitmaps in an in-memory LRU cache whose limit is in kilobytes, keyed
 * either by resource id alone or by id plus requested size. The synchronous loadBitmap methods
 * check the cache, decode on a miss and store the result; the ImageView overloads just set what
 * those return. The async variants run the same lookups in a BitmapWorkerTask off the UI thread
 * and set the image only if the view still exists and a bitmap was produced.
 */
package zozo.android.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.support.v4.util.LruCache;
import android.util.Log;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

public class BitmapCache {

	private LruCache<String, Bitmap> mMemoryCache;
	private Context ctx;
	
	public BitmapCache(Context ctx, int cacheSize) {
		this.ctx = ctx;
		
		// The limit passed in is compared against sizeOf, so both must be in kilobytes.
		mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				// Integer division rounds down: a 100x100 ARGB_8888 bitmap has 400 row bytes,
				// 40000 bytes in all, and counts as 39 KB; bitmaps under 1 KB count as 0.
				return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
			}

			@Override
			protected void entryRemoved(boolean evicted, String key,
					Bitmap oldValue, Bitmap newValue) {
				super.entryRemoved(evicted, key, oldValue, newValue);
				Log.i("cache", "entry " + key + " was removed. current size "
						+ this.size() + " Kb");
			}
		};
	}
	
	public int size() {
		return mMemoryCache.size();
	}

	public Bitmap loadBitmap(int resId) {
		final String imageKey = String.valueOf(resId);

		Bitmap bitmap = getBitmapFromMemCache(imageKey);
		if (bitmap == null) {
			// The sampled decode runs first, and the plain decode is only a fallback for when it
			// returns null.
			Bitmap bm = LargeImage.decodeSampledBitmapFromResource(ctx.getResources(), 
														resId);
			if (bm == null) {
				// no image; just load it
				bm = BitmapFactory.decodeResource(ctx.getResources(), resId);
			} 
			// image loaded; store in cache
			addBitmapToMemoryCache(imageKey, bm);
			bitmap = bm;
		}

		return bitmap;
	}
	
	public void loadBitmap(int resId, ImageView imageView) {
		imageView.setImageBitmap(this.loadBitmap(resId));
	}
	
	public void loadBitmapAsync(int resId, ImageView imageView) {
		BitmapWorkerTask task = new BitmapWorkerTask(imageView);
        task.execute(resId);
	}
	
	public void loadBitmapAsync(int resId, ImageView imageView, int w, int h) {
		BitmapWorkerTask task = new BitmapWorkerTask(imageView, w, h);
        task.execute(resId);
	}

	private Bitmap getBitmapFromMemCache(String key) {
		return mMemoryCache.get(key);
	}

	private void addBitmapToMemoryCache(String key, Bitmap bitmap) {
		// An existing entry is kept, so if two loads miss at once and both decode, the first
		// stored bitmap stays cached.
		if (getBitmapFromMemCache(key) == null) {
			mMemoryCache.put(key, bitmap);
		}
	}

	public void loadBitmap(int resId, ImageView imageView, int reqWidth,
			int reqHeight) {
		imageView.setImageBitmap(loadBitmap(resId, reqWidth, reqHeight));
	}
	
	public Bitmap loadBitmap(int resId, int reqWidth, int reqHeight) {
		// Sized loads use their own key, e.g. 42:64x64, so they never collide with the unsized
		// entry 42, which is the only key contains checks.
		final String imageKey = resId + ":" + reqWidth + "x" + reqHeight;

		Bitmap bitmap = getBitmapFromMemCache(imageKey);
		if (bitmap == null) {
			final Bitmap bm = LargeImage.decodeSampledBitmapFromResource(ctx.getResources(), resId,
					reqWidth, reqHeight);
			addBitmapToMemoryCache(imageKey, bm);
			bitmap = bm;
		}

		return bitmap;
	}

	public boolean contains(int resId) {
		final String imageKey = String.valueOf(resId);

		Bitmap bitmap = getBitmapFromMemCache(imageKey);
		return bitmap != null;
	}
	
	class BitmapWorkerTask extends AsyncTask<Integer, Void, Bitmap> {
	    private final WeakReference<ImageView> imageViewReference;
	    private int data = 0;
	    private final int w;
	    private final int h;

	    public BitmapWorkerTask(ImageView imageView, int width, int height) {
	        // Use a WeakReference to ensure the ImageView can be garbage collected
	        imageViewReference = new WeakReference<ImageView>(imageView);
	        this.w=width;
	        this.h=height;
	    }
	    public BitmapWorkerTask(ImageView imageView) {
	    	this(imageView, 0, 0);
	    }

	    // Decode image in background.
	    @Override
	    protected Bitmap doInBackground(Integer... params) {
	    	data = params[0];
	    	// A width of 0, as set by the one-argument constructor, selects the unsized load; any
	    	// positive width selects the sized load with h.
	    	if (w>0) {
	    		return loadBitmap(data, this.w, this.h);
	    	}
	        return loadBitmap(data);
	    }

	    // Once complete, see if ImageView is still around and set bitmap.
	    @Override
	    protected void onPostExecute(Bitmap bitmap) {
	        // Runs on the UI thread; a null bitmap or a collected view means nothing is set.
	        if (imageViewReference != null && bitmap != null) {
	            final ImageView imageView = imageViewReference.get();
	            if (imageView != null) {
	                imageView.setImageBitmap(bitmap);
	            }
	        }
	    }
	}
}
