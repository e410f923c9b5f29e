/*
 * Parses one JSON-RPC style request on its own thread and calls the matching BillingListener
 * request method with the request's id and params; that method then replies through onRPC. An
 * unknown method gets a -32601 error reply that carries the request id.
 */
package com.rensanex.billing;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RpcThread extends Thread {
    final BillingListener listener;
    final String json;
    
    RpcThread(BillingListener listener, String json) {
        this.listener = listener;
        this.json = json;
    }
    
    @Override
    public void run() {
        try {
            JSONObject request = new JSONObject(json);
            String method = request.getString("method");
            int id = request.getInt("id");
            // For example, {"method":"RequestPurchase","id":7,"params":["gems"]} reaches
            // requestPurchase(7, "gems"); for purchase and fulfil, only the first param is read.
            if (method.equals("RequestProducts")) {
                JSONArray params = request.getJSONArray("params");
                List<String> list = new ArrayList<String>();
                for (int i = 0; i < params.length(); i++)
                    list.add(params.getString(i));
                String[] productIds = list.toArray(new String[list.size()]);
                listener.requestProducts(id, productIds);
            } else if (method.equals("RequestPurchase")) {
                JSONArray params = request.getJSONArray("params");
                listener.requestPurchase(id, params.getString(0));
            } else if (method.equals("RequestUnfulfilledPurchases")) {
                listener.requestUnfulfilledPurchases(id);
            } else if (method.equals("RequestFulfill")) {
                JSONArray params = request.getJSONArray("params");
                listener.requestFulfill(id, params.getString(0));
            } else {
                JSONObject error = new JSONObject();
                error.put("code", -32601);
                error.put("message", "Method not found");
                JSONObject response = new JSONObject();
                response.put("id", id);
                response.put("error", error);
                listener.onRPC(response.toString());
            }
        } catch (JSONException e) {
            // Any JSONException ends up here, including a missing id, method or params on a known
            // method; since the id may not have been read, the reply uses null.
            String response = "{\"error\": {\"code\": -32700, \"message\": \"Parse error\"}, \"id\": null}";
            listener.onRPC(response);
        }   
    }
    
}
