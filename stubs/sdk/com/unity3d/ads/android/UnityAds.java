/*
 * Stand-in for the Unity Ads SDK, which no registry serves: only the calls that
 * com.rensanex.unity.AdsListener makes. init fetches an ad and tells the listener; show plays the
 * ad of the current zone at once, reports it, uses it up and fetches the next one. A test may ask
 * for the next video to be skipped.
 */
package com.unity3d.ads.android;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UnityAds {
    public static boolean testMode;
    public static Activity activity;
    // The zone and options of each video played, in order.
    public static final List<String> playedZones = new ArrayList<String>();
    public static final List<Map<String, Object>> playedOptions = new ArrayList<Map<String, Object>>();
    private static IUnityAdsListener listener;
    private static String zone;
    private static boolean ready;
    private static boolean skipNext;

    public static void setTestMode(boolean testMode) {
        UnityAds.testMode = testMode;
    }

    /**
     * gameId is ignored here, unlike Unity Ads, which loads that game's ads.
     */
    public static void init(Activity activity, String gameId, IUnityAdsListener listener) {
        UnityAds.activity = activity;
        UnityAds.listener = listener;
        fetch();
    }

    private static void fetch() {
        ready = true;
        listener.onFetchCompleted();
    }

    public static void changeActivity(Activity activity) {
        UnityAds.activity = activity;
    }

    public static void setZone(String zone) {
        UnityAds.zone = zone;
    }

    public static boolean canShow() {
        return ready;
    }

    public static boolean show(Map<String, Object> options) {
        if (!ready)
            return false;
        ready = false;
        boolean skipped = skipNext;
        skipNext = false;
        playedZones.add(zone);
        playedOptions.add(options);
        listener.onShow();
        listener.onVideoStarted();
        listener.onVideoCompleted("", skipped);
        listener.onHide();
        fetch();
        return true;
    }

    public static void skipNextVideo() {
        skipNext = true;
    }

    public static void reset() {
        activity = null;
        listener = null;
        zone = null;
        ready = false;
        skipNext = false;
        playedZones.clear();
        playedOptions.clear();
    }
}
