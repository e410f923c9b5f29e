/*
 * Stand-in for the AdColony SDK, which no registry serves: only what com.rensanex.adcolony calls.
 * Each zone it is configured with has a rewarded video ready; showing one plays it at once, tells
 * every V4VC listener of the reward and readies the next. A test may ask for the next view to be
 * left unfinished, which earns no reward.
 */
package com.jirbo.adcolony;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AdColony {
    public static String appId;
    public static Activity activity;
    public static final List<String> playedZones = new ArrayList<String>();
    static final Set<String> zones = new HashSet<String>();
    private static final List<AdColonyV4VCListener> listeners = new ArrayList<AdColonyV4VCListener>();
    private static boolean unfinishedNext;

    public static void configure(Activity activity, String clientOptions, String appId, String... zoneIds) {
        AdColony.activity = activity;
        AdColony.appId = appId;
        zones.addAll(Arrays.asList(zoneIds));
    }

    public static void resume(Activity activity) {
        AdColony.activity = activity;
    }

    public static void pause() {
    }

    public static void addV4VCListener(AdColonyV4VCListener listener) {
        listeners.add(listener);
    }

    static void play(String zone) {
        if (!zones.contains(zone))
            return;
        playedZones.add(zone);
        AdColonyV4VCReward reward = new AdColonyV4VCReward(!unfinishedNext);
        unfinishedNext = false;
        for (AdColonyV4VCListener listener : listeners)
            listener.onAdColonyV4VCReward(reward);
    }

    public static void leaveNextUnfinished() {
        unfinishedNext = true;
    }

    public static void reset() {
        appId = null;
        activity = null;
        playedZones.clear();
        zones.clear();
        listeners.clear();
        unfinishedNext = false;
    }
}
