package com.jalrotra.internal.net;

public interface SimpleHttpObserver {
	/**
	 * StatsRequestThread passes null returnData whenever success is false.
	 */
	void onAsyncHttpComplete(boolean success, byte[] returnData);
}
