package com.jalrotra.ad.fullscreen;

/**
 * Events a fullscreen ad view reports back: being closed, being clicked.
 */
public interface JalrotraFullscreenAdViewListener {
	void onViewClosed();

	void onViewClicked();
}
