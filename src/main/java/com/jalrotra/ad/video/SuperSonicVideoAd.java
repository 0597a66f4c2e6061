package com.jalrotra.ad.video;

import android.app.Activity;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;
import com.jalrotra.internal.utils.LogUtil;

/**
 * IronSource rewarded video wrapper; the sdkKey is the IronSource app key, and placements are
 * IronSource's own.
 */
public class SuperSonicVideoAd extends AbstractVideoAd {
	private static final String TAG = "SuperSonicVideoAd";

	private boolean _isInit = false;

	@Override
	protected void init(Activity activity, String sdkKey, String key, VideoAdListener listener) {
		super.init(activity, sdkKey, key, listener);
		// The listener is registered before IronSource.init, so it is in place for the first
		// availability change. IronSource keeps one, so a later call replaces it.
		IronSource.setRewardedVideoListener(new RewardedVideoListener() {
			@Override
			public void onRewardedVideoAvailabilityChanged(boolean available) {
				LogUtil.d(TAG, "onRewardedVideoAvailabilityChanged " + available);
				// Only a change to available is passed on; losing availability is only logged.
				if(available && _listener != null)
					_listener.onVideoReady();
			}

			@Override
			public void onRewardedVideoAdOpened() {
				LogUtil.d(TAG, "onRewardedVideoAdOpened");
			}

			@Override
			public void onRewardedVideoAdStarted() {
				LogUtil.d(TAG, "onRewardedVideoAdStarted");
			}

			@Override
			public void onRewardedVideoAdEnded() {
				LogUtil.d(TAG, "onRewardedVideoAdEnded");
			}

			@Override
			public void onRewardedVideoAdRewarded(Placement placement) {
				// onVideoComplete is tied to the reward here, not to the video ending.
				LogUtil.d(TAG, "onRewardedVideoAdRewarded " + placement.getPlacementName());
				if(_listener != null)
					_listener.onVideoComplete();
			}

			@Override
			public void onRewardedVideoAdClicked(Placement placement) {
				LogUtil.d(TAG, "onRewardedVideoAdClicked " + placement.getPlacementName());
			}

			@Override
			public void onRewardedVideoAdShowFailed(IronSourceError error) {
				LogUtil.w(TAG, "onRewardedVideoAdShowFailed " + error.getErrorMessage());
				if(_listener != null)
					_listener.onVideoError();
			}

			@Override
			public void onRewardedVideoAdClosed() {
				LogUtil.d(TAG, "onRewardedVideoAdClosed");
				// The next video is requested before onVideoDismiss, as in the Facebook wrapper.
				loadAd();
				if(_listener != null)
					_listener.onVideoDismiss();
			}
		});
		// SupersonicInterstitial also calls IronSource.init on the same static SDK.
		IronSource.init(activity, sdkKey);
		_isInit = true;
		loadAd();
	}

	@Override
	public void loadAd() {
		if(!_isInit) {
			LogUtil.w(TAG, "supersonic is not inited");
			return;
		}
		IronSource.loadRewardedVideo();
	}

	@Override
	public boolean isReady() {
		return _isInit && IronSource.isRewardedVideoAvailable();
	}

	@Override
	public void show() {
		if (!isReady())
			return;
		IronSource.showRewardedVideo();
	}

	/**
	 * Ready with a placement: a video is available and that placement is not capped.
	 */
	@Override
	public boolean isReadyWithPlacement(String placement) {
		return isReady() && !IronSource.isRewardedVideoPlacementCapped(placement);
	}

	@Override
	public void showWithPlacement(String placement) {
		if (!isReadyWithPlacement(placement))
			return;
		// Readiness is checked again first, so a capped placement shows nothing and the listener
		// gets no event.
		IronSource.showRewardedVideo(placement);
	}

	@Override
	protected String name() {
		return "supersonic";
	}
}
