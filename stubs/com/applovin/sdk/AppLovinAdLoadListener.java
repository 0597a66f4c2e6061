// Stand-in for the AppLovin SDK: only what the SDK calls, for building and testing here.
package com.applovin.sdk;

public interface AppLovinAdLoadListener {
    void adReceived(AppLovinAd ad);

    void failedToReceiveAd(int errorCode);
}
