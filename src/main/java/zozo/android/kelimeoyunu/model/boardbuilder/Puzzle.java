/*
 * Holds one word-search puzzle: a Board of letters plus a PuzzleData record with the word list,
 * lost word and timing. The class gives subclasses the steps to build the board and gives callers
 * the steps to play and save it. The build helpers fit one order: clearBoard first, then word
 * placement, then scrambleLostWord, then fillRemain. Both of the last two act only on cells still
 * holding emptyLetter, so running fillRemain earlier would leave no free cells for the lost word.
 * During play, foundWord and solved track progress on the shared word list, and whole puzzles are
 * stored with Java serialization in app-private files.
 */
package zozo.android.kelimeoyunu.model.boardbuilder;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.Log;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import zozo.android.common.utils.StdRandom;
import zozo.android.kelimeoyunu.R;
import zozo.android.kelimeoyunu.model.Board;
import zozo.android.kelimeoyunu.model.Letter;

public abstract class Puzzle implements Serializable {
	private static final String TAG = "Puzzle";
	private static final long serialVersionUID = 1L;
	/**
	 * Marks a free cell: clearBoard writes it, and getEmptyPlaces and fillRemain look for it.
	 */
	protected static char emptyLetter = ' ';
	/**
	 * generateDirection picks by ordinal, so the first four constants are the straight directions
	 * and the last four the diagonals; reordering them changes which directions a given count
	 * allows.
	 */
	public enum Direction {
        EAST, // right
        SOUTH, // down
        WEST, // left,
        NORTH, // up
        NORTHEAST, 
        SOUTHEAST, 
        SOUTHWEST,
        NORTHWEST
    };
    public PuzzleData data = new PuzzleData();
    protected Board board;

	public Board getBoard() {
		return board;
	}

	public void setBoard(Board board) {
		this.board = board;
	}
	
	public int getMatrixHeight() {
		return board.rows;
	}

	public int getMatrixWidth() {
		return board.cols;
	}

    public int getNumWords() {
    	return data.wordList.size();
    }
    
    public ArrayList<PuzzleWord> getPuzzleWordList() {
    	return data.wordList;
    }

    public void setWordList(ArrayList<PuzzleWord> wordList) {
    	data.wordList = wordList;
    }
    
    public String getLostWord() {
    	return data.lostWord;
    }
    
    /**
     * Formats R.string.lostWordDesc with two arguments: the lost word's length in chars and its
     * stored description.
     */
    public String getLostWordDesc(Resources res) {
    	return res.getString(R.string.lostWordDesc, data.lostWord.length(), data.lostWordDesc);
    }
    
    public String getLostWordDesc() {
    	return data.lostWordDesc;
    }

    public String getGroupDesc() {
    	return data.groupDesc;
    }

    
    public List<Integer> getLostWordIndexes() {
    	return data.lostWordIndexes;
    }
    
    public List<Integer> getExtraLetters() {
    	// Extra letters are the board's unused cells minus the cells holding the lost word;
    	// removeAll is applied to the list the board returns.
    	List<Integer> extras = board.getUnusedLetters();    	
    	extras.removeAll(data.lostWordIndexes);
    	return extras;
    }

	public Integer getId() {
		return data.id;
	}

	public int getPuzzleTime() {
		return data.puzzleTime;
	}

	/**
     * @return a random number of words between minWords and maxWords
     */
    public int getNumOfWords() {
        // maxWords + 1 is passed as the upper bound of the draw.
        return StdRandom.uniform(data.minWords, data.maxWords + 1);
    }

    /**
     * Randomly pick a direction among the first num directions.
     */
    protected Direction generateDirection(int num) {
        // Math.random() is in [0,1), so index runs from 0 to num-1 and num must be 1 to 8; e.g.
        // num 4 yields only EAST, SOUTH, WEST or NORTH.
        int index = (int) (num * Math.random());
        return Direction.values()[index];
    }

    /**
     * Set all the puzzle letters to simply the emptyLetter - a space, here.
     */
    protected void clearBoard() {
        for (int i = 0; i < board.rows; i++)
            for (int j = 0; j < board.cols; j++)
                board.setLetter(i, j, new Letter(emptyLetter));
    }
    
    /**
     * Puzzle generation draws words. Fill the remaining not-filled slots
     * with a fixed filler letter.
     */
    protected void fillRemain() {
        for (int i = 0; i < board.rows; i++) {
            for (int j = 0; j < board.cols; j++) {
                // Only cells still holding emptyLetter are overwritten, so placed words and
                // lost-word letters are kept.
                if (board.getLetter(i, j).ch == emptyLetter) {
                    board.setLetter(i, j, new Letter('\u0626'));
                }
            }
        }
    }
    
    /* 
     * Fills randomly chosen free locations in the puzzle with the letters of lost word.
     */
    protected void scrambleLostWord(String lostWord) {
    	// Needs at least lostWord.length() empty cells; with fewer, emptyPlaces.get throws
    	// IndexOutOfBoundsException.
    	List<Point> emptyPlaces = getEmptyPlaces();
    	Collections.shuffle(emptyPlaces); 
    	// Replaces earlier indexes, so a second call drops the first placement from data although
    	// those letters stay on the board.
    	data.lostWordIndexes = new ArrayList<Integer>();
    	for (int j=0; j < lostWord.length(); j++) {
    		Point curPlace = emptyPlaces.get(j);
    		board.setLetter(curPlace.x, curPlace.y, new Letter(lostWord.charAt(j)));
    		// Entry j is the board position of character j, so lostWordIndexes keeps the lost
    		// word's letter order.
    		data.lostWordIndexes.add(board.getPosition(curPlace.x, curPlace.y));
    	}
    }
    
    private List<Point> getEmptyPlaces() {
    	List<Point> places = new ArrayList<Point>();
    	for (int i = 0; i < board.rows; i ++) {
    		for (int j = 0; j < board.cols; j++) {
    			if (board.getLetter(i, j).ch == emptyLetter) {
    				// Point.x holds the row and Point.y the column, matching setLetter(row, col)
    				// in scrambleLostWord.
    				places.add(new Point(i, j));
    			}
    		}
    	}
    	return places;
    }

    protected abstract boolean addAndValidate(PuzzleWord pWord);
    
   
    /**
     * Uses PuzzleWord.equals, which compares text with spaces removed and ignores position and
     * direction.
     */
    public boolean contains(PuzzleWord pWord) {
    	return data.wordList.contains(pWord);
    }
    
    /**
     * Exact string comparison, so spaces count here, unlike contains(PuzzleWord).
     */
    public boolean contains (String word) {
        for (PuzzleWord pWord: data.wordList) {
        	if (pWord.getWord().equals(word))
        		return true;
        }
        return false;
    }
    
    public boolean foundWord(PuzzleWord pWord) {
        // The argument only needs the same letters; the stored list entry is the one marked found.
        int wordIndex = data.wordList.indexOf(pWord);
        if (wordIndex == -1) return false;
    	data.wordList.get(wordIndex).setFound();
    	return true;
    }
    
    /**
     * finds a word that matches given PuzzleWord
     * @param key 
     * @return the matched word; null, otherwise
     */
	public PuzzleWord getMatchWord(PuzzleWord key) {
		 // Returns the stored instance, which carries the real row, column and direction rather
		 // than the key's.
		 int wordIndex = data.wordList.indexOf(key);
		 if (wordIndex == -1) return null;
		 return data.wordList.get(wordIndex);
	}
   
    public boolean solved() {
		// An empty word list counts as solved.
		for (PuzzleWord word : data.wordList) {
			if (!word.isFound())
				return false;
		}
    	return true;
    }
    
    public PuzzleData getPuzzleData() {
    	// Copies letters and size from the board on each call, so data.letters is stale until this
    	// runs.
    	data.letters = board.getLetters();
    	data.height = board.rows;
    	data.width = board.cols;
    	return data;
    }
    

    
    
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Hashes data.id only, consistent with equals, which defers to PuzzleData.equals and
		// compares ids.
		result = prime * result + ((data == null || data.id == null) ? 0 : data.id.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Puzzles of different subclasses are never equal, even with the same id.
		if (getClass() != obj.getClass())
			return false;
		Puzzle other = (Puzzle) obj;
		if (data == null) {
			if (other.data != null)
				return false;
		} else if (!data.equals(other.data))
			return false;
		return true;
	}
	
	public int numOfFoundWords() {
		int foundWords = 0;
		for (PuzzleWord pWord: data.wordList) {
			if (pWord.isFound())
				foundWords++;
		}
		return foundWords;
	}
	
	public int getStartPosition(PuzzleWord word) {
		return board.getPosition(word.getRow(), word.getColumn());
	}

	public int getEndPosition(PuzzleWord word) {
		// The board derives the end cell from the start cell, the length without spaces and the
		// direction.
		return board.getEndPosition(word.getRow(), word.getColumn(), word.length(), word.getDirection());
	}

	public void markUnsolved() {
		for (PuzzleWord word: data.wordList) {
			word.setNotFound();
		}
	}

	public PuzzleData.PuzzleType getType() {
		return data.type;
	}

	public String getInstruction() {
		return  getGroupDesc();
	}

	/**
	 * Returns null when the file is missing, unreadable or names an unknown class, so callers must
	 * handle null.
	 */
	public static Puzzle loadFromFile(Context ctx, String fileName) {
		Puzzle puzzle = null;
		ObjectInputStream in;
		try (FileInputStream fis = ctx.openFileInput(fileName)) {
			in = new ObjectInputStream(fis);
			puzzle = (Puzzle) in.readObject(); 
			in.close();
		} catch (StreamCorruptedException e) {
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		} catch (ClassNotFoundException e) {
		}
		return puzzle;
	}

	public static void saveToFile(Puzzle puzzle, Context ctx, String fileName) {
		Log.i(TAG, "saveToFile.");
		// MODE_PRIVATE replaces any existing file of that name; errors are only printed, so the
		// caller gets no signal of failure.
		try (FileOutputStream fos = ctx.openFileOutput(fileName, Context.MODE_PRIVATE)) {
			ObjectOutput out = new ObjectOutputStream(fos);
			out.writeObject(puzzle);
			out.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}  
	}

	/**
	 * Clears found flags only; the board and lost-word positions stay as they are.
	 */
	public void reset() {
		markUnsolved();
	}

	/**
	 * Sets the values later read by getPuzzleTime and getNumOfWords.
	 */
	public void setTimeParams(int time, int min, int max) {
		data.puzzleTime = time;
		data.minWords = min;
		data.maxWords = max;		
	}


}
