/*
 * Holds a rows-by-cols grid of Letter cells and the geometry the game uses on it: each cell is
 * also addressed by a flat position r*cols+c, and helpers convert between positions, rows, columns
 * and Direction values. Direction steps come in two forms: a flat-index offset from directionDiff,
 * and a row/column delta from diffByDirection, where the Point's x is the row change and y the
 * column change. Callers set letters, mark them used once a word is found, and ask for neighbours,
 * lines, and empty or unused cells.
 */
package zozo.android.kelimeoyunu.model;

import android.graphics.Point;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import zozo.android.kelimeoyunu.model.boardbuilder.Puzzle.Direction;
import zozo.android.kelimeoyunu.model.boardbuilder.PuzzleWord;

public class Board implements Serializable {

	static final String TAG = "BOARD";

	private static final long serialVersionUID = 1L;

	public int rows;
	public int cols;

	static final char emptyLetter=' ';

	/**
	 * Indexed [row][col]. The no-argument constructor leaves it null, while the other constructors
	 * fill every cell, which isEmpty, toString and getUnusedLetters rely on because they read each
	 * cell's fields.
	 */
	public Letter[][] letters;

	public Board(){
	};

	/**
	 * Serialized as one string of characters in row-major order, so a 2x2 board with rows ab and
	 * cd becomes abcd.
	 */
	@JsonProperty("letters")
	public String getLetters(){
		StringBuffer sb = new StringBuffer();
		for (int r = 0; r < rows; r++) {
			for (int c = 0; c < cols; c++) {
				sb.append(letters[r][c].ch);
			}
		}
		return sb.toString();
	}
	public Board(int rows, int cols) {
		this.rows=rows;
		this.cols=cols;
		this.letters = new Letter[rows][cols];
		clear();
	}

	/**
	 * Copies only the grid's references, so both boards share the same Letter objects and a change
	 * to a letter's ch or used flag shows in both.
	 */
	public Board(Board brd) {
		this.rows=brd.rows;
		this.cols=brd.cols;
		this.letters = new Letter[rows][cols];
		for (int r = 0; r < rows; r++) {
			for (int c = 0; c < cols; c++) {
				letters[r][c]=brd.letters[r][c];
			}
		}
	}

	/**
	 * The string must hold exactly rows*cols characters, laid out row by row; any other length
	 * throws before the grid is filled.
	 */
	public Board(int rows, int cols,String letters) {
		this.rows=rows;
		this.cols=cols;
		this.letters = new Letter[rows][cols];
		if(letters.length()!=size()){
			throw new RuntimeException("Letters not matching board size");
		}
		fill(letters);
	}

	public int size() {
		return rows * cols;
	}

	public int rows() {
		return rows;
	}

	public int getPosition(int r, int c) {
		return r * cols + c;
	}

	// is adjacent in any of the eight directions
	public boolean isNeighbors(int pos1, int pos2) {
		return getNeighbors(pos1).contains(pos2);
	}

	/**
	 * Works on flat positions, so moving one row is a step of cols. Example with rows=3, cols=4
	 * and pos=4 (row 1, column 0): the left-edge check drops every c=-1 step, and the result is 0,
	 * 1, 5, 8, 9.
	 */
	public List<Integer> getNeighbors(int pos) {
		List<Integer> neighbors = new ArrayList<Integer>();

		for (int r : new int[] { -cols, 0, +cols }) {
			for (int c : new int[] { -1, 0, 1 }) {
				// do not add center point
				if (r == 0 && c == 0) {
					continue;
				}
				// remove wrap around on left and right edge
				if ((pos % cols == 0 && c == -1)
						|| (pos % cols == cols - 1 && c == 1)) {
					continue;
				}
				// remove off the top and bottom edge
				int neigh = pos + r + c;
				if (neigh < 0 || neigh >= rows*cols) {
					continue;
				}
				neighbors.add(neigh);
			}
		}
		return neighbors;
	}

	public void setLetter(int r, int c, char letter) {
		if (letters[r][c] == null) {
			letters[r][c]=new Letter(letter);
		} else {
			letters[r][c].ch=letter;
		}
	}

	public void setLetter(int r, int c, Letter l) {
		letters[r][c]=l;
	}

	public Letter getLetter(int r, int c) {
		return letters[r][c];
	}

	public boolean isEmpty(int r, int c) {
		return letters[r][c].ch == emptyLetter;
	}

	public String toString(){
		StringBuffer sb = new StringBuffer();
		for (int r = 0; r < rows; r++) {
			for (int c = 0; c < cols; c++) {
				sb.append(letters[r][c].ch);
			}
		}
		return sb.toString();
	}

	/**
	 * Two or fewer positions always count as one line; otherwise each consecutive pair must give
	 * the same Direction as the first pair.
	 */
	public boolean onSameLine(int... positions) {
		if(positions.length > 2){
			Direction dir = getDirection(positions[1],positions[0]);
			for(int i=2; i<positions.length;i++){
				Direction curr= getDirection(positions[i],positions[i-1]);
				if(curr!= dir){
					return false;
				}
			}
		}
		return true;
	}

	public Letter getLetter(int pos) {
		return getLetter(pos / cols, pos % cols);
	}

	/**
	 * Returns the direction from pos1 toward pos2, or null when they are equal or not on a shared
	 * row, column or diagonal. Example with cols=4: from 0 (row 0, column 0) to 5 (row 1, column
	 * 1) gives dR=dC=1, so SOUTHEAST.
	 */
	public Direction getDirection(int pos1, int pos2) {
		Direction direction = null;
		int dC = getCol(pos2) - getCol(pos1);
		int dR = getRow(pos2) - getRow(pos1);
		if (pos1 == pos2) {
			direction = null;
		} else if (dR == 0) {
			direction = dC > 0 ? Direction.EAST : Direction.WEST;
		} else if (dC == 0) {
			direction = dR > 0 ? Direction.SOUTH : Direction.NORTH;
		} else if (dR == dC && dR > 0) {
			direction = Direction.SOUTHEAST;
		} else if (dR == dC && dR < 0) {
			direction = Direction.NORTHWEST;
		} else if (dR == -dC && dR > 0) {
			direction = Direction.SOUTHWEST;
		} else if (dR == -dC && dR < 0) {
			direction = Direction.NORTHEAST;
		}

		return direction;
	}

	/**
	 * Collects the positions strictly between pos1 and pos2; with cols=4, going from 0 to 10 steps
	 * by 5 and returns just 5. The two positions must lie on one line, because a null direction
	 * makes directionDiff's switch throw a NullPointerException; equal positions give an empty
	 * list.
	 */
	public List<Integer> positionsInDirection(int pos1, int pos2) {
		Direction dir = getDirection(pos1, pos2);
		List<Integer> result = new ArrayList<Integer>();
		int startPos = pos1;
		while (startPos != pos2) {
			startPos += directionDiff(dir);
			if (startPos != pos2) {
				result.add(startPos);
			}
		}
		return result;
	}

	private int directionDiff(Direction dir) {
		switch (dir) {
		case EAST:
			return 1;
		case SOUTH:
			return cols;
		case WEST:
			return -1;
		case NORTH:
			return -cols;
		case NORTHEAST:
			return 1-cols;
		case SOUTHEAST:
			return cols+1;
		case SOUTHWEST:
			return cols-1;
		case NORTHWEST:
			return -1-cols;
		}
		return 0;
	}
	public int getRow(int position) {
		return position / cols;
	}

	public int getCol(int position) {
		return position % cols;
	}


	public void setLettersUsed(WordCollector currWordCollect) {
		for(Integer pos : currWordCollect){
			getLetter(pos).used=true;
		}
		
	}

	public void fill(String wordLetteers) {
		int i=0;
		for (int r = 0; r < rows; r++) {
			for (int c = 0; c < cols; c++) {
				letters[r][c] = new Letter(wordLetteers.charAt(i));
				i++;
			}
		}		
	}

	public int countEmpty() {
		int count=0;
		for (int r = 0; r < rows; r++) {
			for (int c = 0; c < cols; c++) {
				if(isEmpty(r, c)){
					count++;
				}
			}
		}
		return count;
	}

	/**
	 * Blanks length cells from (r, c) along dir with no bounds check, so the whole run must fit
	 * inside the grid.
	 */
	public void clearPositions(int r, int c, Direction dir, int length) {
		Point p = diffByDirection(dir);
		for(int i=0; i<length; i++){		
			letters[r][c] = new Letter(emptyLetter);	
			r+=p.x;
			c+=p.y;
		}
	}

	public int getStartPosition(PuzzleWord word) {
		return getPosition(word.getRow(), word.getColumn());		
	}

	/**
	 * The last cell lies length-1 steps from the start; for a 3-letter EAST word starting at row
	 * 1, column 0, that is row 1, column 2.
	 */
	public int getEndPosition(PuzzleWord word) {
		Point p = diffByDirection(word.getDirection());
		return getPosition(word.getRow()+p.x*(word.length()-1),word.getColumn()+ p.y*(word.length()-1));
	}


	public Point diffByDirection(Direction dir){
		int dR=0;
		int dC=0;
		switch (dir){	
		case EAST:			
			dC=1;
			break;
		case NORTH:			
			dR=-1;
			break;
		case NORTHEAST:
			dR=-1;
			dC=1;
			break;
		case NORTHWEST:
			dR=-1;
			dC=-1;
			break;
		case SOUTH:
			dR=1;
			break;
		case SOUTHEAST:
			dR=1;
			dC=1;
			break;
		case SOUTHWEST:
			dR=1;
			dC=-1;
			break;
		case WEST:
			dC=-1;
			break;			
		}
		return new Point(dR,dC);
	}

	public int getEndPosition(int row, int column, int length,
			Direction direction) {
		Point p = diffByDirection(direction);

		return getPosition(row+p.x*(length-1),column+ p.y*(length-1));
	}

	public void clear() {
		for (int r = 0; r < rows; r++) {
			for (int c = 0; c < cols; c++) {
				letters[r][c] = new Letter(emptyLetter);
			}
		}		
	}
	public List<Integer> getUnusedLetters() {
		List<Integer> unused = new ArrayList<Integer>();
		for (int r = 0; r < rows; r++) {
			for (int c = 0; c < cols; c++) {
				if(!letters[r][c].used){
					unused.add(getPosition(r, c));
				}
			}
		}
		return unused;
	}
}
