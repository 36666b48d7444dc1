/*
 * Finds every puzzle word on the board by brute force. For each ordered pair of positions it
 * rebuilds the shared WordCollector from start to end. When the pair is accepted and the puzzle
 * contains the word, it records the word, tells the puzzle it was found and marks its letters
 * used. validatePuzzle then checks that each puzzle word matched exactly one found word.
 */
package zozo.android.kelimeoyunu.model;

import android.graphics.Point;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import zozo.android.kelimeoyunu.model.boardbuilder.Puzzle;
import zozo.android.kelimeoyunu.model.boardbuilder.PuzzleWord;

public class Solver {

	static final String TAG = "Solver";
	private final Board board;
	private final WordCollector curWord;
	Puzzle puzzle;

	public Solver(Puzzle puzzle) {
		this.puzzle = puzzle;
		board = puzzle.getBoard();
		curWord = new WordCollector(board);
	}

	public static class Solution {
		/**
		 * Holds Point(start, end) flat positions, parallel by index with words.
		 */
		private final List<Point> lines = new ArrayList<Point>();
		private final List<PuzzleWord> words = new ArrayList<PuzzleWord>();

		public List<Point> getLines() {
			return lines;
		}

		public List<PuzzleWord> getWords() {
			return words;
		}
	}

	public Solution solve() {
		Log.i(TAG, "start Solving");
		Solution solution = new Solution();
		for (int s = 0; s < board.size(); s++) {
			for (int e = 0; e < board.size(); e++) {
				// The collector is reused, so it must be cleared before each pair.
				curWord.clearWord();
				curWord.addIndex(s);
				if (curWord.addIndex(e)) {

					if (puzzle.contains(curWord.getPuzzleWord())) {
						puzzle.foundWord(curWord.getPuzzleWord());
						board.setLettersUsed(curWord);
						solution.lines.add(new Point(s, e));
						solution.words.add(curWord.getPuzzleWord());
					}
				}
			}
		}

		return solution;
	}

	/**
	 * Counts as a match when the words are equal and the first one's end position differs from the
	 * second one's start.
	 */
	boolean isSameWordDiffSolution(PuzzleWord w1, PuzzleWord w2) {
		return w1 != null && w2 != null && w1.equals(w2)
				&& board.getEndPosition(w1) != board.getStartPosition(w2);
	}

	public void validatePuzzle(List<PuzzleWord> foundWords) {
		Log.i(TAG, TextUtils.join(", ", foundWords));

		for (PuzzleWord pWord : puzzle.getPuzzleWordList()) {
			// check if words can be found only once and all are found
			int founds = 0;
			for (PuzzleWord foundWord : foundWords) {
				if (isSameWordDiffSolution(pWord, foundWord)) {
					founds++;
				}
			}
			if (founds == 0) {
				throw new RuntimeException(pWord.getWord() + " was not found");
			} else if (founds > 1) {
				throw new RuntimeException(pWord.getWord()
						+ " found more than once");
			}
		}
	}

}
