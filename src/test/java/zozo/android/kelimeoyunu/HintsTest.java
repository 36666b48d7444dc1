/*
 * Exercises the hint lamp of ActivityGame on level index 4: the count label, what each press
 * reveals, the dialogs at zero hints, purchases through PurchaseManager, the free-hint proposal
 * fragment, and hints from a video or sponsor coins. Shared helpers open a level, swipe a word
 * from its start cell to its end cell and press alert buttons. Each click idles the main looper so
 * posted work has run before the next assertion. DialogShareResultTest reuses open, find, press
 * and latestTitle, so changes to them reach both classes.
 */
package zozo.android.kelimeoyunu;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.sponsorpay.publisher.currency.SPCurrencyServerSuccesfulResponse;

import java.time.Duration;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import zozo.android.common.utils.SharedPrefUtils;
import zozo.android.kelimeoyunu.model.boardbuilder.PuzzleWord;
import zozo.android.util.IabResult;
import zozo.android.util.Purchase;
import zozo.server.StandInServerRule;

/** The lamp, the hint count and the ways to more hints, played on the gold level 5 (index 4). */
@RunWith(RobolectricTestRunner.class)
public class HintsTest {
	@ClassRule
	public static final StandInServerRule server = new StandInServerRule();

	private static AppObject app() {
		return (AppObject) RuntimeEnvironment.getApplication();
	}

	static ActivityController<ActivityGame> open(int level) {
		// mainActivityCreated is called before the game activity is built, as if the main screen
		// had opened first.
		app().mainActivityCreated();
		Intent i = new Intent(app(), ActivityGame.class).putExtra("puzzleIndex", level);
		ActivityController<ActivityGame> c = Robolectric.buildActivity(ActivityGame.class, i).setup();
		// Idling after setup runs work posted during creation, so callers can assert on the
		// activity straight away.
		shadowOf(Looper.getMainLooper()).idle();
		return c;
	}

	static void find(ActivityGame g, PuzzleWord w) {
		// Touching only the start and end cells and lifting submits the straight line between
		// them, so a word is found without touching its middle cells.
		g.onLetterTouched(g.currentPuzzle.getStartPosition(w));
		g.onLetterTouched(g.currentPuzzle.getEndPosition(w));
		g.onUpEvent();
	}

	private static void click(View v) {
		v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(ActivityGame g, int id) {
		return ((TextView) g.findViewById(id)).getText().toString();
	}

	/** The title of the alert dialog on screen, if any. */
	static String latestTitle() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// A dismissed dialog can still be the latest one, so isShowing filters it out; null means
		// no alert is up.
		return d == null || !d.isShowing() ? null : String.valueOf(shadowOf(d).getTitle());
	}

	static void press(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void lampExposesAWordThenSpellsTheHiddenWord() {
		ActivityGame g = open(4).get();
		assertEquals(View.VISIBLE, g.findViewById(R.id.hint).getVisibility());
		assertEquals("5 ipucu", text(g, R.id.helpCount));
		assertEquals("", text(g, R.id.wordExploreList));
		// With words still unfound, one press lists the first puzzle word followed by " - " and
		// costs a hint: 5 becomes 4.
		click(g.findViewById(R.id.hint));
		assertEquals("4 ipucu", text(g, R.id.helpCount));
		assertEquals(g.currentPuzzle.getPuzzleWordList().get(0).getWord() + " - ", text(g, R.id.wordExploreList));
		for (PuzzleWord w : g.currentPuzzle.getPuzzleWordList())
			find(g, w);
		// Once every word is found the lamp spells the hidden word instead, one letter per press:
		// 4 becomes 3 with "H", then 2 with "HE".
		click(g.findViewById(R.id.hint));
		assertEquals("H", text(g, R.id.currentWord));
		click(g.findViewById(R.id.hint));
		assertEquals("HE", text(g, R.id.currentWord));
		assertEquals("2 ipucu", text(g, R.id.helpCount));
	}

	@Test
	public void noHintsLeftOffersPurchaseAndFreeHintsAndNothingIsBought() {
		ActivityGame g = open(4).get();
		TextView count = g.findViewById(R.id.helpCount);
		// While hints remain, tapping the count opens no "İpuçları!" alert.
		click(count);
		assertNotEquals("İpuçları!", latestTitle());
		// Five presses use up the five starting hints, and the label takes a different colour at
		// zero.
		for (int n = 0; n < 5; n++)
			click(g.findViewById(R.id.hint));
		assertEquals("0 ipucu", count.getText().toString());
		assertEquals(0xAAFF0000, count.getCurrentTextColor());
		String exposed = text(g, R.id.wordExploreList);

		// A press at zero hints with no video available brings the no-video alert; confirming it
		// changes neither the count, the purchase flag nor the revealed words.
		click(g.findViewById(R.id.hint));
		assertEquals("Vİdeo bulunmamaktadır!", latestTitle());
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals(0, app().hintManager.getHelpCount());
		assertFalse(PurchaseManager.didPurchased(app()));
		assertEquals(exposed, text(g, R.id.wordExploreList));

		click(g.findViewById(R.id.hint));
		// The neutral button starts an activity for result with request code 5312, the same code
		// the count's alert and the proposal's OK button use below.
		press(AlertDialog.BUTTON_NEUTRAL);
		assertEquals(5312, shadowOf(g).getNextStartedActivityForResult().requestCode);

		// At zero hints the count label itself opens the "İpuçları!" alert, and its positive
		// button adds nothing.
		click(count);
		assertEquals("İpuçları!", latestTitle());
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals(0, app().hintManager.getHelpCount());
		click(count);
		press(AlertDialog.BUTTON_NEUTRAL);
		assertEquals(5312, shadowOf(g).getNextStartedActivityForResult().requestCode);
	}

	@Test
	public void boughtPackageAddsTwentyHintsAndMarksABuyer() {
		ActivityController<ActivityGame> c = open(4);
		PurchaseManager pm = app().purchaseManager;
		// A result with code 3 and a null purchase, and a successful "coins2" purchase, both leave
		// 5 hints and no buyer mark; only "coins1" adds twenty and sets didPurchased.
		pm.onIabPurchaseFinished(new IabResult(3, "unavailable"), null);
		pm.onIabPurchaseFinished(new IabResult(0, "OK"), new Purchase("coins2"));
		assertEquals(5, app().hintManager.getHelpCount());
		assertFalse(PurchaseManager.didPurchased(app()));

		pm.onIabPurchaseFinished(new IabResult(0, "OK"), new Purchase("coins1"));
		// The label is read after a pause and resume cycle, and shows 25, which is 5 plus 20.
		c.pause().resume();
		assertEquals("25 ipucu", text(c.get(), R.id.helpCount));
		assertTrue(PurchaseManager.didPurchased(app()));
	}

	@Test
	public void proposalOnReopenCountsRefusals() {
		ActivityGame g = open(4).get();
		assertNull(g.getSupportFragmentManager().findFragmentByTag("HelpDialog"));
		find(g, g.currentPuzzle.getPuzzleWordList().get(0));
		g.finish();

		// refuse reopens the level, cancels the proposal and checks the stored count; after one
		// refusal the next reopen still shows it, and its OK button resets the count to 0.
		refuse(1);
		ActivityGame again = open(4).get();
		click(proposal(again).getDialog().findViewById(R.id.okButton));
		assertEquals(5312, shadowOf(again).getNextStartedActivityForResult().requestCode);
		assertEquals(0, refusals());
		// After three more refusals, toShowOffer is sampled 200 times and must answer both true
		// and false, so its answer varies between calls rather than settling.
		for (int n = 1; n <= 3; n++)
			refuse(n);
		boolean shown = false, hidden = false;
		for (int n = 0; n < 200; n++) {
			if (g.coinsProposla.toShowOffer()) shown = true;
			else hidden = true;
		}
		assertTrue(shown && hidden);
	}

	private static DialogFragment proposal(ActivityGame g) {
		DialogFragment f = (DialogFragment) g.getSupportFragmentManager().findFragmentByTag("HelpDialog");
		assertEquals("Ücretsiz ipuçlarını elde etmek için ücretsiz oyunu indir ve çalıştır",
				((TextView) f.getDialog().findViewById(R.id.instruction)).getText().toString());
		return f;
	}

	/**
	 * Each call opens a fresh activity, so the proposal must appear on every reopen up to the
	 * count being checked.
	 */
	private static void refuse(int refusals) {
		Dialog d = proposal(open(4).get()).getDialog();
		click(d.findViewById(R.id.cancelButton));
		assertFalse(d.isShowing());
		assertEquals(refusals, refusals());
	}

	private static int refusals() {
		return SharedPrefUtils.getIntValue(app(), "hints", "proposalRefused");
	}

	@Test
	public void watchedVideoAndOfferCoinsAddHints() {
		ActivityGame g = open(4).get();
		// The count is zeroed directly in the MyPrefsHelp preferences, so the next press goes to
		// the video offer.
		app().getSharedPreferences("MyPrefsHelp", 0).edit().putInt("helpCount", 0).commit();
		ReadyVideo video = new ReadyVideo();
		// A network that always has a video is registered, so the press shows the "İpucu" alert
		// offering one.
		app().videoAdHelper.videoManager.addNetwork(video, 5);
		click(g.findViewById(R.id.hint));
		assertEquals("İpucu", latestTitle());
		press(AlertDialog.BUTTON_POSITIVE);
		// Advancing 300 ms of looper time lets the delayed play call run before played is checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertTrue(video.played);
		// Ending the video as completed grants a hint, and it is spent at once on revealing the
		// first word.
		video.end();
		assertEquals(g.currentPuzzle.getPuzzleWordList().get(0).getWord() + " - ", text(g, R.id.wordExploreList));

		// A sponsor currency delta of 3 raises the count from 0 to 3 and shows the "Tebrikler !!"
		// alert.
		app().sponsorManager.onSPCurrencyDeltaReceived(new SPCurrencyServerSuccesfulResponse(3));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("3 ipucu", text(g, R.id.helpCount));
		assertEquals("Tebrikler !!", latestTitle());
	}

	/** A video network with a video ready, as AdColony or Heyzap would have. */
	private static class ReadyVideo extends VideoNetwork {
		/**
		 * Set by play, so the test can tell that the video was actually started.
		 */
		boolean played;

		public boolean isAvailable() { return true; }
		public boolean play() { played = true; return true; }
		public boolean isCancelable() { return false; }
		public String getName() { return "ready"; }

		/**
		 * Reports the video as completed through the listener held by VideoNetwork, then idles so
		 * the reward is applied before assertions.
		 */
		void end() {
			listener.onVideoAdEnd(this, true);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
