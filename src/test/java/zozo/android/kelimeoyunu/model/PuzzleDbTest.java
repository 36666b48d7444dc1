/*
 * Builds PuzzleDb from the app's puzzle resource with a set of solved ids and a last-opened id.
 * getPuzzleIds then lists the solved ids in order, the last opened one, and the remaining ids
 * ascending, 24 in all. GameStatus is written to the "status" file and read back. The second test
 * walks every puzzle, collecting each word again from its start cell to its end cell, and checks
 * that the hidden word's cells are unused by any word and spell getLostWord.
 */
package zozo.android.kelimeoyunu.model;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import android.app.Application;
import android.content.Context;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import zozo.android.kelimeoyunu.model.boardbuilder.Puzzle;
import zozo.android.kelimeoyunu.model.boardbuilder.PuzzleWord;

/** The puzzle list (R.raw.puzzles), its order, and the progress kept in the status file. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PuzzleDbTest {
	private final Context ctx = RuntimeEnvironment.getApplication();

	@Test
	public void solvedPuzzlesComeFirstThenTheLastOpenedAndTheStatusKeepsThem() {
		GameStatus status = GameStatus.fromFile(ctx, "status");
		status.addSolvedPuzzle(5);
		status.addSolvedPuzzle(3);
		PuzzleDb db = new PuzzleDb(ctx.getResources(), status.getSolvedPuzzels(), 7);
		assertEquals(asList(3, 5, 7, 0, 1, 2, 4, 6, 8), db.getPuzzleIds().subList(0, 9));
		assertEquals(24, db.getPuzzleIds().size());
		status.refreshGameStatus(db); // the next after the solved ones
		// Reading the file into a new GameStatus checks that both the solved set and the last
		// opened id survived the write.
		GameStatus read = GameStatus.fromFile(ctx, "status");
		assertEquals(new HashSet<>(asList(3, 5)), read.getSolvedPuzzels());
		assertEquals(Integer.valueOf(7), read.getLastOpened());

		// When the last opened id is itself solved it appears once, among the solved ids, and is
		// not repeated after them.
		db = new PuzzleDb(ctx.getResources(), Collections.singleton(3), 3);
		assertEquals(asList(3, 0, 1, 2, 4), db.getPuzzleIds().subList(0, 5)); // not twice
		assertEquals(24, db.getPuzzleIds().size());
	}

	@Test
	public void everyPuzzleHoldsItsWordsAndHiddenWord() {
		// No solved ids and a null last-opened id give the plain ascending order.
		PuzzleDb db = new PuzzleDb(ctx.getResources(), Collections.<Integer>emptySet(), null);
		for (Puzzle p : db.getPuzzles()) {
			Board b = p.getBoard();
			assertEquals(b.rows, b.cols);
			Set<Integer> used = new HashSet<>();
			for (PuzzleWord w : p.getPuzzleWordList()) {
				WordCollector c = new WordCollector(b);
				c.addIndex(p.getStartPosition(w));
				c.addIndex(p.getEndPosition(w));
				// The puzzle id is the failure message, so a broken puzzle can be located in the
				// list.
				assertEquals(p.getId() + "", w.getWord(), c.getWord());
				used.addAll(c.getCollectedIndexes());
			}
			StringBuilder lost = new StringBuilder();
			for (int i : p.getLostWordIndexes()) {
				assertFalse(p.getId() + "", used.contains(i));
				lost.append(b.getLetter(i).ch);
			}
			assertEquals(p.getLostWord(), lost.toString());
		}
	}
}
