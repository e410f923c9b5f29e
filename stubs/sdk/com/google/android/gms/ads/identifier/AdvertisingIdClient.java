/*
 * Stand-in for Play services' advertising id client, which no registry serves: one random id for
 * this device, with ad tracking not limited unless a test's own call limits it.
 */
package com.google.android.gms.ads.identifier;

import android.content.Context;

import java.util.UUID;

public class AdvertisingIdClient {
    private static final String deviceId = UUID.randomUUID().toString();
    private static volatile boolean limitAdTracking = false;

    public static void setLimitAdTracking(boolean limit) {
        limitAdTracking = limit;
    }

    /**
     * Unlike Play services, this allows calls on the main thread.
     */
    public static Info getAdvertisingIdInfo(Context context) {
        return new Info(deviceId, limitAdTracking);
    }

    public static final class Info {
        private final String id;
        private final boolean limitAdTrackingEnabled;

        Info(String id, boolean limitAdTrackingEnabled) {
            this.id = id;
            this.limitAdTrackingEnabled = limitAdTrackingEnabled;
        }

        public String getId() {
            return id;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limitAdTrackingEnabled;
        }
    }
}
