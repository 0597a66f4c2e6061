// Stand-in for Facebook Audience Network: only what the SDK calls, for building and testing here.
// Showing displays the ad and dismisses it.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd extends LoadableAd<InterstitialAdListener> {
    public InterstitialAd(Context context, String placementId) {
        super(placementId);
    }

    public boolean show() {
        if (!useUp()) {
            return false;
        }
        Log.i("AudienceNetwork", "show interstitial " + placementId);
        listener.onInterstitialDisplayed(this);
        listener.onLoggingImpression(this);
        listener.onInterstitialDismissed(this);
        return true;
    }
}
