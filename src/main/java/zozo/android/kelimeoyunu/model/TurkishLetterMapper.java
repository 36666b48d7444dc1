/*
 * Turns a letter string and a LetterStyle into a bitmap. letterName makes a resource-safe token
 * from the first character, the style builds a resource name from it, Android resolves that name
 * to an id, and a heap-sized BitmapCache loads the image.
 */
package zozo.android.kelimeoyunu.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import java.util.Locale;

import zozo.android.common.utils.BitmapCache;

public class TurkishLetterMapper
{
    private final BitmapCache cache;
    private final Context ctx;

    public TurkishLetterMapper(final Context ctx)
    {
        this.ctx = ctx;

        // maxMemory is in bytes, so this is the heap limit in kilobytes. A 64 MB limit gives
        // 65536, and an eighth of that, 8192, becomes the cache size.
        final int memClass = (int) (Runtime.getRuntime().maxMemory() / 1024);
        final int smallCacheSize = memClass / 8;

        cache = new BitmapCache(ctx, smallCacheSize);
    }

    public Bitmap getImg(final LetterStyle style, final String letter)
    {
        Log.v("TurkishLetterMapper", "getImg letter:" + letter + " style: " + style + " resourceName: "
                + style.resourceName(letter));
        // With a null type argument, getIdentifier needs the resource type to be part of the name
        // that resourceName returns.
        final int letId = ctx.getResources().getIdentifier(style.resourceName(letterName(letter)), null,
                ctx.getPackageName());

        return cache.loadBitmap(letId);
    }

    private static String letterName(final String letter)
    {
        String letterName;
        // Only the first character decides the case, so an empty string throws. For example, "Ş"
        // gives "s2" and "A" gives "a".
        final char c = letter.charAt(0);
        switch (c)
        {
        case ' ':
            letterName = "space";
            break;
        case 'Ç':
            letterName = "c2";
            break;
        case 'Ö':
            letterName = "o2";
            break;
        case 'Ü':
            letterName = "u2";
            break;
        case 'Ğ':
            letterName = "g2";
            break;
        case 'İ':
            letterName = "i2";
            break;
        case 'Ş':
            letterName = "s2";
            break;
        default:
            // The English locale lowercases "I" to "i", not to the dotless form that Turkish rules
            // would give.
            letterName = letter.toLowerCase(Locale.ENGLISH);
            break;
        }
        return letterName;
    }
}
