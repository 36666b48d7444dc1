/*
 * Drives PromotionProvider against a StandInServer in two tests. The first shows a fetched
 * promotion's picture and tooltip in a layout and follows its store link on a tap. It then fetches
 * again with the server stopped, proving the result was cached. The second serves hand-written
 * promotion files to show which ones are skipped and when an old cache is fetched anew.
 */
package zozo.android.common.promotion;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static zozo.android.common.publishing.HouseAdViewTest.*;

import android.app.*;
import android.preference.PreferenceManager;
import android.widget.*;
import com.haarman.supertooltips.ToolTipRelativeLayout;
import java.io.File;
import java.nio.file.Files;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;

import zozo.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PromotionProviderTest {
	private StandInServer server;
	private final Activity act = Robolectric.buildActivity(Activity.class).setup().get();
	private final List<String> got = new ArrayList<>();

	@After
	public void down() {
		server.stop();
	}

	private void fetch() {
		// Records each delivered promotion as its package id followed by whether a picture came
		// with it, e.g. "zozo.android.fourpictrue".
		new PromotionProvider(act, null, p -> got.add(p.referingLink.replace("market://details?id=", "") + (p.picture != null))).execute();
	}

	@Test
	public void promotionIsFetchedShownWithItsTipAndCached() throws Exception {
		server = serving(null);
		ToolTipRelativeLayout tips = new ToolTipRelativeLayout(act);
		ImageView img = new ImageView(act);
		tips.addView(img);
		act.setContentView(tips);
		new PromotionProvider(act, img, tips).execute();
		// Done once the tooltip has joined the layout beside the image and the picture has been
		// set.
		assertTrue(waitFor(0, () -> tips.getChildCount() == 2 && img.getDrawable() != null));
		assertEquals("4 Resim 1 Kelime: dört resmin ortak kelimesini bul!", ((TextView) tips.getChildAt(1)).getText().toString());
		img.performClick();
		assertEquals("market://details?id=zozo.android.fourpic", shadowOf(act).getNextStartedActivity().getDataString());
		server.stop();
		// Points the provider at the stopped server's address, so the next fetch cannot reach a
		// live server and must deliver what was cached.
		System.setProperty("zozo.server", server.base());
		fetch();
		assertEquals("[zozo.android.fourpictrue]", got.toString());
	}

	@Test
	public void selfPromotionAndFailedFilesAreSkippedAndOldCacheIsRenewed() throws Exception {
		// Lays out the file tree the server reads, with the promotion picture copied from the
		// checked-in stubs.
		File dir = Files.createTempDirectory("promo").toFile(), promos = new File(dir, "site/versions/promotions");
		promos.mkdirs();
		Files.copy(new File("stubs/server/site/versions/promotions/promotion.png").toPath(), new File(promos, "promotion.png").toPath());
		// One file is named after this app's own package and promotes it; our_apps promotes
		// riddle. Only riddle is expected to come through the first fetch.
		write(promos, "promotion_in.zozo.android.kelimeoyunu", "zozo.android.kelimeoyunu");
		write(promos, "our_apps", "riddle");
		server = serving(dir);
		fetch();
		assertTrue(waitFor(0, () -> got.size() == 1));
		// A newly served default file does not change the answer while the cached promotion is
		// fresh, so the second fetch still gives riddle.
		write(promos, "default", "fastcount");
		fetch();
		// Backdates the stored fetch time by 97 hours, so the third fetch treats the cache as old
		// and picks up fastcount from the default file.
		PreferenceManager.getDefaultSharedPreferences(act).edit().putLong("date", System.currentTimeMillis() - 97 * 3600 * 1000L).commit();
		fetch();
		assertTrue(waitFor(0, () -> got.size() == 3));
		assertEquals("[riddletrue, riddletrue, fastcounttrue]", got.toString());
	}

	private static void write(File dir, String name, String app) throws Exception {
		String json = "[{'packageName':'market://details?id=" + app + "','text':'" + app + "','imgUrl':'promotion.png'}]";
		Files.write(new File(dir, name + ".txt").toPath(), json.replace('\'', '"').getBytes());
	}
}
