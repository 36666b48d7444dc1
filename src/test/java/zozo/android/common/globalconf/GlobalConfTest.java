/*
 * Checks GlobalConf against a StandInServer in three ways. A refresh loads the variable
 * PromotionTracker reads, and the tracker then offers that campaign for three impressions. Cached
 * values also outlive later refreshes until ExpiresInHours runs out, unless a refresh is forced.
 */
package zozo.android.common.globalconf;

import static org.junit.Assert.*;
import static zozo.android.common.publishing.HouseAdViewTest.*;

import android.app.Application;
import java.io.File;
import java.nio.file.Files;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;

import zozo.android.common.promotion.PromotionTracker;
import zozo.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GlobalConfTest {
	private StandInServer server;
	private final Application app = RuntimeEnvironment.getApplication();

	@After
	public void down() {
		server.stop();
	}

	@Test
	public void refreshReadsTheVariablesThatPromotionTrackerUses() throws Exception {
		server = serving(null);
		GlobalConf.refresh(app);
		assertTrue(waitFor(0, () -> GlobalConf.get("promoted_app_android", "").equals("zozo.android.fourpic")));
		PromotionTracker tracker = new PromotionTracker(app);
		for (int i = 0; i < 3; i++) {
			assertTrue(tracker.hasPromotion());
			assertEquals("zozo.android.fourpic", tracker.getPromotedCampaign());
			tracker.recordImpression();
		}
		// After three recorded impressions, the tracker no longer offers the promotion.
		assertFalse(tracker.hasPromotion());
	}

	@Test
	public void cachedVariablesAreKeptForExpiresInHoursUnlessForced() throws Exception {
		File dir = Files.createTempDirectory("conf").toFile();
		server = serving(dir);
		// Each row holds the ExpiresInHours to serve ("force" serves 0 and also forces the
		// refresh), the value served for v, and the value v must then hold. A 12-hour cache keeps
		// "a" while "b" is served, and a forced refresh takes "b". With 0 hours cached, the next
		// plain refresh takes "c".
		String[][] steps = { { "12", "a", "a" }, { "0", "b", "a" }, { "force", "b", "b" }, { "0", "c", "c" } };
		for (String[] step : steps) {
			String conf = "{'ExpiresInHours':'" + step[0].replace("force", "0") + "','v':'" + step[1] + "'}";
			// Single quotes become double quotes so the file is valid JSON.
			Files.write(new File(dir, "getremoteconf").toPath(), conf.replace('\'', '"').getBytes());
			GlobalConf.refresh(app, step[0].equals("force"));
			// The 20-turn minimum gives a refresh that should keep the old value time to land, so
			// the check cannot pass before the refresh has run.
			assertTrue(step[1], waitFor(20, () -> GlobalConf.get("v", "").equals(step[2])));
		}
	}
}
