/*
 * Turns a downloaded payload into text: it drops a two-character prefix, Base64-decodes the rest
 * and reads the bytes as UTF-8, throwing on bad Base64.
 */
package zozo.android.daily;

import android.util.Log;

import java.io.UnsupportedEncodingException;

import zozo.android.util.Base64;
import zozo.android.util.Base64DecoderException;

public class Decoder {

	private final static String TAG = "Decoder";

	public static String decode(String encoded) throws Base64DecoderException, UnsupportedEncodingException{
		Log.i(TAG, "input (encoded):" + encoded);
		Log.i(TAG, "preDecodeFilter(encoded):" + preDecodeFilter(encoded));
		byte[] decodedBtyes = Base64.decode(preDecodeFilter(encoded));
		Log.i(TAG, "decodedBtyes:" + decodedBtyes);
		return new String(decodedBtyes, "UTF-8");
	}
	
	// drops the first two characters before base64 decoding
	private static String preDecodeFilter(String encoded) {
		// Input shorter than two characters throws StringIndexOutOfBoundsException here, which
		// decode does not catch.
		return encoded.substring(2, encoded.length());
	}
}
