/*
 * Fetches the server's clock from the Date header of an HTTP response and parses it in the RFC
 * 1123 format. A missing header raises IOException, and text that does not parse raises
 * ParseException.
 */
package zozo.android.common.timers;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import zozo.android.common.utils.Communicator;

/** Reads the current time from the Date header of the maker's server. */
public class NetworkDateReader {
	public Date read() throws IOException, ParseException {
		HttpURLConnection conn = (HttpURLConnection) Communicator.serverUrl("https://apps.example/").openConnection();
		try {
			String date = conn.getHeaderField("Date");
			if (date == null) {
				throw new IOException("no Date header");
			}
			// The US locale keeps English day and month names parsing on devices set to another
			// language.
			return new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US).parse(date);
		} finally {
			// Disconnecting in finally releases the connection on success and on every exception.
			conn.disconnect();
		}
	}
}
