// Stand-in for Facebook Audience Network: only what the SDK calls, for building and testing here.
// What the interstitial and the rewarded video share: a load succeeds at once, and a shown ad is
// used up until the next load.
package com.facebook.ads;

abstract class LoadableAd<L extends AdListener> implements Ad {
    protected final String placementId;
    protected L listener;
    private boolean loaded;
    private boolean destroyed;

    LoadableAd(String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(L listener) {
        this.listener = listener;
    }

    /**
     * Calls back before returning; Audience Network loads over the network first.
     */
    public void loadAd() {
        if (destroyed) {
            listener.onError(this, new AdError("ad destroyed"));
            return;
        }
        loaded = true;
        listener.onAdLoaded(this);
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /** Whether a loaded ad was there to show; it is used up. */
    boolean useUp() {
        boolean wasLoaded = loaded;
        loaded = false;
        return wasLoaded;
    }

    @Override
    public void destroy() {
        destroyed = true;
        loaded = false;
    }
}
