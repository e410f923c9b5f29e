/*
 * Stand-in for the Chartboost SDK, which no registry serves: only what com.rensanex.chartboost
 * calls. A cached location has a rewarded video until it is shown; showing plays it at once and
 * tells the delegate it was completed. The lifecycle steps it is told of are kept in order.
 */
package com.chartboost.sdk;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Chartboost {
    public static final int REWARD = 1;
    public static String appId;
    public static final List<String> lifecycle = new ArrayList<String>();
    private static final Set<String> cached = new HashSet<String>();
    private static ChartboostDelegate delegate;

    public static void startWithAppId(Activity activity, String appId, String appSignature) {
        Chartboost.appId = appId;
    }

    public static void onCreate(Activity activity) {
        lifecycle.add("onCreate");
    }

    public static void onStart(Activity activity) {
        lifecycle.add("onStart");
    }

    public static void onResume(Activity activity) {
        lifecycle.add("onResume");
    }

    public static void onPause(Activity activity) {
        lifecycle.add("onPause");
    }

    public static void onStop(Activity activity) {
        lifecycle.add("onStop");
    }

    public static void onDestroy(Activity activity) {
        lifecycle.add("onDestroy");
    }

    public static void setDelegate(ChartboostDelegate delegate) {
        Chartboost.delegate = delegate;
    }

    public static void cacheRewardedVideo(String location) {
        cached.add(location);
    }

    public static boolean hasRewardedVideo(String location) {
        return cached.contains(location);
    }

    /**
     * Calls the delegate before returning, unlike the Chartboost SDK, which calls it only after
     * the video has played.
     */
    public static void showRewardedVideo(String location) {
        if (cached.remove(location))
            delegate.didCompleteRewardedVideo(location, REWARD);
    }

    public static void reset() {
        appId = null;
        lifecycle.clear();
        cached.clear();
        delegate = null;
    }
}
