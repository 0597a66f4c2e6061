package com.jalrotra.ad.nativeAds;

/**
 * Answers to the native ad dialog's two buttons, confirm and cancel.
 */
public interface NativeAdsListner {
    void onConfirmClicked();

    void onCancelClicked();
}
