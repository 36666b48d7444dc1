/*
 * Records a player's drag across board cells as an ordered list of cell indexes plus the word
 * those cells spell, and keeps the two in step. The first index starts the selection. A later
 * index is accepted only if Board.getDirection finds a direction from the first cell to it. The
 * path is then rebuilt as the first cell, the positions Board.positionsInDirection reports, and
 * the new cell. The copy constructor snapshots a selection, and getPuzzleWord turns one into a
 * placed PuzzleWord.
 */
package zozo.android.kelimeoyunu.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import zozo.android.kelimeoyunu.model.boardbuilder.Puzzle;
import zozo.android.kelimeoyunu.model.boardbuilder.PuzzleWord;

public class WordCollector implements Iterable<Integer>
{
    /**
     * Board indexes in selection order; word holds their letters in the same order, one char per
     * cell.
     */
    List<Integer> indexes;

    StringBuffer word;

    Board board;

    /**
     * Set only by end and cleared only by clearWord; addIndex never reads it.
     */
    boolean reachEnd;

    public WordCollector(final Board board)
    {
        this.board = board;
        indexes = new ArrayList<Integer>();
        word = new StringBuffer();
        reachEnd = false;
    }

    public WordCollector(final WordCollector curWord)
    {
        board = curWord.board;
        indexes = new ArrayList<Integer>(curWord.indexes);
        word = new StringBuffer(curWord.word);
        reachEnd = curWord.reachEnd;
    }

    public void end()
    {
        reachEnd = true;
    }

    public boolean reachedEnd()
    {
        return reachEnd;
    }

    /**
     * A repeated index, or one with no direction from the first cell, returns false and leaves the
     * selection unchanged.
     */
    public boolean addIndex(final int index)
    {
        if (indexes.size() == 0)
        {
            indexes.add(index);
            // add char to end of a word
            word.append(board.getLetter(index).ch);
            return true;
        }
        else
        {
            if (indexes.contains(index))
            {
                return false;
            }
            // find its direction.
            // must be valid in one direction
            final int first = indexes.get(0);
            final Puzzle.Direction dir = board.getDirection(first, index);
            if (dir != null)
            {
                // Everything after the first cell is rebuilt, so moving to another cell drops the
                // earlier tail rather than extending it.
                indexes.clear();
                indexes.add(first);

                // add all indexes which are parts of this new direction
                // retrieve all placed positions
                final List<Integer> placedPos = board.positionsInDirection(first, index);

                for (final Integer ind : placedPos)
                {
                    indexes.add(ind);
                }

                indexes.add(index);

                updateWord();
                return true;
            }
            return false;
        }
    }

    private void updateWord()
    {
        word.setLength(0);
        for (final int ind : indexes)
        {
            word.append(board.getLetter(ind).ch);
        }
    }

    public int getLength()
    {
        return indexes.size();
    }

    public List<Integer> getCollectedIndexes()
    {
        // The live list is returned, so changes made through it are not reflected in word.
        return indexes;
    }

    public String getWord()
    {
        return word.toString();
    }

    public void clearWord()
    {
        indexes.clear();
        word.setLength(0);
        reachEnd = false;
    }

    public void popLast()
    {
        // Throws on an empty selection. Trimming one char matches the single letter each cell
        // appended.
        indexes.remove(indexes.size() - 1);
        word.setLength(word.length() - 1);
    }

    public boolean includes(final Character ch)
    {
        return getWord().contains(Character.toString(ch));
    }

    public boolean includes(final int index)
    {
        return indexes.contains(index);
    }

    @Override
    public Iterator<Integer> iterator()
    {
        return indexes.iterator();
    }

    @Override
    public boolean equals(final Object o)
    {
        if (this == o)
        {
            return true;
        }
        if (!(o instanceof WordCollector))
        {
            return false;
        }
        final WordCollector another = (WordCollector) o;
        // Only the spelled text is compared, so selections over different cells with the same
        // letters are equal.
        return another.getWord().equals(getWord());
    }

    public PuzzleWord getPuzzleWord()
    {
        // A direction needs two cells, so fewer give null. The position comes from the first cell
        // and the direction from the first cell to the second.
        if (indexes.size() < 2)
        {
            return null;
        }
        final PuzzleWord puzzWord = new PuzzleWord();
        puzzWord.setWord(word.toString());

        final int firstPos = indexes.get(0);
        final int col = board.getCol(firstPos);
        final int row = board.getRow(firstPos);
        final Puzzle.Direction dir = board.getDirection(firstPos, indexes.get(1));

        puzzWord.setColumn(col);
        puzzWord.setRow(row);
        puzzWord.setDirection(dir);

        return puzzWord;
    }
}
