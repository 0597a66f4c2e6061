package com.jalrotra.ad.video;

import android.app.Activity;

/**
 * One rewarded video network, as JalrotraVideo drives it. The limited placement is the one that
 * showAd(true) uses.
 */
public abstract class AbstractVideoAd {
	protected Activity _activity;
	protected VideoAdListener _listener;
	protected String _limitedPlacement;

	/**
	 * The key becomes the limited placement. sdkKey is left to subclasses, which read it after
	 * calling this.
	 */
	protected void init(Activity activity, String sdkKey, String key, VideoAdListener listener) {
		_activity = activity;
		_limitedPlacement = key;
		_listener = listener;
	}

	public abstract void loadAd();

	public abstract boolean isReady();

	public abstract void show();

	/**
	 * Subclasses return a short fixed network name.
	 */
	protected abstract String name();

	public boolean isLimitedReady() {
		return isReadyWithPlacement(_limitedPlacement);
	}

	public void showLimited() {
		showWithPlacement(_limitedPlacement);
	}

	/**
	 * A network without placements is ready, and shows, the same for every placement.
	 */
	public boolean isReadyWithPlacement(String placement) {
		return isReady();
	}

	public void showWithPlacement(String placement) {
		show();
	}
}
