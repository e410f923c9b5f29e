/*
 * Stand-in for the native engine's side of com.rensanex.billing.BillingListener.onRPC: it queues
 * each JSON-RPC answer the engine received, so a test can wait for it.
 */
package com.rensanex.engine;

import com.rensanex.billing.BillingListener;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(BillingListener.class)
public class ShadowBillingListener {
    public static final BlockingQueue<String> answers = new LinkedBlockingQueue<String>();

    @Implementation
    protected void onRPC(String json) {
        answers.add(json);
    }
}
