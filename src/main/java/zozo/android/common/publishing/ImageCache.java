/*
 * Lazily created shared wrapper around one Picasso instance that downloads through OkHttp and
 * loads image URLs into ImageViews.
 */
package zozo.android.common.publishing;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.widget.ImageView;

import com.squareup.picasso.OkHttpDownloader;
import com.squareup.picasso.Picasso;

public class ImageCache {
    private static ImageCache instance;
    Context ctx;
    private final Picasso picasso;

    public static ImageCache getInstance(Context context) {
        if (instance == null)
            instance = new ImageCache(context.getApplicationContext());
        return instance;
    }

    public ImageCache(Context ctx) {
        this.ctx = ctx;
        Picasso.Builder builder = new Picasso.Builder(ctx);
        builder.downloader(new OkHttpDownloader(ctx));

        picasso = builder.build();
        // Picasso debugging is on only when the app is built debuggable.
        picasso.setDebugging((ctx.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }

    public void loadInto(String url, ImageView iv) {
        picasso.load(url).into(iv);
    }
}
