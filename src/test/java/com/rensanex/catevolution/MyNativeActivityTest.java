/*
 * Starts MyNativeActivity and checks what its start-up and later calls reach: the engine library
 * name, each SDK, the billing store, the analytics tracker and the engine's crash report. It also
 * covers the intents the activity starts for rating, mail and links, and the advertising-id
 * lookup. Each test begins from the static state that EngineTest clears, and reads the SDKs'
 * static fields and Robolectric's recorded intents to see what the activity did.
 */
package com.rensanex.catevolution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.chartboost.sdk.Chartboost;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.analytics.Tracker;
import com.heyzap.sdk.ads.HeyzapAds;
import com.jirbo.adcolony.AdColony;
import com.rensanex.engine.ShadowBillingListener;
import com.rensanex.engine.ShadowNativeActivity;
import com.rensanex.engine.ShadowVideoAdsJNI;
import com.unity3d.ads.android.UnityAds;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;

import java.lang.Thread.UncaughtExceptionHandler;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyNativeActivityTest extends EngineTest {
    @Test
    public void starts() {
        MyNativeActivity activity = start().get();
        // The engine library name is read from the activity's manifest meta-data.
        assertEquals("native-activity", ((ShadowNativeActivity) Shadow.extract(activity)).getLibName());
        assertSame(activity, UnityAds.activity);
        assertSame(activity, AdColony.activity);
        assertEquals("YOUR_HEYZAP_PUBLISHER_ID", HeyzapAds.publisherId);
        // Chartboost must see the three start-up steps in order, each once.
        assertEquals(Arrays.asList("onCreate", "onStart", "onResume"), Chartboost.lifecycle);
    }

    @Test
    public void lifecycleAndResultsReachEveryObserver() throws Exception {
        ActivityController<MyNativeActivity> controller = start();
        MyNativeActivity activity = controller.get();
        ShadowApplication application = shadowOf(RuntimeEnvironment.getApplication());
        // The first service intent the activity sent at start targets the Play Store package.
        assertEquals("com.android.vending", application.getNextStartedService().getPackage());
        // A cancelled result with request code 1001 is passed on to billing, which answers
        // purchased false.
        activity.onActivityResult(1001, Activity.RESULT_CANCELED, new Intent());
        assertTrue(ShadowBillingListener.answers.poll().contains("\"purchased\":false"));
        controller.pause().stop().destroy();
        // Pause, stop and destroy reach Chartboost after the start-up steps, each once and in
        // order.
        assertEquals(Arrays.asList("onCreate", "onStart", "onResume", "onPause", "onStop", "onDestroy"), Chartboost.lifecycle);
        Tracker tracker = activity.googlelistener.getDefaultTracker(activity);
        // The last tracker hit is the Pause event sent on pause.
        assertEquals("Pause", tracker.hits.get(tracker.hits.size() - 1).get("&ea"));
    }

    @Test
    public void crashGoesToEngineThenToPreviousHandler() {
        // The default handler is swapped for one that records, and the finally block puts the
        // runner's handler back so later tests are not affected.
        UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> previous = new ArrayList<Throwable>();
        Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> previous.add(ex));
        try {
            start();
            Throwable crash = new IllegalStateException("boom");
            // Calling the installed handler directly, as the runtime would for an uncaught
            // exception, must send one message holding the exception's class and text to the
            // engine, then pass the same throwable to the handler that was the default before
            // start.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
            assertEquals(1, ShadowVideoAdsJNI.crashes.size());
            assertTrue(ShadowVideoAdsJNI.crashes.get(0).contains("IllegalStateException: boom"));
            assertEquals(Arrays.asList(crash), previous);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(original);
        }
    }

    @Test
    public void rateEmailAndOpenUrlStartTheirActivities() {
        MyNativeActivity activity = start().get();
        activity.rate();
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // rate opens the store page of the app's own package through a market link.
        assertEquals("market://details?id=com.rensanex.catevolution", rate.getDataString());

        activity.email("a@b.c", "Hi", "Body");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // email wraps the send intent in a chooser, and the mail intent is the chooser's
        // EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());
        assertEquals("a@b.c", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Hi", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Body", mail.getStringExtra(Intent.EXTRA_TEXT));

        activity.openUrl("amzn://apps/android?p=x");
        // The started intent must carry at least these three flags; masking with them ignores any
        // other flags it has.
        int flags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET;
        assertEquals(flags, shadowOf(activity).getNextStartedActivity().getFlags() & flags);

        String store = "https://play.google.com/store/apps/details?id=x";
        activity.openUrl(store);
        // A Play Store web link is sent to the Play Store package.
        assertEquals("com.android.vending", shadowOf(activity).getNextStartedActivity().getPackage());
        // Without the Play Store app, the link is opened again by whatever takes it.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With activity checking on, Robolectric starts an intent only if something resolves it;
        // here only a browser resolves the exact store link, so openUrl ends with an intent that
        // names no package.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(store)), browser);
        activity.openUrl(store);
        assertNull(shadowOf(activity).getNextStartedActivity().getPackage());
        // With nothing that takes a link, rate and openUrl start nothing and do not crash.
        activity.rate();
        activity.openUrl("https://example.com/");
        // All earlier intents were already taken, so null shows that neither failed start recorded
        // an intent.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void funnelStepsAndResumePauseReachTheTracker() {
        // The controller is built but not set up, so the first funnel step is reported before
        // onCreate.
        ActivityController<MyNativeActivity> controller = Robolectric.buildActivity(MyNativeActivity.class);
        MyNativeActivity activity = controller.get();
        // The test expects this step to be dropped: only four hits are recorded below, none for
        // before_create.
        activity.javaAnalytics.reportFunnelStep("before_create");
        controller.setup();
        activity.javaAnalytics.reportFunnelStep("tutorial_done");
        activity.javaAnalytics.reportFunnelStep("first_purchase");
        controller.pause();
        Tracker tracker = activity.googlelistener.getDefaultTracker(activity);
        // In Google Analytics' measurement parameters &tid is the tracking id, and &t, &ec, &ea
        // and &cd are hit type, event category, event action and screen name.
        assertEquals("UA-XXXXXXXX-X", tracker.get("&tid"));
        // Four hits: the Resume event from setup, two screen views, then the Pause event.
        assertEquals(4, tracker.hits.size());
        assertEquals(Arrays.asList("event", "Action", "Resume"), Arrays.asList(
                tracker.hits.get(0).get("&t"), tracker.hits.get(0).get("&ec"), tracker.hits.get(0).get("&ea")));
        assertEquals(Arrays.asList("screenview", "tutorial_done"), Arrays.asList(tracker.hits.get(1).get("&t"), tracker.hits.get(1).get("&cd")));
        assertEquals(Arrays.asList("screenview", "first_purchase"), Arrays.asList(tracker.hits.get(2).get("&t"), tracker.hits.get(2).get("&cd")));
        assertEquals(Arrays.asList("Action", "Pause"), Arrays.asList(tracker.hits.get(3).get("&ec"), tracker.hits.get(3).get("&ea")));
    }

    @Test
    public void advertisingIdIsLookedUpOnEachResume() throws Exception {
        ActivityController<MyNativeActivity> controller = start();
        MyNativeActivity activity = controller.get();
        String id = AdvertisingIdClient.getAdvertisingIdInfo(activity).getId();
        // The lookup completes later, so the test polls; the flag after the comma is Y while limit
        // ad tracking is off and N once it is on and a new resume has looked it up again.
        await(() -> activity.getAdvertisingIdInfoString().equals(id + ",Y"));
        AdvertisingIdClient.setLimitAdTracking(true);
        controller.pause().resume();
        await(() -> activity.getAdvertisingIdInfoString().equals(id + ",N"));
    }
}
