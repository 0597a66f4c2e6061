// Stand-in for Facebook Audience Network: only what the SDK calls, for building and testing here.
package com.facebook.ads;

public interface RewardedVideoAdListener extends AdListener {
    void onRewardedVideoCompleted();

    void onRewardedVideoClosed();
}
