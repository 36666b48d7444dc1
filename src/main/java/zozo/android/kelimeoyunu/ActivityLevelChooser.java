/*
 * Shows the levels of one group as a grid of entries and starts ActivityGame for a playable one.
 * The group's inclusive level range and name arrive as intent extras in onCreate. Each onResume
 * first decides between a rating dialog and a full-screen ad, using the backFromGame and
 * newLevelSolved flags on AppObject. It then clears those flags and rebuilds the grid, so solved
 * marks and locks reflect the latest game status. Full-screen ads try AdMarvel first and fall back
 * to an AdNetworksManager holding Chartboost and AdMob.
 */
package zozo.android.kelimeoyunu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chartboost.sdk.Chartboost;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.jirbo.adcolony.AdColony;
import com.vungle.sdk.VunglePub;

import java.util.List;

import zozo.android.common.utils.SharedPrefUtils;
import zozo.android.common.utils.ShortTermMemory;
import zozo.android.common.utils.StdRandom;
import zozo.android.common.views.MyGridLayout;
import zozo.android.kelimeoyunu.model.boardbuilder.Puzzle;
import zozo.android.kelimeoyunu.model.boardbuilder.PuzzleData;

public class ActivityLevelChooser extends Activity {
	final static String TAG = "LevelChooserActivity";
	private AppObject appObj;
	private LinearLayout groupsContainer;
	private List<Puzzle> puzzles;
	AdNetworksManager adManager;
	Bitmap lockBmp, lockGoldBmp, xMarkBmp, clockBmp;
	private int startLevel;
	private int lastLevel;
	private String levelName;
	/**
	 * Records full-screen ad showings, with a span read from ContainerUtils (default 3), and gates
	 * the next ad through eventWasNotSeenRecently.
	 */
	private ShortTermMemory fullScreenMemory;
	/**
	 * Percent chance, 0 to 100, that Chartboost is added to the ad chain; the default of 100
	 * always adds it.
	 */
	private int chartboostProb;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_level_chooser);
		Log.i("LevelChooser", "onCreate");
		appObj = (AppObject) this.getApplication();
		appObj.configureVideoNetworks(this);
		if (appObj.startAtMainActivity(this)){
			return;
		}
		
		TextView headerText = (TextView) findViewById(R.id.title);
		headerText.setTypeface(appObj.headerTf);
		initBitmaps();
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		// getExtras must be non-null, as it is when the group chooser starts this activity with
		// its range and name.
		startLevel = extras.getInt("startLevel");
		lastLevel = extras.getInt("lastLevel");
		levelName = extras.getString("levelName");
		
		groupsContainer = (LinearLayout) findViewById(R.id.groupsContainer);
		chartboostProb = ContainerUtils.getInt("chartboostProb", 100);
		int fullScreenSpanMin = ContainerUtils.getInt("fullScreenSpanMin", 3);
		fullScreenMemory = new ShortTermMemory(getApplicationContext(), "fullScreen",
				fullScreenSpanMin);
	}
	
	private void initBitmaps() {
		lockBmp = BitmapFactory.decodeResource(getResources(),
				R.drawable.lock2);
		lockGoldBmp = BitmapFactory.decodeResource(getResources(),
				R.drawable.lock_gold);
		xMarkBmp = BitmapFactory.decodeResource(getResources(),
				R.drawable.x_mark3);
		clockBmp = BitmapFactory.decodeResource(getResources(),
				R.drawable.clock3);
	
	}

	/**
	 * All must hold: an engaged player, no purchase, no recent ad, and either not coming back from
	 * a game or coming back with a new level solved. Returning from an unsolved game therefore
	 * shows no ad.
	 */
	private boolean toShowFullScreen(){
		return appObj.engagedPlayer() && !PurchaseManager.didPurchased(getApplicationContext()) && (fullScreenMemory.eventWasNotSeenRecently() && (!appObj.backFromGame || appObj.newLevelSolved));
	}
	
	/**
	 * True only after returning from a game with a new level solved, when the player has not
	 * chosen never, and when the last opened level is more than 4 past the one saved at the
	 * previous showing. For example, a dialog last shown at 10 appears again from 15.
	 */
	private boolean toShowRateDialog() {
		if (appObj.backFromGame && appObj.newLevelSolved) { 
			boolean neverShow = SharedPrefUtils.getIntValue(
					getApplicationContext(), "MyPrefsTracker",
					"neverShow") == 1;
			Log.i(TAG, "RateDiag neverShow:" + neverShow);
			if (!neverShow) {
				int lastShwon = SharedPrefUtils
						.getIntValue(getApplicationContext(), "MyPrefsTracker",
								"lastRateShwon");
				if (appObj.gameStatus.getLastOpened() <= lastShwon + 4) {
					Log.i(TAG, "RateDiag justShown:");
				} else {
					Log.i(TAG, "RateDiag toShow:true");
					return true;
				}
			}
		} else {
			Log.i(TAG, "RateDiag not time to show");
		}
		return false;
	}

	private void showRateDialog(final Context ctx) {

		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		builder.setTitle(ctx.getString(R.string.rate_dialog_title));
		String msgBody = ctx.getString(R.string.rate_dialog_inst);
		
		builder.setMessage(msgBody).setPositiveButton(ctx.getString(R.string.rate_dialog_sure), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				try {
					// A missing store app is ignored, yet the dialog is still marked never to show
					// again.
					ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
							+ ctx.getPackageName())));
				} catch (ActivityNotFoundException e) {
					// no app store on this device
				}
				SharedPrefUtils.setIntValue(ctx, "MyPrefsTracker",
						"neverShow", 1);
				dialog.dismiss();
				reportRateDialogShown(appObj.gameStatus
						.getLastOpened(), "SURE");
			}
		}

		);
		
		// Later stores nothing, so the dialog returns only once the level gap checked in
		// toShowRateDialog is reached.
		builder.setMessage(msgBody).setNeutralButton(ctx.getString(R.string.rate_dialog_later),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
						reportRateDialogShown(appObj.gameStatus
								.getLastOpened(), "later");
					}
				}

		);
		
		builder.setMessage(msgBody).setNegativeButton(ctx.getString(R.string.rate_dialog_never), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				SharedPrefUtils.setIntValue(ctx, "MyPrefsTracker",
						"neverShow", 1);
				dialog.dismiss();
				reportRateDialogShown(appObj.gameStatus
						.getLastOpened(), "never");
			}
		}

		);
		
		AlertDialog alertDialog = builder.create();

		// show it
		alertDialog.show();
	}
	
	/**
	 * Rounds to the nearest pixel: 120 dp at density 1.5 gives 180.0, plus 0.5, truncated to 180.
	 */
	private int dpToPixeles(int dps) {
		float gestureThreshold = dps * getApplicationContext().getResources()
				.getDisplayMetrics().density;
		int gesturePixeles = (int) (gestureThreshold + 0.5f);
		return gesturePixeles;
	}

	/**
	 * Builds one grid entry for the zero-based puzzle index position, labelled position + 1 and
	 * tagged with its Puzzle. Fading uses setAlpha, which exists only from Honeycomb, hence the
	 * version check and the lint suppression.
	 */
	@SuppressLint("NewApi")
	private View getView(final int position, final boolean openedGroup) {

		RelativeLayout entry = (RelativeLayout) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.level_entry, null);

		if (!openedGroup && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			entry.setAlpha(0.4f);
		((TextView) entry.findViewById(R.id.levelNum)).setText(""
				+ (position + 1));

		Puzzle puzz = puzzles.get(position);
		entry.setTag(puzz);
		setImage(position, entry);

		TextView groupTitle = (TextView) entry.findViewById(R.id.levelTitle);
		groupTitle.setText(puzz.getGroupDesc());

		entry.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Puzzle clickedPuzzle = (Puzzle) v.getTag();
				boolean skipCheck = false;
				// Clicks in a closed group do nothing; unplayable levels show the locked dialog;
				// otherwise the game opens at this puzzle index.
				if (!skipCheck) {
					// group is closed
					if (!openedGroup)
						return;
					if (!appObj.gameStatus.isPlayable(clickedPuzzle)) {
						showLevelLockedDialog();
						return;
					}
				}
				Intent i = new Intent(getApplicationContext(), ActivityGame.class);

				i.putExtra("puzzleIndex", position);
				startActivity(i);
			}
		});
		return entry;
	}

	/**
	 * Entries are freshly inflated, so only the icons that should appear are set: a clock when the
	 * puzzle is timed and an X when solved. The last opened level gets no lock, and any other
	 * level gets a lock, gold for explorer puzzles.
	 */
	private void setImage(int pos, RelativeLayout entry) {
		Puzzle puzzle = puzzles.get(pos);
		boolean solved = appObj.gameStatus.isPuzzleSolved(puzzle.data.id);

		if (puzzle.getPuzzleTime() != 0) {
			ImageView clock = ((ImageView) entry
					.findViewById(R.id.clock));
			clock.setVisibility(View.VISIBLE);
			clock.setImageBitmap(clockBmp);
		}

		if (solved) {
			ImageView xMark = ((ImageView) entry
					.findViewById(R.id.xMark));
			xMark.setVisibility(View.VISIBLE);
			xMark.setImageBitmap(xMarkBmp);
		} else {
			if (appObj.gameStatus.getLastOpened().equals(puzzle.getId())) {
				entry.findViewById(R.id.lock).setVisibility(View.INVISIBLE);
			} else {

				ImageView lock = ((ImageView) entry
						.findViewById(R.id.lock));
				lock.setVisibility(View.VISIBLE);
				if (puzzle.getType() == PuzzleData.PuzzleType.EXPLORER)
					lock.setImageBitmap(lockGoldBmp);
				else
					lock.setImageBitmap(lockBmp);
			}
		}
	}

	protected void onPause() {
		super.onPause();
		Chartboost.onPause(this);
		AdColony.pause();
		VunglePub.onPause();
	}

	@Override
	public void onResume() {
		Log.i(TAG, "onResume");
		super.onResume();
		Chartboost.onResume(this);
		VunglePub.onResume();
		AdColony.resume(this);
		// The rating dialog takes precedence over the ad. Its level is saved before showing, so
		// even a dismissed dialog counts toward the gap.
		if (toShowRateDialog()) {
			// remember last action to aviod nagging

			SharedPrefUtils.setIntValue(getApplicationContext(),
					"MyPrefsTracker", "lastRateShwon",
					appObj.gameStatus.getLastOpened());
			this.showRateDialog(this);
		} else {
			boolean toShowFullscreen = toShowFullScreen();
			Log.i(TAG, "toShowFullScreenAd:"+toShowFullscreen);
			if (toShowFullscreen) {
				// Recorded before loading, so a failed load still counts as a recent showing.
				fullScreenMemory.record();
				Context context = this;
				appObj.adMarvel.load(context, AppObject.getMarvelAdId(AppObject.AdPlacement.GAME_FINSIH, appObj.isTablet(getWindowManager())), new AdMarvelNetwork.AdMarvelListener(){
			
					@Override
					public void onReceive(String adMarvelId) {
						appObj.adMarvel.show(ActivityLevelChooser.this);
					}
			
					@Override
					public void onFailReceive(String adMarvelId) {
						// If AdMarvel fails, the Chartboost and AdMob chain is tried instead.
						createFullScreenAd();
					}
				});
			}
		}
		// Flags are cleared only after both checks have read them, so the next resume without a
		// game in between counts as a plain visit.
		appObj.newLevelSolved = false;
		appObj.backFromGame  = false;
		// Rebuilt on every resume to pick up progress made in the game.
		fillGridView();

	}

	@Override
	public void onBackPressed() {
		// If an ad is being shown, close it and do not go back
		if (!Chartboost.onBackPressed()) {
			super.onBackPressed();
		}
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

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Chartboost.onDestroy(this);
	}

	private void showLevelLockedDialog() {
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
	 * Creates a new manager on each call. Chartboost is pushed with probability chartboostProb /
	 * 100 (e.g. 30 gives a 30% chance) and AdMob always; then loading starts, and a received ad is
	 * shown at once.
	 */
	private void createFullScreenAd(){
		Log.i("GW", "fetchAd");
		adManager = new AdNetworksManager();
		if (StdRandom.bernoulli(chartboostProb*1.0/100)){
			appObj.chartboostAd.setPlacement(TAG);
			adManager.pushAdNetwork(appObj.chartboostAd);
		}
		adManager.pushAdNetwork(new AdNetworksManager.AdmobNetwork(this,"ca-app-pub-0000000000000000/0000000000"));
	
		adManager.setEventsListner(new AdNetworksManager.EventsListner() {

			@Override
			public void onReceive(String name) {
				showFullscreenAd();
			}

			@Override
			public void onFailReceive(String name) {
			}

			@Override
			public void onDismiss(String name) {
				Log.i(TAG, "onDismiss");
			}

		});

		adManager.load();
	}
	
	private boolean showFullscreenAd() {
		boolean adWasShown = false;
		if (adManager != null) {
			adWasShown = adManager.show();
			Log.i(TAG, "tryToShow full screen ad:" + adWasShown);
			// The event is sent whenever a manager exists, whether or not show succeeded.
			reportBackPressed("fullScreen");
		} 
		return adWasShown;
	}
	
	private void reportBackPressed(String AdShown){
				EasyTracker easyTracker = EasyTracker.getInstance(getApplicationContext());
				easyTracker.send(
	                MapBuilder.createEvent("users_backPressed", // Category
	                						"LevelChooser", // Action
	                						AdShown, // Label 
					null) // Value
	            .build());
	}
	
	private void reportRateDialogShown(int level, String answer) {

		EasyTracker easyTracker = EasyTracker.getInstance(getApplicationContext());
		easyTracker.send(MapBuilder.createEvent("rateDialogShown", // Category
				"level" + level, // Action
				answer, // Label
				null) // Value
				.build());
	}

	/**
	 * Puzzles are reloaded here because getView and setImage index into this list by absolute
	 * level number.
	 */
	private void fillGridView() {
		puzzles = appObj.puzzleDb.getPuzzles();
		// all are open
		createGroup(0, startLevel, lastLevel, true, false);
	}

	/**
	 * Fills the first child of groupsContainer with entries for levels from to to, inclusive.
	 * Clearing the grid first keeps repeated resumes from stacking duplicate entries, and without
	 * a title the header bar is hidden.
	 */
	private void createGroup(final int groudIndex, final int from, final int to,
			final boolean isOpened, boolean withTitle) {
		LinearLayout groupLayout = (LinearLayout) groupsContainer
				.getChildAt(0);
		MyGridLayout gridview = (MyGridLayout) groupLayout
				.findViewById(R.id.gridview);
		gridview.removeAllViews();
		if (withTitle)
			((TextView) groupLayout.findViewById(R.id.groupTitle))
				.setText(levelName);
		else 
			groupLayout.findViewById(R.id.groupBar)
				.setVisibility(View.GONE);
		if (isOpened) {
			groupLayout.findViewById(R.id.lock1).setVisibility(View.INVISIBLE);
			groupLayout.findViewById(R.id.lock2).setVisibility(View.INVISIBLE);
		} else {
			groupLayout.findViewById(R.id.groupBar).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
						}

					});

		}

		// Each cell is 120 dp wide, converted to pixels for the current screen.
		gridview.setElementWidth(dpToPixeles(120));
		for (int i = from; i <= to; i++) {

			gridview.addView(getView(i, isOpened));

		}

	}

}
