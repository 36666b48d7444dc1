/*
 * Serializes a puzzle's PuzzleData to pretty-printed JSON with Jackson and adds a trailing comma
 * so repeated exports pile up as comma-separated entries. It logs the result and appends it to two
 * text files in a "lostword" directory on external storage: one named after the group description
 * and a shared "allpuzzles" file. Failures are printed or logged, never passed to the caller.
 */
package zozo.android.kelimeoyunu.model.boardbuilder;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * Creates json data of puzzle and export it to text file.
 */
public class Exporter
{
	private static final String TAG = "Exporter";
	public static void export(final Context ctx, final Puzzle puzzle,
			final String comment)
	{
		final ObjectMapper mapper = new ObjectMapper();
		try
		{
			String json = mapper.writerWithDefaultPrettyPrinter()
					.writeValueAsString(puzzle.getPuzzleData());
			// Because each entry ends in a comma, a file needs surrounding brackets and its last
			// comma removed to parse as a JSON array.
			json = json + ",";
			Log.i(TAG, json);
			// The same text goes to both files, and a failed first write is only logged, so the
			// second still runs.
			writeToFile(ctx, puzzle.getGroupDesc(), json);
			writeToFile(ctx, "allpuzzles", json);
		} catch (final JsonGenerationException e)
		{
			e.printStackTrace();
		} catch (final JsonMappingException e)
		{
			e.printStackTrace();
		} catch (final IOException e)
		{
			e.printStackTrace();
		}
	}

	private static void writeToFile(final Context ctx, final String filname,
			final String data)
	{
		try
		{
			final File sdCard = Environment.getExternalStorageDirectory();
			final File dir = new File(sdCard.getAbsolutePath() + "/lostword");
			// The result of mkdirs is ignored. A missing directory shows up as an IOException from
			// the stream, which is only logged.
			dir.mkdirs();
			final File file = new File(dir, filname + ".txt");
			// open file for append
			final FileOutputStream out = new FileOutputStream(file, true);
			// The writer uses the platform default charset, and close flushes the data before
			// closing the stream.
			final OutputStreamWriter osw = new OutputStreamWriter(out);
			osw.write(data);
			osw.close();
		} catch (final IOException e)
		{
			Log.e("Exception", "File write failed: " + e.toString());
		}
	}
}
