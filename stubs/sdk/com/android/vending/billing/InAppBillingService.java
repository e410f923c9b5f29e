/*
 * Stand-in for the Play Store app's in-app billing service, bound for
 * com.android.vending.billing.InAppBillingService.BIND. It sells from a catalogue that a test sets;
 * a purchase is paid only by a test's own call to grantPurchase, so by default nothing is ever paid.
 */
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class InAppBillingService extends IInAppBillingService.Stub {
    public static final int PAGE_SIZE = 2;
    static final int BILLING_RESPONSE_RESULT_OK = 0;
    static final int BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE = 4;
    static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;

    private final Context context;
    private final Map<String, String> prices = new LinkedHashMap<String, String>();
    // Granted, unconsumed purchases: purchase token to product id.
    private final Map<String, String> purchases = new LinkedHashMap<String, String>();
    private int purchaseCount = 0;

    public InAppBillingService(Context context) {
        this.context = context;
    }

    public synchronized void setProduct(String productId, String price) {
        prices.put(productId, price);
    }

    /**
     * Pays for one purchase of a product in the catalogue, as a user would in the store's dialog,
     * and gives its INAPP_PURCHASE_DATA.
     */
    public synchronized String grantPurchase(String productId) {
        if (!prices.containsKey(productId))
            throw new IllegalArgumentException("not in the catalogue: " + productId);
        String token = "token-" + (++purchaseCount);
        purchases.put(token, productId);
        return purchaseData(productId, token);
    }

    private String purchaseData(String productId, String token) {
        return json("packageName", context.getPackageName(), "productId", productId, "purchaseToken", token);
    }

    /** A JSON object of the given keys and string values, in text. */
    private static String json(String... keysAndValues) {
        JSONObject json = new JSONObject();
        try {
            for (int i = 0; i < keysAndValues.length; i += 2)
                json.put(keysAndValues[i], keysAndValues[i + 1]);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }

    @Override
    public synchronized Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        ArrayList<String> details = new ArrayList<String>();
        for (String productId : skusBundle.getStringArrayList("ITEM_ID_LIST")) {
            if (prices.containsKey(productId))
                details.add(json("productId", productId, "type", type, "price", prices.get(productId)));
        }
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", BILLING_RESPONSE_RESULT_OK);
        bundle.putStringArrayList("DETAILS_LIST", details);
        return bundle;
    }

    @Override
    public synchronized Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Bundle bundle = new Bundle();
        if (!prices.containsKey(sku)) {
            bundle.putInt("RESPONSE_CODE", BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE);
            return bundle;
        }
        Intent buy = new Intent("com.android.vending.billing.PURCHASE").putExtra("productId", sku);
        bundle.putInt("RESPONSE_CODE", BILLING_RESPONSE_RESULT_OK);
        bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, buy, PendingIntent.FLAG_IMMUTABLE));
        return bundle;
    }

    @Override
    public synchronized Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        // apiVersion, packageName and type are ignored, so every unconsumed purchase is listed
        // whatever its type, unlike the Play Store service, which lists purchases by type.
        List<Map.Entry<String, String>> granted = new ArrayList<Map.Entry<String, String>>(purchases.entrySet());
        int start = continuationToken == null ? 0 : Integer.parseInt(continuationToken);
        int end = Math.min(start + PAGE_SIZE, granted.size());
        ArrayList<String> items = new ArrayList<String>();
        ArrayList<String> data = new ArrayList<String>();
        ArrayList<String> signatures = new ArrayList<String>();
        for (Map.Entry<String, String> purchase : granted.subList(start, end)) {
            items.add(purchase.getValue());
            data.add(purchaseData(purchase.getValue(), purchase.getKey()));
            // Each signature is empty, whereas the Play Store service returns a signature of each
            // purchase's data.
            signatures.add("");
        }
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", BILLING_RESPONSE_RESULT_OK);
        bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", items);
        bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        if (end < granted.size())
            bundle.putString("INAPP_CONTINUATION_TOKEN", String.valueOf(end));
        return bundle;
    }

    @Override
    public synchronized int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        return purchases.remove(purchaseToken) != null ? BILLING_RESPONSE_RESULT_OK : BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED;
    }
}
