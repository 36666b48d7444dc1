/*
 * Turns an Arabic letter into a bitmap. The letter's first character is mapped to an ASCII name,
 * and the style adds the drawable prefix and suffix. The resource id is then looked up by that
 * name in the app package, and the bitmap is fetched through a cache that this mapper owns.
 */
package zozo.android.common.utils;

import android.content.Context;
import android.graphics.Bitmap;

public class ArabicLetterMapper {
	private final Context ctx;
	private final BitmapCache cache;

	public ArabicLetterMapper(Context ctx) {
		this.ctx = ctx;
		// maxMemory is in bytes, so this gives kilobytes, the unit BitmapCache.sizeOf uses; a 64
		// MB heap gives 65536 KB and so a cache of 8192 KB.
		final int memClass = (int) (Runtime.getRuntime().maxMemory() / 1024);
		// Use 1/8th of the available memory for this memory cache.
		final int cacheSize = memClass / 8;
		cache = new BitmapCache(ctx, cacheSize);
	}
	
	public Bitmap getImg(LetterStyle style, String letter) {
		// For example, 'ب' with STYLE3 gives drawable/letter_b_style3, which getIdentifier
		// resolves because the type prefix is part of the name.
		int resId = ctx.getResources().getIdentifier(style.resourceName(letterName(letter)), null, ctx.getPackageName());
		return cache.loadBitmap(resId);
	}

	private static String letterName(String letter) {
		// Only the first character counts, and an empty string throws from charAt.
		char ch=letter.charAt(0);
		String name=null;
		switch (ch) {
		case 'ا':name="a_a";break;
		case 'ي':name="y";break;
		case 'ئ':name="y2";break;
		case 'ة':name="ta_mrbota";break;
		case 'ب':name="b";break;
		case 'ت':name="t";break;
		case 'ث':name="th";break;
		case 'ج':name="jim";break;
		case 'ح':name="h7";break;
		case 'خ':name="kh";break;
		case 'د':name="d";break;
		case 'ذ':name="dh";break;
		case 'ر':name="r";break;
		case 'ز':name="z";break;
		case 'س':name="s";break;
		case 'ش':name="sh";break;
		case 'ص':name="ss";break;
		case 'ض':name="dd";break;
		case 'ط':name="tt";break;
		case 'ظ':name="tthh";break;
		case 'ع':name="e33";break;
		case 'غ':name="gh";break;
		case 'ف':name="f";break;
		case 'ق':name="q";break;
		case 'ك':name="k";break;
		case 'ل':name="l";break;
		case 'م':name="m";break;
		case 'ن':name="n";break;
		case 'ه':name="h1";break;
		case 'و':name="w";break;
		
		case ' ':name="space";break;
		
		case 'ى':name="a_maksora";break;
		case 'أ':name="a_2a";break;
		case 'إ':name="a_2e";break;
		case 'آ':name="a_aa";break;
		case 'ء':name="a_hamza";break;
		case 'ؤ':name="o2";break;
		
		// Any character outside the table is printed and rejected, with the whole input string as
		// the exception message.
		default:
			System.out.println(ch);
			throw new IllegalArgumentException(letter);
		}
		return name;
	}
	
	
}
