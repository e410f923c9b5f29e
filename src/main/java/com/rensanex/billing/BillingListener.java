/*
 * Bridges native code to the in-app billing service over JSON messages. Native code calls rpc,
 * RpcThread dispatches the request on a new thread to one of the request methods, and an on-method
 * encodes the outcome as {"id", "result"} and passes it back through the native onRPC. The service
 * binder is bound in onCreate and filled in later by BillingServiceConnection; until it arrives,
 * every request reports an empty or failed result. Purchase tokens from purchases and purchase
 * queries are kept in purchaseTokens so that a later fulfil request can consume them.
 */
package com.rensanex.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;
import com.rensanex.common.ActivityObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BillingListener extends ActivityObserver {
    Activity activity;
    /**
     * Null until the connection callback runs, and null again after a disconnect; every request
     * method checks it before calling the service.
     */
    IInAppBillingService billingService;
    ServiceConnection serviceConnection = new BillingServiceConnection(this);
    /**
     * RPC id of the latest purchase request, kept because the activity result that ends a purchase
     * carries no id of its own; a second purchase started before the first returns replaces it.
     */
    int requestId = -1;
    /**
     * Maps product id to the token that consumePurchase needs; it lives only in memory, so after a
     * restart requestUnfulfilledPurchases must refill it before requestFulfill can find a token.
     */
    Map<String, String> purchaseTokens = new HashMap<String, String>();
    
    @Override
    public void onCreate(Activity activity) { 
        this.activity = activity;
        // The explicit package limits the match for this action to the com.android.vending
        // service, and BIND_AUTO_CREATE starts that service if needed.
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        intent.setPackage("com.android.vending");
        activity.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
        // The field is non-null only while connected, so unbinding is skipped if the connection
        // never came up or has already dropped.
        if (billingService != null)
            activity.unbindService(serviceConnection);
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Matches the request code that requestPurchase passes to startIntentSenderForResult;
        // results with other codes are ignored here.
        if (requestCode == 1001) {
            @SuppressWarnings("unused")
            int responseCode = data.getIntExtra("RESPONSE_CODE", 0);
            String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
            @SuppressWarnings("unused")
            String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");
            if (resultCode == Activity.RESULT_OK) {
                try {
                    // On success the token is stored under its product id for requestFulfill; a
                    // parse failure or any result other than RESULT_OK, such as a cancel, is
                    // reported as not purchased with an empty product id.
                    JSONObject purchase = new JSONObject(purchaseData);
                    String productId = purchase.getString("productId");
                    purchaseTokens.put(productId, purchase.getString("purchaseToken"));
                    onPurchase(requestId, productId, true);
                } catch (JSONException e) {
                    onPurchase(requestId, "", false);
                } 
            } else {
                onPurchase(requestId, "", false);
            }
        } 
    }
    
    public void rpc(String json) {
        // Each call gets its own thread, so the blocking service calls in the request methods run
        // off the caller's thread, and several requests can be in flight at once.
        new RpcThread(this, json).start();
    }
    
    public native void onRPC(String json);
    
    /**
     * productIds and prices are parallel arrays built in step by requestProducts; for example, id
     * 5, ids ["a"] and prices ["$1"] give {"id":5,"result":[{"id":"a","price":"$1"}]}. Here and in
     * the other on-methods, a JSONException means no reply is sent.
     */
    public void onProducts(int id, String[] productIds, String[] prices) {
        try {
            JSONObject result = new JSONObject();
            result.put("id", id);
            JSONArray products = new JSONArray();
            for (int i = 0; i < productIds.length; i++) {
                JSONObject obj = new JSONObject();
                obj.put("id", productIds[i]);
                obj.put("price", prices[i]);
                products.put(obj);
            }
            result.put("result", products);
            onRPC(result.toString());
        } catch (JSONException e) {   
        }            
    }
    
    /**
     * The result key is spelled productID here and in onFulfill, unlike the "id" key used for
     * products in onProducts.
     */
    public void onPurchase(int id, String productId, boolean purchased) {
        try {
            JSONObject result = new JSONObject();
            result.put("id", id);
            JSONObject purchase = new JSONObject();
            purchase.put("purchased", purchased);
            purchase.put("productID", productId);
            result.put("result", purchase);          
            onRPC(result.toString());
        } catch (JSONException e) {   
        }    
    }
    
    public void onUnfulfilledPurchases(int id, String[] productIds) {
        try {
            JSONObject result = new JSONObject();
            result.put("id", id);
            JSONArray array = new JSONArray();
            for (String productId : productIds)
                array.put(productId);
            result.put("result", array);          
            onRPC(result.toString());
        } catch (JSONException e) {   
        }        
    }

    public void onFulfill(int id, String productId, boolean fulfilled) {
        try {
            JSONObject result = new JSONObject();
            result.put("id", id);
            JSONObject object = new JSONObject();
            object.put("fulfilled", fulfilled);
            object.put("productID", productId);
            result.put("result", object);          
            onRPC(result.toString());
        } catch (JSONException e) {   
        }    
    }
    
    /**
     * Queries with API version 3 for "inapp" items. A missing service, a non-zero RESPONSE_CODE or
     * a RemoteException all produce empty arrays, and a details entry that fails to parse is
     * dropped from both lists so that they stay aligned.
     */
    public void requestProducts(int id, String[] productIds) {
        try {
            ArrayList<String> itemIds = new ArrayList<String>();
            for (String productId : productIds)
                itemIds.add(productId);
            Bundle query = new Bundle();
            query.putStringArrayList("ITEM_ID_LIST", itemIds);
            ArrayList<String> productIdList = new ArrayList<String>();
            ArrayList<String> priceList = new ArrayList<String>();
            if (billingService != null) {
                Bundle bundle = billingService.getSkuDetails(3, activity.getPackageName(), "inapp", query);
                if (bundle.getInt("RESPONSE_CODE") == 0) {
                    for (String details : bundle.getStringArrayList("DETAILS_LIST")) {
                        try {
                            JSONObject json = new JSONObject(details);               
                            String productId = json.getString("productId");
                            String price = json.getString("price");
                            productIdList.add(productId);
                            priceList.add(price);
                        } catch (JSONException e) {   
                        }    
                    }
                }
            }    
            onProducts(id, productIdList.toArray(new String[productIdList.size()]), priceList.toArray(new String[priceList.size()]));
        } catch (RemoteException e) {
            onProducts(id, new String[0], new String[0]);
        }        
    }
    
    /**
     * Every failure path (no service, no buy intent, a send failure or a RemoteException) replies
     * "not purchased" at once. On success nothing is sent here; the reply comes later from
     * onActivityResult, using the id saved in requestId.
     */
    public void requestPurchase(int id, String productId) {
        requestId = id;
        try {
            if (billingService == null) {
                onPurchase(id, productId, false);
            } else {
                Bundle bundle = billingService.getBuyIntent(3, activity.getPackageName(), productId, "inapp", "");
                PendingIntent intent = bundle.getParcelable("BUY_INTENT");
                if (intent == null) {
                    onPurchase(id, productId, false);
                } else {
                    IntentSender intentSender = intent.getIntentSender();
                    try {
                        // The request code 1001 must match the check in onActivityResult; the
                        // three zeros are the flag mask, the flag values and the extra flags.
                        activity.startIntentSenderForResult(intentSender, 1001, new Intent(), 0, 0, 0);
                    } catch (IntentSender.SendIntentException e) {
                        onPurchase(id, productId, false);
                    }                    
                }
            }
        } catch (RemoteException e) {
            onPurchase(id, productId, false);
        }
    }
    
    /**
     * Pages through owned in-app purchases: each page's products are appended and their tokens
     * stored, and the loop follows INAPP_CONTINUATION_TOKEN until it is null or a page returns a
     * non-zero code. A RemoteException stops the paging but still replies with what was gathered,
     * e.g. two items from page one followed by a failure give a two-item result.
     */
    public void requestUnfulfilledPurchases(int id) {
        ArrayList<String> products = new ArrayList<String>();
        try {
            if (billingService != null) {
                Bundle bundle = billingService.getPurchases(3, activity.getPackageName(), "inapp", null);
                int response = bundle.getInt("RESPONSE_CODE");
                while (response == 0) {
                    ArrayList<String> productIdList = bundle.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
                    ArrayList<String> purchaseDataList = bundle.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                    ArrayList<String> signatureList = bundle.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
                    String continuationToken = bundle.getString("INAPP_CONTINUATION_TOKEN");
                    for (int i = 0; i < purchaseDataList.size(); i++) {
                        String purchaseData = purchaseDataList.get(i);
                        @SuppressWarnings("unused")
                        String signature = signatureList.get(i);
                        String productId = productIdList.get(i);
                        try {
                            JSONObject purchase = new JSONObject(purchaseData);
                            purchaseTokens.put(productId, purchase.getString("purchaseToken"));
                        } catch (JSONException e) {   
                        }   
                        // Added even when its purchase data fails to parse; in that case no token
                        // is stored, and a later fulfil for this product finds none.
                        products.add(productId);
                    }   
                    if (continuationToken == null)
                        break;
                    bundle = billingService.getPurchases(3, activity.getPackageName(), "inapp", continuationToken);
                    response = bundle.getInt("RESPONSE_CODE");
                }
            }
        } catch (RemoteException e) {
        }
        onUnfulfilledPurchases(id, products.toArray(new String[products.size()]));
    }
    
    public void requestFulfill(int id, String productId) {
        try {
            if (billingService == null) {
                onFulfill(id, productId, false);
            } else {
                // Uses the token recorded by a purchase or by requestUnfulfilledPurchases; a
                // response of 0 means the purchase was consumed, and any other code is reported as
                // not fulfilled.
                int response = billingService.consumePurchase(3, activity.getPackageName(), purchaseTokens.get(productId));
                if (response == 0) {
                    onFulfill(id, productId, true);
                } else {
                    onFulfill(id, productId, false);
                }
            }
        } catch (RemoteException e) {
            onFulfill(id, productId, false);
        }    
        
    }
    
}
