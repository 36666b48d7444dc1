/*
 * Singleton that answers whether an app package is installed now or has ever been seen installed.
 * init stores the context and the default shared preferences, and it must run before getInstance
 * returns anything but null. Each positive installed check sets a persistent "was_installed" flag,
 * so a package stays counted as once installed after it is removed.
 */
package zozo.android.common.publishing.policy;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.util.Log;

public class Utils {

	private static Utils instance;
	private Context context;
	private SharedPreferences pref;
	
	public static Utils getInstance() {
		return instance;
	}
	
	public boolean isCurrentlyInstalled(String packageName) {
		   boolean isInstalled;
		   try
		   {
		      PackageManager pm = context.getPackageManager();
		      pm.getLaunchIntentForPackage(packageName);
		      // throws NameNotFoundException when the package is absent
		      pm.getApplicationInfo(packageName, 0);
			   Log.i("campaign", packageName  + " is installed.");
			   isInstalled = true;
			   // The flag is written only the first time, which avoids a preference commit on
			   // every check.
			   if (!wasInstalled(packageName))
				   setWasInstalled(packageName);
		   }
		   catch (Exception e)
		   {
			   Log.i("campaign", packageName  + " is NOT installed.");
			   isInstalled = false;
		   }
		   return isInstalled;

	}

	public boolean isEverInstalled(String packageName) {
		// A stored flag short-circuits the package-manager lookup. Otherwise the live check runs
		// and may set the flag.
		return wasInstalled(packageName) || isCurrentlyInstalled(packageName);

	}
	
	private boolean wasInstalled(String packageName) {
		return pref.getBoolean("was_installed" + packageName, false);
	}
	
	private void setWasInstalled(String packageName) {
		SharedPreferences.Editor edit = pref.edit();
		edit.putBoolean("was_installed" + packageName, true);
		edit.commit();
	}

	public static void init(Context ctx) {
		instance = new Utils();
		instance.context = ctx;
		instance.pref = PreferenceManager.getDefaultSharedPreferences( instance.context ) ;
	}

}
