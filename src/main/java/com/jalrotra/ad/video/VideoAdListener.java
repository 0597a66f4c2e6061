package com.jalrotra.ad.video;

/**
 * Events a video network passes on; onVideoComplete means the video was finished or rewarded.
 */
public interface VideoAdListener {
	void onVideoComplete();

	void onVideoReady();

	void onVideoDismiss();

	void onVideoError();
}
