/*
 * Lists the level groups, each a block of up to 20 consecutive puzzles, and lets the player open
 * an unlocked group in ActivityLevelChooser. onResume rebuilds the group list through initGroups
 * from the current solved count. It shows a toast when more groups are open than the count stored
 * in shared preferences, then sets a fresh adapter and scrolls toward the newest group. The click
 * handler reads the same groups list, so its positions match the adapter rows.
 */
package zozo.android.kelimeoyunu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.chartboost.sdk.Chartboost;
import com.google.analytics.tracking.android.EasyTracker;
import com.jirbo.adcolony.AdColony;
import com.vungle.sdk.VunglePub;

import java.util.ArrayList;
import java.util.List;

import zozo.android.common.utils.SharedPrefUtils;

public class ActivityGroupChooser extends Activity {
	final static String TAG = "ActivityGroupChooser";

	ListView groupsList;
	AppObject appObj;
	List<LevelsGroup> groups;
	final int GROUP_SIZE = 20;
	/**
	 * Display names indexed by group number; the array needs at least as many entries as
	 * initGroups creates groups.
	 */
	String[] groupsNames;
	AdapterGroupList groupsAdapter;
	private int numGroups;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_chooser);

		appObj = (AppObject) this.getApplication();
		appObj.configureVideoNetworks(this);

		// When this returns true, the rest of setup is skipped, including the header, the list and
		// its click listener.
		if (appObj.startAtMainActivity(this)){
			return;
		}
		
		((TextView) findViewById(R.id.header))
				.setTypeface(appObj.headerTf, Typeface.NORMAL);
		((TextView) findViewById(R.id.header)).setText(getResources().getString(R.string.groups));

		groupsList = (ListView) findViewById(R.id.groupsList);

		groupsNames = getResources().getStringArray(R.array.groups_array);
		groups = new ArrayList<ActivityGroupChooser.LevelsGroup>();

		
		groupsList.setOnItemClickListener(new AdapterView.OnItemClickListener() { 
		     @SuppressWarnings("deprecation")
		    public void onItemClick(AdapterView<?> parent, final View view,
		        int position, long id) {
		    	 LevelsGroup group = groups.get(position);
		    	 boolean skipCheck = false;
		        // A locked group only gets the dialog. An open one passes its inclusive zero-based
		        // level range and its name to the level chooser.
		        if (!skipCheck && !group.isOpen()){
		        		showGroupLockedDialog();
		        	} else {
		        		Intent i = new Intent(getApplicationContext(), ActivityLevelChooser.class);
			            i.putExtra("startLevel", group.startLevel);
			            i.putExtra("lastLevel", group.lastLevel);
			            i.putExtra("levelName", group.name);

			            startActivity(i);
		        	}
		      }
		});

	}

	protected void onPause() {
		super.onPause();
		Chartboost.onPause(this);
		AdColony.pause();
		VunglePub.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		AdColony.resume(this);
		Chartboost.onResume(this);
		VunglePub.onResume();
		// Groups are recomputed on every resume, so levels solved in the game screens unlock
		// groups when the player comes back.
		final int numOfOpened = initGroups();

		showDialogNewLevelOpened(numOfOpened);

		groupsAdapter = new AdapterGroupList(this,
				R.layout.list_row_group, groups);
		groupsList.setAdapter(groupsAdapter);
		
		Handler handler = new Handler(); 
		handler.postDelayed(new Runnable() { 
		     public void run() { 
		// Scroll target: with 5 groups, 2 open gives position 2, while all 5 open gives 4, the
		// last row, since position 5 does not exist.
		int i = numOfOpened < numGroups - 1 ? numOfOpened: numOfOpened-1; 
		groupsList.smoothScrollToPosition(i);
		     }
		}, 1000L); 
		
	}

	/**
	 * Splits the puzzle list into groups and counts how many are open. A group opens once the
	 * solved count reaches its first index, so group 0 is always open. Example: 45 puzzles with 25
	 * solved give 3 groups (0-19, 20-39, 40-44) with 20, 5 and 0 solved; the first two are open,
	 * so it returns 2.
	 */
	private int initGroups() {
		int numOfOpenedGroups = 0;
		groups.clear();
		int numOfSolvedLevels = appObj.gameStatus.getSolvedPuzzels().size();
		int numLevels = appObj.puzzleDb.getPuzzles().size();
		numGroups = (int) Math.ceil(appObj.puzzleDb.getPuzzles().size() * 1.0 / GROUP_SIZE);

		for (int i = 0; i < numGroups; i++) {
			int groupLastLevel = Math.min((i + 1) * GROUP_SIZE - 1, numLevels - 1);
			int groupFirstLevel = i * GROUP_SIZE;
			int numOfSolved;
			// Clamps the solved count into this group: none before its first level, the whole
			// group past its last level, otherwise the amount beyond its first index.
			if (numOfSolvedLevels < groupFirstLevel)
				numOfSolved = 0;
			else if (numOfSolvedLevels > groupLastLevel)
				numOfSolved = groupLastLevel- groupFirstLevel + 1;
			else
				numOfSolved = numOfSolvedLevels - groupFirstLevel;
			boolean opened = numOfSolvedLevels >= groupFirstLevel;

			if (opened)
				numOfOpenedGroups++;
			groups.add(new LevelsGroup(groupFirstLevel,groupLastLevel,
					groupsNames[i], opened, numOfSolved));
		}
		return numOfOpenedGroups;

	}

	/**
	 * openedGroup is a count, so the name shown is that of the last open group, at index
	 * openedGroup - 1.
	 */
	private void showNewOpenedGroup(int openedGroup) {
		// show on the first launch too.
		if (openedGroup >= 1) {
			Toast toast = Toast.makeText(
					this,
					groupsNames[openedGroup - 1] + " açıldı",
					Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}

	/**
	 * Toasts and stores the new count only when it grew. An equal or lower count leaves the stored
	 * value alone, so each newly opened group is announced once.
	 */
	private void showDialogNewLevelOpened(int numOfOpened) {
		int openedDeclared = getNumOfOpenedGroup();
		// new level was opened
		if (openedDeclared < numOfOpened) {
			showNewOpenedGroup(numOfOpened);
			SharedPrefUtils
					.setIntValue(getApplicationContext(),
							"groups2", "numOfOpened", numOfOpened);
		}
	}

	int getNumOfOpenedGroup() {
		return SharedPrefUtils.getIntValue(getApplicationContext(),
				"groups2", "numOfOpened");
	}

	 @Override
	 protected void onStart() {
		 super.onStart();
		 Chartboost.onStart(this);
			EasyTracker.getInstance(this).activityStart(this);
		 ContainerUtils.refresh(this);
	 }
	
	 @Override
	 protected void onStop() {
		 super.onStop();
		 Chartboost.onStop(this);
			EasyTracker.getInstance(this).activityStop(this);

	 }
	 
	 private void showGroupLockedDialog() {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					this);

			// set title
			alertDialogBuilder.setTitle("Aşama kilitli!");

			// set dialog message
			String msgBody = "Daha önceki aşamaları geçmelisin.";

			alertDialogBuilder
					.setMessage(msgBody)

					.setNegativeButton("Tamam",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int id) {
									// if this button is clicked, just close
									// the dialog box and do nothing
								}
							});

			// create alert dialog
			AlertDialog alertDialog = alertDialogBuilder.create();

			// show it
			alertDialog.show();

		}

	/**
	 * One row of the list: an inclusive zero-based puzzle range, its name, whether it is open, and
	 * how many of its levels count as solved.
	 */
	static class LevelsGroup {
		boolean isOpen;
		String name;
		int numOfSolved;
		int startLevel;
		int lastLevel;

		LevelsGroup(int start, int last, String name, boolean isOpen, int numOfSolved) {
			this.isOpen = isOpen;
			this.name = name;
			this.numOfSolved  = numOfSolved;
			startLevel = start;
			lastLevel = last;
		}

		/**
		 * Inclusive count, e.g. levels 40 to 44 give 5.
		 */
		public int getNumOfLevels() {
			return lastLevel - startLevel + 1;
		}

		public boolean isOpen() {
			return isOpen;
		}
	}

}
