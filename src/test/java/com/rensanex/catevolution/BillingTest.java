/*
 * Drives the billing listener's JSON-RPC entry point against an in-process store and checks the
 * answers the engine side receives. installStore runs before each test, after EngineTest's own
 * @Before has cleared the answer queue, because JUnit runs superclass @Before methods first. It
 * routes the Play Store bind intent to the store object, so an activity started afterwards binds
 * to it. rpc hands a request to the listener and waits on the queue for the answer. unbound builds
 * an activity without running any lifecycle step, so nothing has bound the store, and the tests
 * check its empty or negative answers.
 */
package com.rensanex.catevolution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import com.android.vending.billing.InAppBillingService;
import com.rensanex.engine.ShadowBillingListener;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.TimeUnit;

public class BillingTest extends EngineTest {
    /**
     * Rebuilt before each test, so the catalogue, purchases and token numbering never carry over
     * from one test to the next.
     */
    InAppBillingService store;

    @Before
    public void installStore() {
        store = new InAppBillingService(RuntimeEnvironment.getApplication());
        // Only these two ids are in the catalogue, so any other id asked for, such as unknown,
        // gets no details.
        store.setProduct("gem_pack", "0.99");
        store.setProduct("coin_pack", "1.99");
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        // Robolectric then gives store's binder to a bindService call made with this intent.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                bind, new ComponentName("com.android.vending", "InAppBillingService"), store);
    }

    static JSONObject rpc(MyNativeActivity activity, String json) throws Exception {
        activity.billinglistener.rpc(json);
        // poll gives null if no answer comes within five seconds, so a missing answer ends the
        // test instead of blocking it.
        String answer = ShadowBillingListener.answers.poll(5, TimeUnit.SECONDS);
        return new JSONObject(answer);
    }

    static MyNativeActivity unbound() {
        return Robolectric.buildActivity(MyNativeActivity.class).get();
    }

    @Test
    public void productsAnswerTheKnownIdsWithPrices() throws Exception {
        String request = "{\"id\":1,\"method\":\"RequestProducts\",\"params\":[\"gem_pack\",\"coin_pack\",\"unknown\"]}";
        JSONObject answer = rpc(start().get(), request);
        assertEquals(1, answer.getInt("id"));
        // The answer keeps the request order and drops unknown, and each entry holds only id and
        // price, not the store's productId and type keys.
        assertEquals("[{\"id\":\"gem_pack\",\"price\":\"0.99\"},{\"id\":\"coin_pack\",\"price\":\"1.99\"}]",
                answer.getJSONArray("result").toString());
        // The same request on an unbound activity is answered with an empty list rather than an
        // error.
        assertEquals(0, rpc(unbound(), request).getJSONArray("result").length());
    }

    @Test
    public void purchaseEndsInTheActivityResult() throws Exception {
        MyNativeActivity activity = start().get();
        String request = "{\"id\":2,\"method\":\"RequestPurchase\",\"params\":[\"gem_pack\"]}";
        activity.billinglistener.rpc(request);
        // The test waits until the activity has launched the store's PendingIntent for a result,
        // because that launch is not finished when rpc returns.
        await(() -> shadowOf(activity).getLastIntentSenderRequest() != null);
        // 1001 is the request code of the launch, and the activity results below must carry it to
        // reach billing.
        assertEquals(1001, shadowOf(activity).getLastIntentSenderRequest().requestCode);

        // Pays as the store dialog would, giving the INAPP_PURCHASE_DATA that goes into the result
        // intent.
        String data = store.grantPurchase("gem_pack");
        activity.onActivityResult(1001, Activity.RESULT_OK, new Intent().putExtra("INAPP_PURCHASE_DATA", data));
        // poll has no timeout here, so the answer to request 2 must already be queued when
        // onActivityResult returns.
        JSONObject paid = new JSONObject(ShadowBillingListener.answers.poll()).getJSONObject("result");
        assertTrue(paid.getBoolean("purchased"));
        assertEquals("gem_pack", paid.getString("productID"));

        // A cancelled result with no purchase data must answer purchased false.
        activity.onActivityResult(1001, Activity.RESULT_CANCELED, new Intent());
        assertEquals(false, new JSONObject(ShadowBillingListener.answers.poll()).getJSONObject("result").getBoolean("purchased"));
        // An unbound activity answers purchased false at once, without launching anything.
        assertEquals(false, rpc(unbound(), request).getJSONObject("result").getBoolean("purchased"));
    }

    @Test
    public void unfulfilledPurchasesPageAndFulfilOnce() throws Exception {
        MyNativeActivity activity = start().get();
        String unfulfilled = "{\"id\":3,\"method\":\"RequestUnfulfilledPurchases\"}";
        assertEquals(0, rpc(activity, unfulfilled).getJSONArray("result").length());
        store.grantPurchase("gem_pack");
        store.grantPurchase("coin_pack");
        store.grantPurchase("coin_pack");
        // Three purchases span two pages of the store (PAGE_SIZE is 2), so the listener has to
        // follow the continuation token; both coin_pack purchases appear, in grant order.
        assertEquals("[\"gem_pack\",\"coin_pack\",\"coin_pack\"]", rpc(activity, unfulfilled).getJSONArray("result").toString());

        String fulfill = "{\"id\":4,\"method\":\"RequestFulfill\",\"params\":[\"gem_pack\"]}";
        JSONObject first = rpc(activity, fulfill);
        assertEquals(4, first.getInt("id"));
        assertTrue(first.getJSONObject("result").getBoolean("fulfilled"));
        // Only one gem_pack purchase was granted, so the first fulfil succeeds and the second
        // finds nothing left to fulfil.
        assertEquals(false, rpc(activity, fulfill).getJSONObject("result").getBoolean("fulfilled"));
    }

    @Test
    public void unknownMethodAndBadJsonAnswerErrors() throws Exception {
        MyNativeActivity activity = start().get();
        JSONObject unknown = rpc(activity, "{\"id\":7,\"method\":\"Nope\"}");
        assertEquals(7, unknown.getInt("id"));
        // -32601 and -32700 are the JSON-RPC 2.0 error codes for an unknown method and for
        // unparseable text.
        assertEquals(-32601, unknown.getJSONObject("error").getInt("code"));
        assertEquals("Method not found", unknown.getJSONObject("error").getString("message"));
        JSONObject bad = rpc(activity, "not json");
        // Unparseable text has no id to echo, so the error answer carries a JSON null id.
        assertTrue(bad.isNull("id"));
        assertEquals(-32700, bad.getJSONObject("error").getInt("code"));
        assertEquals("Parse error", bad.getJSONObject("error").getString("message"));
    }

    @Test
    public void destroyUnbindsTheBoundService() {
        ActivityController<MyNativeActivity> controller = start();
        controller.pause().stop().destroy();
        // Destroying the activity must release exactly one service connection, the one made for
        // the store at start.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().size());
    }
}
