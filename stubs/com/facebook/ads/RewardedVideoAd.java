// Stand-in for Facebook Audience Network: only what the SDK calls, for building and testing here.
// Showing plays the video to the end and closes it.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public class RewardedVideoAd extends LoadableAd<RewardedVideoAdListener> {
    public RewardedVideoAd(Context context, String placementId) {
        super(placementId);
    }

    public boolean show() {
        if (!useUp()) {
            return false;
        }
        Log.i("AudienceNetwork", "show rewarded video " + placementId);
        listener.onLoggingImpression(this);
        listener.onRewardedVideoCompleted();
        listener.onRewardedVideoClosed();
        return true;
    }
}
