package com.jalrotra.ad.interstitial;

import android.app.Activity;

/**
 * One interstitial network, as JalrotraInterstitial drives it.
 */
public interface IInterstitial {
    /**
     * Starts the network and its first load. What adUnitId holds depends on the network.
     */
    void init( Activity activity, String adUnitId );

    boolean isready();

    void show();

    void loadAd();

    String name();
}
