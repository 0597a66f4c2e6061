package com.jalrotra.internal;

public interface AdidRetrievedObserver {
	/**
	 * When isValid is false, Jalrotra ignores adid and keeps its earlier value.
	 */
	void onAdidRetrieved(String adid, boolean isValid);
}
