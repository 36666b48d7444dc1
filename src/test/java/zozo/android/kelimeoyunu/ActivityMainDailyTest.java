/*
 * Tests the daily puzzle entries on the main screen against the server that StandInServerRule
 * provides. It covers the labels for today and the two days before, downloading, storing to a
 * file, opening offline, a failed download, and playing a daily puzzle to its end. tap() clicks an
 * entry and polls until a game intent starts or a toast appears, because downloads finish off the
 * main thread. Tests read state back from the stored puzzle files and the daily status file to
 * check what persists. Tests that point the "zozo.server" property at an address where nothing
 * answers restore it in finally, so later tests reach the server again.
 */
package zozo.android.kelimeoyunu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import zozo.android.daily.DailyStatus;
import zozo.android.kelimeoyunu.model.boardbuilder.Puzzle;
import zozo.server.StandInServerRule;

/** Daily puzzles from the main screen: downloaded from the server stand-in, kept, played. */
@RunWith(RobolectricTestRunner.class)
public class ActivityMainDailyTest {
	@ClassRule
	public static final StandInServerRule server = new StandInServerRule();

	// the stand-in's puzzle (stubs/server/daily_5_4_above/puzzle.txt)
	private static final int ID = 900001;
	/**
	 * Each pair gives the first and last board positions of a word that the game is told to trace.
	 */
	private static final int[][] WORDS = { { 0, 4 }, { 7, 11 }, { 14, 17 }, { 20, 23 }, { 26, 28 }, { 30, 34 }, { 6, 24 } };
	/**
	 * Board positions of the last word, which is entered by clicking its cells one by one.
	 */
	private static final int[] LOST_WORD = { 5, 13, 19, 25, 29, 35 };

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps a daily entry and waits (for a download) until an activity is started or a toast shows. */
	private static Intent tap(ActivityMain main, int id) throws Exception {
		main.findViewById(id).performClick();
		Intent next = null;
		// Polls up to 200 rounds of 50 ms, about ten seconds. It stops early on a started activity
		// or any toast, and returns null on a toast or a timeout.
		for (int i = 0; i < 200 && next == null && ShadowToast.getLatestToast() == null; i++) {
			Thread.sleep(50);
			idle();
			next = shadowOf(main).getNextStartedActivity();
		}
		return next;
	}

	private static String[] storedPuzzles(Context ctx) {
		// Keeps only file names shaped like puzzle_dd_dd_dddd.txt: two digits, two digits, then
		// four digits.
		return Arrays.stream(ctx.fileList()).filter(f -> f.matches("puzzle_\\d\\d_\\d\\d_\\d{4}\\.txt")).toArray(String[]::new);
	}

	@Test
	public void todaysPuzzleIsDownloadedStoredAndOpened() throws Exception {
		ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
		assertEquals("اليوم", ((TextView) main.findViewById(R.id.DailyPuzz0)).getText().toString());
		// Short weekday names in the Arabic locale; entries 1 and 2 must show yesterday and the
		// day before.
		SimpleDateFormat day = new SimpleDateFormat("EEE", new Locale("ar"));
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_YEAR, -1);
		assertEquals(day.format(c.getTime()), ((TextView) main.findViewById(R.id.DailyPuzz1)).getText().toString());
		c.add(Calendar.DAY_OF_YEAR, -1);
		assertEquals(day.format(c.getTime()), ((TextView) main.findViewById(R.id.DailyPuzz2)).getText().toString());

		Intent game = tap(main, R.id.DailyPuzz0);
		assertNotNull("ActivityGame started", game);
		assertEquals(ActivityGame.class.getName(), game.getComponent().getClassName());
		// Today's entry is puzzle index 0 and the intent is flagged as daily. The puzzle is kept
		// both in the puzzle db and in exactly one file.
		assertEquals(0, game.getIntExtra("puzzleIndex", -1));
		assertTrue(game.getBooleanExtra("dailyPuzzle", false));
		assertEquals("اليوم", game.getStringExtra("puzzleName"));
		assertEquals(ID, main.appObj.puzzleDb.getPuzzle(0, true).getId().intValue());
		String[] stored = storedPuzzles(main);
		assertEquals(1, stored.length);
		assertEquals(ID, Puzzle.loadFromFile(main, stored[0]).getId().intValue());
	}

	@Test
	public void offlineTheStoredPuzzleOpensAndAMissingOneShowsTheDialog() throws Exception {
		ActivityController<ActivityMain> controller = Robolectric.buildActivity(ActivityMain.class).setup();
		ActivityMain main = controller.get();
		assertNotNull(tap(main, R.id.DailyPuzz1));
		// Stopping after the first download lets the restart below run with no network.
		controller.pause().stop();

		ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With null active network info and an unreachable server, entry 1 must come from the file
		// saved by the earlier tap. Entry 2 was never downloaded, so it must show the dialog
		// instead.
		shadowOf(cm).setActiveNetworkInfo(null);
		String base = System.getProperty("zozo.server");
		System.setProperty("zozo.server", "http://127.0.0.1:1"); // no answer there either
		try {
			controller.restart().resume();
			main.findViewById(R.id.DailyPuzz1).performClick();
			idle();
			Intent game = shadowOf(main).getNextStartedActivity();
			assertNotNull("stored puzzle opens at once", game);
			assertEquals(1, game.getIntExtra("puzzleIndex", -1));
			assertEquals(((TextView) main.findViewById(R.id.DailyPuzz1)).getText().toString(), game.getStringExtra("puzzleName"));
			assertNull(ShadowAlertDialog.getLatestDialog());

			main.findViewById(R.id.DailyPuzz2).performClick();
			idle();
			assertNull(shadowOf(main).getNextStartedActivity());
			AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
			assertTrue(dialog.isShowing());
			assertEquals("لتحميل مرحلة جديدة عليك ان تكون متصل بالانترنت", shadowOf(dialog).getMessage().toString());
			// The failed attempt adds no file.
			assertEquals(1, storedPuzzles(main).length);
		} finally {
			System.setProperty("zozo.server", base);
		}
	}

	@Test
	public void aFailedDownloadIsToldInAToast() throws Exception {
		ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
		String base = System.getProperty("zozo.server");
		System.setProperty("zozo.server", "http://127.0.0.1:1"); // nothing listens there
		try {
			assertNull(tap(main, R.id.DailyPuzz0));
		} finally {
			System.setProperty("zozo.server", base);
		}
		assertEquals("fail to download", ShadowToast.getTextOfLatestToast());
		// After the failure there is no puzzle in slot 0 and no file.
		assertNull(main.appObj.puzzleDb.getPuzzle(0, true));
		assertEquals(0, storedPuzzles(main).length);
	}

	@Test
	public void playingKeepsFoundWordsAndTheSolvedStateAndCountsIt() throws Exception {
		ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
		main.appObj.gameStatus.addSolvedPuzzle(1);
		main.appObj.gameStatus.addSolvedPuzzle(2);
		Intent intent = tap(main, R.id.DailyPuzz2);
		ActivityGame game = Robolectric.buildActivity(ActivityGame.class, intent).setup().get();
		String dayName = ((TextView) main.findViewById(R.id.DailyPuzz2)).getText().toString();
		// The game title joins the entry's day label and the puzzle title with " - ".
		assertEquals(dayName + " - Meyveler", ((TextView) game.findViewById(R.id.title)).getText().toString());

		for (int w = 0; w < 3; w++) {
			game.onLetterTouched(WORDS[w][0]);
			game.onLetterTouched(WORDS[w][1]);
			// Touching a word's first and last letters and then lifting traces one word.
			game.onUpEvent();
		}
		// Progress is written after each word, so after three words the file shows three found and
		// the puzzle not yet solved.
		DailyStatus read = DailyStatus.fromFile(main, AppObject.DAILY_STATUS_FILENAME);
		assertEquals(3, read.getPuzzleById(ID).numOfFoundWords());
		assertFalse(read.isPuzzleSolved(ID));

		for (int w = 3; w < WORDS.length; w++) {
			game.onLetterTouched(WORDS[w][0]);
			game.onLetterTouched(WORDS[w][1]);
			game.onUpEvent();
		}
		idle();
		ViewGroup board = game.findViewById(R.id.board);
		for (int pos : LOST_WORD)
			board.getChildAt(pos).performClick();
		idle();
		AlertDialog end = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// The end dialog names the final word.
		assertTrue(shadowOf(end).getMessage().toString().contains("KAYISI"));
		assertTrue(shadowOf(end).getMessage().toString().contains("3 aşama tamamladın"));

		read = DailyStatus.fromFile(main, AppObject.DAILY_STATUS_FILENAME);
		assertTrue(read.isPuzzleSolved(ID));
		// The daily status counts one solved puzzle and records all seven words.
		assertEquals(1, read.getNumOfSolved());
		assertEquals(WORDS.length, read.getPuzzleById(ID).numOfFoundWords());
	}
}
