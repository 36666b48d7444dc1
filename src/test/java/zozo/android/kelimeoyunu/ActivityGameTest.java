/*
 * Each test opens a level by index and plays it by swiping between board tiles or tapping tiles to
 * spell the hidden word. It then reads the on-screen texts, the dialogs, the sounds played, and
 * the game status saved to file. Tiles are addressed by their child index in the board. The main
 * looper is drained after every action so the screen is settled before it is read. Private sound
 * state is reached by reflection.
 */
package zozo.android.kelimeoyunu;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.*;
import android.widget.*;

import java.lang.reflect.Field;
import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;

import zozo.android.kelimeoyunu.model.GameStatus;
import zozo.android.kelimeoyunu.model.LetterStyle;
import zozo.android.kelimeoyunu.model.boardbuilder.PuzzleWord;
import zozo.android.kelimeoyunu.view.BoardView;
import zozo.server.StandInServerRule;

/** Levels played through ActivityGame, opened as the level chooser does; swipes are touch events on the board. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class ActivityGameTest {
	/**
	 * One server serves the whole class, set up before the first test and torn down after the
	 * last.
	 */
	@ClassRule
	public static final StandInServerRule server = new StandInServerRule();

	@Test
	public void firstLevelIsPlayedToItsEnd() throws Exception {
		// Level 0 opens with a practice dialog; its single word BAŞLA is listed and the fragment
		// with id genFragment is hidden.
		ActivityGame g = open(0).get();
		assertEquals("Alıştırma", shadowOf(dialog()).getTitle());
		assertEquals("Bulmaca 1 - Başlangıç", text(g, R.id.title));
		assertEquals("Başlangıç", text(g, R.id.currentWord));
		assertEquals("BAŞLA - ", text(g, R.id.wordExploreList));
		assertEquals("0/1", text(g, R.id.numFoundWords));
		assertTrue(g.getSupportFragmentManager().findFragmentById(R.id.genFragment).isHidden());
		BoardView b = board(g);
		// Tiles 10 and 14 share a row, so children are laid out row by row; BAŞLA runs from 10 to
		// 14 across that row.
		assertEquals(b.getChildAt(10).getTop(), b.getChildAt(14).getTop()); // row by row
		// Tile 12, the Ş in the middle of BAŞLA, must be the bitmap created from the letter_s2_tur
		// drawable.
		Bitmap s2 = ((BitmapDrawable) ((ImageView) b.getChildAt(12).findViewById(R.id.letter)).getDrawable()).getBitmap();
		assertEquals(g.getResources().getIdentifier("letter_s2_tur", "drawable", g.getPackageName()),
				shadowOf(s2).getCreatedFromResId());

		// Finding the level's only word completes the list, plays level_up and reveals the
		// hidden-word prompt.
		swipe(g, 10, 14);
		assertEquals("1/1", text(g, R.id.numFoundWords));
		assertEquals("BAŞLA", struck(g));
		assertTrue(played(g, R.raw.level_up));
		assertEquals(View.VISIBLE, g.findViewById(R.id.lostWordFind).getVisibility());
		assertEquals("Gizli kelime (7 harf): Bu oyunu oynamanın amacı", text(g, R.id.lostWordDesc));

		// Tapping the hidden word's tiles in order solves the level.
		tap(g, g.currentPuzzle.getLostWordIndexes());
		AlertDialog end = dialog();
		assertEquals("Müthiş!", shadowOf(end).getTitle());
		assertEquals("seviyeyi geçtin \"Başlangıç\"\nGizli kelime:  EĞLENCE", shadowOf(end).getMessage());
		assertTrue(played(g, R.raw.ta_da));
		// The solved level is already in the file, with puzzle 1 recorded as last opened.
		GameStatus saved = GameStatus.fromFile(g, AppObject.GAME_STATUS_FILENAME);
		assertTrue(saved.isPuzzleSolved(0));
		assertEquals(Integer.valueOf(1), saved.getLastOpened());
		// Confirming the end dialog finishes the activity.
		ok(end);
		assertTrue(g.isFinishing());
	}

	@Test
	public void wordsAreFoundAndAHalfDoneLevelReopensWithThem() throws Exception {
		ActivityController<ActivityGame> c = open(2);
		ActivityGame g = c.get();
		swipe(g, 0, 1); // "ZN" is no word
		assertTrue(played(g, R.raw.step));
		assertEquals("0/5", text(g, R.id.numFoundWords));
		assertEquals(0, lines(g));
		swipe(g, 2, 23); // ELMA, south-east
		assertTrue(played(g, R.raw.correct_word));
		assertEquals("1/5", text(g, R.id.numFoundWords));
		assertEquals("ELMA", struck(g));
		assertEquals(1, lines(g));
		// Closing the activity saves the half-done level. Reopening index 2 must restore the found
		// word, its strike-through and its line.
		c.pause().stop().destroy();
		assertEquals(1, GameStatus.fromFile(g, AppObject.GAME_STATUS_FILENAME).getCurrentPuzzle().numOfFoundWords());

		g = open(2).get();
		assertEquals("1/5", text(g, R.id.numFoundWords));
		assertEquals("ELMA", struck(g));
		assertEquals(1, lines(g));
	}

	@Test
	public void wrongAnswerAndContentRemoveBringTheLettersBack() throws Exception {
		ActivityGame g = open(0).get();
		swipe(g, 10, 14);
		List<Integer> lost = g.currentPuzzle.getLostWordIndexes();
		// Tapped letters are hidden from the board and spelled in currentWord; contentRemove
		// clears the word and shows the letters again.
		tap(g, lost.subList(0, 2));
		assertEquals("EĞ", text(g, R.id.currentWord));
		assertEquals(View.GONE, board(g).getChildAt(lost.get(1)).getVisibility());
		g.findViewById(R.id.contentRemove).performClick();
		assertLettersBack(g, lost);

		List<Integer> reversed = new ArrayList<>(lost);
		Collections.reverse(reversed); // ECNELĞE
		// The reversed order spells the word backwards; it is rejected with a toast, the letters
		// come back, and the level stays unsolved.
		tap(g, reversed);
		assertEquals("Yanlış! Tekrar dene.", ShadowToast.getTextOfLatestToast());
		assertLettersBack(g, lost);
		assertFalse(g.appObj.gameStatus.isPuzzleSolved(0));
		tap(g, lost);
		assertTrue(g.appObj.gameStatus.isPuzzleSolved(0));
	}

	@Test
	public void tutorialTipsFollowEachFoundWord() throws Exception {
		ActivityGame g = open(1).get();
		// Collects the tip shown at the start and after each found word; five distinct texts are
		// expected.
		Set<String> tips = new HashSet<>(Arrays.asList(text(g, R.id.tool_tips)));
		for (PuzzleWord w : g.currentPuzzle.getPuzzleWordList()) {
			find(g, w);
			tips.add(text(g, R.id.tool_tips));
		}
		assertEquals(5, tips.size());
		assertTrue(text(g, R.id.tool_tips).startsWith("Tüm kelimeleri bulduktan sonra"));
	}

	@Test
	public void goldLevelHidesItsWordsUntilFound() throws Exception {
		// In the gold level, the word list starts empty, words appear only once found, and finding
		// the same word again counts once.
		ActivityGame g = open(4).get();
		assertEquals("Altın aşama - Sayılar", shadowOf(dialog()).getTitle());
		assertEquals("", text(g, R.id.wordExploreList));
		assertEquals("0/7", text(g, R.id.numFoundWords));
		assertEquals(View.VISIBLE, g.findViewById(R.id.hint).getVisibility());
		swipe(g, 2, 14); // BİR, south-west
		assertEquals("BİR - ", text(g, R.id.wordExploreList));
		assertEquals("BİR", struck(g));
		assertEquals("1/7", text(g, R.id.numFoundWords));
		swipe(g, 2, 14); // BİR again
		assertEquals("BİR - ", text(g, R.id.wordExploreList));
		assertEquals("1/7", text(g, R.id.numFoundWords));
	}

	/**
	 * Runs with native graphics so the decoded tiles have real pixels to compare.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void everyLetterShowsAsATileOfItsOwn() {
		ActivityGame g = open(2).get();
		List<Bitmap> tiles = new ArrayList<Bitmap>();
		// The Turkish alphabet plus Q, W, X and the space; each must map to its own opaque tile.
		for (char c : "ABCÇDEFGĞHIİJKLMNOÖPQRSŞTUÜVWXYZ ".toCharArray())
			tiles.add(g.appObj.mapper.getImg(LetterStyle.TUR, String.valueOf(c)));
		assertShownAndApart(tiles);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void soundButtonMutesAndUnmutes() throws Exception {
		ActivityGame g = open(2).get();
		ImageView button = (ImageView) g.findViewById(R.id.soundButton);
		assertEquals("Ses", ((TextView) ((ViewGroup) button.getParent()).getChildAt(1)).getText().toString());
		Bitmap on = drawn(button);
		button.performClick();
		assertEquals(R.drawable.volume_muted, shadowOf(button.getDrawable()).getCreatedFromResId());
		// The muted icon must differ in pixels from the one drawn before the click.
		assertShownAndApart(Arrays.asList(on, drawn(button)));
		swipe(g, 2, 23);
		// While muted, finding ELMA plays no correct_word sound.
		assertFalse(played(g, R.raw.correct_word));
		button.performClick();
		assertEquals(R.drawable.volume_on, shadowOf(button.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void lastLevelEndsTheGame() throws Exception {
		// With levels 0 to 22 already solved, finishing 23 makes 24 solved, and that ends the
		// game.
		for (int id = 0; id < 23; id++)
			((AppObject) RuntimeEnvironment.getApplication()).gameStatus.addSolvedPuzzle(id);
		ActivityGame g = open(23).get();
		for (PuzzleWord w : g.currentPuzzle.getPuzzleWordList())
			find(g, w);
		tap(g, g.currentPuzzle.getLostWordIndexes());
		assertEquals(24, GameStatus.fromFile(g, AppObject.GAME_STATUS_FILENAME).getNumOfSolved());
		// Dismissing the level's end dialog brings up the game-ending one.
		ok(dialog());
		assertEquals("Etkileyici!", shadowOf(dialog()).getTitle());
		assertTrue(shadowOf(dialog()).getMessage().toString().startsWith("Tüm aşamaları geçtin."));
	}

	private static ActivityController<ActivityGame> open(int level) {
		AppObject app = (AppObject) RuntimeEnvironment.getApplication();
		// Mirrors the main screen having been created before a level is opened.
		app.mainActivityCreated();
		ActivityController<ActivityGame> c = Robolectric.buildActivity(ActivityGame.class,
				new Intent(app, ActivityGame.class).putExtra("puzzleIndex", level)).setup();
		// Drains posted work such as dialogs and layout passes before the test reads the screen.
		idle();
		return c;
	}

	private static void idle() {
		// Runs every task due now on the paused main looper without advancing its clock.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static BoardView board(ActivityGame g) {
		return (BoardView) g.findViewById(R.id.board);
	}

	private static String text(ActivityGame g, int id) {
		return ((TextView) g.findViewById(id)).getText().toString();
	}

	private static AlertDialog dialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void ok(AlertDialog d) {
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	/** A finger put down on one letter, moved to another and lifted. */
	private static void swipe(ActivityGame g, int from, int to) {
		// Only the two end tiles are touched: down on the first, one move to the last, and up
		// there. The tiles between them get no events.
		for (int[] e : new int[][] {{MotionEvent.ACTION_DOWN, from}, {MotionEvent.ACTION_MOVE, to}, {MotionEvent.ACTION_UP, to}}) {
			View v = board(g).getChildAt(e[1]);
			long t = SystemClock.uptimeMillis();
			// Each event lands at the tile's centre in board coordinates, with its down time and
			// event time both set to now.
			board(g).dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], v.getLeft() + v.getWidth() / 2f, v.getTop() + v.getHeight() / 2f, 0));
		}
		idle();
	}

	private static void find(ActivityGame g, PuzzleWord w) {
		// Swipes from the word's start cell to its end cell as the puzzle places it.
		swipe(g, g.currentPuzzle.getStartPosition(w), g.currentPuzzle.getEndPosition(w));
	}

	private static void tap(ActivityGame g, List<Integer> letters) {
		for (int i : letters)
			board(g).getChildAt(i).performClick();
		idle();
	}

	private static void assertLettersBack(ActivityGame g, List<Integer> lost) {
		for (int i : lost)
			assertEquals(View.VISIBLE, board(g).getChildAt(i).getVisibility());
		assertEquals("", text(g, R.id.currentWord));
	}

	private static String struck(ActivityGame g) {
		// Concatenates the text under each StrikethroughSpan in the order getSpans returns them,
		// e.g. "ELMA" once that word is found.
		Spanned s = (Spanned) ((TextView) g.findViewById(R.id.wordExploreList)).getText();
		String struck = "";
		for (StrikethroughSpan span : s.getSpans(0, s.length(), StrikethroughSpan.class))
			struck += s.subSequence(s.getSpanStart(span), s.getSpanEnd(span));
		return struck;
	}

	/** Lines drawn on the board: one per found word once the finger is lifted. */
	private static int lines(ActivityGame g) {
		BoardView b = board(g);
		// Draws the board onto an offscreen canvas and counts its line paints. This relies on
		// LEGACY graphics, whose shadow canvas keeps that history.
		Canvas c = new Canvas(Bitmap.createBitmap(b.getWidth(), b.getHeight(), Bitmap.Config.ARGB_8888));
		b.draw(c);
		return ((ShadowLegacyCanvas) Shadow.extract(c)).getLinePaintHistoryCount();
	}

	/** Each bitmap shows, its centre opaque, and none looks like another. */
	static void assertShownAndApart(List<Bitmap> bitmaps) {
		for (int i = 0; i < bitmaps.size(); i++) {
			Bitmap b = bitmaps.get(i);
			// Alpha 255 at the centre means something opaque was drawn there. sameAs compares
			// whole bitmaps, and each pair is checked once.
			assertEquals(i + " shows", 255, Color.alpha(b.getPixel(b.getWidth() / 2, b.getHeight() / 2)));
			for (int j = 0; j < i; j++)
				assertFalse(j + " and " + i + " look alike", b.sameAs(bitmaps.get(j)));
		}
	}

	private static Bitmap drawn(View v) {
		// Renders the view at its laid-out size into a new bitmap for pixel comparison.
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		return b;
	}

	private static boolean played(ActivityGame g, int sound) throws Exception {
		// Reads the activity's private m_sounds, then that object's SoundPool, and asks the shadow
		// whether the given raw resource was played.
		Field effect = ActivityGame.class.getDeclaredField("m_sounds"), pool = SoundEffect.class.getDeclaredField("soundPool");
		effect.setAccessible(true);
		pool.setAccessible(true);
		return shadowOf((SoundPool) pool.get(effect.get(g))).wasResourcePlayed(sound);
	}
}
