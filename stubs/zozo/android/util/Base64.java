// Stand-in for the Base64 decoder of Google's billing sample: decodes with java.util.Base64.
package zozo.android.util;

public class Base64 {
	private Base64() {}

	/** Decodes standard Base64; white space is skipped and padding is optional. */
	public static byte[] decode(String s) throws Base64DecoderException {
		try {
			return java.util.Base64.getDecoder().decode(s.replaceAll("\\s", ""));
		} catch (IllegalArgumentException e) {
			throw new Base64DecoderException(e.getMessage());
		}
	}
}
