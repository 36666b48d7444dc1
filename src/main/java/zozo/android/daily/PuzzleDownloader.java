/*
 * Fetches the text at the first URL through Communicator on a background thread, decodes it and
 * parses the JSON into a LostWordPuzzle. An IO or Base64 failure yields null, which
 * PuzzleProvider's onPostExecute reports as a failed download.
 */
package zozo.android.daily;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;

import zozo.android.common.utils.Communicator;
import zozo.android.kelimeoyunu.model.boardbuilder.LostWordPuzzle;
import zozo.android.kelimeoyunu.model.boardbuilder.Puzzle;
import zozo.android.kelimeoyunu.model.boardbuilder.PuzzleData;
import zozo.android.util.Base64DecoderException;

public class PuzzleDownloader extends AsyncTask<String, Integer, Puzzle> {
	
	private final static String TAG = "Downloader";
	
	@Override
	protected Puzzle doInBackground(String... urls) {
		Communicator c = new Communicator();
		Puzzle puzzle = null;
		try {
			// Only the first URL is used; any further arguments are ignored.
			String url = urls[0];
			Log.i(TAG, "Downloading from: " + url);
			String res = c.execute(url);
			puzzle = new LostWordPuzzle(PuzzleData.fromJson(Decoder.decode(res)));
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Base64DecoderException e) {
			e.printStackTrace();
		}
		return puzzle;
	}
}
