/*
 * Adapts the AppLovin incentivized interstitial to the shared video ad interface. init creates the
 * interstitial for the activity and preloads it. A successful preload reports onVideoReady. show
 * plays the ad and maps its reward, playback and display callbacks onto the listener held by the
 * base class. Hiding the ad starts the next preload at once, so a new ad is loaded after each
 * showing.
 */
package com.jalrotra.ad.video;

import android.app.Activity;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.jalrotra.internal.utils.LogUtil;

import java.util.Map;

public class ApplovinVideoAd extends AbstractVideoAd {
	private static final String TAG = "ApplovinVideoAd";
	
	private AppLovinIncentivizedInterstitial _incentInter;

	@Override
	protected void init(Activity activity, String sdkKey, String key, VideoAdListener listener) {
		// A second init with the same activity is ignored, so the interstitial is created and
		// preloaded only once per activity.
		if(_activity == activity)
			return;
		LogUtil.d(TAG, "applovin init");
		super.init(activity, sdkKey, key, listener);

		_incentInter = AppLovinIncentivizedInterstitial.create(_activity);
		loadAd();
	}

	@Override
	public void loadAd() {
		LogUtil.d(TAG, "applovin loadAd");
		// Calling before init only logs a warning.
		if(_incentInter == null) {
			LogUtil.w(TAG, "applovin _incentInter is nil");
			return;
		}
		
		// Preload the rewarded ad
		_incentInter.preload(new AppLovinAdLoadListener() {
			@Override
			public void adReceived(AppLovinAd appLovinAd) {
				LogUtil.d(TAG, "adReceived");
				if(_listener != null)
					_listener.onVideoReady();
			}

			@Override
			public void failedToReceiveAd(int errorCode) {
				// A failed preload is only logged and the listener hears nothing. The next loadAd
				// call tries again, for example the one JalrotraVideo makes when this network is
				// not ready.
				LogUtil.w(TAG, "failedToReceiveAd, errorCode: " + errorCode);
			}
		});
	}

	@Override
	public boolean isReady() {
		if (_activity == null )
			return false;
		// Ready needs an activity, an interstitial, and an ad that AppLovin reports as ready to
		// display.
		return (_incentInter != null && _incentInter.isAdReadyToDisplay());
	}

	@Override
	public void show() {
		if (!isReady())
			return;

		_incentInter.show(_activity.getApplicationContext(),
				new AppLovinAdRewardListener() {
					@Override
					public void userRewardVerified(AppLovinAd appLovinAd, Map response) {
						// Reward results are only logged. Completion is reported from the playback
						// callback instead.
						LogUtil.d(TAG, "userRewardVerified: " + response.get("amount"));
					}

					@Override
					public void userRewardRejected(AppLovinAd appLovinAd, Map response) {
                        LogUtil.d(TAG, "userRewardRejected");
					}

					@Override
					public void userOverQuota( AppLovinAd appLovinAd, Map response) {
						LogUtil.d(TAG, "userOverQuota");
					}

					@Override
					public void userDeclinedToViewAd( AppLovinAd appLovinAd ) {
						LogUtil.d(TAG, "userDeclinedToViewAd");
						// Declining the ad and a failed reward validation both report
						// onVideoError.
						if(_listener != null)
							_listener.onVideoError();
					}

					@Override
					public void validationRequestFailed( AppLovinAd appLovinAd, int errorCode )
					{
						if(_listener != null)
							_listener.onVideoError();
						LogUtil.d(TAG, "validationRequestFailed");
					}
				}, new AppLovinAdVideoPlaybackListener() {
					@Override
					public void videoPlaybackBegan(AppLovinAd appLovinAd) {
						LogUtil.d(TAG, "videoPlaybackBegan");
					}

					@Override
					public void videoPlaybackEnded(AppLovinAd appLovinAd,
												   double percentViewed, boolean wasFullyViewed) {
						LogUtil.d(TAG, "videoPlaybackEnded: " + wasFullyViewed);
                        // Only a fully viewed video reports onVideoComplete. A partial view
                        // reports nothing until the ad is hidden.
                        if(wasFullyViewed && _listener != null)
                            _listener.onVideoComplete();
					}
				}, new AppLovinAdDisplayListener() {
					@Override
					public void adDisplayed(AppLovinAd appLovinAd) {
						LogUtil.d(TAG, "adDisplayed");
					}

					@Override
					public void adHidden(AppLovinAd appLovinAd) {
						LogUtil.d(TAG, "adHidden");
						// The next ad is preloaded before the dismiss is reported.
						loadAd();
						if(_listener != null)
							_listener.onVideoDismiss();
					}
				});
	}

	@Override
	protected String name() {
		// This is the map key under which JalrotraVideo stores this network. Its default sequence
		// does not list this key, so the ad is shown only once setSequence includes it.
		return "applovin";
	}
}
