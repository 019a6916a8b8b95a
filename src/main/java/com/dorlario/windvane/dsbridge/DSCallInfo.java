/*
 * Holds one bridge call, with its arguments serialized once into a JSON array string, and renders
 * it as a JSON object.
 */
package com.dorlario.windvane.dsbridge;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DSCallInfo {

    public String data = null;
    public int callbackId;
    public String method;

    public DSCallInfo(String method, int callbackId, Object[] args) {
        if (args == null) {
            // Null arguments become an empty array, so data is "[]".
            args = new Object[]{};
        }
        this.data = new JSONArray(Arrays.asList(args)).toString();
        this.callbackId = callbackId;
        this.method = method;
    }

    @Override
    public String toString() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("method", method);
            jo.put("callbackId", callbackId);
            // data is stored as a string, so the output holds the array quoted, such as
            // {"method":"m","callbackId":3,"data":"[1]"}.
            jo.put("data", data);
        } catch (JSONException e) {
            // On failure the error is printed and whatever fields were already put are still
            // returned.
            e.printStackTrace();
        }
        return jo.toString();
    }
}
