package zozo.android.common.publishing;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static zozo.android.common.publishing.HouseAdViewTest.*;

import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.*;
import java.io.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;

import zozo.android.common.R;
import zozo.android.common.publishing.actions.*;
import zozo.android.common.utils.ICoinsManager;
import zozo.android.common.utils.ShortTermMemory;
import zozo.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = FullScreenHouseAdTest.App.class)
public class FullScreenHouseAdTest {
	/**
	 * One server is shared by both tests, started once for the class.
	 */
	private static StandInServer server;
	private final App app = (App) RuntimeEnvironment.getApplication();
	private final FullScreenHouseAd full = new FullScreenHouseAd(app, HouseAdView.getHouseFullscreenURL(), 1);

	/**
	 * The ad code reaches the actions monitor and the coin award through the application.
	 * spendCoins is not needed here.
	 */
	public static class App extends Application implements HasActionsMonitor, ICoinsManager {
		int coins;
		final ActionsMonitor monitor = new ActionsMonitor(this);
		public ActionsMonitor getActionsMonitor() { return monitor; }
		public void awardCoins(int m) { coins += m; }
		public void spendCoins(int m) { }
	}

	@BeforeClass
	public static void up() throws Exception {
		server = serving(null);
	}

	@AfterClass
	public static void down() {
		server.stop();
	}

	@Test
	public void fullScreenAdOpensItsScreenAndDownloadRecordsTheReward() throws Exception {
		// Retry until the campaign has been downloaded and an ad can open.
		assertTrue(waitFor(0, full::showAdNow));
		Intent intent = shadowOf(app).getNextStartedActivity();
		HouseAd ad = (HouseAd) intent.getSerializableExtra("house_ad");
		// The target is one of the two served apps, with a query following "&".
		assertTrue(ad.targetUrl, ad.targetUrl.matches("market://details\\?id=zozo.android.(fourpic|fastcount)&.*"));
		ActivityFullScreenHouseAd screen = Robolectric.buildActivity(ActivityFullScreenHouseAd.class, intent).setup().get();
		TextView details = screen.findViewById(R.id.details);
		assertEquals(ad.title, ((TextView) screen.findViewById(R.id.title)).getText().toString());
		String text = details.getText().toString();
		assertTrue(text, text.startsWith(ad.description + "\n") && text.contains(" " + ad.award + " "));
		assertTrue(waitFor(0, () -> ((ImageView) screen.findViewById(R.id.centerImage)).getDrawable() != null));
		ViewGroup page = (ViewGroup) details.getParent();
		// The download button is the last child of the page holding the details.
		page.getChildAt(page.getChildCount() - 1).performClick();
		// Opening appends this app's package as utm_medium, URL-encoded ("%26" is "&", "%3D" is
		// "=").
		assertEquals(ad.targetUrl + "%26utm_medium%3Dzozo.android.kelimeoyunu", shadowOf(screen).getNextStartedActivity().getDataString());
		// No reward on the tap alone. It is paid only after the package is installed and the
		// monitor checks.
		assertEquals(0, app.coins);
		install(ad.packageName());
		app.monitor.checkActions();
		assertEquals(ad.award, app.coins);

		// A monitor holding an InstallReward must serialize; writeObject throws
		// NotSerializableException otherwise.
		ActionsMonitor kept = new ActionsMonitor(null);
		kept.AddAction(new InstallReward(ad.packageName(), ad.award));
		new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(kept);
	}

	@Test
	public void adIsShownOnlyWhenItsTimeHasComeAndItsAppIsNotInstalled() throws Exception {
		// Wait until the campaign is cached in its file.
		assertTrue(waitFor(0, () -> new File(app.getFilesDir(), "campaign_fullscreen.txt").exists()));
		assertFalse(full.showAdPeriodically());
		assertFalse(full.showAdEvery(2));
		// With both campaign apps installed, the next pick has to be another app.
		install("zozo.android.fourpic");
		install("zozo.android.fastcount");
		assertFalse(full.showAdEvery(2));
		assertNull(shadowOf(app).getNextStartedActivity());
		// An hour-old last-seen mark makes the periodic ad due. Showing it renews the mark, so the
		// next call is false.
		PreferenceManager.getDefaultSharedPreferences(app).edit()
				.putLong("full_house_adlast_seen", System.currentTimeMillis() - 3600 * 1000).commit();
		assertTrue(full.showAdPeriodically());
		HouseAd ad = (HouseAd) shadowOf(app).getNextStartedActivity().getSerializableExtra("house_ad");
		assertEquals("zozo.android.guesshiddenpic", ad.packageName());
		assertFalse(full.showAdPeriodically());
		// The span is in minutes: 31*24*60 = 44640. With true, a memory never recorded still
		// counts as seen.
		assertTrue("a month long span", new ShortTermMemory(app, "monthly", 31 * 24 * 60, true).wasSeenRecently());
	}
}
