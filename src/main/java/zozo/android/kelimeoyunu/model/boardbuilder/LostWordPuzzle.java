package zozo.android.kelimeoyunu.model.boardbuilder;

import android.graphics.Point;

import java.io.Serializable;

import zozo.android.kelimeoyunu.model.Board;

/**
 * A Puzzle implementation for Lost Word puzzles
 * 
 */
public class LostWordPuzzle extends Puzzle implements Serializable
{
	static final String TAG = "FindWordPuzzle";
	private static final long serialVersionUID = 1L;

	/**
	 * Creates an empty LostWordPuzzle
	 */
	public LostWordPuzzle()
	{
		super();
	}

	public LostWordPuzzle(final PuzzleData data)
	{
		super();

		this.data = data;

		board = new Board(data.height, data.width, data.letters);
	}

	/**
	 * Returns the board letters row by row
	 */
	@Override
	public String toString()
	{
		String s = "";
		for (int r = 0; r < getMatrixHeight(); r++)
		{
			for (int c = 0; c < getMatrixWidth(); c++)
			{
				s += getBoard().getLetter(r,c) + " ";
			}
			s += "\n";
		}
		return s;
	}

	/**
	 * Places the word only if every cell it would use is empty and on the board. Otherwise it
	 * returns false.
	 */
	@Override
	protected boolean addAndValidate(final PuzzleWord word)
	{
		// diff x and y by direction
		final Point p = board.diffByDirection(word.getDirection());
		final int dC = p.y;
		final int dR = p.x;
		int r = word.getRow();
		final int oldR = word.getRow();
		int c = word.getColumn();
		final int oldC= word.getColumn();
		final String w = word.getWord();
		// check if word can be placed without overwrite any char
		for (int i = 0; i < w.length(); i++)
		{
			// Spaces take no cell and do not move the position, so a word with spaces uses fewer
			// cells than its length.
			if(w.charAt(i) != ' ')
			{
				try
				{
					if (getBoard().getLetter(r, c).ch != emptyLetter)
					{
						return false;
					}
					r += dR;
					c += dC;
				}
				catch (final ArrayIndexOutOfBoundsException e)
				{
					// A cell off the board rejects the word. Nothing has been written yet, so the
					// board is unchanged.
					return false;
				}
			}
		}

		// set char
		r = oldR;
		c = oldC;
		for (int i = 0; i < w.length(); i++)
		{
			if(w.charAt(i) != ' ')
			{
				getBoard().setLetter(r, c, w.charAt(i));
				c += dC;
				r += dR;
			}
		}
		return true;
	}
}
