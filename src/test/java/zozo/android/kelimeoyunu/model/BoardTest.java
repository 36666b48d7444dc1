package zozo.android.kelimeoyunu.model;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import zozo.android.kelimeoyunu.model.boardbuilder.Puzzle.Direction;
import zozo.android.kelimeoyunu.model.boardbuilder.PuzzleWord;

/** The board's geometry and the word a swipe collects on it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BoardTest {
	// A B C
	// D E F
	// G H İ
	private final Board board = new Board(3, 3, "ABCDEFGHİ");

	@Test
	public void directionsAndNeighbours() {
		// Start and end index per Direction in declaration order, with index = row × 3 + column;
		// 3→5 runs along the middle row.
		int[][] lines = {{3, 5}, {1, 7}, {5, 3}, {7, 1}, {6, 2}, {0, 8}, {2, 6}, {8, 0}};
		for (Direction d : Direction.values())
			assertEquals(d, board.getDirection(lines[d.ordinal()][0], lines[d.ordinal()][1]));
		assertNull(board.getDirection(4, 4));
		assertNull(board.getDirection(0, 5)); // no straight line
		assertNull(board.getDirection(2, 3)); // end of a row, start of the next
		assertFalse(board.isNeighbors(2, 3));
		assertFalse(board.isNeighbors(3, 2));
		// Only the positions strictly between start and end: 0→8 passes 4, and neighbours have
		// none.
		assertEquals(asList(4), board.positionsInDirection(0, 8));
		assertEquals(asList(), board.positionsInDirection(0, 1));
		// From row 0, column 2, three letters southwest end at 6 (2, 4, 6).
		assertEquals(6, board.getEndPosition(0, 2, 3, Direction.SOUTHWEST));
		assertEquals('H', board.getLetter(7).ch);

		// Neighbours come in ascending index order; a corner has three, the centre eight.
		assertEquals(asList(1, 3, 4), board.getNeighbors(0));
		assertEquals(asList(1, 4, 5), board.getNeighbors(2));
		assertEquals(asList(4, 5, 7), board.getNeighbors(8));
		assertEquals(8, board.getNeighbors(4).size());
	}

	@Test
	public void wordCollectorFollowsOneStraightLine() {
		WordCollector w = new WordCollector(board);
		assertTrue(w.addIndex(0));
		assertNull(w.getPuzzleWord()); // one letter is no word
		assertTrue(w.addIndex(8));
		assertEquals("AEİ", w.getWord()); // the letters between are taken
		assertFalse(w.addIndex(5)); // off the line from the first letter
		assertFalse(w.addIndex(4)); // already taken
		assertEquals("AEİ", w.getWord());
		// A letter on a new line from the first letter is accepted, and the collected letters are
		// replaced by that line.
		assertTrue(w.addIndex(2)); // the finger turns: the line is redrawn from the first letter
		assertEquals(asList(0, 1, 2), w.getCollectedIndexes());

		PuzzleWord p = w.getPuzzleWord();
		assertEquals("ABC", p.getWord());
		assertEquals(0, p.getRow());
		assertEquals(0, p.getColumn());
		assertEquals(Direction.EAST, p.getDirection());
	}
}
