// Stand-in for the IronSource mediation SDK: only what the SDK calls, for building and testing here.
// Loads succeed at once once init has run. Showing runs the callbacks in order and uses the ad up
// until the next load. A rewarded video placement is capped after it has been shown
// PLACEMENT_CAP times.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.util.Log;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import java.util.HashMap;
import java.util.Map;

public class IronSource {
    /**
     * Fixed and never reset here; IronSource takes placement caps from its dashboard.
     */
    public static final int PLACEMENT_CAP = 2;
    private static final String DEFAULT_PLACEMENT = "DefaultRewardedVideo";

    private static String appKey;
    private static InterstitialListener interstitialListener;
    private static RewardedVideoListener rewardedVideoListener;
    private static boolean interstitialReady;
    private static boolean rewardedVideoAvailable;
    private static final Map<String, Integer> shownPerPlacement = new HashMap<String, Integer>();

    public static void init(Activity activity, String key) {
        appKey = key;
        Log.i("IronSource", "init " + key);
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void setRewardedVideoListener(RewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    public static void loadInterstitial() {
        if (appKey == null) {
            interstitialListener.onInterstitialAdLoadFailed(new IronSourceError(508, "init first"));
            return;
        }
        interstitialReady = true;
        interstitialListener.onInterstitialAdReady();
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    public static void showInterstitial() {
        if (!interstitialReady) {
            interstitialListener.onInterstitialAdShowFailed(new IronSourceError(509, "no ads to show"));
            return;
        }
        interstitialReady = false;
        interstitialListener.onInterstitialAdOpened();
        interstitialListener.onInterstitialAdShowSucceeded();
        interstitialListener.onInterstitialAdClosed();
    }

    public static void loadRewardedVideo() {
        if (appKey == null || rewardedVideoAvailable) {
            return;
        }
        rewardedVideoAvailable = true;
        rewardedVideoListener.onRewardedVideoAvailabilityChanged(true);
    }

    public static boolean isRewardedVideoAvailable() {
        return rewardedVideoAvailable;
    }

    public static boolean isRewardedVideoPlacementCapped(String placementName) {
        Integer shown = shownPerPlacement.get(placementName);
        return shown != null && shown >= PLACEMENT_CAP;
    }

    public static void showRewardedVideo() {
        showRewardedVideo(DEFAULT_PLACEMENT);
    }

    public static void showRewardedVideo(String placementName) {
        if (!rewardedVideoAvailable || isRewardedVideoPlacementCapped(placementName)) {
            rewardedVideoListener.onRewardedVideoAdShowFailed(new IronSourceError(526, "can not show " + placementName));
            return;
        }
        Integer shown = shownPerPlacement.get(placementName);
        shownPerPlacement.put(placementName, shown == null ? 1 : shown + 1);
        rewardedVideoAvailable = false;
        rewardedVideoListener.onRewardedVideoAvailabilityChanged(false);
        rewardedVideoListener.onRewardedVideoAdOpened();
        rewardedVideoListener.onRewardedVideoAdStarted();
        rewardedVideoListener.onRewardedVideoAdEnded();
        rewardedVideoListener.onRewardedVideoAdRewarded(new Placement(placementName));
        rewardedVideoListener.onRewardedVideoAdClosed();
    }
}
