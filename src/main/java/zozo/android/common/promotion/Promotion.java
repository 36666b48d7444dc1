/*
 * Plain holder for one promotion: its caption text, its decoded picture and the link opened on
 * tap.
 */
package zozo.android.common.promotion;

import android.graphics.Bitmap;

public class Promotion {
	public String text;
	public Bitmap picture;
	public String referingLink;
}
