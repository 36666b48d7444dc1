/*
 * Checks the main screen: that it shows its header, start button and house ad, and that start
 * leads to a non-empty group list. It also checks that the group chooser, opened without the main
 * screen, sends the user back to it, and how the share button picks an app. This class starts and
 * stops StandInServer itself around the whole class. settle() waits for AsyncTask work between
 * steps, so results from background work have landed before the asserts.
 */
package zozo.android.kelimeoyunu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.ThreadPoolExecutor;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import zozo.android.common.publishing.HouseAdView;
import zozo.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ActivityMainTest {
	private static StandInServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = StandInServer.start();
	}

	@AfterClass
	public static void stopServer() throws Exception {
		// Pending background work is drained before the server stops.
		settle();
		server.stop();
	}

	/** Lets the background work (AsyncTasks) finish and its results land. */
	static void settle() throws InterruptedException {
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		// Runs at least 4 rounds, about 200 ms, even if the pool looks idle, since tasks may not
		// be queued yet. It then keeps going while any task is active or queued, up to 100 rounds,
		// about five seconds.
		for (int i = 0; i < 100 && (i < 4 || pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// A final idle delivers the results of the last task to finish.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void mainScreenComesUpAndStartOpensGroups() throws Exception {
		ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
		settle();
		assertEquals("Gizemli Kelime", ((TextView) main.findViewById(R.id.header)).getText().toString());
		assertTrue(main.findViewById(R.id.startGame).isShown());
		assertEquals(View.VISIBLE, main.findViewById(R.id.houseAd).getVisibility());

		main.findViewById(R.id.startGame).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(ActivityGroupChooser.class.getName(), next.getComponent().getClassName());
		Activity groups = Robolectric.buildActivity(ActivityGroupChooser.class, next).setup().get();
		assertFalse(groups.isFinishing());
		ListView list = (ListView) groups.findViewById(R.id.groupsList);
		assertTrue(list.isShown() && list.getAdapter().getCount() > 0);
	}

	@Test
	public void screenOpenedFirstGoesToMain() {
		// Only create() runs; the screen finishes at once and starts ActivityMain with
		// FLAG_ACTIVITY_CLEAR_TOP.
		Activity groups = Robolectric.buildActivity(ActivityGroupChooser.class).create().get();
		assertTrue(groups.isFinishing());
		Intent next = shadowOf(groups).getNextStartedActivity();
		assertEquals(ActivityMain.class.getName(), next.getComponent().getClassName());
		assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}

	@Test
	public void moreGamesAndShareFacebookElseTwitterElseToast() throws Exception {
		ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
		settle();
		main.findViewById(R.id.moreGames).performClick();
		assertEquals(HouseAdView.OUR_APPS_URL, shadowOf(main).getNextStartedActivity().getDataString());

		main.findViewById(R.id.sendGame).performClick();
		// With no app registered for text/plain ACTION_SEND, a toast shows and nothing starts.
		assertEquals(main.getString(R.string.share_app_not_available), ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(main).getNextStartedActivity());

		addShareApp(main, "com.twitter.android");
		main.findViewById(R.id.sendGame).performClick();
		// The started intent wraps the share intent in EXTRA_INTENT.
		Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("com.twitter.android", share.getPackage());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(main.getString(R.string.iphoneLink)));

		// With both apps registered, Facebook is chosen. Its text is only the Android link, while
		// Twitter's text contains the iPhone link.
		addShareApp(main, "com.facebook.katana");
		main.findViewById(R.id.sendGame).performClick();
		share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("com.facebook.katana", share.getPackage());
		assertEquals(main.getString(R.string.androidLink), share.getStringExtra(Intent.EXTRA_TEXT));
	}

	private static void addShareApp(Activity act, String pkg) {
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = pkg;
		info.activityInfo.name = pkg + ".Share";
		Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
		// Registers the app in the shadow package manager as a handler for text/plain ACTION_SEND,
		// so the share code can find it.
		shadowOf(act.getPackageManager()).addResolveInfoForIntent(send, info);
	}
}
