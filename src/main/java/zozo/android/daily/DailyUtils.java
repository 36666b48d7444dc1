/*
 * Maps each of three relative days to a display name and a download URL built from a fixed base
 * and a date-stamped file name. Also offers date helpers and a connectivity check that shows a
 * dialog when offline. diffInDays relies on getNumOfLeapYears1, which getNumOfLeapYears2 and
 * leapTest cross-check by brute force.
 */
package zozo.android.daily;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import zozo.android.common.utils.NetworkConnectionDetector;
import zozo.android.common.utils.StdRandom;

public class DailyUtils {

	private static final String TAG = "DayilyUtils";

	/**
	 * Equals the number of RelativeDay constants and sizes DailyStatus's puzzle array.
	 */
	public static final int NUM_OF_PUZZLES = 3;

	public enum RelativeDay {
		TODAY {
			@Override String getPresentiveName(Date today) {
				return "اليوم";
			}
			@Override String getUrl(Date today) {
				// Uses today's date directly, while the other constants first subtract one or two
				// days.
				return urlBase + dateToFileName(today);
			}
		},
		YESTERDAY {
			@Override String getPresentiveName(Date today) {
				return dateToDayName(getDateBefor(today, 1));
			}
			@Override String getUrl(Date today) {
				return urlBase + dateToFileName(getDateBefor(today, 1));
			}
		},
		BEFORE_YESTERDAY {
			@Override String getPresentiveName(Date today) {
				return dateToDayName(getDateBefor(today, 2));
			}
			@Override String getUrl(Date today) {
				return urlBase + dateToFileName(getDateBefor(today, 2));
			}
		};

		abstract String getPresentiveName(Date today);
		abstract String getUrl(Date today);
	};

	
	private static final String urlBase = "https://puzzles.example/daily_5_4_above/";

	/**
	 * @param date
	 * @return a date that is before date for num days
	 */
	private static Date getDateBefor(Date date, int num){
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		// A negative day count rolls back across month and year boundaries.
		c.add(Calendar.DAY_OF_YEAR, -num);
		return c.getTime();
	}
	
	/**
	 * @param date
	 * @return Arabic name of date
	 */
	private static String dateToDayName(Date date){
		return new SimpleDateFormat("EEE", new Locale("ar")).format(date);
	}
	
	private static String dateToFileName(Date date) {
		// Locale.US keeps the digits Western whatever the device locale.
		return "puzzle_" + new SimpleDateFormat("dd_MM_yyyy", Locale.US).format(date) + ".txt";
	}
	
	
	public static boolean checkConnection(Context ctx) {
		NetworkConnectionDetector cd = new NetworkConnectionDetector(ctx);
		boolean isConnected = cd.isConnected();
		// Shows a non-cancelable dialog whose close button only dismisses it; the result returns
		// at once without waiting for the dialog.
		if(!isConnected){
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ctx);
			alertDialogBuilder.setTitle("خطأ!!");
			String msgBody = "لتحميل مرحلة جديدة عليك ان تكون متصل بالانترنت";
			alertDialogBuilder
			.setMessage(msgBody)
			.setCancelable(false)
			.setNegativeButton("إغلاق",new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog,int id) {}
			});
			AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.show();
		}
		return isConnected;
	}
	
	/**
	 * @param start should be before end
	 * @param end
	 * @return number of days between them
	 */
	public static int diffInDays(Calendar start, Calendar end){
		Log.i(TAG, "start:" + DailyUtils.calendarToString(start));
		Log.i(TAG, "end:" + DailyUtils.calendarToString(end));
		int d1 = start.get(Calendar.YEAR);
		int d2 = end.get(Calendar.YEAR);
		// Starts from the day-of-year difference, which is negative across a year change. For
		// example, day 360 of a non-leap year to day 5 of the next gives -355, plus 365 and zero
		// leap years, so 10.
		int diff = end.get(Calendar.DAY_OF_YEAR) - start.get(Calendar.DAY_OF_YEAR);
		
		// leap days of the full years from d1 up to (not including) d2
		if(d1 != d2)
			diff += (d2 - d1)*365 + getNumOfLeapYears1(d1, d2 - 1);
		
		Log.i(TAG, "diff: " + diff);
		return diff;
	}
	
	public static Calendar dateToCalendar(Date date){
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		return cal;
	}
	
	public static String calendarToString(Calendar c){
        SimpleDateFormat sdf = new SimpleDateFormat("H:m:s dd-M-yyyy", Locale.getDefault());
        return sdf.format(c.getTime());
	}
	
	/**
	 * @param d1 assume it is less than d2
	 * @param d2
	 * @return number of leap years between d1,d2 inclusive
	 */
	private static int getNumOfLeapYears1(int d1, int d2) {
		// bottom rounds d1 up to a multiple of four and top rounds d2 down, e.g. d1=5, d2=13 gives
		// 8 and 12, so (12-8)/4+1 = 2.
		int bottom = (d1 + 3) / 4 * 4;
		int top =  (d2) / 4 * 4;
		// When no multiple of four lies in the range, bottom passes top, e.g. d1=5, d2=7 gives 8
		// and 4.
		if(bottom > top)
			return 0;
		else return (top - bottom)/4 + 1;
	}
	
	
	/**
	 * for testing the upper method
	 * @param d1
	 * @param d2
	 * @return number of leap years between d1,d2 inclusive
	 */
	private static int getNumOfLeapYears2(int d1, int d2) {
		int num = 0;
		for (int i = d1; i <= d2; i++){
			if(i % 4 == 0)
				num++;
		}
		return num;
	}
	
	private static void leapTest(){
		// Checks 1000 random ranges with d2 always above d1, logging mismatches at error level.
		for (int dd = 0; dd < 1000; dd++) {
			int d1 = StdRandom.uniform(0, 1000);
			int d2 = StdRandom.uniform(d1 + 1, 1100);
			int ans1 = getNumOfLeapYears1(d1, d2);
			int ans2 = getNumOfLeapYears2(d1, d2);
			if(ans1 != ans2)
				Log.e(TAG, d1 + ":" + d2 + "==" + ans1 + ":" + ans2);
			else
				Log.i(TAG, d1 + ":" + d2 + "==" + ans1 + ":" + ans2);
		}
	}



	
	
}
