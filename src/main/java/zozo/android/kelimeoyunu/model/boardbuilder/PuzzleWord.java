/*
 * A word placed on the board: its start row and column, direction, text and whether the player
 * found it. Equality and length both ignore spaces, so a word is matched by its letters alone,
 * never by its position.
 */
package zozo.android.kelimeoyunu.model.boardbuilder;

import java.io.Serializable;

public class PuzzleWord implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * A new word starts at row 0, column 0, facing EAST, not found, with empty text.
	 */
	private int row = 0;
    private int col = 0;
    private Puzzle.Direction dir = Puzzle.Direction.EAST;
    private boolean found = false;
    private String word = "";
    
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;

        if (!(o instanceof PuzzleWord))
            return false;
        
        PuzzleWord other = (PuzzleWord) o;
        // When comparing, lets ignore the blank spaces
        // between two successive characters of the Puzzleword.
        return other.word.replace(" ", "").equals(word.replace(" ", ""));
    }

    public int getColumn() {
        return col;
    }

    public void setColumn(int col) {
        this.col = col;
    }

    public Puzzle.Direction getDirection() {
        return dir;
    }

    public void setDirection(Puzzle.Direction dir) {
        this.dir = dir;
    }

    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

	public void setFound() {
		found = true;
	}

	public void setNotFound() {
		found = false;
	}

	public boolean isFound() {
		return found;
	}

	public int length() {
		// Blank spaces are not counted.
		return word.replace(" ", "").length();
	}
}
