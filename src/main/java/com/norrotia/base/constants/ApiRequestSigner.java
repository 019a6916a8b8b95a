/*
 * Builds the parameter map sent with an API request and its signature. buildRequestParams cleans
 * the caller's map and copies it into a key-sorted TreeMap. It then adds client fields such as
 * version, platform, timestamp, channel and device uuid, passes the whole map to buildSign, and
 * stores the result under sign. joinParams and encodeParams turn a map into query text, and
 * mapToBean converts a map into a typed object through Gson. All methods are static and keep no
 * state.
 */
package com.norrotia.base.constants;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.norrotia.base.utils.AppInfoUtils;
import com.norrotia.base.utils.DeviceUtils;
import com.norrotia.base.utils.EncryptUtils;
import com.norrotia.base.utils.SelectedValues;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class ApiRequestSigner {

    /**
     * Removes null and empty values from paramsMap itself, so the caller's map must be modifiable.
     * A value whose String.valueOf is empty is dropped, while values such as 0 or false stay.
     * Client fields are put after the caller's entries, so a caller key such as timestamp is
     * overwritten by the client value.
     */
    public static Map<String, Object> buildRequestParams(Context context, Map<String, Object> paramsMap) {
        Map<String, Object> result = new TreeMap<>();
        if (paramsMap != null && !paramsMap.isEmpty()) {
            Set<Map.Entry<String, Object>> entrySet = paramsMap.entrySet();
            Iterator<Map.Entry<String, Object>> iterator = entrySet.iterator();
            // drop null and empty values from the caller's map
            while (iterator.hasNext()) {
                Object value = iterator.next().getValue();
                if (value == null || TextUtils.isEmpty(String.valueOf(value))) {
                    iterator.remove();
                }
            }
            result.putAll(paramsMap);
        }

        String cltVersion = AppInfoUtils.getVersionName(context);
        int versionCode = AppInfoUtils.getVersionCode(context);
        long timestamp = System.currentTimeMillis();

        result.put("cltVersion", cltVersion);
        result.put("versionCode", versionCode);
        result.put("platform", "Android");
        result.put("pid", SelectedValues.getCurrentValue());
        result.put("timestamp", timestamp);
        result.put("apiKey", "YOUR_API_KEY");

        result.put("cltChannel", AppInfoUtils.getChannelId(context, "UMENG_CHANNEL"));
        result.put("cltChannelKey", AppInfoUtils.getChannelSign(context, "UMENG_CHANNEL"));
        result.put("uuid", DeviceUtils.getUuid(context));

        // The signature is computed before sign is added, so it covers every other entry. A
        // caller-supplied sign key is included in the signed text and then replaced.
        String sign = buildSign(result);
        result.put("sign", sign);
        return result;
    }

    /**
     * Sorts the keys and writes key=value pairs joined by &, with no URL encoding; a null value
     * leaves the right side empty. For {b=2, a=1} the result is a=1&b=2. Keys must be mutually
     * comparable, or Arrays.sort throws.
     */
    public static String joinParams(Map<String, Object> params) {
        Object[] keys = params.keySet().toArray();
        Arrays.sort(keys);
        StringBuffer buf = new StringBuffer();
        boolean bFirst = true;
        for (Object key : keys) {
            if (bFirst) {
                bFirst = false;
            } else {
                buf.append("&");
            }
            buf.append(key);
            buf.append("=");
            Object value = params.get(key);
            buf.append(value != null ? String.valueOf(value) : "");
        }
        return buf.toString();
    }

    /**
     * URL-encodes each key and value in the map's own iteration order, which is sorted for the
     * TreeMap from buildRequestParams. A null value becomes the text null. For {a=1, b=x y} the
     * result is a=1&b=x+y, and a null or empty map gives an empty string.
     */
    public static String encodeParams(Map<String, Object> params) {
        if (params != null && params.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            String charset = "UTF-8";
            try {
                for (Map.Entry<String, Object> param : params.entrySet()) {
                    stringBuilder.append(URLEncoder.encode(param.getKey(), charset));
                    stringBuilder.append('=');
                    stringBuilder.append(URLEncoder.encode(String.valueOf(param.getValue()), charset));
                    stringBuilder.append('&');
                }
                // Drops the & left after the last pair.
                stringBuilder.replace(stringBuilder.length() - 1, stringBuilder.length(), "");
                return stringBuilder.toString();
            } catch (UnsupportedEncodingException uee) {
                // Every Java platform must support UTF-8, so this branch is not expected to run.
                throw new RuntimeException("Encoding not supported: " + charset, uee);
            }
        } else {
            return "";
        }
    }

    /**
     * For each key in sorted order, appends the key, a fixed salt literal and the value with no
     * separators, then returns EncryptUtils.encrypt of that text. For {b=2, a=1} the input is a,
     * salt, 1, b, salt, 2 run together, and a null value adds nothing after the salt.
     */
    public static String buildSign(Map<String, Object> params) {
        Object[] keys = params.keySet().toArray();
        Arrays.sort(keys);
        StringBuffer buf = new StringBuffer();
        for (Object key : keys) {
            buf.append(key);
            buf.append("YOUR_SIGN_SALT");
            Object value = params.get(key);
            buf.append(value != null ? String.valueOf(value) : "");
        }
        return EncryptUtils.encrypt(buf.toString());
    }

    /**
     * Serializes the map to JSON and parses it back as clazz, so keys matching field names fill
     * those fields and Gson ignores the rest.
     */
    public static <T> T mapToBean(Map<String, Object> params, Class<T> clazz) {
        Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
        return gson.fromJson(gson.toJson(params), clazz);
    }
}
