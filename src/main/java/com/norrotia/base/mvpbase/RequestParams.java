package com.norrotia.base.mvpbase;

import android.content.Context;

import com.norrotia.base.constants.ApiRequestSigner;
import com.norrotia.base.utils.ActivityTracker;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Request body with the common, signed parameters (see ApiRequestSigner).
 */
public class RequestParams {

    public static Map<String, Object> buildParams(Context context, Map<String, Object> params) {
        return ApiRequestSigner.buildRequestParams(context != null ? context : ActivityTracker.getContext(), params);
    }

    /**
     * Alternating keys and values, e.g. ["accessToken", token, "adPosition", 103].
     */
    public static Map<String, Object> buildParams(Context context, List<Object> keyValues) {
        Map<String, Object> params = new HashMap<>();
        if (keyValues != null) {
            for (int i = 0; i + 1 < keyValues.size(); i += 2) {
                params.put(String.valueOf(keyValues.get(i)), keyValues.get(i + 1));
            }
        }
        return buildParams(context, params);
    }
}
