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

    /**
     * The parameters as a URL query: key=value pairs joined with "&", values as they are.
     */
    public static String toQueryString(Map<String, Object> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.toString();
    }

    /**
     * Like buildParams, but the fields named in keepFields (lists and other nested values) stay out
     * of the signature and are put back unchanged.
     */
    public static Map<String, Object> buildParamsKeepFields(Context context, Map<String, Object> params, List<String> keepFields) {
        Map<String, Object> plain = new HashMap<>(params);
        Map<String, Object> kept = new HashMap<>();
        if (keepFields != null) {
            for (String field : keepFields) {
                if (plain.containsKey(field)) {
                    kept.put(field, plain.remove(field));
                }
            }
        }
        Map<String, Object> result = buildParams(context, plain);
        result.putAll(kept);
        return result;
    }
}
