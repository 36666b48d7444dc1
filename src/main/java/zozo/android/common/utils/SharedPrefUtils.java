/*
 * Static helpers over private SharedPreferences files: integer get, set and increment, per-key
 * call limits, and a string update that detects change. Each write is committed synchronously
 * before the method returns.
 */
package zozo.android.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefUtils {
	public static void setIntValue(Context ctx, String file, String variable, int value) {
		SharedPreferences settings = ctx.getSharedPreferences(file, Context.MODE_PRIVATE);
    	SharedPreferences.Editor editor = settings.edit();
    	editor.putInt(variable, value);
    	editor.commit();
	}
	
	public static int incIntValue(Context ctx, String file, String variable) {
		SharedPreferences settings = ctx.getSharedPreferences(file, Context.MODE_PRIVATE);
    	SharedPreferences.Editor editor = settings.edit();
    	// A missing key counts as 0, so the first increment stores and returns 1.
    	int value = settings.getInt(variable, 0);
    	++value;
    	editor.putInt(variable, value);
    	editor.commit();
    	
    	return value;
	}
	
	public static int getIntValue(Context ctx, String file, String variable) {
		return getIntValue(ctx, file, variable, 0);
	}
	
	public static int getIntValue(Context ctx, String file, String variable, int defValue) {
		SharedPreferences settings = ctx.getSharedPreferences(file, Context.MODE_PRIVATE);
    	return settings.getInt(variable, defValue);
	}
	
	public static boolean justOnce(Context ctx, String variable) {
		return justNTimes(ctx, variable,1);
	}

	public static boolean justNTimes(Context ctx, String variable, int n) {
		boolean allowed=false;
		
		// Call counts live in the fixed file justOnce, which getOccurTime also reads, whatever
		// files the caller uses elsewhere.
		SharedPreferences settings = ctx.getSharedPreferences("justOnce", Context.MODE_PRIVATE);
		int val = settings.getInt(variable, 0);
    	// With n = 3, the first three calls store 1, 2 and 3 and return true; later calls write
    	// nothing and return false.
    	if (val<n) {
			SharedPreferences.Editor editor = settings.edit();
	    	editor.putInt(variable, val+1);
	    	editor.commit();
	    	
	    	allowed=true;
    	}
    	
    	return allowed;
	}
	
	public static int getOccurTime(Context ctx, String variable) {
		
		SharedPreferences settings = ctx.getSharedPreferences("justOnce", Context.MODE_PRIVATE);
    	return settings.getInt(variable, 0);
	}
	
	public static boolean update(Context ctx, String file, String variable, String value) {
		boolean changed=false;
		SharedPreferences settings = ctx.getSharedPreferences(file, Context.MODE_PRIVATE);
		// A missing value reads as empty, and a write happens only when the new value differs, so
		// the result tells whether anything was stored.
		String stored = settings.getString(variable, "");
		if (!stored.equals(value)) {
	    	SharedPreferences.Editor editor = settings.edit();
	    	editor.putString(variable, value);
	    	editor.commit();
	    	changed=true;
		}
	    
	    return changed;
	}
}
