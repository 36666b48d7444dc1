/*
 * Loads the puzzle list from a raw JSON resource with Jackson and wraps each entry as a
 * LostWordPuzzle. It orders them so solved puzzles come first, then the last opened one, then the
 * rest, each group in file order. GameStatus relies on this order to find the next puzzle by
 * solved count. Daily puzzles live in a fixed-size array whose slots stay null until
 * addDailyPuzzle fills them.
 */
package zozo.android.kelimeoyunu.model;

import android.content.res.Resources;
import android.util.Log;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import zozo.android.daily.DailyUtils;
import zozo.android.kelimeoyunu.R;
import zozo.android.kelimeoyunu.model.boardbuilder.LostWordPuzzle;
import zozo.android.kelimeoyunu.model.boardbuilder.Puzzle;
import zozo.android.kelimeoyunu.model.boardbuilder.PuzzleData;

public class PuzzleDb {
	final static String TAG = "PuzzleDb";
	private final List<Puzzle> puzzles = new ArrayList<Puzzle>();
	private final Puzzle[] dailyPuzzles = new Puzzle[DailyUtils.NUM_OF_PUZZLES];

	public List<Puzzle> getPuzzles() {
		return puzzles;
	}

	public List<Integer> getPuzzleIds() {
		List<Integer> ids = new ArrayList<>();
		for (Puzzle puzz : puzzles) {
			ids.add(puzz.getId());
		}
		return ids;
	}

	public PuzzleDb(Resources resources, Set<Integer> solved,
			Integer lastOpened) {
		load(resources, solved, lastOpened);
		loadDaily();
	}

	private void loadDaily() {
	}

	public Puzzle getPuzzle(Integer pos, boolean daily) {
		Log.i(TAG, "pos:" + pos);
		Log.i(TAG, "dailyPuzzles.size():" + dailyPuzzles.length);
		// Daily positions index the array and other positions index the list; either one throws
		// for an out-of-range position.
		return (!daily) ? puzzles.get(pos) : dailyPuzzles[pos];
	}

	public void load(Resources resources, Set<Integer> solved,
			Integer lastOpenedPuzzId) {
		ObjectMapper mapper = new ObjectMapper();
		List<Puzzle> readPuzzles = new ArrayList<>();

		try {
			List<PuzzleData> puzzlesData = mapper.readValue(
					resources.openRawResource(R.raw.puzzles),
					new TypeReference<List<PuzzleData>>() {
					});
			for (PuzzleData data : puzzlesData) {
				readPuzzles.add(new LostWordPuzzle(data));
			}
			for (Puzzle puzz : readPuzzles) {
				if (solved.contains(puzz.getId())) {
					puzzles.add(puzz);
				}
			}
			// Skipped when the last opened puzzle is already solved, so it is not added twice.
			if (!solved.contains(lastOpenedPuzzId)) {
				for (Puzzle puzz : readPuzzles) {
					if (puzz.getId().equals(lastOpenedPuzzId)) {
						puzzles.add(puzz);
						break;
					}
				}
			}
			// Drops the objects already placed, so each puzzle appears once and the remaining ones
			// follow in file order.
			readPuzzles.removeAll(puzzles);
			puzzles.addAll(readPuzzles);
		} catch (JsonGenerationException e) {
			e.printStackTrace();
		} catch (JsonMappingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		for (Puzzle puzzle : puzzles) {
			Log.i(TAG, "" + puzzle.getId());
		}

	}

	Puzzle getPuzzleById(Integer id) {
		
		for(Puzzle puzz:puzzles){
			if(puzz.getId().equals(id)){
				return puzz;
			}
		}
		// daily slots stay null until a daily puzzle is added
		for(Puzzle puzz:dailyPuzzles){
			if(puzz != null && puzz.getId().equals(id)){
				return puzz;
			}
		}
		return null;
	}

	public boolean contains(Puzzle puzzle) {
		return getPuzzleById(puzzle.getId())!=null;
	}

	public void addDailyPuzzle(int i, Puzzle foundPuzzle) {
		dailyPuzzles[i]=foundPuzzle;
	}

}
