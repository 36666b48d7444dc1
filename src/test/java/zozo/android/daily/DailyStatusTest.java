/*
 * Checks how DailyStatus persists in the private file "daily". An unreadable file gives an empty
 * status whose next save replaces it. Loading thirteen puzzles keeps only the last twelve once
 * read back.
 */
package zozo.android.daily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import zozo.android.kelimeoyunu.model.boardbuilder.LostWordPuzzle;
import zozo.android.kelimeoyunu.model.boardbuilder.Puzzle;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DailyStatusTest {
	private final Context ctx = RuntimeEnvironment.getApplication();

	/**
	 * A LostWordPuzzle with only its id set, which is enough for DailyStatus to store it and look
	 * it up.
	 */
	private static Puzzle puzzle(int id) {
		Puzzle p = new LostWordPuzzle();
		p.data.id = id;
		return p;
	}

	@Test
	public void anUnreadableFileGivesAFreshStatusThatSavesOverIt() throws Exception {
		// Writes text that is not a status over the file, so fromFile must cope with a parse
		// failure.
		try (OutputStream out = ctx.openFileOutput("daily", Context.MODE_PRIVATE)) {
			out.write("not a status".getBytes());
		}
		DailyStatus ds = DailyStatus.fromFile(ctx, "daily");
		assertEquals(0, ds.getNumOfSolved());
		ds.addSolvedPuzzle(7);
		// Each check reads the file anew, which proves addSolvedPuzzle saved straight away.
		assertTrue(DailyStatus.fromFile(ctx, "daily").isPuzzleSolved(7));
		assertFalse(DailyStatus.fromFile(ctx, "daily").isPuzzleSolved(8));
	}

	@Test
	public void onlyTheLastTwelvePuzzlesAreKept() {
		DailyStatus ds = DailyStatus.fromFile(ctx, "daily");
		for (int id = 1; id <= 13; id++)
			ds.loadPuzzle(puzzle(id));
		DailyStatus read = DailyStatus.fromFile(ctx, "daily");
		// Of ids 1 to 13, the oldest (1) is dropped and 2 through 13 remain.
		assertNull(read.getPuzzleById(1));
		assertNotNull(read.getPuzzleById(2));
		assertEquals(13, read.getPuzzleById(13).getId().intValue());
	}
}
