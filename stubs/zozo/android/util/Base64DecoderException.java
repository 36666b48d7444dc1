// Stand-in for the Base64 error of Google's billing sample: the input is not Base64.
package zozo.android.util;

public class Base64DecoderException extends Exception {
	public Base64DecoderException(String message) {
		super(message);
	}
}
