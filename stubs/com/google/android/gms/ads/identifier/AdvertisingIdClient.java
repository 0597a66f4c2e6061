// Stand-in for Google Play services' advertising id: only what the SDK calls, for building and
// testing here. The id is a random UUID, kept for the process.
package com.google.android.gms.ads.identifier;

import android.content.Context;

import java.util.UUID;

public class AdvertisingIdClient {
    private static final String ID = UUID.randomUUID().toString();

    /**
     * No main-thread check here, unlike Play services, which throws on the main thread.
     */
    public static Info getAdvertisingIdInfo(Context context) {
        return new Info(ID);
    }

    public static class Info {
        private final String id;

        public Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
