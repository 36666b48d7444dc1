package zozo.android.common.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

/**
 * Compares the installed versionCode with the downloaded one and offers a store update when the
 * download is newer.
 */
public class VersionUpdatePopUp extends VersionDownloader {
    private final Context ctx;
    private final String appPackage;
    private int currentVersion;

    public VersionUpdatePopUp(Context ctx) {
        super(ctx.getPackageName());

        this.ctx=ctx;
        this.appPackage=ctx.getPackageName();
        // MAX_VALUE stays if the lookup fails, so no downloaded number can be greater and no
        // update is offered.
        this.currentVersion = Integer.MAX_VALUE;
        try {
            this.currentVersion = ctx.getPackageManager().getPackageInfo(this.appPackage, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPreExecute() {
        Log.i("VersionUpdatePopUp", "checking app version: "+this.appPackage);
    }

    @Override
    protected void onPostExecute(String result) {
        Log.i("VersionUpdatePopUp", "newest version: "+result);
        if (result==null) {
            return;
        }
        try {
            // The reply must be a plain integer; anything else is dropped by the empty catch.
            int newestVersion = Integer.parseInt(result);
            if (newestVersion > this.currentVersion) {
                this.offerUpdate();
            }
        } catch (Exception e) {}
    }

    /**
     * ctx must be able to show a dialog, such as an Activity.
     */
    private void offerUpdate() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                this.ctx);

        alertDialogBuilder.setTitle("تحديث جديد");
        // set dialog message
        String message = "يتوفر إصدار مع ميزات جديدة. هل تريد التحديث الآن؟";
        // Not cancelable, so the user must pick one of the two buttons.
        alertDialogBuilder
                .setMessage(message)
                .setCancelable(false)
                .setNegativeButton("لاحقا", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // do nothing
                    }
                });
        alertDialogBuilder.setPositiveButton("نعم",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        Intent intent = new Intent(
                                Intent.ACTION_VIEW);
                        intent.setData(Uri
                                .parse("market://details?id="
                                        + appPackage));
                        ctx.startActivity(intent);
                    }
                });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
    }

}
