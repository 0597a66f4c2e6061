// Stand-in for the AppLovin SDK: only what the SDK calls, for building and testing here.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {
    private static final AppLovinSdk INSTANCE = new AppLovinSdk();

    private final AppLovinEventService eventService = new AppLovinEventService();
    private final AppLovinAdService adService = new AppLovinAdService();

    public static AppLovinSdk getInstance(Context context) {
        return INSTANCE;
    }

    public AppLovinEventService getEventService() {
        return eventService;
    }

    public AppLovinAdService getAdService() {
        return adService;
    }
}
