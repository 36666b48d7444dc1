package zozo.android.kelimeoyunu;

import android.text.Spannable;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import zozo.android.kelimeoyunu.model.boardbuilder.PuzzleWord;

/**
 * Shows found words struck through, followed by exposed words. Unexposed words stay hidden but
 * count toward the total.
 */
public class WordExploreController extends WordListContorller {
	TextView wordsTv;//textview which shows words
	TextView foundTv;
	//mutable words
    List<String> exposedWords;
    List<String> unexposedWords;
    List<String> foundWords;
    StringBuffer wordsBuffer;
    /**
     * Must advance in the same order that found words were appended.
     */
    int curPos;//cur position in the wordsBuffer used to set striked span

	WordExploreController(View wordsArea, View headerView,
			List<PuzzleWord> puzzWords) {
		wordsArea.findViewById(R.id.wordExplrer).setVisibility(View.VISIBLE);
		wordsTv = (TextView) wordsArea.findViewById(R.id.wordExploreList);
		foundTv = ((TextView) headerView.findViewById(R.id.numFoundWords));
		headerView.findViewById(R.id.hint).setVisibility(View.VISIBLE);
		wordsBuffer = new StringBuffer();
		initWordLists(puzzWords);
		updateWordsString();
	}

	private void initWordLists(List<PuzzleWord> puzzWords) {
		//init all(mutable words lists)
		unexposedWords = new ArrayList<String>();
		exposedWords = new ArrayList<String>();
		foundWords = new ArrayList<String>();
		for (PuzzleWord word : puzzWords) {
			if (word.isFound())
				foundWords.add(word.getWord());
			else
				unexposedWords.add(word.getWord());
		}
	}

	@Override
	boolean exposeWord() {
		//take one word from unexposed and add it to exposed and set new words string
		if (unexposedWords.size() > 0) {
			// Words are revealed in puzzle order. The method returns false once none are left.
			String expWord = unexposedWords.get(0);
			unexposedWords.remove(0);
			exposedWords.add(expWord);
			updateWordsString();
			return true;
		}
		return false;
	}

	@Override
	public void foundWord(String foundWord) {
		// Removed from both lists. The contains check stops a repeat find from being listed twice.
		// A word in neither list is still added, which raises the total.
		exposedWords.remove(foundWord);
		unexposedWords.remove(foundWord);
		if (!foundWords.contains(foundWord))
			foundWords.add(foundWord);
		updateWordsString();
	}

	/**
	 * Order matters: the text must be complete before striking, because strokeWord reads spans
	 * from wordsTv.
	 */
	private void updateWordsString() {
		curPos = 0;
		wordsBuffer.setLength(0);//clear buffer
		//add all words: found words first (struck through), then exposed words (no stroke)
		for (String word : foundWords) 
			appendWord(word);
		for (String word : exposedWords) 
			appendWord(word);
		strokeFounded();
		setNumFoundWords();
	}

	private void strokeFounded() {
		//add stroke to every found word
		for (String word : foundWords) {
			strokeWord(word);
		}
	}

	private void appendWord(String word) {
		wordsBuffer.append(word + " - ");
		// SPANNABLE is needed for the cast in strokeWord. The last call leaves the full text.
		wordsTv.setText(wordsBuffer.toString(),TextView.BufferType.SPANNABLE);
	}

	private void setNumFoundWords() {
		foundTv.setText(foundWords.size() + "/" + totalWordsNum());
	}

	private int totalWordsNum() {
		return exposedWords.size() + unexposedWords.size()
				+ foundWords.size();
	}

	private void strokeWord(String word) {
		Spannable span =  (Spannable) wordsTv.getText(); 
		span.setSpan(new StrikethroughSpan(), curPos, curPos + word.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// The 3 skips the " - " separator. For example, "kedi" spans 0 to 4 and the next word
		// starts at 7.
		curPos += word.length() + 3;	
	}
}
