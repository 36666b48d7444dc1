package zozo.android.common.publishing;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.OkHttpDownloader;
import com.squareup.picasso.Picasso;

public class ImageCache {
    private static ImageCache instance;
    Context ctx;

    public static ImageCache getInstance(Context context) {
        if (instance == null)
            instance = new ImageCache(context);
        return instance;
    }

    public ImageCache(Context ctx) {
        this.ctx = ctx;
        Picasso.Builder builder = new Picasso.Builder(ctx);
        builder.downloader(new OkHttpDownloader(ctx));

        Picasso.with(ctx).setDebugging(true);
    }

    public void loadInto(String url, ImageView iv) {
        Picasso.with(ctx).load(url).into(iv);
    }
}
