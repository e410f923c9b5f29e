/*
 * Stand-in for Play services' availability check, which no registry serves: this device has
 * Play services.
 */
package com.google.android.gms.common;

import android.content.Context;

public class GooglePlayServicesUtil {
    public static final int SUCCESS = 0;

    /**
     * Always SUCCESS here, whatever the device has.
     */
    public static int isGooglePlayServicesAvailable(Context context) {
        return SUCCESS;
    }
}
