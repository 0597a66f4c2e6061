/*
 * Keeps one hidden native express ad view for the process in static fields, loads it as soon as
 * init is called, and shows it inside a NativeDialog on request. init records the activity and
 * unit id, then initAdview builds and loads the view on the UI thread. The load callbacks set the
 * ready flag that showAd and isReady read. showAd wraps the view in a new dialog whose buttons
 * forward to the listener given to setListener and then close it. The host passes its resume,
 * pause and destroy events on to the view.
 */
package com.jalrotra.ad.nativeAds;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.jalrotra.internal.utils.LogUtil;

public class JalrotraNativeExpress {
    private static String LOG_TAG = "JalrotraNativeExpress";
    //广告意图监听
    private static NativeAdsListner _listener;

    private static NativeExpressAdView _adView;
    private static NativeDialog _dialog;

    private static VideoController _mVideoController;
    private static boolean _canShow = false;
    private static Activity _activity = null;
    private static int adHeight = 268;
    private static int adWidth = 300;

    private static String ad_unit_id = "";
    private static boolean _isReady = false;


    public static void init(Context context, String unit_id) {
        // The context must be an Activity, or the cast throws ClassCastException. It is later used
        // to reach the UI thread and to build the view and the dialog.
        _activity = (Activity) context;
        ad_unit_id = unit_id;
        // The size is fixed at 300 by 268 from the static fields. A second init while a view
        // exists keeps the old view and does not reload it, though the activity and unit id are
        // still overwritten.
        initAdview(new AdSize(adWidth, adHeight));
    }

    public static void setListener(NativeAdsListner listner) {
        _listener = listner;
    }

    public static void showAd() {
        // Nothing is shown until onAdLoaded has set the ready flag. A failed load leaves the flag
        // false.
        if (!isReady()) {
            return;
        }
        if (_activity == null) {
            LogUtil.d(LOG_TAG, "_activity == null");
            return;
        }
        LogUtil.d(LOG_TAG, "showAd");
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A new dialog is built on each call and holds the shared ad view. Its listener
                // forwards either button to the host listener before closing the dialog.
                _dialog = new NativeDialog();
                _dialog.init(_activity);
                _adView.setVisibility(View.VISIBLE);
                _dialog.show(_adView);
                _dialog.setDialogListerner(new NativeAdsListner() {
                    @Override
                    public void onConfirmClicked() {
                        if (_listener != null) {
                            _listener.onConfirmClicked();
                        }
                        closeDialog();
                    }

                    @Override
                    public void onCancelClicked() {
                        if (_listener != null) {
                            _listener.onCancelClicked();
                        }
                        closeDialog();
                    }
                });
            }
        });
    }

    public static void hideAd() {
        if (_adView == null) {
            return;
        }
        // Closing runs on the UI thread, the same thread on which showAd created the dialog.
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JalrotraNativeExpress.closeDialog();
            }
        });
    }

    /**
     * The dialog reference is dropped after closing, so a second call does nothing.
     */
    private static void closeDialog() {
        if (_dialog != null) {
            _dialog.close();
            _dialog = null;
        }
    }

    public static void onResume() {
        if (_adView != null) {
            _adView.resume();
        }
    }

    public static void onPause() {
        if (_adView != null) {
            _adView.pause();
        }
    }

    public static void onDestroy() {
        if (_adView != null) {
            // The dialog is closed before the view it holds is destroyed. The view is then
            // dropped, so a later init loads a new ad.
            closeDialog();
            _adView.destroy();
            _adView = null;
            _isReady = false;
        }
    }

    /**
     * True only between a successful load and either onDestroy or a failed load. Each false answer
     * is logged.
     */
    public static boolean isReady() {
        if (!_isReady) {
            LogUtil.d(LOG_TAG, "Native Ads not get");
        }
        return _isReady;
    }

    private static void initAdview(final AdSize adSize) {
        // Only one view exists at a time, and only onDestroy clears it.
        if (_adView != null) {
            return;
        }
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Create a native express ad. The ad size and ad unit ID must be set before calling
                // loadAd.
                _adView = new NativeExpressAdView(_activity);
                _adView.setAdSize(adSize);
                _adView.setAdUnitId(ad_unit_id);

                // Video assets start muted.
                _adView.setVideoOptions(new VideoOptions.Builder()
                        .setStartMuted(true)
                        .build());

                LogUtil.d(LOG_TAG, "init native ads " + ad_unit_id);
                // The VideoController can be used to get lifecycle events and info about an ad's video
                // asset.
                _mVideoController = _adView.getVideoController();
                // The video lifecycle callback only logs.
                _mVideoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                    @Override
                    public void onVideoEnd() {
                        LogUtil.d(LOG_TAG, "Video playback is finished.");
                        super.onVideoEnd();
                    }
                });

                _adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // The ready flag is set as soon as the load succeeds. The video check that
                        // follows only logs.
                        _isReady = true;
                        if (_mVideoController.hasVideoContent()) {
                            LogUtil.d(LOG_TAG, "Received an ad that contains a video asset.");
                        } else {
                            LogUtil.d(LOG_TAG, "Received an ad that does not contain a video asset.");
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        _isReady=false;
                        LogUtil.d(LOG_TAG, "onAdFailedToLoad " + errorCode);
                    }
                });

                // Start loading the ad in the background.
                _adView.loadAd(new AdRequest.Builder().build());
                _adView.setBackgroundColor(Color.BLACK);
                _adView.setBackgroundColor(Color.TRANSPARENT);
                // The view stays out of the layout until showAd makes it visible.
                _adView.setVisibility(View.GONE);
            }
        });
    }
}
