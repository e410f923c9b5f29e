/*
 * Hosts the native app and forwards each lifecycle event and activity result to a shared
 * ActivityCallbacks, to which the billing, ad and Google listeners are subscribed. On create it
 * also installs CrashReporter as the default uncaught-exception handler, and each resume starts a
 * thread that refreshes advertisingIdInfoString. The remaining public methods open the store
 * listing, a mail chooser or a URL, and drop the request silently if no app can handle it.
 */
package com.rensanex.catevolution;

import android.app.NativeActivity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.rensanex.billing.BillingListener;
import com.rensanex.common.ActivityCallbacks;
import com.rensanex.common.JavaAnalytics;
import com.rensanex.google.GoogleListener;
import com.rensanex.unity.AdsListener;

import java.lang.Thread.UncaughtExceptionHandler;

public class MyNativeActivity extends NativeActivity {

    static {
        // Runs once, when the class is initialized, so the native library is loaded before any
        // instance exists.
        System.loadLibrary("native-activity");
    }
    
    public JavaAnalytics javaAnalytics = new JavaAnalytics();
    public GoogleListener googlelistener = new GoogleListener();
    public AdsListener unityadslistener = new AdsListener();
    public com.rensanex.adcolony.AdsListener adcolonyadslistener = new com.rensanex.adcolony.AdsListener();
    public com.rensanex.heyzap.AdsListener heyzapadslistener = new com.rensanex.heyzap.AdsListener();
    public com.rensanex.chartboost.AdsListener chartboostadslistener = new com.rensanex.chartboost.AdsListener();
    public BillingListener billinglistener = new BillingListener();
    /**
     * Written by AdvertisingIdFetcher from its own thread and read through
     * getAdvertisingIdInfoString; it stays empty until a lookup succeeds.
     */
    public String advertisingIdInfoString = "";

    private ActivityCallbacks callbacks = new ActivityCallbacks();
    
    /**
     * Subscribing in the constructor means every listener is registered before the first lifecycle
     * call is forwarded.
     */
    public MyNativeActivity() {
        callbacks.subscribe(googlelistener);
        callbacks.subscribe(unityadslistener);
        callbacks.subscribe(adcolonyadslistener);
        callbacks.subscribe(heyzapadslistener);
        callbacks.subscribe(chartboostadslistener);
        callbacks.subscribe(billinglistener);
        javaAnalytics.add(googlelistener);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        // Installed before the listeners' onCreate runs; the previous handler is kept so that
        // crashes still reach it after they are reported.
        Thread.setDefaultUncaughtExceptionHandler(new CrashReporter(this, previousHandler));
        callbacks.onCreate(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        callbacks.onStart(this);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        callbacks.onResume(this);
        // Runs on every resume, so the ID and the ad tracking flag are read again each time the
        // app returns to the foreground.
        startAdvertisingIdLookup();
    }

    @Override
    public void onPause() {
        super.onPause();
        callbacks.onPause(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        callbacks.onStop(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        callbacks.onDestroy(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        callbacks.onActivityResult(requestCode, resultCode, data);
    }

    public void rate() {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // These flags keep the store page out of this app's history and launch it in a separate
        // task; if nothing can handle the URI, the call does nothing.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
    }

    public void email(String to, String subject, String body) {
        final Intent emailIntent = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type narrows the chooser to apps that handle mail.
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, body);
        try {
            startActivity(Intent.createChooser(emailIntent, "Send mail..."));
        } catch (ActivityNotFoundException ex) {
        }
    }

    public void openUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (url.startsWith("http://play.google.com") || url.startsWith("https://play.google.com"))
            intent.setPackage("com.android.vending");
        if (url.startsWith("amzn://"))
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            intent.setPackage(null);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException ignored) {
            }
        }
    }

    private void startAdvertisingIdLookup() {
        Context context = getApplicationContext();
        new Thread(new AdvertisingIdFetcher(this, context)).start();
    }

    public String getAdvertisingIdInfoString() {
        return this.advertisingIdInfoString;
    }
}
