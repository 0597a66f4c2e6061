// Stand-in for the AppLovin SDK: only what the SDK calls, for building and testing here.
// Each event is logged, with its parameters, under the tag "AppLovinSdk".
package com.applovin.sdk;

import android.content.Intent;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class AppLovinEventService {
    public void trackInAppPurchase(Intent purchaseData, Map<String, String> parameters) {
        Log.i("AppLovinSdk", "purchase " + new TreeMap<String, String>(parameters));
    }

    public void trackEvent(String eventName) {
        Log.i("AppLovinSdk", eventName);
    }
}
