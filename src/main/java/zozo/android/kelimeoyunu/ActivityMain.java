/*
 * Home screen. On create it sets up the app object, checks for a forced update, writes a next-open
 * time and starts StarterService. Each resume rebuilds the daily puzzle slots for today's date.
 * Tapping a slot opens an already downloaded puzzle in ActivityGame, or starts a download whose
 * listener opens the puzzle on success or toasts the error. Other buttons lead to the level
 * groups, more games and sharing, and lifecycle events are forwarded to Chartboost and analytics.
 */
package zozo.android.kelimeoyunu;

import java.util.Date;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.chartboost.sdk.Chartboost;
import com.google.analytics.tracking.android.EasyTracker;

import zozo.android.common.publishing.HouseAdView;
import zozo.android.common.timers.NetworkClock;
import zozo.android.daily.DailyPuzzle;
import zozo.android.daily.DailyUtils;
import zozo.android.daily.PuzzleProvider;
import zozo.android.kelimeoyunu.model.boardbuilder.Puzzle;

public class ActivityMain extends Activity {
	static final String TAG = "ActivityMain";
	/**
	 * Index i here is slot i in dailyPuzzles and RelativeDay.values()[i], so NUM_OF_PUZZLES must
	 * not exceed these three ids.
	 */
	private static final int[] DAILY_IDS = { R.id.DailyPuzz0, R.id.DailyPuzz1, R.id.DailyPuzz2 };

	AppObject appObj;
	private final DailyPuzzle[] dailyPuzzles = new DailyPuzzle[DailyUtils.NUM_OF_PUZZLES];
	private Date today;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		appObj = (AppObject) getApplication();
		appObj.mainActivityCreated();
		appObj.configureVideoNetworks(this);
		((TextView) findViewById(R.id.header)).setTypeface(appObj.headerTf, Typeface.NORMAL);
		new ForceVersionUpdatePopUp(this, this).execute();
		getSharedPreferences(AppObject.PREFS_NAME, MODE_PRIVATE).edit()
				.putLong("next_open_time", System.currentTimeMillis() + 1000L * 60 * 60 * 24 * 5).commit();
		startService(new Intent(this, StarterService.class));
		((HouseAdView) findViewById(R.id.houseAd)).show(HouseAdView.getHouseBannerURL());
	}

	@Override
	protected void onResume() {
		super.onResume();
		Chartboost.onResume(this);
		NetworkClock clock = NetworkClock.getInstance();
		// The network clock is preferred once synced; otherwise the device clock is used.
		today = clock.isSynced() ? clock.getCurrentDate() : new Date();
		for (int i = 0; i < dailyPuzzles.length; i++) {
			// Slots are rebuilt on each resume, so a new day gets fresh puzzles and listeners.
			dailyPuzzles[i] = new DailyPuzzle(DailyUtils.RelativeDay.values()[i], dailyListener(i), this, today);
			((TextView) findViewById(DAILY_IDS[i])).setText(dailyPuzzles[i].getRepresentiveName(today));
		}
	}

	private PuzzleProvider.PuzzleProviderListener dailyListener(final int slot) {
		return new PuzzleProvider.PuzzleProviderListener() {
			@Override
			public void onPuzzleSuccess(Puzzle puzzle) {
				openDailyPuzzle(slot, puzzle);
			}

			@Override
			public void onPuzzleFailure(String error) {
				Toast.makeText(ActivityMain.this, error, Toast.LENGTH_LONG).show();
			}
		};
	}

	/**
	 * The puzzle is stored under its slot before ActivityGame starts, and the game receives the
	 * slot index, the daily flag and the name.
	 */
	private void openDailyPuzzle(int slot, Puzzle puzzle) {
		appObj.puzzleDb.addDailyPuzzle(slot, puzzle);
		Intent i = new Intent(this, ActivityGame.class);
		i.putExtra("puzzleIndex", slot);
		i.putExtra("dailyPuzzle", true);
		i.putExtra("puzzleName", dailyPuzzles[slot].getRepresentiveName(today));
		startActivity(i);
	}

	public void onDailyPuzzleClicked(View v) {
		for (int i = 0; i < DAILY_IDS.length; i++) {
			if (DAILY_IDS[i] == v.getId()) {
				DailyPuzzle daily = dailyPuzzles[i];
				// A puzzle that is not yet downloaded opens later through dailyListener's
				// onPuzzleSuccess. Nothing happens here when the connection check fails.
				if (daily.isDownloaded()) {
					openDailyPuzzle(i, daily.getDownloadedPuzzle());
				} else if (DailyUtils.checkConnection(this)) {
					daily.downloadPuzzle(today);
				}
			}
		}
	}

	public void onStartGameClicked(View v) {
		startActivity(new Intent(this, ActivityGroupChooser.class));
	}

	public void onMoreGamesClicked(View v) {
		HouseAdView.gotoOurApps(this);
	}

	public void onSendGameClicked(View v) {
		// Facebook is tried first, and Twitter only when Facebook is unavailable; the toast
		// appears only when both fail.
		if (!IntentShare.initShareIntent(this, IntentShare.Facebook)
				&& !IntentShare.initShareIntent(this, IntentShare.Twitter)) {
			Toast.makeText(this, R.string.share_app_not_available, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		Chartboost.onPause(this);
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
}
