// Stand-in for the AppLovin SDK: only what the SDK calls, for building and testing here.
// Showing an ad displays it and hides it again.
package com.applovin.adview;

import android.util.Log;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;

public class AppLovinInterstitialAdDialog {
    private AppLovinAdDisplayListener listener;

    public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
        this.listener = listener;
    }

    /**
     * Only logs and calls back; the SDK shows the ad on screen.
     */
    public void showAndRender(AppLovinAd ad) {
        Log.i("AppLovinSdk", "show interstitial");
        if (listener != null) {
            listener.adDisplayed(ad);
            listener.adHidden(ad);
        }
    }
}
