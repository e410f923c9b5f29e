/*
 * Stand-in for the native engine's side of com.rensanex.common.VideoAdsJNI: it keeps, in order,
 * what the engine received so a test can read it.
 */
package com.rensanex.engine;

import com.rensanex.common.VideoAdsJNI;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(VideoAdsJNI.class)
public class ShadowVideoAdsJNI {
    public static final List<Boolean> videosCompleted = new CopyOnWriteArrayList<Boolean>();
    public static final List<String> crashes = new CopyOnWriteArrayList<String>();

    @Implementation
    protected static void videoCompleted(boolean skipped) {
        videosCompleted.add(skipped);
    }

    @Implementation
    protected static void crash(String message) {
        crashes.add(message);
    }
}
