/*
 * Stand-in for the HeyZap SDK's incentivized ads, which no registry serves: only what
 * com.rensanex.heyzap calls. A fetched zone (null is the default one) is available until it is
 * displayed; display plays it at once and reports the result. A test may ask for the next view to
 * be left incomplete.
 */
package com.heyzap.sdk.ads;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class IncentivizedAd {
    public static Activity displayedOn;
    public static final List<String> displayedZones = new ArrayList<String>();
    private static final Set<String> fetched = new HashSet<String>();
    private static HeyzapAds.OnIncentiveResultListener listener;
    private static boolean incompleteNext;

    public static void setOnIncentiveResultListener(HeyzapAds.OnIncentiveResultListener listener) {
        IncentivizedAd.listener = listener;
    }

    public static void fetch() {
        fetch(null);
    }

    public static void fetch(String tag) {
        fetched.add(tag);
    }

    public static boolean isAvailable() {
        return isAvailable(null);
    }

    public static boolean isAvailable(String tag) {
        return fetched.contains(tag);
    }

    public static void display(Activity activity) {
        display(activity, null);
    }

    public static void display(Activity activity, String tag) {
        if (!fetched.remove(tag))
            return;
        displayedOn = activity;
        displayedZones.add(tag);
        boolean incomplete = incompleteNext;
        incompleteNext = false;
        if (incomplete)
            listener.onIncomplete(tag);
        else
            listener.onComplete(tag);
    }

    public static void leaveNextIncomplete() {
        incompleteNext = true;
    }

    public static void reset() {
        displayedOn = null;
        displayedZones.clear();
        fetched.clear();
        listener = null;
        incompleteNext = false;
    }
}
