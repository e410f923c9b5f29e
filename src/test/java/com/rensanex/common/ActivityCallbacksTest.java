/*
 * Checks that ActivityCallbacks hands each lifecycle step and activity result to its observers in
 * subscription order, once per subscription, so an observer subscribed twice receives every call
 * twice. Recorder appends each call it gets to the shared received list and overrides only onPause
 * and onActivityResult, so onStart leaves no trace.
 */
package com.rensanex.common;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ActivityCallbacksTest {
    final List<String> received = new ArrayList<String>();

    class Recorder extends ActivityObserver {
        final String name;

        Recorder(String name) {
            this.name = name;
        }

        @Override
        public void onPause(Activity activity) {
            received.add(name + ".onPause");
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            received.add(name + ".onActivityResult(" + requestCode + "," + resultCode + ")");
        }
    }

    @Test
    public void stepsReachObserversInSubscriptionOrderDuplicatesTwice() {
        ActivityCallbacks callbacks = new ActivityCallbacks();
        Recorder first = new Recorder("first");
        callbacks.subscribe(first);
        callbacks.subscribe(new Recorder("second"));
        callbacks.subscribe(first);
        // null is passed as the activity because Recorder never reads it.
        callbacks.onStart(null);
        callbacks.onPause(null);
        callbacks.onActivityResult(1001, -1, null);
        // All three pauses come before any result, so one step goes to every subscription before
        // the next step starts.
        assertEquals(Arrays.asList("first.onPause", "second.onPause", "first.onPause",
                "first.onActivityResult(1001,-1)", "second.onActivityResult(1001,-1)", "first.onActivityResult(1001,-1)"), received);
    }
}
