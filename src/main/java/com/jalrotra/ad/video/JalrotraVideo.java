/*
 * Coordinates the rewarded video networks whose SDKs are present and shows the first ready one in
 * a configurable order. init sets up the single instance by building a map from each network's
 * name to its adapter. addAd then initialises one adapter on the UI thread with an internal
 * listener that relays events to the host. showAd and showAdWithPlacement walk the sequence, show
 * the first ready network and ask each unready network they pass to reload. For online games, a
 * server check started by checkVideoLimit and repeated after each completed video sets the flag
 * that isReady and isReadyWithPlacement require.
 */
package com.jalrotra.ad.video;

import android.app.Activity;

import com.jalrotra.Jalrotra;
import com.jalrotra.internal.net.JalrotraRequestController;
import com.jalrotra.internal.net.SimpleHttpObserver;
import com.jalrotra.internal.utils.LogUtil;
import com.jalrotra.internal.utils.ResUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class JalrotraVideo {
    private final static String TAG = "JalrotraVideo";

    private Activity _activity;
    private VideoAdListener _listener;
    /**
     * Null until init runs. addAd, showAd and the ready checks read it directly, so init must come
     * first.
     */
    private HashMap<String, AbstractVideoAd> _videoAds = null;
    /**
     * The names are map keys taken from each adapter's name(). A name with no adapter is skipped.
     */
    private String[] _sequence = {"facebook_video", "supersonic"};  //视频展示顺序，先展示facebook的视频

    private String _packageName;
    private String _appId;

    /**
     * Set only by checkVideoLimit and by the server's check reply. While it is false, isReady and
     * isReadyWithPlacement answer false.
     */
    private boolean _videoAllowed = false;
    /**
     * True while a server check is done or in flight. It is reset when the request or its parsing
     * fails, so that checkVideoLimit asks again.
     */
    private boolean _initChecked = false;

    public static JalrotraVideo getInstance() {
        return JalrotraVideo.JalrotraVideoHolder.INSTANCE;
    }

    //初始化applovin、facebook和supersonic视频广告
    public void init(Activity activity, String projectName, String appStoreId, VideoAdListener listener) {
        // Calling again with the same activity keeps the existing adapters. A different activity
        // rebuilds the map and drops any adapters added before.
        if(_videoAds != null && _activity == activity)
            return;

        _activity = activity;
        _packageName = projectName;
        _appId = appStoreId;
        _listener = listener;
        _videoAds = new HashMap<String, AbstractVideoAd>();
        try {
                // Each SDK is probed by class name, and its adapter is added only if the class is
                // found. Each probe is wrapped separately, so a missing or failing SDK leaves the
                // others registered.
                if(ResUtil.isClass("com.applovin.adview.AppLovinIncentivizedInterstitial")) {
                    AbstractVideoAd videoAd = new ApplovinVideoAd();
                    _videoAds.put(videoAd.name(), videoAd);
                }
        } catch(Throwable e) {}

        try {
            if(ResUtil.isClass("com.facebook.ads.RewardedVideoAd")) {
                AbstractVideoAd videoAd = new FacebookVideoAd();
                _videoAds.put(videoAd.name(), videoAd);
            }
        } catch(Throwable e) {
            e.printStackTrace();
        }

        try {
            if(ResUtil.isClass("com.ironsource.mediationsdk.IronSource")) {
                AbstractVideoAd videoAd = new SuperSonicVideoAd();
                _videoAds.put(videoAd.name(), videoAd);
            }
        } catch(Throwable e) {}
    }

    //添加视频广告
    public void addAd(String adName, final String id, final String limitedPlacement) {
        // An unknown name is ignored, such as a network whose SDK was not found.
        final AbstractVideoAd ad = _videoAds.get(adName);

        if(ad == null)
            return;

        _activity.runOnUiThread(new Runnable(){
            public void run() {
                // Adapters get the internal listener, not the host's, so that completions also
                // reach the server.
                ad.init(_activity, id, limitedPlacement, _videoAdListener);
            }
        });
    }

    public void addAd(String adName, final String id) {
        // Used when there is no limited placement; an empty string is passed instead.
        addAd(adName, id, "");
    }

    //展示facebook优先的视频广告
    public void showAd(final boolean isLimited) {
        _activity.runOnUiThread(new Runnable(){
            public void run() {
                try {
                    // Order decides priority. With the default sequence, if the first network is
                    // not ready it is asked to reload and the second is tried. The loop stops
                    // after the first network that is shown.
                    for(String name: _sequence) //视频展示顺序播放
                    {
                        AbstractVideoAd ad = _videoAds.get(name);
                        if(ad != null) {
                            if(ad.isReady()) {
                                if(isLimited) {
                                    // A ready network that is capped for limited videos is
                                    // passed over for the next one, as isReady(true) counts it.
                                    if(ad.isLimitedReady()) {
                                        ad.showLimited();
                                        LogUtil.d(TAG, "show limited video " + name);
                                    } else {
                                        LogUtil.d(TAG, "limited video " + name + " capped");
                                        continue;
                                    }
                                }
                                else {
                                    ad.show();
                                    LogUtil.d(TAG, "show video " + name);
                                }
                                break;
                            } else //如果该视频广告没有准备就绪，重新加载广告
                                ad.loadAd();
                        }
                    }
                }
                catch (Exception e) {
                    // An exception from an adapter stops the walk and is only logged.
                    LogUtil.e(TAG, "show video ad exception", e);
                }
            }
        });
    }

    public void showAdWithPlacement( final String placement) {
        _activity.runOnUiThread(new Runnable(){
            public void run() {
                try {
                    for(String name: _sequence) //视频展示顺序播放
                    {
                        AbstractVideoAd ad = _videoAds.get(name);
                        if(ad != null) {
                            // The placement is passed unchanged to each adapter, which decides
                            // whether it is ready for it.
                            if(ad.isReadyWithPlacement(placement))
                            {
                                ad.showWithPlacement(placement);
                                LogUtil.d(TAG, "show video " + name);
                                break;
                            }
                            else //如果该视频广告没有准备就绪，重新加载广告
                                ad.loadAd();
                        }
                    }
                }
                catch (Exception e) {
                    LogUtil.e(TAG, "show video ad exception", e);
                }
            }
        });
    }

    //判断是否已经准备好了视频广告，以便给游戏提示没有视频广告
    public boolean isReady(boolean isLimited) {
        // No network counts as ready until videos are allowed, even if one has loaded.
        if(!_videoAllowed)
            return false;

        for(String name : _sequence) {
            AbstractVideoAd ad = _videoAds.get(name);
            if(ad != null) {
                if(ad.isReady()) {
                    // For limited videos, a ready network counts only if its limited cap is not
                    // reached. This matches the choice showAd makes.
                    if(!isLimited)
                        return true;
                    if(ad.isLimitedReady())
                        return true;
                }
            }
        }

        return false;
    }

    public boolean isReadyWithPlacement(String placement) {
        if(!_videoAllowed)
            return false;

        for(String name : _sequence) {
            AbstractVideoAd ad = _videoAds.get(name);
            if(ad != null) {
                if(ad.isReadyWithPlacement(placement))
                    return true;
            }
        }

        return false;
    }

    //重新设定视频广告拉取顺序
    public synchronized void setSequence(String[] sequence) {
        // The array is kept by reference, so later changes to its elements by the caller also
        // change the order here.
        _sequence = sequence;
    }

    public synchronized String[] getSequence() {
        return _sequence;
    }

    //检查是否可以显示视频
    public synchronized void checkVideoLimit() {
        // The server check runs once, and again after a failed one. Offline games are allowed at
        // once. An online game with no user id yet stays blocked and is checked again on the next
        // call.
        if(_initChecked)
            return;

        // Videos stay blocked while the server request is pending.
        _videoAllowed = false;
        if(Jalrotra.isOnlineGame()) {
            String userId = Jalrotra.getUserId();
            if(userId != null && !userId.isEmpty()) {
                _initChecked = true;
                postVideoCheckRequest();
            }
        } else
            _videoAllowed = true;
    }

    public void onPause(){
        if(_videoAds == null)
            return;
    }


    public void onResume() {
        if(_videoAds == null)
            return;

        // Every listed network that is not ready is asked to reload. Networks not in the sequence
        // are left alone.
        for(String name : _sequence) {
            AbstractVideoAd ad = _videoAds.get(name);
            if(ad != null && !ad.isReady())
                ad.loadAd();
        }
    }


    public void onStart(){
    }


    public void onStop() {
    }


    public void onDestroy(){
        if(_videoAds == null)
            return;

        try {
            // Only the adapter stored under this key gets a destroy call. A cast failure is caught
            // along with any other error.
            FacebookVideoAd ad = (FacebookVideoAd)_videoAds.get("facebook_video");
            if (ad != null)
                ad.onDestroy();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    //webapp http post得到videoComplete消息
    private void postVideoCompleteRequest() {
        try {
            LogUtil.d(TAG, "request: " + getVideoCompleteJSON());
            // The request is sent without an observer, so the reply and any failure are ignored.
            JalrotraRequestController.getInstance().postRequest(getVideoCompleteJSON(), null);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    private String getVideoCompleteJSON() {
        JSONObject json = new JSONObject();

        try {
            // f names the server function. org.json drops a key whose value is null, so a missing
            // app id or user id leaves that field out.
            json.put("f", "video_complete");
            json.put("app_id", _appId);
            json.put("ad_id", Jalrotra.getAdid());
            json.put("package", _packageName);
            json.put("userid", Jalrotra.getUserId());
        } catch(Throwable e) {
            e.printStackTrace();
        }

        return json.toString();
    }

    //web app http post得到check videoComplete消息
    private void postVideoCheckRequest() {
        try {
            SimpleHttpObserver ob = new SimpleHttpObserver() {
                @Override
                public void onAsyncHttpComplete(boolean ok, byte[] data) {
                    if (!ok)
                    {
                        // A failed request blocks videos and clears the checked flag, so the next
                        // checkVideoLimit sends the request again.
                        _videoAllowed = false;
                        _initChecked = false;
                        return;
                    }
                    handleVideoCheckHttpResult(data);
                }
            };
            LogUtil.d(TAG, "request: " + getVideoCheckJSON());
            JalrotraRequestController.getInstance().postRequest(getVideoCheckJSON(), ob);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    private String getVideoCheckJSON() {
        JSONObject json = new JSONObject();

        try {
            // The fields are the same as in the completion request, under a different function
            // name.
            json.put("f", "check_video");
            json.put("app_id", _appId);
            json.put("ad_id", Jalrotra.getAdid());
            json.put("package", _packageName);
            json.put("userid", Jalrotra.getUserId());
        } catch(Throwable e) {
            e.printStackTrace();
        }

        return json.toString();
    }

    private void handleVideoCheckHttpResult(byte[] data) {
        try {
            // The reply must be a UTF-8 JSON object carrying an integer permit field.
            String json = new String(data, "UTF-8");
            LogUtil.d(TAG, "handleVideoCheckHttpResult " + json);
            JSONObject obj = new JSONObject(json);
            int permit = obj.optInt("permit", 0);
            // Only permit == 1 allows videos; a missing field counts as 0. A parse error leaves
            // the previous value in place, and the next checkVideoLimit asks again.
            _videoAllowed = (permit == 1);
        }
        catch (Throwable e) {
            // Clearing the flag lets the next checkVideoLimit retry.
            _initChecked = false;
            LogUtil.e(TAG, "check video failed", e);
        }
    }

    private VideoAdListener _videoAdListener = new VideoAdListener() {
        public void onVideoComplete() {
            // Completion is reported to the server, and the permission checked again, only for an
            // online game with a user id. Until that reply arrives, the previous permission
            // stands. The host hears of the completion in every case.
            if(Jalrotra.isOnlineGame()) {
                String userId = Jalrotra.getUserId();
                if(userId != null && !userId.isEmpty()) {
                    postVideoCompleteRequest();
                    postVideoCheckRequest();
                }
            }
            if(_listener != null)
                _listener.onVideoComplete();
        }

        // The other events pass straight through to the host listener when one is set.
        public void onVideoReady(){
            if(_listener != null)
                _listener.onVideoReady();
        }

        public void onVideoDismiss(){
            if(_listener != null)
                _listener.onVideoDismiss();
        }

        public void onVideoError() {
            if(_listener != null)
                _listener.onVideoError();
        }
    };

    /**
     * The instance is created on the first getInstance call. JVM class initialisation makes sure
     * this happens once.
     */
    private static class JalrotraVideoHolder {
        public static final JalrotraVideo INSTANCE = new JalrotraVideo();
    }
}
