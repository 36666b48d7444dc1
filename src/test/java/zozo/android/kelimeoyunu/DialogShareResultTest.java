/*
 * Plays whole levels in ActivityGame under Robolectric and checks which dialog follows a solve.
 * Solving index 9 opens DialogShareResult. Index 7 only finishes the activity. Index 23 shows an
 * "Etkileyici!" alert whose neutral button opens the share dialog. The solve helper marks the
 * earlier levels solved, finds every word and presses the lamp until the "Müthiş!" alert shows, so
 * the tests rely on HintsTest's open, find, press and latestTitle helpers. A class rule keeps a
 * server running for the whole class.
 */
package zozo.android.kelimeoyunu;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static zozo.android.kelimeoyunu.HintsTest.latestTitle;
import static zozo.android.kelimeoyunu.HintsTest.press;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.widget.TextView;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import zozo.android.kelimeoyunu.model.boardbuilder.PuzzleWord;
import zozo.server.StandInServerRule;

/** The share dialog after every tenth solved level and at the end of the game. */
@RunWith(RobolectricTestRunner.class)
public class DialogShareResultTest {
	@ClassRule
	public static final StandInServerRule server = new StandInServerRule();

	/** Opens level index {@code level} with the levels before it solved, solves it (words, then the lamp) and taps "Tamam". */
	private static ActivityGame solve(int level) {
		AppObject app = (AppObject) RuntimeEnvironment.getApplication();
		for (int i = 0; i < level; i++)
			app.gameStatus.addSolvedPuzzle(app.puzzleDb.getPuzzles().get(i).getId());
		ActivityGame g = HintsTest.open(level).get();
		for (PuzzleWord w : g.currentPuzzle.getPuzzleWordList())
			HintsTest.find(g, w);
		// Twenty extra hints let the loop press the lamp without running out; it stops once the
		// "Müthiş!" alert is showing, or after 20 presses.
		app.hintManager.incHelp(20);
		for (int n = 0; n < 20 && !"Müthiş!".equals(latestTitle()); n++)
			g.findViewById(R.id.hint).performClick();
		// The positive button of the solved alert leads either to the share dialog or to finishing
		// the activity, depending on the level.
		press(AlertDialog.BUTTON_POSITIVE);
		return g;
	}

	private static String title(Dialog d) {
		return ((TextView) d.findViewById(R.id.title)).getText().toString();
	}

	@Test
	public void tenthLevelIsSharedToFacebook() {
		// Registering a ResolveInfo for the Facebook package under a plain-text ACTION_SEND makes
		// the shadow package manager report the app as installed; without it the Facebook button
		// would take the not-available path of the next test.
		ResolveInfo ri = new ResolveInfo();
		ri.activityInfo = new ActivityInfo();
		ri.activityInfo.packageName = "com.facebook.katana";
		ri.activityInfo.name = "com.facebook.katana.ShareActivity";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), ri);
		ActivityGame g = solve(9);
		Dialog share = ShadowDialog.getLatestDialog();
		assertTrue(share instanceof DialogShareResult);
		assertEquals("Etkileyici!\n10aşama tamamladın .\nArkadaşlarına Söyle", title(share));

		share.findViewById(R.id.facebook).performClick();
		// The share intent travels inside EXTRA_INTENT of the started intent, so its action,
		// package and text are read from that inner intent.
		Intent sent = shadowOf(g).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals("com.facebook.katana", sent.getPackage());
		assertEquals(g.getString(R.string.androidLink), sent.getStringExtra(Intent.EXTRA_TEXT));
		assertFalse(share.isShowing());
		assertTrue(g.isFinishing());
	}

	@Test
	public void withoutTheAppAToastShowsAndTheDialogStays() {
		// No ResolveInfo is registered here, so the Twitter button finds no app; a toast shows and
		// the dialog stays up until cancel.
		ActivityGame g = solve(9);
		Dialog share = ShadowDialog.getLatestDialog();
		share.findViewById(R.id.twitter).performClick();
		assertEquals(g.getString(R.string.share_app_not_available), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(g).getNextStartedActivity());
		assertTrue(share.isShowing());
		assertFalse(g.isFinishing());

		share.findViewById(R.id.cancel).performClick();
		assertFalse(share.isShowing());
		assertTrue(g.isFinishing());
	}

	@Test
	public void gameEndOffersSharingOtherLevelsGoBack() {
		// Index 7 is neither a tenth level nor the last, so the activity just finishes with no
		// share dialog.
		ActivityGame g = solve(7);
		assertTrue(g.isFinishing());
		assertFalse(ShadowDialog.getLatestDialog() instanceof DialogShareResult);

		// Index 23 is the 24th level, and its solved alert offers sharing through the neutral
		// button instead of finishing the activity.
		g = solve(23);
		assertEquals("Etkileyici!", latestTitle());
		press(AlertDialog.BUTTON_NEUTRAL);
		Dialog share = ShadowDialog.getLatestDialog();
		assertTrue(share instanceof DialogShareResult);
		assertEquals("Etkileyici!24 seviyeyi geçtin", title(share));
		assertFalse(g.isFinishing());
	}
}
