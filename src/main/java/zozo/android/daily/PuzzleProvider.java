/*
 * Serves one puzzle per URL, stored under the URL's last path segment as a file in app storage.
 * getPuzzle hands a stored puzzle to the listener at once; otherwise it downloads asynchronously
 * and saves the result after reporting success. getDownloadedPuzzle only reads the stored file.
 * The download callback reads the instance's latest listener, context and file fields, so a later
 * getPuzzle before it ends changes where it reports and saves.
 */
package zozo.android.daily;

import android.content.Context;
import android.util.Log;

import java.io.FileInputStream;
import java.io.IOException;

import zozo.android.kelimeoyunu.model.boardbuilder.Puzzle;

public class PuzzleProvider {
	
	public interface PuzzleProviderListener {
		void onPuzzleSuccess(Puzzle puzzle);
		void onPuzzleFailure(String error);
	}
	
	private String url;
	private PuzzleProviderListener listener;
	
	private static final String TAG = "PuzzleProvider";
	
	Puzzle storedPuzzle;
	private String storedPuzzleFile;
	private Context ctx;
	
	/**
	 * provides the stored puzzle for the url, or downloads it if none is stored;
	 * the listener is notified on success or fail
	 */
	public void getPuzzle(String url, PuzzleProviderListener listener, Context ctx) {
		this.listener = listener;
		this.ctx = ctx;
		this.url = url;
		this.storedPuzzleFile = fileName(url);
		// A stored puzzle reaches the listener within this call; a downloaded one arrives later on
		// the main thread.
		this.storedPuzzle = Puzzle.loadFromFile(ctx, storedPuzzleFile);
		if(storedPuzzle == null){
			Log.i(TAG, "no puzzle file stored.");
			fetchPuzzle();
		}
		else providePuzzle(this.storedPuzzle);
	}
	

	public Puzzle getDownloadedPuzzle(String url, Context ctx){
		this.storedPuzzleFile = fileName(url);
		this.storedPuzzle = Puzzle.loadFromFile(ctx, storedPuzzleFile);
		Log.i(TAG, "loading file:"+ storedPuzzleFile + (this.storedPuzzle != null ? " found" : " not found"));
		return this.storedPuzzle;
	}
	

	
	
	public static boolean isDownloaded(String url, Context ctx) {
		// Only checks that the file opens; its content is not read.
		try (FileInputStream in = ctx.openFileInput(fileName(url))) {
			return true;
		} catch(IOException e){
			return false;
		}
	}
	
	
	private static String fileName(String url) {
		return url.substring(url.lastIndexOf("/")+1);
	}
	
	private void providePuzzle(Puzzle puzzle){
		Log.i(TAG, "providing puzzle");
		this.listener.onPuzzleSuccess(puzzle);
	}

	private void fetchPuzzle(){
		Log.i(TAG, "fetching puzzle from server: " + url);
		new PuzzleDownloader() {
			@Override
			protected void onPostExecute(Puzzle downloadedPuzzle) {
				if(downloadedPuzzle == null)
					listener.onPuzzleFailure("fail to download");
				else {
					providePuzzle(downloadedPuzzle);
					// Saved after the listener returns, so the listener gets the puzzle before it
					// is on disk.
					Puzzle.saveToFile(downloadedPuzzle, ctx, storedPuzzleFile);
				}
			}
		}.execute(url);
	}





}
