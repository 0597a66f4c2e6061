package com.jalrotra.ad.video;

import android.app.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.jalrotra.internal.utils.LogUtil;

/**
 * Facebook Audience Network rewarded video wrapper; the sdkKey is the placement id.
 */
public class FacebookVideoAd extends AbstractVideoAd {
	private static final String TAG = "FacebookVideoAd";

	private RewardedVideoAd _rewardedVideoAd;

	@Override
	protected void init(Activity activity, String sdkKey, String key, VideoAdListener listener) {
		// Runs first because it sets _activity, used below, and _listener.
		super.init(activity, sdkKey, key, listener);
		_rewardedVideoAd = new RewardedVideoAd(_activity, sdkKey);
		_rewardedVideoAd.setAdListener(new RewardedVideoAdListener() {
			@Override
			public void onAdLoaded(Ad ad) {
				LogUtil.d(TAG, "onAdLoaded");
				// Fires on every load, including the reload after each close.
				if(_listener != null)
					_listener.onVideoReady();
			}

			@Override
			public void onError(Ad ad, AdError error) {
				// Load errors are only logged and are not passed on as onVideoError.
				LogUtil.w(TAG, "onError " + error.getErrorMessage());
			}

			@Override
			public void onAdClicked(Ad ad) {
				LogUtil.d(TAG, "onAdClicked");
			}

			@Override
			public void onLoggingImpression(Ad ad) {
				LogUtil.d(TAG, "onLoggingImpression");
			}

			@Override
			public void onRewardedVideoCompleted() {
				LogUtil.d(TAG, "onRewardedVideoCompleted");
				if(_listener != null)
					_listener.onVideoComplete();
			}

			@Override
			public void onRewardedVideoClosed() {
				LogUtil.d(TAG, "onRewardedVideoClosed");
				// The next video is requested before the listener hears of the close.
				loadAd();
				if(_listener != null)
					_listener.onVideoDismiss();
			}
		});
		// The first load starts right away; readiness arrives through onVideoReady.
		loadAd();
	}

	@Override
	public void loadAd() {
		if(_rewardedVideoAd == null) {
			LogUtil.w(TAG, "facebook _rewardedVideoAd is nil");
			return;
		}
		_rewardedVideoAd.loadAd();
	}

	@Override
	public boolean isReady() {
		return _rewardedVideoAd != null && _rewardedVideoAd.isAdLoaded();
	}

	@Override
	public void show() {
		// Without a loaded ad the call is skipped, and the listener hears nothing.
		if (!isReady())
			return;
		_rewardedVideoAd.show();
	}

	public void onDestroy() {
		if(_rewardedVideoAd != null) {
			_rewardedVideoAd.destroy();
			_rewardedVideoAd = null;
		}
	}

	@Override
	protected String name() {
		return "facebook_video";
	}
}
