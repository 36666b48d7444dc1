/*
 * Keeps the player's progress: solved puzzle ids, per-puzzle success counts, the last opened
 * puzzle id and the current puzzle. It persists this with Java serialization to a private app
 * file. fromFile loads the stored object or starts a fresh one, then reattaches the transient
 * context and file name that save needs. Each method that changes progress writes the whole object
 * back straight away.
 */
package zozo.android.kelimeoyunu.model;

import android.content.Context;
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
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import zozo.android.kelimeoyunu.model.boardbuilder.Puzzle;

public class GameStatus implements Serializable {

	private static final String TAG = "GameStatus";
	private static final long serialVersionUID = 1L;

	private final HashSet<Integer> solvedPuzzels;
	private Puzzle currentPuzzle;
	private Integer lastOpened;
	private transient String file;
	private Map<Integer, Integer> sucessCounter;

	private transient Context ctx;

	private GameStatus(Context ctx) {
		Log.i(TAG, "GameStatus created");
		this.ctx = ctx;
		solvedPuzzels = new HashSet<Integer>();
		sucessCounter = new HashMap<>();
		currentPuzzle = null;
		lastOpened = null;
	}

	private void setFile(String file) {
		this.file = file;
	}

	public void save() {
		ObjectOutput out;
		try (FileOutputStream fos = ctx
					.openFileOutput(file, Context.MODE_PRIVATE)) {
			out = new ObjectOutputStream(fos);
			out.writeObject(this);
			out.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			Log.i(TAG, "save fail");
		} catch (IOException e) {
			Log.i(TAG, "save fail");
			e.printStackTrace();
		} catch (Exception e) {
			Log.i(TAG, "save fail");
			e.printStackTrace();

		}
	}

	/**
	 * Any read or deserialization failure, including a missing file, yields a fresh empty status
	 * instead of an error.
	 */
	public static GameStatus fromFile(Context ctx, String scoresFile) {
		ObjectInputStream in;
		GameStatus status = null;
		try (FileInputStream fis = ctx.openFileInput(scoresFile)) {
			in = new ObjectInputStream(fis);
			status = (GameStatus) in.readObject();
			in.close();
		} catch (StreamCorruptedException e) {
			status = new GameStatus(ctx);
		} catch (FileNotFoundException e) {
			status = new GameStatus(ctx);
		} catch (IOException e) {
			status = new GameStatus(ctx);
		} catch (ClassNotFoundException e) {
			status = new GameStatus(ctx);
		}
		// Deserialization skips the constructor and transient fields, so ctx and file are null
		// until set here, and save could not open its file without them.
		status.ctx = ctx;
		status.setFile(scoresFile);
		// When 44 is solved but 14 is not, 14 is added, and 44 stays solved only if 45 is also
		// solved.
		if (status.solvedPuzzels.contains(44)
				&& !status.solvedPuzzels.contains(14)) {
			status.solvedPuzzels.add(14);
			Log.i(TAG, "exchange 14 with 44: ");
			if (status.solvedPuzzels.contains(45)) {
				status.solvedPuzzels.add(44);
			} else {
				status.solvedPuzzels.remove(44);
			}
		}
		// A stored object that lacks this field comes back with it null, since the constructor
		// does not run on deserialization.
		if(status.sucessCounter==null){
			status.sucessCounter = new HashMap<>();
		}
		return status;
	}

	/**
	 * Adds one for a solve and subtracts one otherwise, so the count can go negative; two solves
	 * and one failure give 1.
	 */
	public void puzzleOver(int puzzleId, boolean solved) {
		Integer count = sucessCounter.get(puzzleId);
		if (count == null) {
			count = 0;
		}
		count += (solved) ? +1 : -1;
		sucessCounter.put(puzzleId, count);
		save();
	}
	public int getSolveCounter(int puzzleId){
		Integer count = sucessCounter.get(puzzleId);
		if (count == null) {
			return 0;
		}
		return count;
	}
	public void addSolvedPuzzle(Integer puzzleId) {
		Log.i(TAG, "addSolvedPuzzle: " + puzzleId);
		solvedPuzzels.add(puzzleId);
		save();
	}

	public boolean isPuzzleSolved(Integer id) {
		return solvedPuzzels.contains(id);
	}

	/**
	 * Requires lastOpened to be set, because calling equals on null throws.
	 */
	public boolean isPlayable(Puzzle puzzle) {
		return lastOpened.equals(puzzle.getId())
				|| solvedPuzzels.contains(puzzle.getId());
	}

	public Puzzle getCurrentPuzzle() {
		return currentPuzzle;
	}

	public void loadPuzzle(Puzzle puzzle) {
		currentPuzzle = puzzle;
	}

	public HashSet<Integer> getSolvedPuzzels() {
		Log.i(TAG, "solvedPuzzels: " + solvedPuzzels);
		return solvedPuzzels;
	}

	public int getNumOfSolved() {
		return solvedPuzzels.size();
	}

	/**
	 * The next puzzle is taken at the index equal to the solved count, which relies on PuzzleDb
	 * listing solved puzzles first; with 3 solved it is the fourth puzzle. Solved ids missing from
	 * the list are pruned only when the list holds more than 50 puzzles.
	 */
	public void refreshGameStatus(PuzzleDb puzzleDb) {
		if (puzzleDb.getPuzzleIds().size() > 50) {
			solvedPuzzels.retainAll(puzzleDb.getPuzzleIds());
		}
		if (solvedPuzzels.size() != puzzleDb.getPuzzles().size()) {
			Puzzle nextPuzzle = puzzleDb.getPuzzles().get(solvedPuzzels.size());
			if(lastOpened==null || !lastOpened.equals(nextPuzzle.getId())){
				lastOpened = nextPuzzle.getId();
			}
			save();
		}

	}

	public boolean openNextPuzzle(PuzzleDb puzzleDb) {
		if (solvedPuzzels.size() == puzzleDb.getPuzzles().size()) {
			return false;
		} else {
			lastOpened = puzzleDb.getPuzzles().get(solvedPuzzels.size())
					.getId();
			save();
			return true;
		}

	}

	public Integer getLastOpened() {
		return lastOpened;
	}
}
