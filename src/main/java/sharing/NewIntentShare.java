/*
 * Shares a Post through an installed app whose package or activity name contains one of the given
 * target strings, but only when the device reports a network connection. sendPost lists the
 * handlers of a plain-text send via getSendIntents, picks the first match, asks the post for its
 * share intent, pins that intent to the matched package and opens a chooser with it.
 */
package sharing;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;
import java.util.Locale;

import zozo.android.common.utils.NetworkConnectionDetector;

public class NewIntentShare {

	/**
	 * @param post
	 *            post obj
	 * @param context
	 *            to be used
	 * @param targets
	 *            to look for
	 * @return false if post to this target can't be completed.
	 */
	public static boolean sendPost(Post post, Context context,
			String... targets) {
		String target = null;
		List<ResolveInfo> resInfo = null;
		boolean isthereTarget = false;
		boolean isShared = false;
		if (isConnected(context)) {
			resInfo = getSendIntents(context);
			// Targets are tried in the order given, and the labeled break leaves both loops at the
			// first hit. Handler names are lowercased first, so a target containing uppercase
			// ASCII letters never matches.
			outer: for (String targetTmp : targets) {
				for (ResolveInfo resolveInfo : resInfo) {
					if (resolveInfo
							.activityInfo.packageName.toLowerCase(Locale.US)
							.contains(targetTmp)
							|| resolveInfo.activityInfo.name
									.toLowerCase(Locale.US).contains(targetTmp)) {
						target = resolveInfo.activityInfo.packageName;
						isthereTarget = true;
						break outer;
					}
				}
			}

			if (isthereTarget) {
				// Post chooses its text from the first entry of targets, not from the one that
				// matched.
				Intent shareIntent = post.asShareIntent(targets);
				shareIntent.setPackage(target);

				context.startActivity(Intent.createChooser(shareIntent,
						"شارك"));
				isShared = true;
			}
		}
		// False when offline or when no handler matched; true only once the chooser was started.
		return isShared;
	}

	/** return list of apps that can accept share intent */
	private static List<ResolveInfo> getSendIntents(Context context) {
		Intent querySendIntent = new Intent(Intent.ACTION_SEND);
		querySendIntent.setType("text/plain");
		return context.getPackageManager().queryIntentActivities(
				querySendIntent, 0);

	}

	private static boolean isConnected(Context context) {
		NetworkConnectionDetector detector = new NetworkConnectionDetector(
				context);
		return detector.isConnected();
	}
}
