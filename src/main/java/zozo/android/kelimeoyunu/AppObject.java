/*
 * Application subclass that builds the game's shared state once per process and offers helpers
 * that activities call. onCreate loads the saved game and daily status from files, builds the
 * puzzle database from the solved set and last-opened value, then refreshes the status against
 * that database. It also creates the letter mapper, header font, hint manager and purchase
 * manager. Ad setup is split: the AdMarvel network is created at startup, while the other networks
 * wait for configureVideoNetworks, which needs an Activity and runs its setup only once.
 * Activities report through mainActivityCreated so that startAtMainActivity can send a restarted
 * process back to ActivityMain.
 */
package zozo.android.kelimeoyunu;

import java.lang.Thread.UncaughtExceptionHandler;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.admarvel.android.ads.AdMarvelUtils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.heyzap.sdk.ads.HeyzapAds;
import com.jirbo.adcolony.AdColony;
import com.sponsorpay.SponsorPay;
import com.vungle.sdk.VunglePub;

import zozo.android.common.timers.NetworkClock;
import zozo.android.daily.DailyStatus;
import zozo.android.kelimeoyunu.model.GameStatus;
import zozo.android.kelimeoyunu.model.PuzzleDb;
import zozo.android.kelimeoyunu.model.TurkishLetterMapper;
import zozo.android.kelimeoyunu.model.Typefaces;

public class AppObject extends Application
{
	public static final boolean DEBUG = BuildConfig.DEBUG;
	public static final String PREFS_NAME = "MyPrefsFile_x2";
	public static String GAME_STATUS_FILENAME = "puzzles1";
	public static String DAILY_STATUS_FILENAME = "daily_status";
	static final String TAG = "AppObject" ;	
	
	public TurkishLetterMapper mapper;
	public HintManager hintManager;
	public PurchaseManager purchaseManager;
	PuzzleDb puzzleDb;
	GameStatus gameStatus;
	DailyStatus dailyStatus;
	boolean newLevelSolved;
	public boolean backFromGame = false;
	Typeface headerTf;
	
	VideoAdHelper videoAdHelper;
	AdMarvelNetwork adMarvel;
	AdNetworkChartboost  chartboostAd;
	SponsorpayManager sponsorManager;
		

	
	boolean videoNetwordsConfigured;
	private boolean mainCreated = false;
	
	/**
	 * Only missing, update-required and disabled count as unavailable; any other status code
	 * counts as available, and an exception thrown by the check counts as unavailable.
	 */
	boolean isGooglePlayServiceAvailable()
	{
		boolean res = true;
		try
		{
			int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getApplicationContext());		
			res = !(status == ConnectionResult.SERVICE_MISSING || status == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED || status == ConnectionResult.SERVICE_DISABLED);	
		}
		catch(Exception e)
		{
			Log.e("Error: GooglePlayServiceUtil: ", e+"");
			res = false;
		}
		return res;
	}
	
	
	@Override
	public void onCreate()
	{
		super.onCreate();
		// Without Play services the tag manager is never loaded, so ContainerUtils keeps a null
		// holder and its getters return their defaults.
		if(isGooglePlayServiceAvailable())
		{
			ContainerUtils.initTagManager(getApplicationContext());
		}	
	
		NetworkClock.getInstance();
			
		mapper = new TurkishLetterMapper(getApplicationContext());
		headerTf = Typefaces.get(getApplicationContext(), "fonts/Bevan.ttf");		
		videoNetwordsConfigured = false;
		
        AdMarvelUtils.enableLogging(true);
        
        adMarvel = new AdMarvelNetwork(getApplicationContext(), "YOUR_ADMARVEL_PARTNER_ID");
		 
		// Order matters: PuzzleDb is built from the solved puzzles and last-opened value of the
		// loaded status, and the status is then refreshed against that database.
		gameStatus = GameStatus.fromFile(getApplicationContext(), GAME_STATUS_FILENAME);
		
		dailyStatus = DailyStatus.fromFile(getApplicationContext(), DAILY_STATUS_FILENAME);
		puzzleDb = new PuzzleDb(getResources(), gameStatus.getSolvedPuzzels(), gameStatus.getLastOpened());
		gameStatus.refreshGameStatus(puzzleDb);
		
		// HintManager is created first because PurchaseManager takes it as an argument.
		hintManager = new HintManager(getApplicationContext());
		
		purchaseManager = new PurchaseManager(getApplicationContext(), hintManager);
		newLevelSolved = false;
		
        // The previous handler is saved before the filter is installed, so each exception the
        // filter does not drop is passed on to it.
        mDefaultUEH = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(mCaughtExceptionHandler);
	}
	

    
    private static UncaughtExceptionHandler mDefaultUEH;
    // Swallows crashes coming from the tag manager, passes everything else on
    private static UncaughtExceptionHandler mCaughtExceptionHandler = new UncaughtExceptionHandler() {
        @Override
        public void uncaughtException(Thread thread, Throwable ex) {
        	// Only the top stack frame is checked; a null throwable or an empty trace leaves
        	// classpath null, and that case is passed on.
        	String classpath = null;
        	if (ex != null)
        	if (ex.getStackTrace().length > 0)
        	{
        	    classpath = ex.getStackTrace()[0].toString();
        	}
        	if  (classpath == null || !classpath.contains("tagmanager"))
		        mDefaultUEH.uncaughtException(thread, ex);
        }
    };
	
	public static enum AdPlacement
	{
		OPEN_APP,
		GAME_FINSIH,
		GAME_BANNER;
	}
	


	private void initVideoNetworks(Activity act)
	{
		videoAdHelper = new VideoAdHelper(act, null);
	}	
	
	/**
	 * The videoNetwordsConfigured flag makes the whole setup run once per process; later calls
	 * from any activity do nothing.
	 */
	public void configureVideoNetworks(Activity act)
	{
		if (!videoNetwordsConfigured)
		{
			chartboostAd = new AdNetworkChartboost(act);
			
			// A RuntimeException from SponsorPay.start is only logged, so the remaining networks
			// are still set up.
			try 
			{
			    SponsorPay.start("YOUR_SPONSORPAY_APP_ID", null, "YOUR_SPONSORPAY_SECURITY_TOKEN", act);
			}
			catch (RuntimeException ex) 
			{
			    // Developer notification that the SponsorPay credentials are wrong
			    Log.d(TAG, ex.getLocalizedMessage());
			}
			sponsorManager = new SponsorpayManager(getApplicationContext(), null);
			VunglePub.init(act.getApplicationContext(), "YOUR_VUNGLE_APP_ID");
			
			
			AdColony.configure( act, "version:1.1,store:google", "YOUR_ADCOLONY_APP_ID", "YOUR_ADCOLONY_ZONE_ID" );
			
			HeyzapAds.start("YOUR_HEYZAP_PUBLISHER_ID", act);
			
			initVideoNetworks(act);
			videoNetwordsConfigured= true;
		}
	}
	
	/**
	 * Picks one of six fixed ids by placement and by tablet or phone; "not set" remains only if no
	 * case matches.
	 */
	public static String getMarvelAdId(AdPlacement adPlacement, boolean tablet)
	{
		Log.i("Maddict", "get Id for "+ adPlacement+(tablet?" on tablet":" on phone"));
		String id = "not set";
		if (tablet)
		{
			switch (adPlacement)
			{
			case OPEN_APP:
				id = "113264";
				break;
			case GAME_FINSIH:
				id = "113263";
				break;
			case GAME_BANNER:
				id = "113265";
				break;
			}
		}
		else
		{
			switch (adPlacement)
			{
			case OPEN_APP:
				id = "113267";
				break;
			case GAME_FINSIH:
				id = "113266";
				break;
			case GAME_BANNER:
				id = "113268";
				break;
			}
		}
		Log.i("Maddict", "Id is: "+id);
		return id;	
	}
	
	
	public void mainActivityCreated()
	{
		mainCreated = true;
	}
	
	/**
	 * Returns true when it redirected: if ActivityMain has not reported creation in this process,
	 * the current activity is replaced by ActivityMain and finished.
	 */
	public boolean startAtMainActivity(Activity currActivity)
	{
		Log.i(TAG, "restarted: "+ !mainCreated);
		
		if (!mainCreated)
		{
			gotoMainActivity(currActivity);
		}
		
		return (!mainCreated);
	}
	
	public void gotoMainActivity(Activity currActivity)
	{
		Intent intent = new Intent(currActivity, ActivityMain.class);
		// CLEAR_TOP reuses an ActivityMain already in the task and removes the activities above
		// it.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		currActivity.startActivity(intent);
		currActivity.finish();	
	}
	
	public boolean engagedPlayer()
	{
		// getLastOpened can be null; null or any value under 5 means the player is not engaged.
		return (gameStatus.getLastOpened() != null && gameStatus.getLastOpened()>=5);
	}

    /**
     * Inches are pixels divided by the physical dpi on each axis. Example: 1080x1920 pixels at 480
     * dpi gives 2.25 by 4 inches and a diagonal near 4.59, so the device is a phone; 6 inches or
     * more counts as a tablet.
     */
    public boolean isTablet(WindowManager wndManager) 
    {
        DisplayMetrics dm = new DisplayMetrics();
        wndManager.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        float dens=dm.xdpi;
        float densY=dm.ydpi;
        float wi=(float)width/dens; 
        float hi=(float)height/densY;
        Log.i("deviceSize", "widthInches: "+ wi);
        Log.i("deviceSize", "heightInches: "+ hi);
        double diagonalInches = Math.sqrt(wi*wi+hi*hi); 

        Log.i("deviceSize", "diagonalInches: "+ diagonalInches);
        return diagonalInches >= 6;
    }	
}
