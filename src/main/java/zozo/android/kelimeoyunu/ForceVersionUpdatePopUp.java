/*
 * Checks whether a newer build of this app exists and, if so, forces a choice between updating and
 * quitting. The constructor reads the installed version code for this package. onPostExecute
 * compares that code with the result string, sets needUpdate, and on a higher number calls
 * offerUpdate. offerUpdate shows a dialog whose buttons open the store page or close the host
 * activity.
 */
package zozo.android.kelimeoyunu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import zozo.android.common.utils.VersionDownloader;

public class ForceVersionUpdatePopUp extends VersionDownloader {

	private final Activity act;
	private final Context ctx;

	protected boolean needUpdate;
	private final String appPackage;
	private int currentVersion;

	public ForceVersionUpdatePopUp(Activity act,
			Context ctxt) {
		super(ctxt.getPackageName());
		this.act = act;
		this.ctx = ctxt;
		appPackage = ctx.getPackageName();
		// This is the fallback when the package lookup fails. No parsed int can exceed
		// Integer.MAX_VALUE, so in that case no update is ever offered.
		currentVersion = Integer.MAX_VALUE;
		try {
			currentVersion = ctx.getPackageManager().getPackageInfo(appPackage,
					0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	protected void onPreExecute() {
		Log.i("VersionUpdatePopUp", "checking app version: " + appPackage);
	};

	protected void onPostExecute(String result) {
		Log.i("VersionUpdatePopUp", "current version: " + currentVersion);
		Log.i("VersionUpdatePopUp", "newest version: " + result);
		try {
			// The result is trimmed before parsing. For example, installed 12 and result " 13\n"
			// gives 13 > 12, so the dialog is shown. A null result skips the dialog. A result that
			// fails to parse is caught below and leaves needUpdate unchanged.
			if (result != null
					&& Integer.parseInt(result.trim()) > currentVersion) {
				needUpdate = true;
				offerUpdate();
			} else
				needUpdate = false;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void offerUpdate() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ctx);
		Log.i("VersionUpdatePopUp", "offerUpdate");
		alertDialogBuilder.setTitle("تحديث جديد");
		String message = "يتوفر إصدار مع ميزات جديدة. عليك التحديث الآن";
		// The dialog is not cancelable, so back or an outside touch cannot close it and the user
		// must press one of the two buttons.
		alertDialogBuilder.setMessage(message).setCancelable(false);
		alertDialogBuilder.setPositiveButton("تحديث",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						// Builds a market: URI for this app's own package and starts it through
						// the constructor's Context.
						intent.setData(Uri
								.parse("market://details?id=" + appPackage));
						ctx.startActivity(intent);
					}
				});
		alertDialogBuilder.setNegativeButton("خروج",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						// Finishes the whole activity passed to the constructor, not just the
						// dialog.
						act.finish();
					}
				});
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}
}
