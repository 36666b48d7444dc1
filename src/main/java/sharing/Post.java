/*
 * Holds the subject, body, optional image Uri and link of one share, fixed at construction.
 * asShareIntent turns them into an ACTION_SEND intent: image/jpeg with the Uri as a stream when
 * one is set, otherwise text/plain.
 */
package sharing;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

public class Post {

	private static final String TAG = "Post";
	private final String subject;
	private final String body;
	private final Uri uri;
	private final String link;

	/**
	 * post for share
	 * 
	 * @param subject
	 * @param body
	 * @param uri
	 *            can be null
	 */
	public Post(String subject, String body,Uri uri, String link) {
		super();
		this.subject = subject;
		this.body = body;
		this.uri = uri;
		this.link=link;
	}

	Intent asShareIntent(String... targets) {

		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		if (uri != null) {
			shareIntent.setType("image/jpeg");
			shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
			Log.i(TAG, "type:image/jpeg");
		} else
			shareIntent.setType("text/plain");
			
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
		// targets must hold at least one entry, or this line throws
		// ArrayIndexOutOfBoundsException.
		Log.i(TAG, "Target-type:"+targets[0]);
		Log.i(TAG, "body:"+body);
		// Only an exact "facebook.katana" first target gets the link as text; any other value gets
		// the body.
		if (targets[0].equals("facebook.katana")) {
			shareIntent.putExtra(Intent.EXTRA_TEXT, link);
		} else {// default
			shareIntent.putExtra(Intent.EXTRA_TEXT, body);
		}

		return shareIntent;
	}

}
