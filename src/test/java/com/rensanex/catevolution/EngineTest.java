package com.rensanex.catevolution;

import com.chartboost.sdk.Chartboost;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.heyzap.sdk.ads.IncentivizedAd;
import com.jirbo.adcolony.AdColony;
import com.rensanex.engine.ShadowBillingListener;
import com.rensanex.engine.ShadowVideoAdsJNI;
import com.unity3d.ads.android.UnityAds;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

/**
 * Starts MyNativeActivity as its host does, with the engine's and the SDKs' stand-ins cleared
 * (Robolectric keeps static state from one test to the next).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class EngineTest {
    @Before
    public void clearStandIns() {
        ShadowVideoAdsJNI.videosCompleted.clear();
        ShadowVideoAdsJNI.crashes.clear();
        ShadowBillingListener.answers.clear();
        UnityAds.reset();
        IncentivizedAd.reset();
        Chartboost.reset();
        AdColony.reset();
        // Tracking not limited is the state whose advertising info string ends in ",Y".
        AdvertisingIdClient.setLimitAdTracking(false);
    }

    protected ActivityController<MyNativeActivity> start() {
        // setup runs create, start, postCreate, resume and visible, as when the app opens.
        return Robolectric.buildActivity(MyNativeActivity.class).setup();
    }

    /** Waits up to five seconds for work that the program does on a thread of its own. */
    protected static void await(Callable<Boolean> done) throws Exception {
        // Checks every 10 ms and fails with "timed out" once 5000 ms have passed.
        for (long end = System.currentTimeMillis() + 5000; !done.call(); Thread.sleep(10)) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out");
        }
    }
}
