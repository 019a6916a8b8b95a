/*
 * Pairs a string key with a map of string parameters; the constructor and setParams keep the given
 * map object itself, so later changes to that map show through getParams.
 */
package com.norrotia.libpro.request;

import java.util.HashMap;

public class RequestParams {
    private String key;
    private HashMap<String,String> params;
    public RequestParams(String key, HashMap<String, String> params) {
        this.key = key;
        this.params = params;
    }

    public String getKey() {
        return key;
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setParams(HashMap<String, String> params) {
        this.params = params;
    }
}
