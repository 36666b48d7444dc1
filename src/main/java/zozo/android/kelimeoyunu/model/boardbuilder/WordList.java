/*
 * Static catalogue of generation data per level: puzzlesData holds one PuzzleGenData per level,
 * read by index through getPuzzleGenData and counted by size. Each PuzzleGenData carries a level's
 * texts, lost word, candidate words, board and timing settings. It can also derive its extra
 * letters from letter frequencies in its words.
 */
package zozo.android.kelimeoyunu.model.boardbuilder;

import android.util.Log;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;

public class WordList {

	/**
	 * The list index is the level number passed to getPuzzleGenData, starting at 0.
	 */
	static List<PuzzleGenData> puzzlesData = new ArrayList<PuzzleGenData>();
	
	/*
	 * Data for puzzle generation. 
	 */
	public static class PuzzleGenData {
		private static final String TAG = "PuzzleGenData";
		PuzzleData.PuzzleType type;
		public final String englishTitle;
	    public Integer id;
	    boolean explorer;
	    public String groupDesc;
	    public String lostWordDesc;
	    public String lostWord;
	    boolean sortByLength;
		public List<String> wordList;
		public String extraLetters;
		
		/**
		 * Neither constructor sets these, so they stay 0 until assigned.
		 */
		public int rows;
		public int cols;
		public int time;
		public int minWords;
		public int maxWords;

		public PuzzleGenData(int id, String englishName, String groupDesc,
				String lostWordDesc, String lostWord, PuzzleData.PuzzleType type, boolean sort, String ...words) {
			// The varargs are copied into a new ArrayList by buildList.
			this(id, englishName, groupDesc, lostWordDesc, lostWord, type, sort, buildList(words));
	    
		}
		public PuzzleGenData(int id, String englishName, String groupDesc,
				String lostWordDesc, String lostWord, PuzzleData.PuzzleType type, boolean sort, List<String> words) {
			this.id = id;
			this.englishTitle = englishName;
			this.groupDesc = groupDesc;
			this.lostWordDesc = lostWordDesc;
			this.lostWord = lostWord;
			this.type = type;
			this.sortByLength = sort;
			// Keeps the caller's list itself, so later changes to it show up here.
			this.wordList = words;
			for (String w : words) {
				// Words over 10 characters are only logged, never rejected.
				if (w.length() > 10) {
					Log.i(TAG, "long word:" + w + " at: " + englishName);			
				}
			}
		}

		public void setExtraLetters(String extraLetters) {
			this.extraLetters = extraLetters;
		}

		// Comparator never returns 0 so entries with equal values are all kept.
		static <K,V extends Comparable<? super V>> 
	    SortedSet<Map.Entry<K,V>> entriesSortedByValues(Map<K,V> map) {
	        SortedSet<Map.Entry<K,V>> sortedEntries = new TreeSet<Map.Entry<K,V>>(
	            new Comparator<Map.Entry<K,V>>() {
	                @Override 
	                public int compare(Map.Entry<K,V> e1, Map.Entry<K,V> e2) {
	                    int res = e1.getValue().compareTo(e2.getValue());
	                    // Equal counts return 1, so the TreeSet keeps every entry; ties stay in
	                    // the order added, which is ascending character order from the TreeMap.
	                    return res != 0 ? res : 1;
	                }
	            }
	        );
	        sortedEntries.addAll(map.entrySet());
	        return sortedEntries;
	    }
		
		/**
		 * Set extra letters by counting letter frequencies in words.
		 * Select extra letters starting from the least frequent letters.
		 * From them select the letters that are not in the lost word.
		 */
		public void setExtraLetters(int count) {
			// Every character is counted, spaces included, and the TreeMap iterates keys in
			// character order.
			Map<Character, Integer> lettersCount = new TreeMap<Character, Integer>();
			for (String w : wordList) {
				for (int i = 0; i < w.length(); i++) {
					char c = w.charAt(i);
					if (lettersCount.get(c) == null) {
						lettersCount.put(c, 1);
					} else {
						lettersCount.put(c, lettersCount.get(c) + 1);
					}
				}
			}
			SortedSet<Map.Entry<Character, Integer>> sortedLetters = entriesSortedByValues(lettersCount);
			System.out.println(sortedLetters);
			String extraLetters = "";
			// E.g. words "ab","ac", lostWord "c", count 2: counts b=1, c=1, a=2 give order b, c,
			// a; c is skipped, so the result is "ba".
			for (Map.Entry<Character, Integer> entry : sortedLetters) {
				if (lostWord.indexOf(entry.getKey()) == -1) {
					extraLetters += entry.getKey();
				}
				// Checked after each letter, so the loop stops as soon as count letters are
				// collected.
				if (extraLetters.length() == count)
					break;
			}
			// Fewer letters outside the lost word than count makes this throw.
			if (extraLetters.length() < count) {
				throw new RuntimeException("too few extras");
			}
			setExtraLetters(extraLetters);
			Log.i(TAG, this.extraLetters);
		}

	    private static List<String> buildList(String ... values) {
	        List<String> words = new ArrayList<String>();
	    	for (String s: values) {
	    		words.add(s);
	    	}
	    	return words;
		}
	}

	
	public static PuzzleGenData getPuzzleGenData(int level) {
		// Throws IndexOutOfBoundsException for a level outside 0 to size()-1.
		return puzzlesData.get(level);
	}

	public static int size() {
		return puzzlesData.size();
	}


}
