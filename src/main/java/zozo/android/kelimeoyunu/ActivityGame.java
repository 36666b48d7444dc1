/*
 * Runs one word-search puzzle from opening to solving, with the hint, reward-video, banner,
 * full-screen-ad and analytics logic around it. onCreate picks the saved or fresh puzzle through
 * getPuzzle and hands it to loadPuzzle, which builds the board view and word list. BoardView touch
 * callbacks feed a WordCollector, and onUpEvent checks each collected word against currentPuzzle.
 * Once every word is found, startFillWordMode starts a second phase: the player taps the leftover
 * letters to spell a hidden lost word, and gameOver then records progress and shows the result
 * dialogs. Hints come from HintManager or from a reward video, which is paid out through the
 * videoRequestedForHelp and videoWatched flags, either from the video callback or from onResume
 * while the activity was paused.
 */
package zozo.android.kelimeoyunu;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.admarvel.android.ads.AdMarvelUtils;
import com.admarvel.android.ads.AdMarvelView;
import com.admarvel.android.util.Logging;
import com.applifier.impact.android.ApplifierImpact;
import com.chartboost.sdk.Chartboost;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.jirbo.adcolony.AdColony;
import com.vungle.sdk.VunglePub;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sharing.Post;

import zozo.android.common.utils.ICoinsManager;
import zozo.android.common.utils.SharedPrefUtils;
import zozo.android.common.utils.ShortTermMemory;
import zozo.android.common.utils.StdRandom;
import zozo.android.kelimeoyunu.model.Board;
import zozo.android.kelimeoyunu.model.Solver;
import zozo.android.kelimeoyunu.model.WordCollector;
import zozo.android.kelimeoyunu.model.boardbuilder.Exporter;
import zozo.android.kelimeoyunu.model.boardbuilder.Puzzle;
import zozo.android.kelimeoyunu.model.boardbuilder.PuzzleData;
import zozo.android.kelimeoyunu.model.boardbuilder.PuzzleWord;
import zozo.android.kelimeoyunu.view.BoardView;
import zozo.android.kelimeoyunu.view.SoundButton;

public class ActivityGame extends FragmentActivity implements
		BoardView.BoardViewListener, ICoinsManager {

	/**
	 * Holds the board indexes touched in the current drag. It is rebuilt for each loaded puzzle
	 * and cleared at the end of every onUpEvent.
	 */
	WordCollector currWordCollect;
	BoardView boardView;
	TextView currentWord;
	TextView lostWordDescTv;
	Board board;
	TextView helpCountTextView;
	private AutoRefresher adMarvelBannerRefresh;
	private AdMarvelView adMarvelView;
	/**
	 * Read once, when the activity is constructed, with a default of 30.
	 * startAdmarvelRequestThread multiplies it by 1000 to get the refresh period in milliseconds.
	 */
	int adMarvelRefreshSec = ContainerUtils.getInt("adMarvelRefreshSec",30);
	private AdView adMobView;
	AppObject appObj;
	private SoundEffect m_sounds;
	/**
	 * Holds the letters tapped in fill-word mode. It is created only in startFillWordMode, so
	 * restoreLetters, letterClicked and Wizard depend on that mode having started.
	 */
	StringBuffer answerText;
	HelpToolTip toolTip;
	boolean showingDialog = false;
	/**
	 * Records which control asked for a hint. It is true after the hint button is pressed, so
	 * videoAward applies the hint at once. It is false after the help-count text is tapped or a
	 * puzzle is loaded, so a finished video adds one help to the count instead.
	 */
	protected boolean lambClicked = true;
	public Puzzle currentPuzzle;
	private SoundButton soundButton;
	WordListContorller wordListController;
	private int currentPuzzleIndex;
	boolean puzzleCreated;
	static final String TAG = "ActivityGame";
	Handler handler = new Handler();
	private VideoAdHelper videoAdHelper;
	/**
	 * Both flags must be true for videoAward to grant anything. showVideo sets the first one, and
	 * the video-end callback sets the second.
	 */
	boolean videoRequestedForHelp = false;
	boolean videoWatched = false;
	private float sponsorpayProb;
	/**
	 * Records when the last full-screen ad was shown. toShowFullScreen checks it, and the ad
	 * callbacks update it after each successful show.
	 */
	private ShortTermMemory fullScreenMemory;
	/**
	 * Recorded when the activity is created. Its elapsed time drives backToMainMenu, the
	 * backToMain report and the full-screen check.
	 */
	private ShortTermMemory stopGameMemory;
	AdNetworksManager adManager;
	FreeCoinsProposal coinsProposla;
	int hintDialogCounter = 0;
	private String puzzleTitle;
	private boolean dailyPuzzle;
	boolean wordEnd;
	/**
	 * Becomes true once all words are found. It makes giveHint use the Wizard and changes the hint
	 * dialog's wording.
	 */
	boolean findWordMode = false;

	/**
	 * True between onPause and onResume. The video callback and showGainDialog read it so they do
	 * not touch the UI while the activity is in the background.
	 */
	boolean paused;
	HintManager hintManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game);
		appObj = (AppObject) getApplication();
		appObj.configureVideoNetworks(this);
		// When the application sends the user back to the main activity, nothing below is
		// initialised. The rest of the activity must not assume these fields are set in that case.
		if (appObj.startAtMainActivity(this)) {
			return;
		}

		videoAdHelper = appObj.videoAdHelper;
		videoAdHelper.videoManager
				.setListener(new VideoNetwork.VideoNetworkListener() {

					@Override
					public void onVideoAdStart(VideoNetwork v) {
						Log.i(TAG, "start showing video");
						reportShowVideoStarted(v.getName());
					}

					@Override
					public void onVideoAdEnd(VideoNetwork v, boolean completed) {
						Log.i(TAG, "finish showing, was completed:"
								+ completed);
						videoWatched = completed;
						// When the video ends while the activity is paused, the award waits for
						// onResume, which calls videoAward. Otherwise the award is posted with
						// runOnUiThread so it updates views on the UI thread.
						if (paused) {
							// resume will do the job
						} else {
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									videoAward();
								}
							});
						}
						if (v != null && v.getName() != null) {
							reportShowVideo(v.getName(), completed);
						}

					}

				});

		Intent i = getIntent();
		Bundle extras = i.getExtras();
		// getInt returns 0 when the key is missing. The extras bundle itself must not be null.
		final Integer puzzleIndex = extras.getInt("puzzleIndex");
		dailyPuzzle = extras.getBoolean("dailyPuzzle", false);
		this.puzzleTitle = extras.getString("puzzleName");
		currentWord = (TextView) findViewById(R.id.currentWord);
		helpCountTextView = (TextView) findViewById(R.id.helpCount);
		helpCountTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				lambClicked = false;
				// Tapping the help count opens the collect dialog only after the hint button has
				// been pressed at least three times in total. onHintClicked increments that stored
				// counter.
				if (SharedPrefUtils.getIntValue(getApplicationContext(),"MyPrefsTracker","lumbClickCount")>=3){
					showCollectDialog();
				}
			}
		});
		m_sounds = new SoundEffect(this, SoundEffect.SoundTheme.Normal);
		soundButton = new SoundButton(this.m_sounds,
				(ImageView) findViewById(R.id.soundButton));

		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		toolTip = new HelpToolTip(getApplicationContext(),
				(TextView) findViewById(R.id.tool_tips), puzzleIndex,
				dailyPuzzle);
		appObj.sponsorManager.setCoinsManagerListener(this);
		hintManager = appObj.hintManager;
		appObj.purchaseManager.connect();
		currentPuzzleIndex = puzzleIndex;
		// Must run before loadPuzzle, which builds its Wizard from the currentPuzzle field rather
		// than from its puzzle argument.
		currentPuzzle = getPuzzle(puzzleIndex, false);
		coinsProposla = new FreeCoinsProposal(this, appObj);
		loadPuzzle(currentPuzzle, currentPuzzleIndex);
		reportOpenLevel(puzzleIndex);
		if (currentPuzzle.getType() == PuzzleData.PuzzleType.EXPLORER) {
			this.findViewById(R.id.hint).setVisibility(View.VISIBLE);
		}

		setGeneratorInterface(false);
		// The first two regular levels, indexes 0 and 1, show the practice dialog. Any other
		// explorer puzzle shows the gold-level dialog instead.
		if ((puzzleIndex == 0 || puzzleIndex == 1) && !dailyPuzzle) {
			showHelpDialog();
		} else if (currentPuzzle.getType() == PuzzleData.PuzzleType.EXPLORER) {
			showGoldLevelDialog(currentPuzzle.getGroupDesc(),
					currentPuzzle.getNumWords());

		}

		// Converts a percentage to a fraction. For example, the default 90 becomes 0.9f.
		sponsorpayProb = NetworkVariableUtils.read("SponsorpayProb", 90) * 1.0f / 100;
		final int currentLevelIndex = puzzleIndex;
		// After 1.5 seconds, a forced video may play at level start. If it does, the level is
		// remembered so the same level does not force a video again.
		new Handler().postDelayed(new Runnable() {

			public void run() {
				if (showVideoAd(currentLevelIndex)) {
					VideoAdWasShown(currentLevelIndex);
				}
			}
		}, 1500);
		// Practice levels 0 and 1 hide the banner. Every other level loads one 350 ms after
		// creation.
		if (currentLevelIndex < 2) {
			findViewById(R.id.admobView).setVisibility(View.GONE);
		} else {
			new Handler().postDelayed(new Runnable() {

				public void run() {
					showBanner();
				}
			}, 350);

		}

		int fullScreenSpanMin = ContainerUtils.getInt("fullScreenSpanMin",4);
		fullScreenMemory = new ShortTermMemory(getApplicationContext(),
				"fullScreen", fullScreenSpanMin);
		stopGameMemory = new ShortTermMemory(getApplicationContext(),
				"stopGame", 2);
		stopGameMemory.record();
	}

	private boolean backToMainMenu() {
		int backMainProb = ContainerUtils.getInt("backMainProb",0); 
		// Converts minutes to milliseconds. The default 30 gives 1,800,000 ms.
		long backMainAfter = ContainerUtils.getInt("backMainAfterMinutes",30) * 60000L; 
		// Both conditions must hold: the random percentage roll succeeds, and more time than
		// backMainAfter has passed since stopGameMemory was recorded in onCreate.
		return (StdRandom.bernoulliPercentage(backMainProb)
				&& stopGameMemory.getPassedTime() > backMainAfter);

	}

	private void showBanner() {
		
		// The view is looked up before the choice below, so showAdMob also works later as the
		// fallback when an AdMarvel request fails.
		adMobView = (AdView) findViewById(R.id.admobView);
		
		int adMarvelBannerProb  = ContainerUtils.getInt("adMarvelBannerProb",100);
		
		
		// Picks AdMarvel with a probability of adMarvelBannerProb percent, 100 by default.
		// Otherwise it goes straight to AdMob.
		if (StdRandom.bernoulliPercentage(adMarvelBannerProb)) {
			startAdmarvelRequestThread();
		} else {
			showAdMob();
		}
	}

	private void showAdMob() {
		adMobView.setVisibility(View.VISIBLE);
		AdRequest adRequest = new AdRequest.Builder().build();
		adMobView.loadAd(adRequest);

	}

	private void startAdmarvelRequestThread() {

		// Wraps each banner request in a runnable given to AutoRefresher, with a period of
		// adMarvelRefreshSec × 1000 ms (30000 with the default). resume() starts it, and onPause,
		// onResume and onDestroy pause, resume and cancel it.
		adMarvelBannerRefresh = new AutoRefresher(new Runnable() {

			@Override
			public void run() {

				// showAdmarvel touches views, so each request is moved onto the UI thread.
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						Log.i("Maddict", "new Refresh Request");
						showAdmarvel();

					}
				});

			}
		}, adMarvelRefreshSec * 1000);
		adMarvelBannerRefresh.resume();
	}

	private void showAdmarvel() {

		Map<String, Object> targetParams = new HashMap<String, Object>();
		adMarvelView = (AdMarvelView) findViewById(R.id.adMarvelView);
		adMarvelView.setDisableAnimation(false);
		adMarvelView.setEnableAutoScaling(true);

		adMarvelView.setListener(new AdMarvelView.AdMarvelViewListener() {

			@Override
			public void onClose() {

			}

			@Override
			public void onClickAd(AdMarvelView adView, String clickUrl) {

			}

			@Override
			public void onExpand() {

			}

			@Override
			public void onReceiveAd(AdMarvelView adMarvelView) {
				Log.i("Maddict", "onReceiveAd, id: " + adMarvelView.getId());
				adMarvelView.focus();

			}

			@Override
			public void onFailedToReceiveAd(AdMarvelView adView,
					int errorCode, AdMarvelUtils.ErrorReason errorReason) {

				Log.i("Maddict", "no fill errorCode:" + errorCode
						+ " error reason:" + errorReason.toString());
				Log.i("Maddict", "show opponents ;)");

				// On no fill, the refresher is cancelled so it makes no further AdMarvel requests,
				// and AdMob is shown instead. The refresher is set here, because this listener is
				// only installed by requests the refresher itself triggers.
				adMarvelBannerRefresh.cancel();
				showAdMob();
			}

			@Override
			public void onRequestAd(AdMarvelView adView) {
				Log.i("Maddict", "onRequestAd, id: " + adView.getId());

			}

		});
		adMarvelView.requestNewAd(targetParams, "YOUR_ADMARVEL_PUBLISHER_ID",
				AppObject.getMarvelAdId(AppObject.AdPlacement.GAME_BANNER, appObj.isTablet(getWindowManager())),this);

	}

	/**
	 * For regular levels, stores the level in lastPlayedLevel so showVideoAd will not force a
	 * video again on that same level. The analytics label is "atStart", with "_daily" appended for
	 * daily puzzles.
	 */
	void VideoAdWasShown(int level) {
		if (!dailyPuzzle) {
			SharedPreferences settings = getSharedPreferences(
					"MyPrefsTracker", MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putInt("lastPlayedLevel", level);
			editor.commit();
		}
		reportVideoRequsted("Forced", "atStart" + (dailyPuzzle?"_daily":""));
	}

	boolean showVideoAd(int level) {
		boolean shown = false;
		Log.i(TAG, "showVideoAd?" + level);

		// Forces a video only on levels of 30 or more that are multiples of 5, and only for users
		// who have not purchased. For example, levels 30, 35 and 40 qualify, while 31 and 25 do
		// not.
		if (level >= 30 && level % 5 == 0
				&& !PurchaseManager.didPurchased(this.getApplicationContext())) {
			SharedPreferences settings = getSharedPreferences(
					"MyPrefsTracker", MODE_PRIVATE);
			int lastPlayedLevel = settings.getInt("lastPlayedLevel", 0);
			// Also requires that the level differs from the last one a forced video ran on, and
			// that the ready video eCPM is at least 7. Reopening level 35 after its video has
			// played is therefore blocked.
			if (level != lastPlayedLevel && videoAdHelper.videoManager.getReadyEcpm() >= 7) {
				Log.i(TAG, "showingVideo!");
				// Passing false clears videoRequestedForHelp, so finishing this video grants no
				// hint.
				shown = showVideo(false);
			}
		}

		return shown;
	}

	@Override
	protected void onPause() {
		if (adMobView != null) {
			adMobView.pause();
		}
		if (adMarvelBannerRefresh != null) {
			adMarvelBannerRefresh.pause();
		}
		if (adMarvelView != null) {
			// Pausing the AdMarvel view may throw. Any exception is only logged, so the remaining
			// SDK pause calls still run.
			try {
				AdMarvelView.pause(this, null, adMarvelView);
			} catch (Exception e) {
				Logging.log(e.getStackTrace().toString());

			}

		}
		Chartboost.onPause(this);
		super.onPause();
		// Set after super.onPause. From here on, the video-end callback leaves the reward to
		// onResume.
		paused = true;
		AdColony.pause();
		VunglePub.onPause();

	}

	@Override
	public void onDestroy() {
		if (adMobView != null) {
			adMobView.destroy();
		}
		if (adMarvelBannerRefresh != null) {
			// The refresher is cancelled before the banner view is destroyed, so it issues no more
			// requests against that view.
			adMarvelBannerRefresh.cancel();
		}

		if (adMarvelView != null) {
			adMarvelView.destroy();
		}
		Chartboost.onDestroy(this);

		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Chartboost.onResume(this);
		paused = false;
		AdColony.resume(this);
		VunglePub.onResume();
		if (adMobView != null) {
			adMobView.resume();
		}

		if (adMarvelView != null) {
			try {
				AdMarvelView.resume(this, null, adMarvelView);
			} catch (Exception e) {
				Logging.log(e.getStackTrace().toString());

			}

		}
		if (adMarvelBannerRefresh != null) {
			adMarvelBannerRefresh.resume();
		}
		if (ApplifierImpact.instance != null) {
			ApplifierImpact.instance.changeActivity(this);
		}
		// Pays out a video that ended while the activity was paused. The two flags are cleared
		// inside, so a second call grants nothing.
		videoAward();
		
		// The coin status is refreshed before the help count is redrawn, so the label reflects any
		// sponsor award.
		appObj.sponsorManager.refreshCoinsStatus();
		updateHelpCountView();
		Log.i(TAG, "currentPuzzle.getId():" + currentPuzzle.getId());

	}

	private void videoAward() {
		Log.i(TAG, "videoAward, videoRequestedForHelp:"
				+ videoRequestedForHelp + " , videoWatched:" + videoWatched);

		// The flags are cleared before the reward is given. That way, if both the callback and
		// onResume run, the video is rewarded only once.
		if (videoRequestedForHelp && videoWatched) {
			videoRequestedForHelp = false;
			videoWatched = false;
			// After the hint button, the hint is applied at once. Otherwise, after a help-count
			// tap or with no request, one help is banked and the label is updated.
			if (lambClicked) {
				giveHint();
			} else {
				hintManager.incHelp(1);
				updateHelpCountView();
			}
			videoRequestedForHelp = false;
			videoWatched = false;

		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		Chartboost.onStart(this);
		EasyTracker.getInstance(this).activityStart(this);
		// The container is refreshed before backToMainMenu reads its values.
		ContainerUtils.refresh(this);
		// Leaving for the main menu returns early, so no AdMarvel initialisation or full-screen ad
		// happens on this start.
		if (backToMainMenu()) {
			Log.i(TAG, "backToMainMenu");
			appObj.gotoMainActivity(this);
			reportBackToMain();
			return;
		}
		try {
			Map<AdMarvelUtils.SDKAdNetwork, String> publisherIds = new HashMap<AdMarvelUtils.SDKAdNetwork, String>();

			publisherIds.put(AdMarvelUtils.SDKAdNetwork.ADMARVEL, "YOUR_ADMARVEL_PUBLISHER_ID");
			AdMarvelView.initialize(this, publisherIds);

		} catch (Exception e) {
			e.printStackTrace();

		}
		Log.i(TAG, "onStart");

		// Tries an AdMarvel full-screen ad first. If it fails to load, createFullScreenAd falls
		// back to the other networks. fullScreenMemory is recorded only when an ad is actually
		// shown.
		if (toShowFullScreen()) {
			appObj.adMarvel.load(this, AppObject.getMarvelAdId(AppObject.AdPlacement.OPEN_APP,
					appObj.isTablet(getWindowManager())), new AdMarvelNetwork.AdMarvelListener() {

				@Override
				public void onReceive(String adMarvelId) {
					appObj.adMarvel.show(ActivityGame.this);
					fullScreenMemory.record();
				}

				@Override
				public void onFailReceive(String adMarvelId) {
					createFullScreenAd();
				}

			});

		}

		// Resets the stored reminder counter to 0 each time the game screen starts.
		SharedPrefUtils.setIntValue(this.getApplicationContext(), "reminder", "reminderTimes", 0);

	}

	@Override
	protected void onStop() {
		super.onStop();
		Chartboost.onStop(this);
		try {
			Map<AdMarvelUtils.SDKAdNetwork, String> publisherIds = new HashMap<AdMarvelUtils.SDKAdNetwork, String>();

			publisherIds.put(AdMarvelUtils.SDKAdNetwork.ADMARVEL, "YOUR_ADMARVEL_PUBLISHER_ID");
			// Uses the same network-to-id map as onStart, so initialize and uninitialize are
			// paired across the visible lifetime.
			AdMarvelView.uninitialize(this, publisherIds);

		} catch (Exception e) {
			e.printStackTrace();

		}
		EasyTracker.getInstance(this).activityStop(this);
	}

	public void loadPuzzle(final Puzzle puzzle, int puzzleIndex) {

		// Uses the currentPuzzle field, so every caller sets that field first. Both onCreate and
		// the generator's setCurrentPuzzle do this.
		wizard = new Wizard(currentPuzzle);
		board = puzzle.getBoard();
		lambClicked = false;
		// With lambClicked false and this flag true, a completed video adds one help to the count,
		// until a later showVideo call changes the flag.
		videoRequestedForHelp = true;

		boardView = (BoardView) findViewById(R.id.board);
		boardView.setBoardViewListener(this);
		// Old letter views and lines are removed first, so reloading a puzzle from the generator
		// does not stack a second board on top of the first.
		boardView.removeAllViews();
		boardView.clearLines();
		boardView.loadBoard(board, this.getApplicationContext(), appObj.mapper,
				true);
		TextView headerText = (TextView) this.findViewById(R.id.title);
		headerText.setTypeface(appObj.headerTf);
		if (dailyPuzzle) {
			headerText.setText(puzzleTitle + " - "
					+ puzzle.getGroupDesc());
		} else {
			// Shows a 1-based level number. For example, index 4 is displayed as level 5.
			headerText.setText("Bulmaca "  + (puzzleIndex+1) + " - " + puzzle.getGroupDesc());
		}

		currWordCollect = new WordCollector(board);
		this.currentWord.setText(currentPuzzle.getInstruction());
		wordListController = WordListContorller.create(puzzle.getType(),
				this.findViewById(R.id.wordsArea),
				this.findViewById(R.id.currentWordArea),
				puzzle.getPuzzleWordList());
		int foundWords = 0;
		Log.i(TAG, "puzzleIndex:" + puzzleIndex);
		// The practice levels, indexes 0 and 1, always start fresh. All other levels and daily
		// puzzles get their found words redrawn.
		if (puzzleIndex >= 2 || dailyPuzzle) {
			foundWords = restorSolvedWords(currentPuzzle);
		}
		// Offers free coins when the player returns to an explorer puzzle with progress already
		// made.
		if (puzzleIndex >= 2 && puzzle.getType() == PuzzleData.PuzzleType.EXPLORER
				&& foundWords > 0) {
			coinsProposla.suggestFreeCoins();
		}

		toolTip.showNextMessage();

	}

	private Puzzle getPuzzle(Integer puzzleIndex, boolean fromFile) {
		Puzzle puzzle;
		Log.i(TAG, "loadPuzzle: " + puzzleIndex);
		{
			// Without fromFile, the stored puzzle is used only if its id matches the database
			// puzzle at this index. Otherwise the database puzzle becomes the new stored current
			// puzzle and is returned unsolved. For example, if the stored puzzle has id X and
			// level Y is opened, puzzle Y replaces it.
			Puzzle currPuzzle = appObj.puzzleDb.getPuzzle(puzzleIndex,
					dailyPuzzle);
			if (fromFile) {
				puzzle = currPuzzle;
			} else {
				Puzzle savedPuzzle;
				if (dailyPuzzle) {
					savedPuzzle = appObj.dailyStatus.getPuzzleById(currPuzzle
							.getId());
				} else {
					savedPuzzle = appObj.gameStatus.getCurrentPuzzle();
				}
				if (savedPuzzle == null
						|| !currPuzzle.getId().equals(savedPuzzle.getId())) {
					Log.i(TAG, "loadPuzzle: puzzel is null");
					if (dailyPuzzle) {
						appObj.dailyStatus.loadPuzzle(currPuzzle);
					} else {
						appObj.gameStatus.loadPuzzle(currPuzzle);
					}

					puzzle = currPuzzle;
				} else {
					puzzle = savedPuzzle;
				}
			}

		}

		return puzzle;
	}

	private int restorSolvedWords(Puzzle puzzle) {
		int foundWords = 0;
		Log.i(TAG, "restorPuzzleBoard");
		boolean allFound = true;
		// Draws a line for each word already found and counts it. An empty word list leaves
		// allFound true, which goes straight into fill-word mode.
		for (PuzzleWord word : puzzle.getPuzzleWordList()) {
			if (word.isFound()) {
				boardView.addLine(puzzle.getStartPosition(word),
						puzzle.getEndPosition(word));
				foundWords++;

			} else {
				allFound = false;
			}

		}
		if (allFound) {
			allWordsFounded();
			// Explorer puzzles skip the offer here, because loadPuzzle already offers free coins
			// for them once any word is found.
			if (puzzle.getType() != PuzzleData.PuzzleType.EXPLORER) {
				coinsProposla.suggestFreeCoins();
			}

		}
		return foundWords;
	}

	@Override
	public void onLetterTouched(int index) {

		// The first accepted index sets the start mark, and each later one moves the end mark. The
		// text always shows the collector's current word. Rejected indexes change nothing.
		if (currWordCollect.addIndex(index)) {
			if (currWordCollect.getLength() == 1) {
				boardView.setMarkStartPoint(index);
			} else {
				boardView.setMarkEndPoint(index);
			}
			this.currentWord.setText(currWordCollect.getWord());
		}

	}

	@Override
	public void onLetterUntouched(int index) {

	}

	@Override
	public void onUpEvent() {
		currWordCollect.end();
		PuzzleWord pWord = currWordCollect.getPuzzleWord();
		boolean exist = currentPuzzle.foundWord(pWord);
		if (exist) {
			// The puzzle's own matching word replaces the collected one, and its start and end
			// positions are used to draw the line.
			pWord = currentPuzzle.getMatchWord(pWord);
			boardView.addLine(currentPuzzle.getStartPosition(pWord),
					currentPuzzle.getEndPosition(pWord));
			toolTip.showNextMessage();
			boardView.resetCurrentMarkPoint();
			wordListController.foundWord(pWord.getWord());
			board.setLettersUsed(currWordCollect);
			// Both progress stores are saved after every found word, so a restart restores the
			// lines through restorSolvedWords.
			appObj.gameStatus.save();
			appObj.dailyStatus.save();
			if (currentPuzzle.solved()) {
				allWordsFounded();
			} else {
				m_sounds.playSound(SoundEffect.CORRECT_WORD);
			}

		} else {
			boardView.resetCurrentMarkPoint();
			// A single-letter tap that matches no word stays silent. Only longer wrong selections
			// play the error sound.
			if (currWordCollect.getLength() > 1) {
				m_sounds.playSound(SoundEffect.WRONG_WORD);
			}
		}
		// Runs on both paths, so every drag starts with an empty collector.
		currWordCollect.clearWord();

	}

	private void allWordsFounded() {
		m_sounds.playSound(SoundEffect.FIND_ALL_WORD);
		startFillWordMode();

	}

	private void fellLettersAnim(List<Integer> lostWordIndexes) {
		int delay = 0;
		for (int i = boardView.getChildCount() - 1; i >= 0; i--) {
			if (!lostWordIndexes.contains(i)) {
				final Animation animeLeft = AnimationUtils.loadAnimation(
						this.getApplicationContext(), R.anim.fell_down);
				final int pos = i;
				// The delays add up as the loop goes from the last child to the first. For
				// example, child 9 with a random 3 waits 3 + 9/3 = 6 ms, and child 8 with a random
				// 2 then waits 6 + 2 + 8/3 = 10 ms.
				delay += StdRandom.uniform(2, 5) + i / 3;
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						boardView.getChildAt(pos).startAnimation(animeLeft);
					}
				}, delay);
			}
		}

		

	}

	private void animHint() {

		final Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
		findViewById(R.id.hint).startAnimation(shake);
	}

	public void onHintClicked(View v) {
		// canExplore is always true here, so the dialog flag reduces to not being in fill-word
		// mode.
		boolean canExplore = true;
		lambClicked = true;
		SharedPrefUtils.incIntValue(this.getApplicationContext(), "MyPrefsTracker","lumbClickCount");
		// Spends a banked help first. The dialog offering a video or a purchase appears only when
		// the count is empty.
		if (hintManager.hasHelp()) {
			hintManager.useExistHelp();
			giveHint();
			updateHelpCountView();
		} else {
			if (!videoForHelpAvailable()) {
				appObj.purchaseManager.consumeAll();
			}
			showHintDialog(!findWordMode && canExplore);
		}
	}

	public void onSoundButtonClicked(View v) {
		soundButton.toggle();

	}

	/**
	 * Shakes the hint button and puts all tapped letters back. letterClicked calls it with null
	 * after a wrong full-length answer.
	 */
	public void onContentRemoveClicked(View v) {
		animHint();
		restoreLetters();
	}

	void restoreLetters() {
		List<Integer> lostWordIndexes = currentPuzzle.getLostWordIndexes();
		for (Integer pos : lostWordIndexes) {
			boardView.getChildAt(pos).setVisibility(View.VISIBLE);
		}
		currentWord.setText("");
		// Assumes fill-word mode has started, since answerText is created there.
		answerText.setLength(0);
	}

	private void updateHelpCountView() {
		int helpCount = hintManager.getHelpCount();
		SpannableString content = new SpannableString(getResources()
				.getString(R.string.help_count, helpCount));
		// Underlines the whole text. The label turns semi-transparent red at 0 helps and black
		// otherwise.
		content.setSpan(new UnderlineSpan(), 0, content.length(), 0);

		if (helpCount == 0) {
			helpCountTextView.setTextColor(0xAAFF0000);
		} else {
			helpCountTextView.setTextColor(0xFF000000);
		}
		helpCountTextView.setText(content);

	}

	private void giveHint() {
		// In fill-word mode the Wizard hints at the lost word. Before that, only explorer puzzles
		// expose a word, and other types get nothing.
		if (findWordMode) {
			wizard.giveHint();
			return;
		}
		if (currentPuzzle.getType() == PuzzleData.PuzzleType.EXPLORER) {
			wordListController.exposeWord();
		}

	}

	private void markWord() {
		// Simulates a drag over the first unfound word by feeding its start and end indexes and
		// then running the normal onUpEvent check.
		for (PuzzleWord w : currentPuzzle.getPuzzleWordList()) {
			if (!w.isFound()) {
				currWordCollect.clearWord();
				currWordCollect.addIndex(currentPuzzle.getStartPosition(w));
				currWordCollect.addIndex(currentPuzzle.getEndPosition(w));
				onUpEvent();
				break;
			}
		}

	}

	private void startFillWordMode() {
		findWordMode = true;
		boardView.showMarkers(false);
		// Removing the board listener stops drag input, so from now on letters respond only to the
		// click listeners added below.
		boardView.setBoardViewListener(null);
		lostWordDescTv = (TextView) findViewById(R.id.lostWordDesc);
		this.findViewById(R.id.wordExplrer).setVisibility(View.INVISIBLE);
		this.findViewById(R.id.lostWordFind).setVisibility(View.VISIBLE);
		this.findViewById(R.id.contentRemove).setVisibility(View.VISIBLE);
		findViewById(R.id.numFoundWords).setVisibility(View.INVISIBLE);
		this.findViewById(R.id.hint).setVisibility(View.VISIBLE);
		new Handler().postDelayed(new Runnable() {
            public void run() {
            	animHint();
            }
        }, 5000);
		// Creates the answer buffer that restoreLetters, letterClicked and the Wizard all use in
		// this mode.
		answerText = new StringBuffer();
		currentWord.setText("");
		lostWordDescTv.setText(currentPuzzle.getLostWordDesc(this.getResources()));
		boolean buildExtra = false;
		if (buildExtra) {
			List<Integer> remainLetters = currentPuzzle.getExtraLetters();
			StringBuffer remainString = new StringBuffer();
			for (int i = 0; i < remainLetters.size(); i++) {
				int pos = remainLetters.get(i);
				remainString.append(" " + pos + board.getLetter(pos));
			}
			Log.i(TAG, "rxl:" + currentPuzzle.getLostWord());
			Log.i(TAG, "rxl:" + remainString.toString());
			fellLettersAnim(remainLetters);
		} else {
			fellLettersAnim(currentPuzzle.getLostWordIndexes());
		}

		
		// Each lost-word letter view gets its board index as a tag, which letterClicked reads back
		// to find the letter.
		for (Integer pos : currentPuzzle.getLostWordIndexes()) {
			View child = boardView.getChildAt(pos);
			child.setTag(pos);

			child.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					letterClicked(v);
				}
			});

		}

	}

	private void letterClicked(View v) {
		char ch = board.getLetter((Integer) v.getTag()).ch;
		answerText.append(ch);
		currentWord.setTextSize(25);
		currentWord.setText(answerText);
		// A tapped letter is hidden, so it cannot be used twice in one attempt.
		v.setVisibility(View.GONE);
		// An exact match solves the level. Reaching the word's length without a match puts every
		// letter back and shows a retry toast. For example, four wrong letters for a four-letter
		// word trigger the reset.
		if (answerText.toString().equals(currentPuzzle.getLostWord())) {
			gameOver();
		} else if (answerText.toString().length() == currentPuzzle
				.getLostWord().length()) {
			onContentRemoveClicked(null);
		    Toast t=Toast.makeText(this, "Yanlış! Tekrar dene.", Toast.LENGTH_SHORT);
		    t.setGravity(Gravity.CENTER, 0, 0);
		    t.show();
		}
	}

	protected void gameOver() {
		boolean lastLevel = false;
		if (!dailyPuzzle) {
			// Game over for this puzzle. show congrate and continue
			appObj.gameStatus.addSolvedPuzzle(currentPuzzle.getId());
			// openNextPuzzle returning false means there is no next puzzle, so this was the last
			// level.
			lastLevel = !appObj.gameStatus.openNextPuzzle(appObj.puzzleDb);
			storeMaxSolvedLevel(currentPuzzleIndex);
		} else {
			appObj.dailyStatus.addSolvedPuzzle(currentPuzzle.getId());
			reportSolveDailyLevel();
			
		}
		// These application flags tell the main screen that the player has come back from a solved
		// level.
		appObj.backFromGame = true;
		appObj.newLevelSolved = true;
		m_sounds.playSound(SoundEffect.LEVEL_SOLVED);
		showLevelFinishedDialog(currentPuzzle.getGroupDesc(),
				currentPuzzle.getLostWord(), lastLevel);

		// Runs after the dialog has been built, because the dialog reads the group description and
		// lost word first.
		currentPuzzle.reset();

	}

	private void reportSolveDailyLevel() {
		 EasyTracker easyTracker =
		 EasyTracker.getInstance(getApplicationContext());
		 easyTracker.send(MapBuilder.createEvent("daily_progress",
		 "level_"+currentPuzzle.getId(), "solved",(long)
		 appObj.dailyStatus.getNumOfSolved()) .build());
	}
	
	private void reportBackToMain() {
		 EasyTracker easyTracker =
		 EasyTracker.getInstance(getApplicationContext());
		 easyTracker.send(MapBuilder.createEvent("backToMain",
		 "after_" +stopGameMemory.getPassedTime() / 60000,"a",
				 null) .build());
	}

	private void showLevelFinishedDialog(String groupTitle, String lostWord,
			final boolean lastLevel) {

		// Counts regular and daily solves together.
		final int numOfSolved = appObj.gameStatus.getNumOfSolved()
				+ appObj.dailyStatus.getNumOfSolved();
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		final String inst = "Etkileyici!\n" + numOfSolved + "aşama tamamladın .\nArkadaşlarına Söyle";
		alertDialogBuilder.setTitle("Müthiş!");

		String msg = "seviyeyi geçtin \"" + groupTitle + "\"";
		msg += "\nGizli kelime:  " + lostWord;
		if (numOfSolved > 2) {
			msg += "\n" + numOfSolved + " aşama tamamladın";
		}
		// set dialog message
		alertDialogBuilder
				.setMessage(msg)
				.setCancelable(false)
				.setPositiveButton("Tamam",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// On a regular level, every tenth total solve opens the share
								// dialog. Any other count finishes the activity. For example, 20
								// solves offers sharing and 21 closes. On the last level, the
								// all-levels dialog opens instead.
								if (!lastLevel) {
									
									if (isLevelToPost(numOfSolved, lastLevel)) {
										new DialogShareResult(ActivityGame.this, numOfSolved, inst, 
												buildPost(numOfSolved,false, false, false)).show();
									} else {
										
										finish();
									}
									 } else {
									
									showLevelGameFinishedDialog();
								}
								
							}
						});

		AlertDialog alertDialog = alertDialogBuilder.create();

		alertDialog.show();
	}

	private void showLevelGameFinishedDialog() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		// set title
		alertDialogBuilder.setTitle("Etkileyici!");

		// Uses the same combined total as the level-finished dialog.
		final int numOfSolved = appObj.gameStatus.getNumOfSolved()
				+ appObj.dailyStatus.getNumOfSolved();
		final String inst = "Etkileyici!" + numOfSolved + " seviyeyi geçtin" ;
		String msg = "Tüm aşamaları geçtin. Yeni aşamalar yakında eklenecek. Lütfen sonra tekrar gel.";
		// set dialog message
		alertDialogBuilder
				.setMessage(msg)
				.setCancelable(false)
				.setNegativeButton("Tamam",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								finish();
							}
						})
				.setNeutralButton("Arkadaşlarına Söyle",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								new DialogShareResult(ActivityGame.this, numOfSolved, inst, 
										buildPost(numOfSolved,true, false, false)).show();
							}
						});

		AlertDialog alertDialog = alertDialogBuilder.create();

		alertDialog.show();

	}

	private void showGoldLevelDialog(String groupTitle, int numOfWords) {

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setTitle("Altın aşama - " + groupTitle);
		// Stays true until the player confirms the dialog.
		showingDialog = true;
		String msg = "Şimdi gruba ait öğeleri listelenmeden bulman gerekiyor. Yardım için ampule tıkla.\nGrup Adi: "
				+ groupTitle;

		// set dialog message
		alertDialogBuilder.setMessage(msg).setCancelable(false)
				.setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

								showingDialog = false;
							}
						});

		AlertDialog alertDialog = alertDialogBuilder.create();

		alertDialog.show();
		
	}

	private boolean showVideo(boolean forHelp) {
		// Set before the video starts, so videoAward knows whether a completed video earns a hint.
		this.videoRequestedForHelp = forHelp;
		boolean videoShown = videoAdHelper.showVideo(forHelp);
		if (!videoShown && forHelp) {
			Toast.makeText(this, "Vİdeo bulunmamaktadır!", Toast.LENGTH_LONG)
					.show();
		}
		return videoShown;
	}

	private boolean videoForHelpAvailable() {
		int minVideoHelpEcpm = ContainerUtils.getInt("minVideoHelpEcpm",1); 
		// Compares the ready eCPM with minVideoHelpEcpm, which defaults to 1. For example, a ready
		// eCPM of 0 counts as no video available.
		return videoAdHelper.getReadyEcpm()>= minVideoHelpEcpm;
	}

	Wizard wizard;
	
	private void showHintDialog(boolean explorer) {

		final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		String msg;
		boolean showPurchase = false;
		
		// With a video ready, the dialog offers it, using wording that depends on the explorer
		// flag. Without one, it offers sponsor offers or buying "coins1".
		if (videoForHelpAvailable()) {
			if (explorer) {
				msg = "Bir gizli kelime ortaya çıkacaktır kısa bir video izleyerek";
			} else {
				msg = "Bir harfi ortaya çıkar ya da kısa bir video izleyerek tüm ekstra kelimeleri ortadan kaldır";
			}
		} else {
			msg = "Videolar şu anda mevcut değildir, daha sonra dene veya 20 ipucu satın al";
			 showPurchase = true;
		}

		// set dialog message
		if (showPurchase) {
			alertDialogBuilder.setTitle("Vİdeo bulunmamaktadır!");
			alertDialogBuilder.setMessage(msg)
			  .setCancelable(false)
			  .setNeutralButton("Ücretsiz İpuçları", new DialogInterface.OnClickListener() {
				    public void onClick(DialogInterface dialog,int id) {
						appObj.sponsorManager.showOffers(ActivityGame.this);
				    }
				  })
				  
				  .setPositiveButton("Satınalma İpuçları", new DialogInterface.OnClickListener() {
					      public void onClick(DialogInterface dialog, int which) { 
					    	  appObj.purchaseManager.purchase(ActivityGame.this, "coins1");
					      }
					  })
					  .setNegativeButton("İptal", new DialogInterface.OnClickListener() {
					      public void onClick(DialogInterface dialog, int which) { 
					       }});

				 
		} else {
		alertDialogBuilder.setTitle("İpucu")
				.setMessage(msg).setCancelable(false)

		.setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				 // Availability is checked again on OK, because it may have changed while the
				 // dialog was open. The 200 ms delay lets the dialog close first.
				 if (videoForHelpAvailable()){
				new Handler().postDelayed(new Runnable() {

					public void run() {
						showVideo(true);
					}
				}, 200);
				 }
			}
		});
		}

		AlertDialog alertDialog = alertDialogBuilder.create();
		// A VideoRequested event is sent even when the purchase form of the dialog is shown.
		reportVideoRequsted("Hint", explorer ?"exploreWord":"lostWord");
		alertDialog.show();

	}
	private void showCollectDialog() {

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		String msg = "Daha fazla ipuçları elde!";

		alertDialogBuilder.setTitle("İpuçları!");
		alertDialogBuilder.setMessage(msg).setCancelable(false)
		  .setNeutralButton("Ücretsiz İpuçları", new DialogInterface.OnClickListener() {
			    public void onClick(DialogInterface dialog,int id) {
					 // The free option plays a reward video when one is available, and opens the
					 // sponsor offers otherwise.
					 if (videoForHelpAvailable()){
							new Handler().postDelayed(new Runnable() {

								public void run() {
									showVideo(true);
								}
							}, 200);
							 } else {
							
							appObj.sponsorManager.showOffers(ActivityGame.this);
						}
			    }
			  })
			  
			  .setPositiveButton("Satınalma İpuçları", new DialogInterface.OnClickListener() {
				      public void onClick(DialogInterface dialog, int which) { 
				    	  appObj.purchaseManager.purchase(ActivityGame.this, "coins1");
				      }
				  })
				  
				  .setNegativeButton("İptal", new DialogInterface.OnClickListener() {
				      public void onClick(DialogInterface dialog, int which) { 
				       }});


		AlertDialog alertDialog = alertDialogBuilder.create();

		alertDialog.show();

	}

	private void showHelpDialog() {

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		// set title

		alertDialogBuilder.setTitle("Alıştırma");

		String msg = "Bu aşama bir Alıştırmadır. Ekranın altındaki yönergeleri izle";

		// set dialog message
		alertDialogBuilder.setMessage(msg).setCancelable(false)
				.setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
							}
						});

		AlertDialog alertDialog = alertDialogBuilder.create();

		alertDialog.show();

	}

	private void reportOpenLevel(int level) {
		EasyTracker easyTracker = EasyTracker
				.getInstance(getApplicationContext());
		SharedPreferences settings = getSharedPreferences("MyPrefsTracker", MODE_PRIVATE);
		// With a default of -1, the first opening of level 0 counts as reached. The stored maximum
		// is updated before the daily check, so daily opens update it as well.
		int maxLevel = settings.getInt("maxLevel", -1);
		boolean firstTime = false;
		if (level > maxLevel) {
			firstTime = true;
		}
		if (firstTime) {
			SharedPreferences.Editor editor = settings.edit();
			editor.putInt("maxLevel", level);
			editor.commit();
		}

		Log.i(TAG, "reportOpenLevel: " + level + " firstTime: " + firstTime);
		if (dailyPuzzle) {
			easyTracker.send(MapBuilder.createEvent("daily_progress",
					"level_" + currentPuzzle.getId(), "opened",
					(long) appObj.dailyStatus.getNumOfSolved()).build());
		} else {
			easyTracker.send(MapBuilder
					.createEvent(
							"users_game_progress",
							"level" + (firstTime ? "_reach" : "_replayed"),
							"level_" + currentPuzzle.getId(), null).build());
		}

	}
	
	private void setGeneratorInterface(boolean enabled) {
		FragmentGenerator genFrag = (FragmentGenerator) getSupportFragmentManager()
				.findFragmentById(R.id.genFragment);
		// When disabled, the generator fragment is hidden, but its listener is still installed
		// below.
		if (!enabled) {
			FragmentTransaction ft = getSupportFragmentManager()
					.beginTransaction();
			ft.hide(genFrag);
			ft.commit();
		}
		genFrag.setListener(new FragmentGenerator.GeneratorInterface() {


			@Override
			public void setSolution(Solver.Solution sol) {
				for (Point l : sol.getLines()) {
					// Each point's x and y are the start and end board indexes of one solution
					// line.
					boardView.addLine(l.x, l.y);
				}

			}

			@Override
			public void setCurrentPuzzle(Puzzle puzz) {
				currentPuzzle = puzz;
				// Puzzles with a non-zero time are exported before they are loaded.
				if (puzz.getPuzzleTime()!=0){
					Exporter.export(ActivityGame.this,puzz,"timed all words");
				}
				// Loads with index 1, so the header shows level 2 and no saved words are restored.
				loadPuzzle(puzz,1);
			
				
			}

			@Override
			public Puzzle getCurrentPuzzle() {
				return currentPuzzle;
			}
			
		});
		
	}

	private void reportVideoRequsted(String trigger, String subType) {
	    EasyTracker easyTracker = EasyTracker.getInstance(getApplicationContext());
	    easyTracker.send(MapBuilder
	    	      .createEvent("VideoRequested",  //category
	    	                   trigger, //action
	    	                   subType, //label
	    	                   null)            // value
	    	      .build());
	}
	
	private void reportTimedHelpDialog(int level, int dialog_num, String answer) {
	    EasyTracker easyTracker = EasyTracker.getInstance(getApplicationContext());
	    Log.i("Reports", "reportTimedHelpDialog: level" + level +" dialog_num:" + dialog_num+" answer:"+answer);
	    // Builds the action as "level_" plus the level and dialog number, and uses the answer as
	    // the label.
	    easyTracker.send(MapBuilder
	    	      .createEvent("Timed",  //category
	    	                   "level_" +level+"_"+dialog_num, //action
	    	                   answer, //label
	    	                   null)            // value
	    	      .build());
	}
	
	private void reportTimedGameOver(int level, long time, String status, long passed) {
	    EasyTracker easyTracker = EasyTracker.getInstance(getApplicationContext());
	    Log.i("Reports", "reportTimedGameOver: level" + level +" time:" + time+" status:"+status+" passed:" + passed);
	    // Puts the elapsed value in the event's numeric value field.
	    easyTracker.send(MapBuilder
	    	      .createEvent("Timed",  //category
	    	                   "level_" +level+"_"+time, //action
	    	                   status, //label
	    	                   passed)            // value
	    	      .build());
	}
	
	private boolean isLevelToPost(int level, boolean lastLevel) {
		// For example, 30 returns true and 31 returns false, unless lastLevel is set.
		return (level % 10 == 0)|| lastLevel;
		
	}
	
	private Post buildPost(int level, boolean all, boolean asDaily, boolean asTimed) {
		String link = getResources().getString(R.string.androidLink);
		Uri uri = null;
		String subject;
		
		// The subject depends only on the all flag. The body appends the Android link and a fixed
		// iPhone line.
		if (all) {
			
			subject  = "Tüm aşamaları geçtin.";
		} else {
			subject  = "oyununda " +  " "+ level + " aşama geçtim.";
			
		}
	
	    
		String body = subject +"\n";
		body += "Oyunu katıl!\n";
	    body += "Android:";
	    body += " " + getResources().getString(R.string.androidLink);
	    body += "\n";
	    body += "Iphone:";
	    body += "  " + "#Gizemli #Kelime";
	    return new Post(subject, body,
				uri, link);
	}

	@Override
	public void onBackPressed() {
		
	    // If Chartboost consumes the back press, for example to close its own ad, the activity
	    // stays open.
	    if (!Chartboost.onBackPressed()) {
	    	appObj.backFromGame = true;
	        super.onBackPressed();
	    }

	}
	

	private void reportShowVideo(String videoNetwork, boolean completed) {
	    EasyTracker easyTracker = EasyTracker.getInstance(getApplicationContext());
	    easyTracker.send(MapBuilder
	    	      .createEvent("show_video",  //category
	    	                   videoNetwork + (dailyPuzzle?"_daily":""), //action
	    	                   completed ?"+" : " - ", //label
	    	                   null)            // value
	    	      .build());
	}
	
	private void reportShowVideoStarted(String videoNetwork) {
	    EasyTracker easyTracker = EasyTracker.getInstance(getApplicationContext());
	    easyTracker.send(MapBuilder
	    	      .createEvent("show_video",  //category
	    	                   videoNetwork + (dailyPuzzle?"_daily":""), //action
	    	                   ".started", //label
	    	                   null)            // value
	    	      .build());
	}

	@SuppressWarnings("unused")
	private void showGetCoinsDialog() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		// set title

		alertDialogBuilder.setTitle("ücretsiz ipuçları");
		alertDialogBuilder.setCancelable(true);
		String msgBody;
		if  (videoForHelpAvailable()){
			msgBody = "ücretsiz ipucu için kısa videoyu izle";
		} else {
			msgBody = "Ücretsiz ipuçlarını elde etmek için ücretsiz oyunu indir ve çalıştır";
		}

		alertDialogBuilder.setMessage(msgBody).setNegativeButton(
						"Tamam", new DialogInterface.OnClickListener()

						{
							@Override
							public void onClick(DialogInterface dialog, int id) {
								 // Prefers a reward video, using the same 200 ms delay as the
								 // other dialogs, and falls back to the sponsor offers.
								 if (videoForHelpAvailable()){
										new Handler().postDelayed(new Runnable() {

											public void run() {
												showVideo(true);
											}
										}, 200);
										 } else {
								
								appObj.sponsorManager.showOffers(ActivityGame.this);
								 }
							}
						});

		AlertDialog alertDialog = alertDialogBuilder.create();

		// show it
		alertDialog.show();

	}
	@Override
	public void awardCoins(final int amount) {
		// The help count rises at once on the calling thread. Only the view update and the dialog
		// are moved onto the UI thread.
		hintManager.incHelp(amount);
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				updateHelpCountView();
				// No dialog appears for zero or negative amounts.
				if (amount > 0) {
					showGainDialog(amount);
				}
				
			}
			
		});

	}
	
	

	private void storeMaxSolvedLevel(int solvedLevel) {
		if (!dailyPuzzle){
			int maxSolved = SharedPrefUtils.getIntValue(this, "MyPrefsTracker", "maxSolved");
			// The stored maximum only ever increases, and only for regular levels.
			if (solvedLevel > maxSolved ) {
				SharedPrefUtils.setIntValue(this, "MyPrefsTracker", "maxSolved", solvedLevel);
			}
		}

	}

	private void showGainDialog(int amount) {
		// A dialog is not built while the activity is paused.
		if (!paused ) {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
			// set title

			alertDialogBuilder.setTitle("Tebrikler !!");
			String msg = "Uygulamayı indirerek " + amount + " ipucu kazandın";

			// set dialog message
			alertDialogBuilder
					.setMessage(msg)
					.setCancelable(false)
					.setPositiveButton("Tamam",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
								}
							});

			AlertDialog alertDialog = alertDialogBuilder.create();

			// show it
			alertDialog.show();
		}
		
	}

	@Override
	public void spendCoins(int amount) {
		
	}
	
	 @Override
	    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    	Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
	        // Pass on the activity result to the helper for handling
	        AppObject appObj = (AppObject)getApplication();
	        // The billing helper gets the result first, and the default handling runs only if it
	        // declines.
	        if (!appObj.purchaseManager.mHelper.handleActivityResult(requestCode, resultCode, data)) {
	            // not handled, so handle it ourselves (here's where you'd
	            // perform any handling of activity results not related to in-app
	            // billing...
	            super.onActivityResult(requestCode, resultCode, data);
	        }
	        else {
	            Log.d(TAG, "onActivityResult handled by IABUtil.");
	        }
	    }
	 private void createFullScreenAd() {
			Log.i("GW", "fetchAd");
			adManager  = new AdNetworksManager();
			appObj.chartboostAd.setPlacement("GameActivity");
			// Pushes Chartboost and then an AdMob interstitial into the manager. Any network that
			// loads triggers an immediate show attempt.
			adManager.pushAdNetwork(appObj.chartboostAd);
			adManager.pushAdNetwork(new AdNetworksManager.AdmobNetwork(this,"YOUR_ADMOB_AD_UNIT_ID"));
			adManager.setEventsListner(new AdNetworksManager.EventsListner() {
				
				@Override
				public void onReceive(String adName) {
					tryToShowAd();
				}
				
				@Override
				public void onFailReceive(String adName) {

				}
				
				@Override
				public void onDismiss(String adName) {
					Log.i(TAG,"onDismiss");
				}
			});
			adManager.load();

		}
	 
	private boolean tryToShowAd() {
		boolean adWasShown = false;
		if (adManager != null) {
			adWasShown = adManager.show();
			Log.i(TAG, "tryToShowAd:" + adWasShown);
			if (adWasShown) {
				// The full-screen memory is recorded only when an ad actually appears.
				fullScreenMemory.record();
			}
		}
		return adWasShown;
	}
	private boolean toShowFullScreen() {
		boolean toShow = false;
		// Full-screen ads are limited to engaged, non-paying players who have not just watched a
		// video. Both the game-entry memory and the last-ad memory must also report that no event
		// happened recently.
		if (appObj.engagedPlayer()
				&& !PurchaseManager.didPurchased(this.getApplicationContext())
				&& !videoWatched) {
			if (stopGameMemory.eventWasNotSeenRecently()) {
				toShow = fullScreenMemory.eventWasNotSeenRecently();
				Log.i(TAG, "toShow:" + toShow);
			}
		}
		return toShow;
	}
	
	/**
	 * Gives hints for the lost word in fill-word mode. correctIndexes are the board letters that
	 * spell the word in order, and wrongIndexes are the other leftover letters.
	 */
	class Wizard {
		Puzzle puzz;
		List<Integer> correctIndexes;
		List<Integer> wrongIndexes;
		int numOfExposed;
		
		public Wizard(Puzzle puzz) {
			this.puzz = puzz;
			calcCorrectIndexes(puzz);
			calcWrongIndexes(puzz);
			numOfExposed=0;
		}
		
		private void calcCorrectIndexes(Puzzle puzz) {
			String lostWord = puzz.getLostWord();
			correctIndexes = new ArrayList<Integer>();
			for (int i=0; i<lostWord.length(); i++) {
				char c = lostWord.charAt(i);
				// For each character of the word, takes the first lost-word index with that letter
				// that is not already used. For example, with indexes [2,5,6,8] holding B,A,A,C
				// and the word "AB", A takes 5 and B takes 2, giving [5,2]. The wrong indexes are
				// then [6,8].
				for (Integer index: puzz.getLostWordIndexes()) {
					if(puzz.getBoard().getLetter(index).ch==c &&
							!correctIndexes.contains(index)) {
						correctIndexes.add(index);
						break;
					}
				}
				
			}
			
		}
		
		private void calcWrongIndexes(Puzzle puzz) {
			wrongIndexes = new ArrayList<Integer>();
			wrongIndexes.addAll(puzz.getLostWordIndexes());
			wrongIndexes.removeAll(correctIndexes);
		}
		
		private void restoreCorrect() {
			for (Integer pos : correctIndexes) {
				boardView.getChildAt(pos).setVisibility(View.VISIBLE);
			}
			currentWord.setText("");
			answerText.setLength(0);
		}
		
		void giveHint() {
			// The first hint resets the answer and plays the falling animation on every wrong
			// letter. Clearing the list then means later hints reveal letters instead.
			if (wrongIndexes.size() > 0) { 
				restoreLetters();
				final Animation animeLeft = AnimationUtils.loadAnimation(
						ActivityGame.this.getApplicationContext(), R.anim.fell_down);
				for (Integer pos: wrongIndexes) {
					boardView.getChildAt(pos).startAnimation(animeLeft);
				}
				wrongIndexes.clear();
				return;
				
			}
			
			// Each later hint resets the answer and replays taps on the first numOfExposed correct
			// letters, spelling one more letter of the prefix each time. For a three-letter word,
			// the third such hint completes the word and letterClicked calls gameOver.
			if (numOfExposed < puzz.getLostWord().length()) {
				restoreCorrect();
				numOfExposed+=1;
				for (int i=0; i<numOfExposed; i++) {
					letterClicked(boardView.getChildAt(correctIndexes.get(i)));
				}
			}
		}
		
	}

}
