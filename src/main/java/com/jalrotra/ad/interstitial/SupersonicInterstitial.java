package com.jalrotra.ad.interstitial;

import android.app.Activity;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.jalrotra.internal.utils.LogUtil;

/**
 * Wraps IronSource's interstitial; the adUnitId is the IronSource app key.
 */
public class SupersonicInterstitial implements IInterstitial, InterstitialListener {
    /**
     * Gates every load and show, so none is sent to IronSource before init has run.
     */
    private boolean _isInit = false;

    @Override
    public void init( Activity activity, String adUnitId ) {
        // IronSource keeps one static listener, so a later setInterstitialListener call replaces
        // this one. It is set before the first load starts.
        IronSource.setInterstitialListener( this );
        IronSource.init( activity, adUnitId );
        _isInit = true;
        loadAd();
    }

    @Override
    public boolean isready() {
        // Reads IronSource's shared interstitial state, not an ad held by this object.
        return _isInit && IronSource.isInterstitialReady();
    }

    @Override
    public void show() {
        if( _isInit ) {
            IronSource.showInterstitial();
        }
    }

    @Override
    public void loadAd() {
        if( _isInit ) {
            IronSource.loadInterstitial();
        }
    }

    @Override
    public void onInterstitialAdReady() {
        LogUtil.d( "SupersonicInterstitial", "onInterstitialAdReady" );
    }

    @Override
    public void onInterstitialAdLoadFailed( IronSourceError error ) {
        // A failed load is only logged. Nothing reloads until loadAd is called or an ad closes.
        LogUtil.d( "SupersonicInterstitial", "onInterstitialAdLoadFailed " + error.getErrorMessage() );
    }

    @Override
    public void onInterstitialAdOpened() {
        LogUtil.d( "SupersonicInterstitial", "onInterstitialAdOpened" );
    }

    /**
     * A new ad is requested once the previous one closes.
     */
    @Override
    public void onInterstitialAdClosed() {
        loadAd();
    }

    @Override
    public void onInterstitialAdShowSucceeded() {
        LogUtil.d( "SupersonicInterstitial", "onInterstitialAdShowSucceeded" );
    }

    @Override
    public void onInterstitialAdShowFailed( IronSourceError error ) {
        LogUtil.d( "SupersonicInterstitial", "onInterstitialAdShowFailed " + error.getErrorMessage() );
    }

    @Override
    public void onInterstitialAdClicked() {
        LogUtil.d( "SupersonicInterstitial", "onInterstitialAdClicked" );
    }

    @Override
    public String name() {
        return "supersonic";
    }
}
