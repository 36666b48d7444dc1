/*
 * Keeps the player's daily progress (solved ids, up to twelve saved puzzles, first and last
 * download times) and persists the whole object by Java serialization into an app-private file.
 * Instances come only from fromFile, which restores the transient context and file name that save
 * needs, falls back to a fresh status when reading fails, and moves array-held puzzles into the
 * list. Each mutating method saves at once.
 */
package zozo.android.daily;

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
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Iterator;

import zozo.android.kelimeoyunu.model.boardbuilder.Puzzle;

public class DailyStatus implements Serializable {

	private static final String TAG = "DailyStatus";
	private final HashSet<Integer> solvedPuzzels;
	/**
	 * Read only by migratePuzzles, which nulls each slot it copies into savedPuzzles.
	 */
	private final Puzzle[] currentPuzzles;
	private ArrayList<Puzzle> savedPuzzles;
	private Long firstDownloaded;
	private Long lastDownloaded;

	private DailyStatus(Context ctx) {
		Log.i(TAG, "DailyStatus created");
		this.ctx = ctx;
		this.solvedPuzzels = new HashSet<Integer>();
		this.currentPuzzles = new Puzzle[DailyUtils.NUM_OF_PUZZLES];
		this.firstDownloaded = null;
		this.lastDownloaded = 0l;
		this.savedPuzzles = new ArrayList<Puzzle>();
	}

	
	/**
	 * Transient, so not written by save; fromFile sets both after reading, and save depends on
	 * them.
	 */
	private transient Context ctx;
	private transient String file;

	private void setFile(String file) {
		this.file = file;
	}
	
	private static final long serialVersionUID = 1L;

	public void save() {
		try {
			FileOutputStream fos = ctx.openFileOutput(file, Context.MODE_PRIVATE);
			ObjectOutput out = new ObjectOutputStream(fos);
			out.writeObject(this);
			out.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			Log.i(TAG, "save fail");
		} catch (IOException e) {
			Log.i(TAG, "save fail");
			e.printStackTrace();
		} catch(Exception e){
			Log.i(TAG, "save fail");
			e.printStackTrace();
		}
	}


	/**
	 * tries to read the status from file
	 * if there is no such file yet or it can't be read, a new status is created
	 */
	public static DailyStatus fromFile(Context ctx, String file) {
		DailyStatus ds;
		try (FileInputStream fis = ctx.openFileInput(file)) {
			ObjectInputStream in = new ObjectInputStream(fis);
			ds = (DailyStatus) in.readObject();
			in.close();
		} catch (StreamCorruptedException e) {
			ds = new DailyStatus(ctx);
		} catch (FileNotFoundException e) {
			ds = new DailyStatus(ctx);
		} catch (IOException e) {
			ds = new DailyStatus(ctx);
		} catch (ClassNotFoundException e) {
			ds = new DailyStatus(ctx);
		}
		// Needed on both paths because deserialization leaves transient fields null and a fresh
		// status has no file name.
		ds.ctx = ctx;
		ds.setFile(file);
		ds.migratePuzzles();
		return ds;
	}
	
	/**
	 * when there are no saved puzzles, moves the puzzles kept in the
	 * older currentPuzzles array into savedPuzzles
	 */
	private void migratePuzzles(){
		// A null list is replaced before copying so later add calls on it work.
		if(this.savedPuzzles == null || this.savedPuzzles.isEmpty()){
			this.savedPuzzles = new ArrayList<Puzzle>();
			for (int i = 0; i < currentPuzzles.length; i++) {
				if(currentPuzzles[i] != null){
					this.savedPuzzles.add(currentPuzzles[i]);
					currentPuzzles[i] = null;
				}
			}
		}
	}

	public void addSolvedPuzzle(Integer puzzleId) {
		Log.i(TAG, "addSolvedPuzzle: " + puzzleId);
		solvedPuzzels.add(puzzleId);
		save();
	}

	public boolean isPuzzleSolved(Integer id) {
		return solvedPuzzels.contains(id);
	}
	
	public boolean isStarted(int puzzleId){
		Puzzle p = getPuzzleById(puzzleId);
		// A puzzle counts as started only after more than three found words; one absent from
		// savedPuzzles is never started.
		return p != null && p.numOfFoundWords() > 3;
	}

	public void recordDownload(long time) {
		Log.i(TAG, "recordDownload:" + time);
		if(firstDownloaded == null)
			firstDownloaded = time;
		// Keeps the largest time seen, so a smaller time passed later does not move it back;
		// firstDownloaded keeps the first call's value.
		if(lastDownloaded == null || time > lastDownloaded)
			lastDownloaded = time;
		save();
	}


	public Calendar getLastDownloadTime() {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(lastDownloaded);
		return c;
	}


	public void loadPuzzle(Puzzle puzzle) {
		savedPuzzles.add(puzzle);
		// Drops the oldest entries from the front until twelve remain, so adding a 13th removes
		// index 0.
		while(savedPuzzles.size() > 12)
			savedPuzzles.remove(0);
		save();
	}

	public Puzzle getPuzzleById(int id) {
		Iterator<Puzzle> iterator = savedPuzzles.iterator();
		while (iterator.hasNext()) {
			Puzzle puzz = iterator.next();
			// Returns the first match, so if an id was loaded twice the older copy wins.
			if(puzz.getId().intValue() == id)
				return puzz;
		}
		return null;
	}


	/**
	 * Returns the live set, so changes made through it are not saved.
	 */
	public HashSet<Integer> getSolvedPuzzels() {
		Log.i(TAG, "solvedPuzzels: " + solvedPuzzels);
		return solvedPuzzels;
	}


	public int getNumOfSolved() {
		Log.i(TAG, "getNumOfSolved: " + solvedPuzzels.size());
		return solvedPuzzels.size();
	}



}
