/*
 * Tests house ads, and also hosts helpers that other tests import statically. serving starts a
 * StandInServer on a chosen directory, waitFor pumps the main looper while background work lands,
 * and install registers a package as installed. Campaign files are written into a temporary
 * directory read by one server. Each policy's pick and each campaign's expiry are checked through
 * HouseAdManager and Campaign.
 */
package zozo.android.common.publishing;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.*;
import android.os.Looper;
import android.view.View;
import android.widget.*;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.*;
import java.util.function.BooleanSupplier;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.util.ReflectionHelpers;

import zozo.android.common.R;
import zozo.android.kelimeoyunu.ActivityMain;
import zozo.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HouseAdViewTest {
	private static File dir;
	/**
	 * stand serves the server's own files and other serves dir; both live for the whole class and
	 * are stopped after it.
	 */
	private static StandInServer stand, other;

	/** The stand-in serving the files of dir (its own when null). */
	public static StandInServer serving(File dir) throws Exception {
		// The property is set only around start and cleared right after, so a later call without
		// dir does not inherit it.
		if (dir != null)
			System.setProperty("zozo.server.files", dir.getPath());
		StandInServer s = StandInServer.start();
		System.clearProperty("zozo.server.files");
		return s;
	}

	/** Lets background work land: at least min turns of 50 ms, then until done (5 s at most); tells done. */
	public static boolean waitFor(int min, BooleanSupplier done) throws InterruptedException {
		// Each turn both sleeps, letting background threads run, and advances the paused main
		// looper's clock by 50 ms so posted and delayed callbacks run. The first min turns happen
		// even when done already holds.
		for (int i = 0; i < 100 && (i < min || !done.getAsBoolean()); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
		return done.getAsBoolean();
	}

	static void install(String pkg) {
		PackageInfo p = new PackageInfo();
		p.packageName = pkg;
		p.applicationInfo = new ApplicationInfo();
		p.applicationInfo.packageName = pkg;
		// Registers the package with the shadow package manager, so code that looks up installed
		// apps finds it.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(p);
	}

	@BeforeClass
	public static void up() throws Exception {
		dir = Files.createTempDirectory("ads").toFile();
		// serve writes its campaign files into this promotions folder.
		new File(dir, "promotions").mkdir();
		other = serving(dir);
		stand = serving(null);
	}

	@AfterClass
	public static void down() {
		other.stop();
		stand.stop();
	}

	private static void serve(String name, String policy, String... ads) throws Exception {
		// Every campaign expires in 2 days and carries a default ad with weight 0. That default is
		// what shows when no listed ad can be picked.
		String json = "{'policy':'" + policy + "','expiresInDays':2,'ads':[" + String.join(",", ads) + "],'defaultAd':" + ad("default:0") + "}";
		Files.write(new File(dir, "promotions/" + name + ".txt").toPath(), json.replace('\'', '"').getBytes());
	}

	/** An ad for app:weight. */
	private static String ad(String app) {
		String[] a = app.split(":");
		// For example, "riddle:1" gives title, target package and appPackage riddle with weight 1.
		return "{'title':'" + a[0] + "','targetUrl':'market://details?id=" + a[0] + "','appPackage':'" + a[0] + "','weight':" + a[1] + "}";
	}

	private static Map<String, String> shown(String... names) throws Exception {
		// Every URL below is answered by the other server, which reads dir; only the file name in
		// the URL picks the campaign.
		System.setProperty("zozo.server", other.base());
		Map<String, String> shown = new TreeMap<>();
		for (String name : names)
			new HouseAdManager().show("https://apps.example/promotions/" + name + ".txt", RuntimeEnvironment.getApplication(),
					ad -> shown.put(name, ad.title));
		// shown is a TreeMap, so the results print in sorted order for comparison.
		assertTrue(waitFor(0, () -> shown.size() == names.length));
		return shown;
	}

	@Test
	public void mainScreenBannerShowsTheCampaignAdAndATapOpensItsTarget() throws Exception {
		System.setProperty("zozo.server", stand.base());
		// Clearing the ImageCache singleton makes the cache checked below one created by this
		// activity's banner.
		ReflectionHelpers.setStaticField(ImageCache.class, "instance", null);
		ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
		View banner = main.findViewById(zozo.android.kelimeoyunu.R.id.houseAd);
		TextView title = banner.findViewById(R.id.title), desc = banner.findViewById(R.id.desc);
		assertTrue(waitFor(0, () -> title.isShown() && ((ImageView) banner.findViewById(R.id.imageView1)).getDrawable() != null));
		assertEquals("4 Resim 1 Kelime / Dört resmin ortak kelimesini bul!", title.getText() + " / " + desc.getText());
		// The cache must hold the application context rather than the activity.
		assertSame("the image cache outlives the screen", main.getApplication(), ImageCache.getInstance(main).ctx);
		banner.performClick();
		String target = shadowOf(main).getNextStartedActivity().getDataString();
		// The target keeps the store link and adds encoded tracking parameters naming this app as
		// the medium.
		assertTrue(target, target.matches("market://details\\?id=zozo.android.fourpic&.*%26utm_medium%3Dzozo.android.kelimeoyunu"));
	}

	@Test
	public void campaignIsKeptUntilItExpiresAndEachPolicyPicksItsAd() throws Exception {
		// fourpic counts as installed, so the Uninstalled policies skip it.
		install("fourpic");
		serve("expiry", "FirstUninstalled", ad("riddle:1"));
		serve("first", "FirstUninstalled", ad("fourpic:1"), ad("riddle:1"), ad("fastcount:1"));
		serve("weighted", "WeightedUninstalled", ad("fourpic:5"), ad("riddle:0"), ad("fastcount:1"));
		serve("random", "RandomAdPolicy", ad("fourpic:1"), ad("riddle:1"));
		serve("none", "WeightedUninstalled", ad("fourpic:1"));
		Map<String, String> picked = shown("expiry", "first", "none", "random", "weighted");
		picked.remove("random");
		// "first" skips the installed fourpic and takes riddle. "weighted" skips fourpic and
		// riddle's weight 0, leaving fastcount. "none" has only fourpic, so its default shows.
		// "random" is dropped because its pick varies.
		assertEquals("{expiry=riddle, first=riddle, none=default, weighted=fastcount}", picked.toString());
		Set<String> picks = new TreeSet<>();
		// Forty picks per campaign from the stored copies show that random yields both of its ads
		// and weighted only ever yields fastcount.
		for (int i = 0; i < 40; i++)
			for (String name : new String[] { "weighted", "random" })
				picks.add(name + ":" + Campaign.loadFromFile(RuntimeEnvironment.getApplication(), name + ".txt").pickAd().title);
		assertEquals("[random:fourpic, random:riddle, weighted:fastcount]", picks.toString());

		// The served expiry campaign now offers fastcount, but the stored copy is still within its
		// two days, so it keeps riddle.
		serve("expiry", "FirstUninstalled", ad("fastcount:1"));
		Context ctx = RuntimeEnvironment.getApplication();
		Campaign stored = Campaign.loadFromFile(ctx, "expiry.txt");
		// The stored expiry lies two days ahead, within 60 seconds.
		assertEquals(2 * 24 * 3600, (stored.getExpireyDate().getTime() - System.currentTimeMillis()) / 1000, 60);
		assertEquals("riddle", shown("expiry").get("expiry"));
		// Backdating the stored copy by a second expires it, so the next show reads the newly
		// served file.
		stored.setExpireyDate(new Date(System.currentTimeMillis() - 1000));
		Campaign.saveToFile(stored, ctx, "expiry.txt");
		assertEquals("fastcount", shown("expiry").get("expiry"));
	}
}
