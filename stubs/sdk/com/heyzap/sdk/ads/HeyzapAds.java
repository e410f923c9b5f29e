/*
 * Stand-in for the HeyZap SDK's entry point, which no registry serves: only what
 * com.rensanex.heyzap calls.
 */
package com.heyzap.sdk.ads;

import android.app.Activity;

public class HeyzapAds {
    public static String publisherId;

    public interface OnIncentiveResultListener {
        void onComplete(String tag);

        void onIncomplete(String tag);
    }

    public static void start(String publisherId, Activity activity) {
        HeyzapAds.publisherId = publisherId;
    }
}
