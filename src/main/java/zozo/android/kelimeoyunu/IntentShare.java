/*
 * Opens a share chooser limited to the first installed app that accepts plain-text ACTION_SEND and
 * whose package or activity name contains the given substring. It returns false when there is no
 * network connection or no activity matches. For the Facebook and Twitter constants, buildMessage
 * fills in a subject and text before the chooser starts.
 */
package zozo.android.kelimeoyunu;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.util.Log;

import java.util.List;
import java.util.Locale;

import zozo.android.common.utils.NetworkConnectionDetector;

public class IntentShare {


    public static final String Facebook = "facebook.katana";
    public static final String Twitter = "twitter";

    public static boolean initShareIntent(Context ctx, String type) {
        boolean found = false;
        if (!isConnected(ctx))
            return false;
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");

        // gets the list of intents that can be loaded.
        List<ResolveInfo> resInfo = ctx.getPackageManager().queryIntentActivities(share, 0);
        if (!resInfo.isEmpty()) {
            for (ResolveInfo info : resInfo) {
                // Only the candidate names are lowercased, so the type is matched as given. The
                // first matching activity wins.
                if (info.activityInfo.packageName.toLowerCase(Locale.US).contains(type) ||
                        info.activityInfo.name.toLowerCase(Locale.US).contains(type)) {
                    buildMessage(ctx, share, type);
                    // Pinning the package limits the chooser to the matched app.
                    share.setPackage(info.activityInfo.packageName);
                    found = true;
                    break;
                }
            }

            // Only a match starts an activity. Otherwise, or with an empty resolver list, the
            // method returns false.
            if (found) {
                ctx.startActivity(Intent.createChooser(share, "Select"));
                return true;
            }
        }
        return false;
    }

    private static boolean isConnected(Context context) {
        return (new NetworkConnectionDetector(context)).isConnected();
    }

    private static void buildMessage(Context ctx, Intent share, String type) {
        Log.i("ShareInten", "buildMessage for " + type);
        // Types other than the two constants fall through both branches, so the intent is sent
        // with no subject or text.
        if (type.equals(Facebook)) {
            share.setAction(Intent.ACTION_SEND);
            share.putExtra(Intent.EXTRA_SUBJECT, ctx.getResources().getString(R.string.app_name));
            share.putExtra(Intent.EXTRA_TEXT, ctx.getResources().getString(R.string.androidLink));
            share.setType("text/plain");
        } else if (type.equals(Twitter)) {
            share.setAction(Intent.ACTION_SEND);
            share.setType("image/jpeg");
            share.putExtra(Intent.EXTRA_SUBJECT, ctx.getResources().getString(R.string.app_name));
            // This text includes both store links from resources.
            share.putExtra(Intent.EXTRA_TEXT, "Ben #Gizemli #Kelime oynamak\nOyuna katıl!\nAndroid: " +
                    " \n" + ctx.getResources().getString(R.string.androidLink) +
                    "\niOS:\n" + ctx.getResources().getString(R.string.iphoneLink));
        }

    }
}
