/*
 * Base for the word-list panels, plus a factory that builds the searcher or explorer controller
 * for a puzzle type. A type matched by neither case gets null back.
 */
package zozo.android.kelimeoyunu;

import android.view.View;

import java.util.List;

import zozo.android.kelimeoyunu.model.boardbuilder.PuzzleData;
import zozo.android.kelimeoyunu.model.boardbuilder.PuzzleWord;

public abstract class WordListContorller {
	abstract void foundWord(String word);
		
	abstract boolean exposeWord();
	
	public static WordListContorller create(PuzzleData.PuzzleType puzzleType, View wordsArea, View headerArea,
			List<PuzzleWord> puzzWords) {
		WordListContorller contorller = null;
		switch (puzzleType) {
		case SEARCHER:
			contorller = new WordFindController(wordsArea, headerArea, puzzWords);
			break;
		case EXPLORER:
			contorller = new WordExploreController(wordsArea, headerArea, puzzWords);
			break;
		}
		return contorller;
		
	}
}
