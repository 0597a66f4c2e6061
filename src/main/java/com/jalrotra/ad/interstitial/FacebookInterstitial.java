package com.jalrotra.ad.interstitial;

import android.app.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.jalrotra.internal.utils.LogUtil;

/**
 * Wraps a Facebook Audience Network interstitial, loading it as soon as init runs. It also acts as
 * its own listener.
 */
public class FacebookInterstitial implements IInterstitial, InterstitialAdListener {
    private InterstitialAd _ads;

    @Override
    public void init( Activity activity, String adUnitId ) {
        _ads = new InterstitialAd( activity, adUnitId );
        // The listener is set before the first load, so its results reach this object.
        _ads.setAdListener( this );
        loadAd();
    }

    @Override
    public boolean isready() {
        // False before init and after onDestroy, since _ads is then null.
        return _ads != null && _ads.isAdLoaded();
    }

    @Override
    public void show() {
        if( _ads != null ) {
            _ads.show();
        }
    }

    @Override
    public void loadAd() {
        if( _ads != null ) {
            _ads.loadAd();
        }
    }

    /**
     * After this every call does nothing until init runs again.
     */
    public void onDestroy() {
        if( _ads != null ) {
            _ads.destroy();
            _ads = null;
        }
    }

    /**
     * A new ad is requested once the previous one is dismissed.
     */
    @Override
    public void onInterstitialDismissed( Ad ad ) {
        loadAd();
    }

    @Override
    public void onInterstitialDisplayed( Ad ad ) {
        LogUtil.d( "FacebookInterstitial", "onInterstitialDisplayed" );
    }

    @Override
    public void onError( Ad ad, AdError error ) {
        // A failed load is only logged. Nothing reloads, so isready stays false until loadAd is
        // called or an ad is dismissed.
        LogUtil.d( "FacebookInterstitial", "onError " + error.getErrorMessage() );
    }

    @Override
    public void onAdLoaded( Ad ad ) {
        LogUtil.d( "FacebookInterstitial", "onAdLoaded" );
    }

    @Override
    public void onAdClicked( Ad ad ) {
        LogUtil.d( "FacebookInterstitial", "onAdClicked" );
    }

    @Override
    public void onLoggingImpression( Ad ad ) {
        LogUtil.d( "FacebookInterstitial", "onLoggingImpression" );
    }

    @Override
    public String name() {
        return "facebook";
    }
}
