/*
 * Fills the cells left empty after word placement. create maps a FillType to one of two nested
 * strategies. RandomFiller draws from a fixed Turkish uppercase alphabet, and BoardLettersFiller
 * draws from the letters already on the board. Both walk every row and column and write only cells
 * that Board.isEmpty reports as empty, so placed words are never overwritten.
 */
package zozo.android.kelimeoyunu.model.boardbuilder;

import java.util.ArrayList;
import java.util.List;

import zozo.android.common.utils.StdRandom;
import zozo.android.kelimeoyunu.model.Board;

public abstract class BoardFiller
{

    public static enum FillType
    {
        RANDOM,
        BOARD_LETTERS
    }

    /**
     * The 29 uppercase letters of the Turkish alphabet, read only by RandomFiller.
     */
    private static char[] allLetters = { 'A', 'B', 'C', 'Ç', 'D', 'E', 'F',
            'G', 'Ğ', 'H', 'I', 'İ', 'J', 'K', 'L', 'M', 'N', 'O', 'Ö', 'P',
            'R', 'S', 'Ş', 'T', 'U', 'Ü', 'V', 'Y', 'Z' };

    public static BoardFiller create(final FillType fillType)
    {
        BoardFiller filler = null;
        switch (fillType)
        {
        case RANDOM:
            filler = new RandomFiller();
            break;
        case BOARD_LETTERS:
            filler = new BoardLettersFiller();
            break;
        default:
            break;
        }
        return filler;
    }

    public abstract void fill(Board board);

    public static class BoardLettersFiller extends BoardFiller
    {
        /**
         * Rebuilt on each fill call. Duplicates are kept, so a letter's chance matches its count:
         * a board holding A, A, B picks A two times in three.
         */
        private List<Character> boardLetters;

        @Override
        public void fill(final Board board)
        {
            // The pool is taken before any cell is written, so letters added during this pass
            // never feed back into it.
            calcBoardLetters(board);
            for (int r = 0; r < board.rows; r++)
            {
                for (int c = 0; c < board.cols; c++)
                {
                    if (board.isEmpty(r, c))
                    {
                        board.setLetter(r, c, pickLetter());
                    }
                }
            }
        }

        private char pickLetter()
        {
            // A board with no placed letters leaves the pool empty, so a fixed fallback character
            // is returned instead of drawing from an empty list.
            return boardLetters.size() == 0 ? 'ا' : boardLetters.get(StdRandom
                    .uniform(boardLetters.size()));
        }

        private void calcBoardLetters(final Board board)
        {
            boardLetters = new ArrayList<Character>();
            for (int r = 0; r < board.rows; r++)
            {
                for (int c = 0; c < board.cols; c++)
                {
                    if (!board.isEmpty(r, c))
                    {
                        boardLetters.add(board.getLetter(r, c).ch);
                    }
                }
            }
        }

    }

    public static class RandomFiller extends BoardFiller
    {
        @Override
        public void fill(final Board board)
        {
            for (int r = 0; r < board.rows; r++)
            {
                for (int c = 0; c < board.cols; c++)
                {
                    if (board.isEmpty(r, c))
                    {
                        board.setLetter(r, c, pickLetter());
                    }
                }
            }
        }

        private char pickLetter()
        {
            // The index is drawn by StdRandom.uniform over the alphabet length.
            return allLetters[StdRandom.uniform(allLetters.length)];
        }
    }
}
