/*
 * Runs Generator, an async task, on a PuzzleGenData word list. The result is captured by
 * overriding onPostExecute and polling the main looper until it arrives. The checks read each
 * placed word back along its direction, require that no two words and the hidden word share a
 * cell, that every cell is filled from the words' letters, and that Solver finds every word.
 * Exporter must append the puzzle's JSON plus a comma both to a group file under external
 * storage's lostword folder and to allpuzzles.txt.
 */
package zozo.android.kelimeoyunu.model.boardbuilder;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Point;
import android.os.Environment;
import android.os.Looper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import zozo.android.kelimeoyunu.model.Board;
import zozo.android.kelimeoyunu.model.Solver;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GeneratorTest {
	/** generates as the generator screen does: the result lands in onPostExecute */
	private static Puzzle generate() throws Exception {
		return generate(new WordList.PuzzleGenData(7, "Fruits", "Meyveler", "Ağaçta yetişir", "MEYVE",
				PuzzleData.PuzzleType.SEARCHER, true, "ELMA", "ARMUT", "KARPUZ", "KAVUN", "AYVA"));
	}

	private static Puzzle generate(WordList.PuzzleGenData data) throws Exception {
		// A one-slot array lets the anonymous subclass hand out its result; it stays null until
		// onPostExecute runs.
		final Puzzle[] result = new Puzzle[1];
		new Generator() {
			@Override
			protected void onPostExecute(Puzzle p) {
				result[0] = p;
			}
		}.execute(data);
		// Up to 200 rounds of a 50 ms sleep and a looper idle, about ten seconds, wait for the
		// background work; if generation takes longer the result is null.
		for (int i = 0; i < 200 && result[0] == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return result[0];
	}

	@Test
	public void buildsAPuzzleWithItsWordsTheHiddenWordAndTheRestFilled() throws Exception {
		Puzzle p = generate();
		Board b = p.getBoard();
		assertEquals(49, b.size());
		assertEquals(0, b.countEmpty());
		assertEquals(5, p.getNumWords());
		// KARPUZ, given third in the list, comes out first in the generated word list.
		assertEquals("KARPUZ", p.getPuzzleWordList().get(0).getWord());
		Set<Integer> taken = new HashSet<Integer>();
		for (PuzzleWord w : p.getPuzzleWordList()) {
			Point d = b.diffByDirection(w.getDirection());
			String read = "";
			for (int i = 0; i < w.length(); i++) {
				// diffByDirection gives the row step in x and the column step in y, so letter i
				// sits at the start cell plus i steps.
				int r = w.getRow() + i * d.x, c = w.getColumn() + i * d.y;
				read += b.getLetter(r, c).ch;
				// Every word cell goes into taken, and add returns false on a repeat, which fails
				// the overlap check.
				assertTrue("no overlap", taken.add(b.getPosition(r, c)));
			}
			assertEquals(w.getWord(), read);
		}
		String hidden = "";
		for (int i : p.getLostWordIndexes()) {
			hidden += b.getLetter(i).ch;
			// The hidden word's cells join the same set, so none of them may lie under a word
			// either.
			assertTrue("hidden word on free tiles", taken.add(i));
		}
		assertEquals("MEYVE", hidden);
		for (int i = 0; i < b.size(); i++)
			assertTrue("filled from the board's letters", "ELMARUTKPZVNY".indexOf(b.getLetter(i).ch) >= 0);
		assertEquals("Meyveler", p.getGroupDesc());

		new Solver(p).solve();
		assertTrue("the solver finds every word", p.solved());
	}

	@Test
	public void theBoardFitsTheLongestWordOfAnUnsortedList() throws Exception {
		// The longest word, KARINCAYİYEN, is last in this unsorted list, yet the board still
		// widens to its 12 letters.
		Puzzle p = generate(new WordList.PuzzleGenData(8, "Animals", "Hayvanlar", "Miyavlar", "KEDİ",
				PuzzleData.PuzzleType.SEARCHER, false, "AT", "KARINCAYİYEN"));
		assertEquals(12, p.getMatrixWidth());
		assertEquals(2, p.getNumWords());
	}

	private static String read(String name) throws Exception {
		File f = new File(Environment.getExternalStorageDirectory(), "lostword/" + name);
		return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
	}

	@Test
	public void exporterAppendsThePuzzleJsonOnExternalStorage() throws Exception {
		Puzzle p = generate();
		p.markUnsolved();
		Exporter.export(RuntimeEnvironment.getApplication(), p, "5:5");
		String json = read("Meyveler.txt");
		// Each export appends the JSON followed by a comma, so the comma is dropped before parsing
		// it back.
		assertTrue(json.endsWith(","));
		PuzzleData back = PuzzleData.fromJson(json.substring(0, json.length() - 1));
		assertEquals(p.getBoard().getLetters(), back.letters);
		assertEquals(p.getLostWordIndexes(), back.lostWordIndexes);
		assertEquals(p.getPuzzleWordList(), back.wordList);
		assertEquals(7, back.width);

		// A second export appends the same record again, so allpuzzles.txt ends up holding the
		// JSON twice, back to back.
		Exporter.export(RuntimeEnvironment.getApplication(), p, "5:5");
		assertEquals(json + json, read("allpuzzles.txt"));
	}
}
