/*
 * Builds 4x4 LostWordPuzzles from a letter string and "WORD row column DIRECTION" specs, then runs
 * Solver on them. solve returns each word's line as a Point holding its start and end cell
 * indexes, and marks the puzzle solved. validatePuzzle throws a RuntimeException naming a word
 * found more than once or not found, and validate returns that message instead.
 */
package zozo.android.kelimeoyunu.model;

import static org.junit.Assert.*;

import android.graphics.Point;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import zozo.android.kelimeoyunu.model.boardbuilder.LostWordPuzzle;
import zozo.android.kelimeoyunu.model.boardbuilder.Puzzle;
import zozo.android.kelimeoyunu.model.boardbuilder.PuzzleData;
import zozo.android.kelimeoyunu.model.boardbuilder.PuzzleWord;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SolverTest {
	/** a 4x4 puzzle; each word as "WORD row column DIRECTION" */
	private static Puzzle puzzle(String letters, String... words) {
		PuzzleData data = new PuzzleData();
		// Only the id, size, letters and word list are filled in; every other PuzzleData field
		// keeps its default.
		data.id = 1;
		data.height = data.width = 4;
		data.letters = letters;
		data.wordList = new ArrayList<PuzzleWord>();
		for (String word : words) {
			String[] f = word.split(" ");
			PuzzleWord w = new PuzzleWord();
			w.setWord(f[0]);
			w.setRow(Integer.parseInt(f[1]));
			w.setColumn(Integer.parseInt(f[2]));
			w.setDirection(Puzzle.Direction.valueOf(f[3]));
			data.wordList.add(w);
		}
		return new LostWordPuzzle(data);
	}

	private static String validate(Puzzle p) {
		Solver solver = new Solver(p);
		try {
			solver.validatePuzzle(solver.solve().getWords());
			return "valid";
		} catch (RuntimeException e) {
			return e.getMessage();
		}
	}

	@Test
	public void solvesAndSaysWhichWordsAreMissingOrFoundTwice() {
		Puzzle p = puzzle("ELMAXNXXXAXXXRXX", "ELMA 0 0 EAST", "RAN 3 1 NORTH");
		Solver.Solution solution = new Solver(p).solve();
		assertEquals(2, solution.getWords().size());
		// Cells are numbered row times 4 plus column, so ELMA runs from 0 to 3, and RAN goes north
		// from row 3 column 1 (13) to row 1 column 1 (5).
		assertEquals(new Point(0, 3), solution.getLines().get(0));
		assertEquals(new Point(13, 5), solution.getLines().get(1));
		assertTrue(p.solved());

		assertEquals("valid", validate(puzzle("ELMAKAKXXXXXXXXX", "ELMA 0 0 EAST", "KAK 1 0 EAST")));
		// ELMA is placed once, but the last row reads AMLE, which is ELMA read westward from cell
		// 15, so the solver finds it twice.
		assertEquals("ELMA found more than once", validate(puzzle("ELMAXXXXXXXXAMLE", "ELMA 0 0 EAST")));
		// NAR is in the word list but its letters are nowhere on the board.
		assertEquals("NAR was not found", validate(puzzle("ELMAXXXXXXXXXXXX", "ELMA 0 0 EAST", "NAR 1 0 SOUTH")));
	}
}
