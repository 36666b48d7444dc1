/*
 * Checks that HomeAd loads a HomeProduct's icon into an image view and that a tap opens that
 * product's store page. After setApps narrows the choice to FOUR_PIC, each load and tap goes to
 * that app.
 */
package zozo.android.common.utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import zozo.android.common.utils.HomeAd.HomeProduct;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HomeAdTest {
	@Test
	public void showsAnAppAndOpensItsStorePageOnATap() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ImageView img = new ImageView(activity);
		HomeAd ad = new HomeAd(activity, img);
		ad.loadAd();
		HomeProduct shown = null;
		// The product shown is found by matching the drawable's resource id against each product's
		// icon.
		for (HomeProduct p : HomeProduct.values())
			if (p.icon == shadowOf(img.getDrawable()).getCreatedFromResId())
				shown = p;
		assertEquals(shown.appName, ad.title());
		img.performClick();
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=" + shown.packageName, store.getDataString());

		// This is repeated ten times, so a single load that happened to land on fourpic would not
		// pass it by chance.
		for (int i = 0; i < 10; i++) {
			ad.setApps(HomeProduct.FOUR_PIC);
			ad.loadAd();
			img.performClick();
			assertEquals("market://details?id=zozo.android.fourpic",
					shadowOf(activity).getNextStartedActivity().getDataString());
		}
	}
}
