// Stand-in for Google Play services: a result that is already there.
package com.google.android.gms.common.api;

import java.util.concurrent.TimeUnit;

public class PendingResult<R extends Result> {
	private final R result;

	public PendingResult(R result) {
		this.result = result;
	}

	/** Hands the result over at once, so the time limit never matters. */
	public void setResultCallback(ResultCallback<R> callback, long maxTime, TimeUnit unit) {
		callback.onResult(result);
	}
}
