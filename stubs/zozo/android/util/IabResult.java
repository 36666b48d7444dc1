// Stand-in for the in-app billing helper (Google's IabHelper sample): the outcome of a billing call.
package zozo.android.util;

public class IabResult {
	/** Billing's response code for success. */
	static final int OK = 0;

	private final int response;
	private final String message;

	public IabResult(int response, String message) {
		this.response = response;
		this.message = message;
	}

	public boolean isSuccess() {
		return response == OK;
	}

	public boolean isFailure() {
		return !isSuccess();
	}

	@Override
	public String toString() {
		return "IabResult: " + message + " (response: " + response + ")";
	}
}
