/*
 * Checks the rewarded video listener the activity holds for each of four ad networks. Before setup
 * nothing can be shown; afterwards the default and the doubler zone can and an unknown zone
 * cannot. Each view that ends reaches the engine as one skipped flag in
 * ShadowVideoAdsJNI.videosCompleted. The SDK classes' static fields record which zones played and
 * with what options, so the tests compare them with the calls made.
 */
package com.rensanex.catevolution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.chartboost.sdk.Chartboost;
import com.heyzap.sdk.ads.IncentivizedAd;
import com.jirbo.adcolony.AdColony;
import com.rensanex.adcolony.AdColonyConfig;
import com.rensanex.chartboost.ChartboostConfig;
import com.rensanex.engine.ShadowVideoAdsJNI;
import com.unity3d.ads.android.UnityAds;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class VideoAdsTest extends EngineTest {
    @Test
    public void unityShowsFetchedZonesAndReportsSkips() {
        ActivityController<MyNativeActivity> controller = Robolectric.buildActivity(MyNativeActivity.class);
        com.rensanex.unity.AdsListener unity = controller.get().unityadslistener;
        // Before setup every call must give false; the || chain fails the assert as soon as any
        // one gives true.
        assertFalse(unity.canShow() || unity.canShowZone("doubler") || unity.show() || unity.showZone("doubler"));
        controller.setup();
        assertTrue(unity.canShow());
        assertTrue(unity.canShowZone("doubler"));
        assertFalse(unity.canShowZone("other"));
        assertTrue(unity.show());
        // An empty zone plays the default zone, recorded as rewardedVideoZone.
        assertTrue(unity.showZone(""));
        UnityAds.skipNextVideo();
        assertTrue(unity.showZone("doubler"));
        // An unknown zone plays nothing, so it adds no entry to playedZones or videosCompleted.
        assertFalse(unity.showZone("other"));
        assertEquals(Arrays.asList("rewardedVideoZone", "rewardedVideoZone", "doubler"), UnityAds.playedZones);
        for (Map<String, Object> options : UnityAds.playedOptions)
            assertEquals(true, options.get("useDeviceOrientationForVideo"));
        // One flag per played video, in order; only the third, which was skipped, is true.
        assertEquals(Arrays.asList(false, false, true), ShadowVideoAdsJNI.videosCompleted);
    }

    @Test
    public void heyZapDisplaysOnTheActivityAndRefetches() {
        ActivityController<MyNativeActivity> controller = Robolectric.buildActivity(MyNativeActivity.class);
        com.rensanex.heyzap.AdsListener heyzap = controller.get().heyzapadslistener;
        assertFalse(heyzap.show() || heyzap.showZone("doubler"));
        controller.setup();
        assertTrue(heyzap.canShow());
        assertTrue(heyzap.show());
        assertSame(controller.get(), IncentivizedAd.displayedOn);
        IncentivizedAd.leaveNextIncomplete();
        assertTrue(heyzap.showZone("doubler"));
        // The default zone is displayed with a null tag and the doubler zone by its name.
        assertEquals(Arrays.asList(null, "doubler"), IncentivizedAd.displayedZones);
        assertEquals(Arrays.asList(false, true), ShadowVideoAdsJNI.videosCompleted);
        // Both zones are ready again after being displayed, so each display must be followed by a
        // new fetch.
        assertTrue(heyzap.canShow());
        assertTrue(heyzap.canShowZone("doubler"));
    }

    @Test
    public void chartboostShowsOnTheUiThreadAndRecaches() throws Exception {
        MyNativeActivity activity = start().get();
        com.rensanex.chartboost.AdsListener chartboost = activity.chartboostadslistener;
        assertEquals(ChartboostConfig.id, Chartboost.appId);
        assertTrue(chartboost.canShowZone(""));
        assertTrue(chartboost.canShowZone("doubler"));
        assertFalse(chartboost.canShowZone("other"));
        // An unknown zone shows nothing and returns false.
        assertFalse(chartboost.showZone("other"));
        // The engine calls from a thread of its own.
        List<Boolean> shown = new ArrayList<Boolean>();
        // show and showZone return true on this thread at once, but the views are reported only
        // when the main looper runs the queued work, so videosCompleted is still empty after join.
        Thread engine = new Thread(() -> {
            shown.add(chartboost.show());
            shown.add(chartboost.showZone("doubler"));
        });
        engine.start();
        engine.join();
        assertEquals(Arrays.asList(true, true), shown);
        assertTrue(ShadowVideoAdsJNI.videosCompleted.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        // Both views end unskipped once the main thread has run the two shows.
        assertEquals(Arrays.asList(false, false), ShadowVideoAdsJNI.videosCompleted);
        assertTrue(chartboost.canShow());
        assertTrue(chartboost.canShowZone("doubler"));
    }

    @Test
    public void adColonyShowsConfiguredZonesAndReportsRewards() {
        ActivityController<MyNativeActivity> controller = Robolectric.buildActivity(MyNativeActivity.class);
        com.rensanex.adcolony.AdsListener adcolony = controller.get().adcolonyadslistener;
        assertFalse(adcolony.canShow() || adcolony.canShowZone("doubler") || adcolony.show() || adcolony.showZone(""));
        controller.setup();
        assertEquals(AdColonyConfig.id, AdColony.appId);
        assertTrue(adcolony.canShow());
        assertTrue(adcolony.canShowZone("doubler"));
        // Only configured zones are ready, and other is neither defaultZone nor in
        // AdColonyConfig.allZones.
        assertFalse(adcolony.canShowZone("other"));
        assertTrue(adcolony.showZone("doubler"));
        assertTrue(adcolony.show());
        AdColony.leaveNextUnfinished();
        assertTrue(adcolony.showZone(""));
        // The empty zone resolves to defaultZone, as show does.
        assertEquals(Arrays.asList("doubler", AdColonyConfig.defaultZone, AdColonyConfig.defaultZone), AdColony.playedZones);
        // The third view was left unfinished, so its reward failed and it is reported as skipped.
        assertEquals(Arrays.asList(false, false, true), ShadowVideoAdsJNI.videosCompleted);
    }
}
