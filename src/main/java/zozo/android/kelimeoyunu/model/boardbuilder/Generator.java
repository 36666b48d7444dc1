package zozo.android.kelimeoyunu.model.boardbuilder;

import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

import zozo.android.kelimeoyunu.model.Board;

/**
 * Builds a puzzle in the background by placing each word at random. Generation stops at a 6-second
 * deadline.
 */
public class Generator extends AsyncTask<WordList.PuzzleGenData, Integer, Puzzle>
{

	static final String TAG = "PuzzleGenerator";
	private static Random gen = null;
	
	/**
	 * volatile because the main-thread handler sets it and doInBackground reads it on a worker
	 * thread.
	 */
	private volatile boolean timeout;

	private Handler handler;

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		timeout = false;
		// Created in onPreExecute so the Handler is bound to the calling thread's looper. The
		// timeout runnable then runs there.
		handler = new Handler();
		handler.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				timeout = true;
			}
		}, 6000);
	}

	@Override
	protected Puzzle doInBackground(final WordList.PuzzleGenData... params)
	{
		final Puzzle puzzle = new LostWordPuzzle();
		final boolean skipFailed = false;
		final boolean restart = false;

		Log.i(TAG, "start generating");

		final WordList.PuzzleGenData genData = params[0];
		final List<String> words = genData.wordList;
		Log.i(TAG, TextUtils.join(",", words.toArray()));

		// The list is sorted in place, longest first, so the long words are placed while the board
		// is still mostly empty.
		if (genData.sortByLength)
		{
			sortByLength(words);
		}

		Log.i(TAG, TextUtils.join(",", words.toArray()));

		// Holds the largest set of placed words seen so far. If time runs out after rollbacks,
		// that set is rebuilt.
		final ArrayList<PuzzleWord> longest = new ArrayList<PuzzleWord>();

		final ArrayList<PuzzleWord> puzzleWords = new ArrayList<PuzzleWord>();

		puzzle.setBoard(initBoard(words, genData));

		if (genData.time != 0)
		{
			puzzle.setTimeParams(genData.time, genData.minWords,
					genData.maxWords);
		}

		for (int i = 0; i < words.size(); i++)
		{
			final String word = words.get(i);

			long retryTimes = 0;

			// Tries random positions and directions for one word until it fits, the attempts run
			// out or time runs out.
			while (!timeout)
			{
				retryTimes++;
				final PuzzleWord pWord = locateWord(puzzle.getMatrixWidth(),
						puzzle.getMatrixHeight(), word);

				if (puzzle.addAndValidate(pWord) || genData.time != 0)
				{
					// word added
					puzzleWords.add(pWord);
					if (puzzleWords.size() > longest.size())
					{
						longest.clear();
						longest.addAll(puzzleWords);
					}
					break;
				}

				// After 51 failed attempts the previous word is undone and placed again elsewhere.
				if (retryTimes > 50)
				{
					if (skipFailed)
					{
						break;
					}

					// the loop increment moves the index on to 0
					if (restart)
					{
						i = -1;
						break;
					}

					final boolean success = rollbackWordLast(puzzle, puzzleWords);
					if (!success)
					{
						// Nothing is left to roll back, so the puzzle is returned as is, without a
						// word list, lost word data or filler letters.
						return puzzle;
					}
					// step back to the rolled back word, the loop increment adds one
					i -= 2;

					break;
				}
			}
			if (timeout)
			{
				break;
			}
		}

		handler.removeMessages(0);

		if (timeout)
		{
			// The board may hold a partial layout from after the last rollback, so it is cleared
			// and the best recorded layout is put back.
			puzzle.board.clear();
			for (final PuzzleWord word : longest)
			{
				puzzle.addAndValidate(word);
			}
			puzzle.setWordList(longest);
		}
		else
		{
			puzzle.setWordList(puzzleWords);
		}

		if (genData.extraLetters != null)
		{
			puzzle.scrambleLostWord(genData.lostWord + genData.extraLetters);
		}
		else
		{
			puzzle.scrambleLostWord(genData.lostWord);
		}

		puzzle.data.lostWord = genData.lostWord;
		puzzle.data.lostWordDesc = genData.lostWordDesc;
		puzzle.data.groupDesc = genData.groupDesc;
		puzzle.data.englishTitle = genData.englishTitle;
		puzzle.data.id = genData.id;
		puzzle.data.type = genData.type;

		Log.i(TAG, "Empty Tiles" + puzzle.getBoard().countEmpty());
		Log.i(TAG, "Num of added words" + puzzle.getNumWords());
		Log.i(TAG, "Num of found words" + puzzle.numOfFoundWords());

		// Runs last, so only cells left empty by the word layout get filler letters.
		final BoardFiller filler = BoardFiller
				.create(BoardFiller.FillType.BOARD_LETTERS);
		filler.fill(puzzle.getBoard());

		return puzzle;
	}

	private Board initBoard(final List<String> words, final WordList.PuzzleGenData genData)
	{
		// Point.x holds the row count and Point.y the column count.
		final Point dime = calcDimen(words, genData);
		final int rows = dime.x;
		final int cols = dime.y;
		final Board board = new Board(rows, cols);

		return board;
	}

	private PuzzleWord locateWord(final int cols, final int rows,
			final String word)
	{
		// The 8 must not exceed the number of Direction values.
		final Puzzle.Direction dir = generateDirection(8);
		final int[] point = generatePosition(word.length(), cols, rows, dir);
		final PuzzleWord pWord = new PuzzleWord();
		pWord.setColumn(point[0]);
		pWord.setRow(point[1]);
		pWord.setDirection(dir);
		pWord.setWord(word);
		return pWord;
	}

	private Point calcDimen(final List<String> words, final WordList.PuzzleGenData genData)
	{
		final Point dimen = new Point();
		if (genData.rows != 0)
		{
			dimen.x = genData.rows;
		} else
		{
			dimen.x = generateDimension(words, genData.lostWord);
		}
		if (genData.cols != 0)
		{
			dimen.y = genData.cols;
		} else
		{
			dimen.y = generateDimension(words, genData.lostWord);
		}
		Log.i(TAG, "generate Board rows" + dimen.x + " cols: " + dimen.y);
		return dimen;
	}

	private void sortByLength(final List<String> words)
	{
		Collections.sort(words, new Comparator<String>()
		{
			@Override
			public int compare(final String o1, final String o2)
			{
				return (o1.length() == o2.length() ? 0
						: (o1.length() > o2.length() ? -1 : 1));
			}
		});
	}

	/**
	 * Side length is the ceiling of the square root of all letters, plus one, but never less than
	 * the longest word. Example: lost word 5 and words 4, 6, 7 sum to 22. sqrt(22) ≈ 4.69 gives 5
	 * + 1 = 6, raised to 7 for the longest word.
	 */
	private int generateDimension(final List<String> list, final String lostword)
	{
		int sum = lostword.length();
		int longest = 0;
		for (final String s : list)
		{
			sum += s.length();
			longest = Math.max(longest, s.length());
		}
		int dim = (int) Math.ceil(Math.sqrt(sum)) + 1;

		if (dim < longest)
		{
			dim = longest;
		}

		return dim;
	}

	private boolean rollbackWordLast(final Puzzle puzz,
			final ArrayList<PuzzleWord> puzzleWords)
	{
		if (puzzleWords.size() == 0)
		{
			return false;
		}

		final PuzzleWord pWord = puzzleWords.get(puzzleWords.size() - 1);
		puzzleWords.remove(puzzleWords.size() - 1);

		puzz.getBoard().clearPositions(pWord.getRow(), pWord.getColumn(),
				pWord.getDirection(), pWord.getWord().length());
		return true;
	}

	/**
	 * Generate a random direction
	 * 
	 * @param max
	 *            e.g. <tt>Puzzle.Direction.values().length</tt>
	 * @return a random direction A[N(0, 1)]
	 */
	protected Puzzle.Direction generateDirection(final int max)
	{
		final int num = (int) (max * Math.random());
		return Puzzle.Direction.values()[num];
	}

	/**
	 * Retrieves a number generator
	 * 
	 * @return The number generator to use during generation
	 */
	protected Random getNumberGenerator()
	{
		// Created lazily and shared by all Generator instances.
		if (gen == null)
		{
			gen = new Random();
		}
		return gen;
	}

	/**
	 * Generates a random position in the given direction suitable for a puzzle
	 * word of the stated length, in the given puzzle dimensions
	 * 
	 * @param length
	 *            The length of the word to place
	 * @param width
	 *            The number of columns in the puzzle
	 * @param height
	 *            The number of rows in the puzzle
	 * @param dir
	 *            The direction which the word will be placed in
	 * @return A random position {x,y} which should be suitable for the word in
	 *         the given direction
	 */
	protected int[] generatePosition(final int length, final int width,
			final int height, final Puzzle.Direction dir)
	{
		// point[0] is the column and point[1] is the row.
		final int[] point = new int[2];

		switch (dir)
		{
		case EAST:
			/*
			 * X = a + N(0, 1) (R - L -a) Y = b + N(0, 1) (C -b)
			 */
			// a = b = 0
			try
			{
				// nextInt throws IllegalArgumentException when the word is longer than the side.
				// The coordinate then keeps its start value, and addAndValidate rejects the
				// placement.
				point[0] = getNumberGenerator().nextInt(width - length + 1);
			} catch (final IllegalArgumentException e)
			{
			}

			point[1] = getNumberGenerator().nextInt(height);
			break;
		case WEST:
			/*
			 * X = (L-1) + N(0, 1) (R - L) Y = N(0, 1) C
			 */
			point[0] = length - 1;
			try
			{
				point[0] += getNumberGenerator().nextInt(width - length + 1);
			} catch (final IllegalArgumentException e)
			{
			}
			point[1] = getNumberGenerator().nextInt(height);

			break;
		case SOUTH:
			/*
			 * X = N(0, 1) R Y = N(0, 1) (C - L)
			 */
			point[0] = getNumberGenerator().nextInt(width);
			try
			{
				point[1] = getNumberGenerator().nextInt(height - length + 1);
			} catch (final IllegalArgumentException e)
			{
			}
			break;
		case NORTH:
			/*
			 * X = N(0, 1) R Y = (L – 1) + N(0, 1) (C - L)
			 */
			// b = L -1
			point[0] = getNumberGenerator().nextInt(width);
			point[1] = length - 1;
			try
			{
				point[1] += getNumberGenerator().nextInt(height - length + 1);
			} catch (final IllegalArgumentException e)
			{
			}
			break;
		case NORTHEAST:
			/*
			 * X = N(0, 1) (R - L) Y = L-1 + N(0, 1) (C - L)
			 */
			point[1] = length - 1;
			try
			{
				point[0] = getNumberGenerator().nextInt(width - length + 1);
			} catch (final IllegalArgumentException e)
			{
			}
			try
			{
				point[1] += getNumberGenerator().nextInt(height - length + 1);
			} catch (final IllegalArgumentException e)
			{
			}
			break;
		case SOUTHEAST:
			/*
			 * X = N(0, 1) (R - L) Y = N(0, 1) (C - L)
			 */
			try
			{
				point[0] = getNumberGenerator().nextInt(width - length + 1);
			} catch (final IllegalArgumentException e)
			{
			}
			try
			{
				point[1] = getNumberGenerator().nextInt(height - length + 1);
			} catch (final IllegalArgumentException e)
			{
			}
			break;
		case SOUTHWEST:
			/*
			 * X = (L-1) + N(0, 1) (R - L) Y = N(0, 1) (C - L)
			 */
			point[0] = length - 1;
			try
			{
				point[0] += getNumberGenerator().nextInt(width - length + 1);
			} catch (final IllegalArgumentException e)
			{
			}
			try
			{
				point[1] = getNumberGenerator().nextInt(height - length + 1);
			} catch (final IllegalArgumentException e)
			{
			}
			break;
		case NORTHWEST:
			/*
			 * X = (L-1) + N(0, 1) (R - L) Y = (L-1) + N(0, 1) (C - L)
			 */
			point[0] = length - 1;
			point[1] = length - 1;
			try
			{
				point[0] += getNumberGenerator().nextInt(width - length + 1);
			} catch (final IllegalArgumentException e)
			{
			}
			try
			{
				point[1] += getNumberGenerator().nextInt(height - length + 1);
			} catch (final IllegalArgumentException e)
			{
			}
			break;
		}

		return point;
	}
}
