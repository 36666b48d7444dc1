/*
 * Pairs one relative day with a puzzle provider. The constructor reads any puzzle already stored
 * for that day's file, using the construction-time localTime. downloadPuzzle asks the provider to
 * load or fetch the puzzle and report through the listener. The held puzzle changes only through
 * setDownloadedPuzzle, so isDownloaded reflects the constructor's read until a caller sets it.
 */
package zozo.android.daily;

import android.content.Context;

import java.util.Date;

import zozo.android.kelimeoyunu.model.boardbuilder.Puzzle;

public class DailyPuzzle {
	
	private final DailyUtils.RelativeDay day;
	private final PuzzleProvider puzzleProvider;
	private final PuzzleProvider.PuzzleProviderListener listener;
	private final Context ctx;
	Puzzle puzzle;
	Date localTime;
	
	public DailyPuzzle(DailyUtils.RelativeDay day, PuzzleProvider.PuzzleProviderListener listener, Context ctx, Date localTime) {
		this.day = day;
		this.ctx = ctx;
		this.listener = listener;
		this.localTime = localTime;
		puzzleProvider = new PuzzleProvider();
		this.puzzle = readPuzzleFromFile();
	}
	
	public void downloadPuzzle(Date today){
		puzzleProvider.getPuzzle(day.getUrl(today), listener, ctx);
	}
	
	public Puzzle getDownloadedPuzzle(){
		return puzzle;
	}
	
	private Puzzle readPuzzleFromFile(){
		return puzzleProvider.getDownloadedPuzzle(day.getUrl(localTime), ctx);
	}

	public String getRepresentiveName(Date today) {
		return day.getPresentiveName(today);
	}
	
	public String getFileName(Date today){
		String fullPath = day.getUrl(today);
		// Keeps only the text after the last slash, which is the same name PuzzleProvider stores
		// the file under.
		return fullPath.substring(fullPath.lastIndexOf("/")+1);
	}
	
	public boolean isDownloaded(){
		return puzzle != null;
	}

	public void setDownloadedPuzzle(Puzzle puzzle) {
		this.puzzle = puzzle;
	}


}
