/*
 * Shows the full puzzle word list in one TextView as "word - word - " and strikes through the
 * found words, with a found/total counter in the header. The constructor records each word's start
 * offset in the text, so foundWord can strike one word in place without rebuilding the string.
 * Every word is listed from the start, so exposeWord has nothing to reveal.
 */
package zozo.android.kelimeoyunu;

import android.text.Spannable;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zozo.android.kelimeoyunu.model.boardbuilder.PuzzleWord;

public class WordFindController extends WordListContorller {
	TextView wordsTv; // textview which shows words
	TextView foundTv;
	// all words : WordInfo is a private static class with data (String word ,
	// found, startingPos)
	Map<String, WordInfo> words;
	StringBuffer wordsBuffer;

	public WordFindController(View wordsArea, View headerArea,
			List<PuzzleWord> puzzWords) {
		wordsArea.findViewById(R.id.wordExplrer).setVisibility(View.VISIBLE);
		wordsTv = (TextView) wordsArea.findViewById(R.id.wordExploreList);
		foundTv = ((TextView) headerArea.findViewById(R.id.numFoundWords));
		words = new HashMap<String, WordInfo>();
		wordsBuffer = new StringBuffer();
		int pos = 0;
		for (PuzzleWord word : puzzWords) {
			// Keyed by word, so a duplicate word keeps only the later entry and position and
			// counts once in the total.
			words.put(word.getWord(), new WordInfo(word.getWord(), word
					.isFound(), pos));
			// For "ev" then "kalem" the text is "ev - kalem - " and kalem starts at 2 + 3 = 5.
			pos += word.getWord().length() + 3;// "word" - "other word"
			wordsBuffer.append(word.getWord());
			wordsBuffer.append(" - ");

		}
		// The SPANNABLE buffer type is what lets strokeWord cast getText() to Spannable and add
		// spans later.
		wordsTv.setText(wordsBuffer.toString(), TextView.BufferType.SPANNABLE);
		strokeFoundWords();
		setNumFoundWords();
	}

	private void setNumFoundWords() {
		foundTv.setText(foundWordsNum() + "/" + totalWordsNum());
	}

	// counts of found words
	private int foundWordsNum() {
		int count = 0;
		for (WordInfo word : words.values()) 
			if (word.found)
				count++;
		return count;
	}

	private int totalWordsNum() {
		return words.size();
	}

	@Override
	public void foundWord(String foundWord) {
		// change one word and redraw
		WordInfo word = words.get(foundWord);
		// foundWord must be given a listed word: an unknown one makes the lookup above return null
		// and this line throw.
		word.found = true;
		strokeWord(word);
		setNumFoundWords();
	}

	private void strokeFoundWords() {
		// add stroke to every found word
		for (Map.Entry<String, WordInfo> wordEntry : words.entrySet()) {
			if (wordEntry.getValue().found) {
				strokeWord(wordEntry.getValue());
			}
		}
	}

	private void strokeWord(WordInfo word) {
		Spannable span = (Spannable) wordsTv.getText();
		span.setSpan(new StrikethroughSpan(), word.startPos, word.startPos
				+ word.word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

	private static class WordInfo {
		String word;
		boolean found;
		int startPos;

		public WordInfo(String w, boolean found, int pos) {
			word = w;
			this.found = found;
			startPos = pos;
		}

		// word finder dont use this function
		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + ((word == null) ? 0 : word.hashCode());
			return result;
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;
			WordInfo other = (WordInfo) obj;
			if (word == null) {
				if (other.word != null)
					return false;
			} else if (!word.equals(other.word))
				return false;
			return true;
		}
	}

	@Override
	boolean exposeWord() {
		// its explorer function
		return false;
	}
}
