/*
 * Reads the advertising ID by reflection on Google Play services classes, so nothing here refers
 * to them at compile time, and stores it as a formatted string on the activity. It runs as the
 * body of a thread that the activity starts on each resume. If any class, method or call fails, or
 * the availability check is non-zero, the previous string stays as it was.
 */
package com.rensanex.catevolution;

import android.content.Context;

import java.lang.reflect.Method;

class AdvertisingIdFetcher implements Runnable {
    final MyNativeActivity activity;
    final Context context;
       
    AdvertisingIdFetcher(MyNativeActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            Class<?> googlePlayServicesUtil = Class.forName("com.google.android.gms.common.GooglePlayServicesUtil");
            Method isGooglePlayServicesAvailableMethod = googlePlayServicesUtil.getMethod("isGooglePlayServicesAvailable", Context.class);
            Object resultCode = isGooglePlayServicesAvailableMethod.invoke(null, this.context);
            // The availability check returns a boxed Integer, and 0 is its success code.
            if (resultCode.equals(0)) {
                Class<?> advertisingIdClientClass = Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient");
                Method getAdvertisingIdInfoMethod = advertisingIdClientClass.getMethod("getAdvertisingIdInfo", Context.class);
                Object advertisingIdInfo = getAdvertisingIdInfoMethod.invoke(null, this.context);
                Class<?> advertisingIdInfoClass = Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient$Info");
                Method getIdMethod = advertisingIdInfoClass.getMethod("getId");
                String advertisingId = (String)getIdMethod.invoke(advertisingIdInfo);
                Method isLimitAdTrackingEnabledMethod = advertisingIdInfoClass.getMethod("isLimitAdTrackingEnabled");
                Boolean limitAdTrackingEnabled = (Boolean)isLimitAdTrackingEnabledMethod.invoke(advertisingIdInfo);
                // Format: "<id>,<Y if ad tracking is allowed, N if limited>"
                activity.advertisingIdInfoString = advertisingId + "," + (limitAdTrackingEnabled ? "N" : "Y");
            }
        } catch (Exception e) {
        }
    }
}
