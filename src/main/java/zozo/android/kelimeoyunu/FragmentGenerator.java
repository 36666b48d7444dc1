/*
 * Provides a fragment with three buttons: generate a puzzle, solve the current puzzle, and export
 * it. The current puzzle and its solution live in the GeneratorInterface listener, so setListener
 * must be called before any click, because every handler uses it. Generate builds generation data
 * from the chosen word list and the chosen row and column counts, then runs a Generator. Its
 * onPostExecute stores the puzzle in the listener and shows a quality summary. Export reuses that
 * same summary as the puzzle's description.
 */
package zozo.android.kelimeoyunu;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import zozo.android.kelimeoyunu.model.Solver;
import zozo.android.kelimeoyunu.model.boardbuilder.Exporter;
import zozo.android.kelimeoyunu.model.boardbuilder.Generator;
import zozo.android.kelimeoyunu.model.boardbuilder.Puzzle;
import zozo.android.kelimeoyunu.model.boardbuilder.PuzzleWord;
import zozo.android.kelimeoyunu.model.boardbuilder.WordList;

public class FragmentGenerator extends Fragment implements View.OnClickListener {
    private static final String TAG = "FragmentGenerator";
    /**
     * Both row and column spinners show the same integer choices that initSpinner sets up.
     */
    Spinner rowsSpinner;
    Spinner colsSpinner;
    Spinner wordsSpinner;
    GeneratorInterface listener;
    private View myView;

    public void setListener(GeneratorInterface listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        myView = inflater.inflate(R.layout.fragment_generator, container, false);
        initSpinner();
        (myView.findViewById(R.id.genButton)).setOnClickListener(this);
        (myView.findViewById(R.id.solveButton)).setOnClickListener(this);
        (myView.findViewById(R.id.expButton)).setOnClickListener(this);

        return myView;
    }

    private void onSolveClicked(View v) {
        Log.i("Solver", "Solve clicked");
        // Solves whatever puzzle the listener currently holds.
        Solver solver = new Solver(listener.getCurrentPuzzle());
        Solver.Solution sol = solver.solve();
        try {
            // A validation failure only shows its message as a toast. The solution is still handed
            // to the listener below.
            solver.validatePuzzle(sol.getWords());
        } catch (Exception e) {
            Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        listener.setSolution(sol);
    }

    private void onGenerateClicked(View v) {
        Log.i(TAG, "onGenerateClicked clicked" + wordsSpinner.getSelectedItemPosition());
        // The spinner position doubles as the WordList index, because buildWordListSpinner adds
        // titles in index order.
        final int level = wordsSpinner.getSelectedItemPosition();
        WordList.PuzzleGenData genData = WordList.getPuzzleGenData(level);
        // The spinner items are Integers, so toString then parseInt recovers the chosen number.
        genData.rows = Integer.parseInt(rowsSpinner.getSelectedItem().toString());
        genData.cols = Integer.parseInt(colsSpinner.getSelectedItem().toString());
        Generator generator = new Generator() {
            @Override
            protected void onPostExecute(Puzzle result) {
                listener.setCurrentPuzzle(result);
                ((TextView)myView.findViewById(R.id.quality)).setText(getPuzzleQuality(WordList.getPuzzleGenData(level),result));
            }
        };
        generator.execute(genData);
    }

    /**
     * Builds "<missing words>RxC-W:L-N:M\n". Example: a 6x7 board, 6 placed words from a list of
     * 8, 30 letters in placed words plus a 5-letter lost word, with nothing missing, gives
     * "6x7-7:9-35:42\n".
     */
    private String getPuzzleQuality(WordList.PuzzleGenData puzzleGenData, Puzzle result) {
        // Both counts are incremented by one, and the addition happens as integers before
        // concatenation. So 6 words and a list of 8 give "7:9".
        String words = result.getNumWords() + 1 + ":" + (puzzleGenData.wordList.size() + 1);
        int len = 0;
        for (PuzzleWord word : result.getPuzzleWordList()) {
            len += word.length();
        }
        // The lost word's letters are added to the placed words' letters. The total is compared
        // below with the board's cell count.
        len += result.getLostWord().length();
        String letters = len + ":" + result.getMatrixHeight() * result.getMatrixWidth();
        String dimes = result.getMatrixHeight() + "x" + result.getMatrixWidth();
        StringBuilder missingWords = new StringBuilder();
        for (String word : puzzleGenData.wordList) {
            // Each list word the puzzle does not contain is listed first, followed by " -  ".
            if (! result.contains(word))
                missingWords.append(word + " -  ");
        }
        return missingWords + dimes + "-" + words + "-" + letters + "\n";
    }

    private void onExportClicked(View v) {
        Log.i(TAG, "onExportClicked clicked");
        // Reads the word list from the spinner's current position at export time.
        int level = wordsSpinner.getSelectedItemPosition();
        String puzzleDesc = getPuzzleQuality(WordList.getPuzzleGenData(level),
                listener.getCurrentPuzzle());
        Toast.makeText(getActivity(), puzzleDesc, Toast.LENGTH_LONG).show();
        // The puzzle is marked unsolved before it is exported with its description.
        listener.getCurrentPuzzle().markUnsolved();
        Exporter.export(getActivity().getApplicationContext(), listener.getCurrentPuzzle(), puzzleDesc);
    }

    private void initSpinner() {
        List<String> list = buildWordListSpinner();
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, list);
        wordsSpinner = (Spinner) myView.findViewById(R.id.spinner1);
        wordsSpinner.setAdapter(spinnerArrayAdapter);
        rowsSpinner = (Spinner) myView.findViewById(R.id.rowsSpin);
        colsSpinner = (Spinner) myView.findViewById(R.id.colsSpin);
        // Rows and columns share one adapter, so both spinners offer the same values in this
        // order.
        Integer[] items = new Integer[]{10, 4, 5, 7, 8, 9, 6, 11, 12};
        ArrayAdapter adapter = new ArrayAdapter<Integer>(getActivity(), android.R.layout.simple_spinner_item, items);
        rowsSpinner.setAdapter(adapter);
        colsSpinner.setAdapter(adapter);
    }

    private List<String> buildWordListSpinner() {
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < WordList.size(); i++) {
            // Titles are added in index order, so a spinner position maps straight back to
            // getPuzzleGenData(position).
            list.add(WordList.getPuzzleGenData(i).englishTitle);
        }
        return list;
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. Only the three buttons wired in onCreateView
        // trigger an action, and any other id does nothing.
        switch (v.getId()) {
            case R.id.genButton:
                onGenerateClicked(v);
                break;
            case R.id.solveButton:
                onSolveClicked(v);
                break;
            case R.id.expButton:
                onExportClicked(v);
                break;
            default:
                break;
        }
    }

    /**
     * Implemented by the host, which owns the current puzzle and receives the solution and each
     * newly generated puzzle.
     */
    public interface GeneratorInterface {
        public void setSolution(Solver.Solution solution);

        public void setCurrentPuzzle(Puzzle currentPuzzle);

        public Puzzle getCurrentPuzzle();

    }
}
