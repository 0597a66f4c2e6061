package com.jalrotra.ad.fullscreen;

public interface JalrotraFullscreenAdListener {
	/**
	 * Called once the fullscreen ad has been closed.
	 */
	void onAdClosed();
}
