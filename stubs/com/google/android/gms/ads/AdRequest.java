// Stand-in for Google Mobile Ads (AdMob): only what the SDK calls, for building and testing here.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
