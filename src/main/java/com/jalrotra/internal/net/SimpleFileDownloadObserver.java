package com.jalrotra.internal.net;

public interface SimpleFileDownloadObserver {
	/**
	 * Called when a download ends; check success before using data.
	 */
	void onAsyncFileDownloadComplete(boolean success, byte[] data);
}
