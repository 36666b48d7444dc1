/*
 * Writes a version number into a temporary directory and serves it through HouseAdViewTest's
 * serving helper. The zozo.server property points the app at that server, then ActivityMain is
 * built. With "2" the main screen shows an alert: its positive button starts the store page and
 * its negative button finishes the activity. With "1", the equal version, no alert appears.
 */
package zozo.android.kelimeoyunu;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static zozo.android.common.publishing.HouseAdViewTest.*;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import java.io.File;
import java.nio.file.Files;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowAlertDialog;

import zozo.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ForceVersionUpdatePopUpTest {
	private static File dir;
	private static StandInServer server;

	@BeforeClass
	public static void up() throws Exception {
		dir = Files.createTempDirectory("version").toFile();
		// The apps folder must exist before mainWhenServerHas writes the version file into it.
		new File(dir, "apps").mkdir();
		server = serving(dir);
	}

	@AfterClass
	public static void down() {
		server.stop();
	}

	private static ActivityMain mainWhenServerHas(String number) throws Exception {
		// The property and the file are both set before the activity is built, so each test's
		// build sees its own version number.
		System.setProperty("zozo.server", server.base());
		Files.write(new File(dir, "apps/zozo.android.kelimeoyunu.txt").toPath(), number.getBytes());
		return Robolectric.buildActivity(ActivityMain.class).setup().get();
	}

	@Test
	public void mainScreenForcesTheUpdateWhenTheServerHasANewerVersion() throws Exception {
		ActivityMain main = mainWhenServerHas("2\n");
		assertTrue(waitFor(0, () -> ShadowAlertDialog.getLatestAlertDialog() != null));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs the click's posted work before the started activity or the
		// finishing state is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("market://details?id=zozo.android.kelimeoyunu", shadowOf(main).getNextStartedActivity().getDataString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.isFinishing());
	}

	@Test
	public void anEqualVersionSaysNothing() throws Exception {
		mainWhenServerHas("1\n");
		assertTrue(waitFor(30, () -> ShadowAlertDialog.getLatestAlertDialog() == null));
	}
}
