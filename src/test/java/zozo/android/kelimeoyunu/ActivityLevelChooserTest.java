/*
 * Checks the level grid screen: the marks for solved, open, locked and timed levels, where taps
 * lead, and the rate dialog and full-screen ad flow that run on resume. levels() builds the
 * activity from an intent carrying the level range. entry() and mark() read a grid cell and its
 * icons. resume() clears old dialogs before pausing and resuming, so a later getLatestAlertDialog
 * sees only what that resume showed. backFromSolvedLevel() sets the application flags a finished
 * game leaves, so the next resume behaves as after a newly solved level.
 */
package zozo.android.kelimeoyunu;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static zozo.android.kelimeoyunu.ActivityGroupChooserTest.solved;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import zozo.android.common.utils.SharedPrefUtils;
import zozo.server.StandInServerRule;

@RunWith(RobolectricTestRunner.class)
public class ActivityLevelChooserTest {
	@ClassRule
	public static final StandInServerRule server = new StandInServerRule();

	static ActivityController<ActivityLevelChooser> levels(int start, int last) {
		Intent in = new Intent().putExtra("startLevel", start).putExtra("lastLevel", last).putExtra("levelName", "x");
		ActivityController<ActivityLevelChooser> c = Robolectric.buildActivity(ActivityLevelChooser.class, in).setup();
		shadowOf(Looper.getMainLooper()).idle();
		return c;
	}

	static View entry(ActivityLevelChooser a, int i) {
		return ((ViewGroup) a.findViewById(R.id.gridview)).getChildAt(i);
	}

	/** The mark shown at the view: its bitmap, or null when not visible. */
	static Bitmap mark(View entry, int id) {
		ImageView v = entry.findViewById(id);
		// Callers compare the result with assertSame against the activity's bitmap fields, so a
		// cell must show that exact bitmap instance.
		return v.getVisibility() == View.VISIBLE ? ((BitmapDrawable) v.getDrawable()).getBitmap() : null;
	}

	static Intent tap(ActivityLevelChooser a, int i) {
		entry(a, i).performClick();
		return shadowOf(a).getNextStartedActivity();
	}

	static void resume(ActivityController<ActivityLevelChooser> c) {
		// Without this reset, a dialog from an earlier step would still be the latest and the null
		// checks would fail.
		ShadowAlertDialog.reset();
		c.pause().resume();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void backFromSolvedLevel(ActivityController<ActivityLevelChooser> c, int solved) {
		AppObject app = solved(solved);
		// Both flags are needed; with only backFromGame set, as further down, no rate dialog
		// appears.
		app.backFromGame = true;
		app.newLevelSolved = true;
		resume(c);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void theGridMarksSolvedOpenAndLockedLevelsAndTheOpenOneStartsTheGame() {
		solved(3);
		ActivityGroupChooser groups = ActivityGroupChooserTest.groups().get();
		// This uses the intent the group chooser really sends, so its extras drive this screen as
		// they do in the app.
		Intent in = ActivityGroupChooserTest.tap(groups, 0);
		ActivityLevelChooser a = Robolectric.buildActivity(ActivityLevelChooser.class, in).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(20, ((ViewGroup) a.findViewById(R.id.gridview)).getChildCount());
		// With 3 solved, index 1 is level "2", solved and marked with an x; index 3 is the open
		// level; index 4 shows the gold lock and index 5 the plain lock.
		View first = entry(a, 1), open = entry(a, 3);
		assertEquals("2", ((TextView) first.findViewById(R.id.levelNum)).getText().toString());
		assertEquals("Renkler", ((TextView) first.findViewById(R.id.levelTitle)).getText().toString());
		assertSame(a.xMarkBmp, mark(first, R.id.xMark));
		assertNull(mark(first, R.id.lock));
		assertNull(mark(open, R.id.xMark));
		assertNull(mark(open, R.id.lock));
		assertSame(a.lockGoldBmp, mark(entry(a, 4), R.id.lock));
		assertSame(a.lockBmp, mark(entry(a, 5), R.id.lock));
		assertNull(mark(entry(a, 5), R.id.clock));
		// Checks that the four mark bitmaps are drawn and differ from one another; the test runs
		// in native graphics mode, so the bitmaps have real pixels.
		ActivityGameTest.assertShownAndApart(Arrays.asList(a.lockBmp, a.lockGoldBmp, a.xMarkBmp, a.clockBmp));
		Intent game = tap(a, 3);
		assertEquals(ActivityGame.class.getName(), game.getComponent().getClassName());
		assertEquals(3, game.getIntExtra("puzzleIndex", -1));
	}

	@Test
	public void solvedLevelsReplayLockedOnesAnswerWithTheDialogTimedOnesShowTheClock() {
		// With 21 solved, the range 20 to 23 has 20 solved, 21 open, and 22 and 23 locked. Giving
		// puzzle 22 a time of 90 makes its cell, index 2, show the clock mark.
		solved(21).puzzleDb.getPuzzles().get(22).data.puzzleTime = 90;
		ActivityLevelChooser a = levels(20, 23).get();
		assertEquals(4, ((ViewGroup) a.findViewById(R.id.gridview)).getChildCount());
		// The cell's laid-out width must equal its measured width.
		assertEquals("measured for the grid it is laid out in", entry(a, 3).getMeasuredWidth(), entry(a, 3).getWidth());
		assertEquals("22", ((TextView) entry(a, 1).findViewById(R.id.levelNum)).getText().toString());
		assertSame(a.clockBmp, mark(entry(a, 2), R.id.clock));
		// Solved and open levels both start the game with their own puzzle index.
		assertEquals(20, tap(a, 0).getIntExtra("puzzleIndex", -1));
		assertEquals(21, tap(a, 1).getIntExtra("puzzleIndex", -1));
		assertNull(tap(a, 2));
		assertEquals("Aşama kilitli!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}

	@Test
	public void theRateDialogFollowsItsRulesAndKeepsTheAnswers() {
		solved(5);
		// Opening the screen normally, not back from a game, shows no dialog.
		ActivityController<ActivityLevelChooser> c = levels(0, 19);
		assertNull("not back from a game", ShadowAlertDialog.getLatestAlertDialog());
		solved(5).backFromGame = true;
		resume(c);
		assertNull("back without solving", ShadowAlertDialog.getLatestAlertDialog());

		backFromSolvedLevel(c, 5);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(c.get().getString(R.string.rate_dialog_title), shadowOf(d).getTitle());
		// Showing the dialog stores the solved count, 5, under "lastRateShwon".
		assertEquals(5, SharedPrefUtils.getIntValue(c.get(), "MyPrefsTracker", "lastRateShwon"));
		// The neutral button only closes the dialog, so the player can be asked again later.
		d.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(d.isShowing());

		backFromSolvedLevel(c, 9);
		// 9 is four levels past the stored 5, so no dialog shows; at 10, five levels past, it
		// shows again.
		assertNull("within 4 levels of the last time", ShadowAlertDialog.getLatestAlertDialog());
		backFromSolvedLevel(c, 10);
		d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(d.isShowing());
		d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The negative button stores neverShow as 1, and after that no dialog appears even five
		// levels later.
		assertEquals(1, SharedPrefUtils.getIntValue(c.get(), "MyPrefsTracker", "neverShow"));
		backFromSolvedLevel(c, 15);
		assertNull("never again", ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void rateNowOpensTheStoreAndIsNotAskedAgain() {
		solved(5);
		ActivityController<ActivityLevelChooser> c = levels(0, 19);
		backFromSolvedLevel(c, 6);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The positive button starts a view intent on the market URI for the app's package.
		Intent store = shadowOf(c.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=zozo.android.kelimeoyunu", store.getDataString());
		backFromSolvedLevel(c, 11);
		// After a rating, no dialog appears five levels later.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void anEngagedPlayerWhoHasNotBoughtGetsTheAdFlowAndNothingFillsSoPlayGoesOn() {
		solved(4);
		ActivityController<ActivityLevelChooser> c = levels(0, 19);
		// At 4 solved the ad manager is not created; at 5 it is created on resume.
		assertNull("not engaged yet", c.get().adManager);
		solved(5);
		resume(c);
		ActivityLevelChooser a = c.get();
		assertNotNull("AdMarvel failed, the waterfall ran", a.adManager);
		// No network fills here, so show returns false. The screen stays as it is: no activity
		// started, no dialog, and all 20 cells.
		assertFalse(a.adManager.show());
		assertNull(shadowOf(a).getNextStartedActivity());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(20, ((ViewGroup) a.findViewById(R.id.gridview)).getChildCount());
		// The field is cleared so the next resume can be seen to leave it null; a resume right
		// after the one that created it creates no other.
		a.adManager = null;
		resume(c);
		assertNull("seen recently", a.adManager);
	}

	@Test
	public void noFullScreenAdAfterAPurchaseOrWhenBackWithoutSolving() {
		// One recorded purchase keeps the ad manager from being created when the screen starts.
		SharedPrefUtils.setIntValue(solved(5), "PurchaseInfo", "numOfPurchases", 1);
		ActivityController<ActivityLevelChooser> c = levels(0, 19);
		assertNull(c.get().adManager);
		SharedPrefUtils.setIntValue(c.get(), "PurchaseInfo", "numOfPurchases", 0);
		// Purchases are back to zero, yet a return with backFromGame set and no new solve still
		// creates no ad manager; the plain resume after it does.
		solved(5).backFromGame = true;
		resume(c);
		assertNull(c.get().adManager);
		resume(c);
		assertNotNull(c.get().adManager);
	}
}
