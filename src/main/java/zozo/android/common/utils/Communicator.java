/*
 * Sends HTTP GET requests and returns the response body as UTF-8 text. serverUrl lets the
 * zozo.server system property replace the scheme, host and port of any URL while keeping its path
 * and query. Both execute overloads, and the date reader, build their connections through it.
 */
package zozo.android.common.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

public class Communicator {
	/** The maker's server, when the system property zozo.server names another base for its URLs. */
	public static URL serverUrl(String url) throws IOException {
		String base = System.getProperty("zozo.server");
		URL u = new URL(url);
		return base == null ? u : new URL(base + u.getFile());
	}

	public String execute(String url) throws IOException {
		return execute(url, null);
	}

	public String execute(String url, List<NameValuePair> params) throws IOException {
		StringBuilder query = new StringBuilder();
		if (params != null) {
			for (NameValuePair p : params) {
				// The first pair gets "?" and later ones "&", so [a=1, b=2] appends "?a=1&b=2".
				// Names and values are form-encoded, so a space becomes "+".
				query.append(query.length() == 0 ? "?" : "&").append(URLEncoder.encode(p.getName(), "UTF-8"))
						.append('=').append(URLEncoder.encode(p.getValue(), "UTF-8"));
			}
		}
		HttpURLConnection conn = (HttpURLConnection) serverUrl(url + query).openConnection();
		try {
			// Any status other than 200 raises IOException, including other 2xx codes such as 204.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode() + " for " + url);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			// read returns -1 at end of stream, which ends the loop.
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			return out.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}
}
