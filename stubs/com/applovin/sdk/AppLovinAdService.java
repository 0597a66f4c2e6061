// Stand-in for the AppLovin SDK: only what the SDK calls, for building and testing here.
// A load succeeds at once with a new ad.
package com.applovin.sdk;

public class AppLovinAdService {
    public void loadNextAd(AppLovinAdSize size, AppLovinAdLoadListener listener) {
        // Calls back before returning, unlike the SDK, which loads over the network.
        listener.adReceived(new AppLovinAd() {
        });
    }
}
