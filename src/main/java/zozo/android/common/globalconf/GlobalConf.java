/*
 * Keeps a remote key/value configuration in a private SharedPreferences file and downloads it
 * again once its age reaches an expiry that the configuration itself supplies. refresh stores the
 * Context in a static field that get and every storage helper read through, so refresh must run
 * before get. A refresh starts a background download. On the main thread, its result is parsed as
 * a JSON object of strings, merged into the file and stamped with the current time, which later
 * calls measure the age against.
 */
package zozo.android.common.globalconf;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.Map;

public class GlobalConf {
	private static final String fileName = "AlrazyGlobalConf";
	/**
	 * Set only by refresh. get and the private helpers all open preferences through it, so they
	 * rely on refresh having been called first.
	 */
	private static Context context = null;
	private static final String TAG = "GlobalConf";
	
	public static void refresh(Context c) {
		refresh(c,false);
	}

	/*
	 * Downloads a new configuration when the cached one has expired
	 * or when forced. The download runs in the background.
	 */
	public static void refresh(Context c, boolean force) {
		context = c;
		// With no refresh ever recorded, the age counts from the epoch and exceeds any expiry. A
		// missing or unparsable expiry counts as 0 hours, so every call then downloads.
		if (confExpired() || force) {
			forceRefresh();
		}
		else Log.i(TAG,"up to date");
	}

	public static String get(String varName,String defaultValue) {
		SharedPreferences sharedPref = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		return sharedPref.getString(varName, defaultValue);
	}

	/**
	 * Stored as a long in the same preferences file as the downloaded string variables.
	 */
	private static final String CONF_LAST_REFRESH_KEY = GlobalConf.class.getSimpleName() + "_LAST_REFRESH_!@#_";

	private static void forceRefresh() {
		Log.i(TAG,"forceRefresh");
		GlobalConfDownloader downloader = new GlobalConfDownloader() {
			// Runs on the main thread with the downloaded text, or with null when the download
			// failed.
			protected void onPostExecute(String res) {
				super.onPostExecute(res);
				cacheConfiguration(res);
			}
		};
		downloader.execute();
	}

	private static void cacheConfiguration(String conf) {
		// a failed download yields no configuration
		if (conf == null)
			return;
		ObjectMapper om = new ObjectMapper();
		try {
			// A parse failure is only printed. It leaves both the stored variables and the refresh
			// stamp unchanged, so the configuration still counts as expired and the next refresh
			// downloads again.
			Map<String, String> vars = om.readValue(conf, new TypeReference<Map<String, String>>() { });
			saveVars(vars);  
		} catch (JsonParseException e) {
			e.printStackTrace();
		} catch (JsonMappingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	private static void saveVars(Map<String, String> m) {
		SharedPreferences sharedPref = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		// Keys that are absent from the new download keep their old values, because the file is
		// merged into and never cleared.
		for ( String varName : m.keySet()) {
			editor.putString(varName, m.get(varName));
		}
		// The refresh stamp is written only after the variables have been committed, so a failed
		// parse never marks the configuration fresh.
		editor.commit();
		recordRefreshDate();
	}
	
	private static boolean confExpired() {
		double age = configurationAge();
		double expiry = configurationExpiry();
		Log.i(TAG,"conf age in hours " + new DecimalFormat("0.00").format(age));
		Log.i(TAG,"conf expiry in hours " + expiry);
		
		// For example, a refresh 30 hours ago with ExpiresInHours "24" gives 30 >= 24, so the
		// configuration is expired. An expiry of 0 is reached by any non-negative age.
		return age >= expiry;
	}
	
	private static void recordRefreshDate() {
		SharedPreferences sharedPref = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putLong(CONF_LAST_REFRESH_KEY, new Date().getTime());
		editor.commit();
	}
	
	private static double configurationAge() {
		SharedPreferences sharedPref = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		long lastRefreshTime = sharedPref.getLong(CONF_LAST_REFRESH_KEY,0);
		return diffInHours(new Date(lastRefreshTime),new Date());
	}
	
	private static double diffInHours(Date date1, Date date2) {
		long diff = date2.getTime() - date1.getTime();
		// Converts milliseconds to fractional hours: 5,400,000 ms / 3,600,000 = 1.5 hours.
		return diff / (60.0 * 60 * 1000);
	}

	/**
	 * Reads ExpiresInHours from the downloaded variables themselves. A missing or non-numeric
	 * value falls through to 0.
	 */
	private static double configurationExpiry() {
		String s = get("ExpiresInHours","");
		try{
			if(s != null && s != "")
				return Double.parseDouble(s);
		}catch(NumberFormatException e){
			
		}
		return 0;
	}
}
