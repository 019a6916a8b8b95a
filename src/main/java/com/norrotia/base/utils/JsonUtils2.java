/*
 * Reads typed values from org.json objects or from JSON text. Each getter that takes a default
 * returns it when the object is null, the key is empty, the text is empty or unparseable, or the
 * key is missing or of the wrong type. A JSONException's stack trace is printed only while the
 * shared static printErrors flag is set. Text overloads parse into a JSONObject and delegate to
 * the object overload, and primitive overloads box the default and delegate to the boxed one. Path
 * variants chain single-key lookups, and the map helpers flatten one object level into string
 * pairs.
 */
package com.norrotia.base.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * json字段提取
 *
 */
public class JsonUtils2 {
    /**
     * <p style="color:red">设置是否打印错误，由于json解析可能没有那么严格，导致在未声明的字段进行解析时抛出异常。<br/>
     * 为了避免出现此场景下打印太过于频繁，某些场景可在启动后自行设置该字段为false</p>
     */
    public static boolean printErrors = true;

    /**
     * org.json's getLong also accepts a numeric string or a double, truncating the fraction, so
     * only a missing key or a non-numeric value falls back to defaultValue.
     */
    public static Long getLong(JSONObject jObj, String key, Long defaultValue) {
        if (jObj == null || StringUtils.isEmpty(key)) {
            return defaultValue;
        }

        Long result = defaultValue;
        try {
            result = jObj.getLong(key);
        } catch (JSONException e) {
            if (printErrors) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Serializes the object once, then at each key re-parses the current text and reads that key
     * as a string. Every intermediate value must therefore be an object or a string holding JSON.
     * Example: {"a":{"b":"x"}} with keys a and b gives the text {"b":"x"} and then x. A failed
     * step yields defaultValue, which the next step usually cannot parse, so the default normally
     * comes back.
     */
    public static String getStringByPath(JSONObject jObj, String defaultValue, String... keyPaths) {
        if (jObj == null || ObjectUtils.isArrayEmpty(keyPaths)) {
            return defaultValue;
        }
        String srcString = jObj.toString();
        for (String keyPath : keyPaths) {
            srcString = getStringByPath(srcString, defaultValue, keyPath);
            if (srcString == null) {
                return defaultValue;
            }
        }
        return srcString;
    }

    public static Long getLong(String jString, String key, Long defaultValue) {
        if (StringUtils.isEmpty(jString)) {
            return defaultValue;
        }

        Long result = defaultValue;

        try {
            JSONObject json = new JSONObject(jString);
            result = getLong(json, key, defaultValue);
        } catch (JSONException e) {
            if (printErrors) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * With an empty keyPaths array, the input text is returned unchanged.
     */
    public static String getStringByPath(String srcString, String defaultValue, String... keyPaths) {
        if (StringUtils.isEmpty(srcString)) {
            return defaultValue;
        }
        for (String keyPath : keyPaths) {
            srcString = getString(srcString, keyPath, defaultValue);
            if (srcString == null) {
                return defaultValue;
            }
        }
        return srcString;
    }

    /**
     * The boxed default is non-null, so the delegate's result always unboxes. A literal such as 0L
     * selects this overload, while null selects the Long one.
     */
    public static long getLong(JSONObject jObj, String key, long defaultValue) {
        return getLong(jObj, key, (Long)defaultValue);
    }

    public static long getLong(String jString, String key, long defaultValue) {
        return getLong(jString, key, (Long)defaultValue);
    }

    /**
     * getInt likewise coerces, so a value of 3.9 or the string "3.9" yields 3.
     */
    public static Integer getInt(JSONObject jobj, String key, Integer defaultValue) {
        Integer result = defaultValue;

        if (jobj == null || StringUtils.isEmpty(key)) {
            return result;
        }

        try {
            result = jobj.getInt(key);
        } catch (JSONException e) {
            if (printErrors) {
                e.printStackTrace();
            }
        }

        return result;
    }

    public static Integer getInt(String jString, String key, Integer defaultValue) {
        if (StringUtils.isEmpty(jString)) {
            return defaultValue;
        }
        try {
            JSONObject jobj = new JSONObject(jString);
            return getInt(jobj, key, defaultValue);
        } catch (JSONException e) {
            if (printErrors) {
                e.printStackTrace();
            }
        }
        return defaultValue;
    }

    public static int getInt(JSONObject jobj, String key, int defaultValue) {
        return getInt(jobj, key, (Integer)defaultValue);
    }

    public static int getInt(String jString, String key, int defaultValue) {
        return getInt(jString, key, (Integer)defaultValue);
    }

    public static Double getDouble(JSONObject jobj, String key, Double defaultValue) {
        Double result = defaultValue;

        if (jobj == null || StringUtils.isEmpty(key)) {
            return result;
        }
        try {
            result = jobj.getDouble(key);

        } catch (JSONException e) {
            if (printErrors) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static Double getDouble(String jString, String key, Double defaultValue) {
        if (StringUtils.isEmpty(jString)) {
            return defaultValue;
        }
        try {
            JSONObject jobj = new JSONObject(jString);
            return getDouble(jobj, key, defaultValue);
        } catch (JSONException e) {
            if (printErrors) {
                e.printStackTrace();
            }
        }
        return defaultValue;
    }

    public static double getDouble(JSONObject jobj, String key, double defaultValue) {
        return getDouble(jobj, key, (Double)defaultValue);
    }

    public static double getDouble(String jString, String key, double defaultValue) {
        return getDouble(jString, key, (Double)defaultValue);
    }

    /**
     * getString turns any non-string value into its text, so numbers, booleans and nested objects
     * come back as their JSON form rather than as the default.
     */
    public static String getString(JSONObject jobj, String key, String defaultValue) {
        String result = defaultValue;

        if (jobj == null || StringUtils.isEmpty(key)) {
            return result;
        }
        try {
            result = jobj.getString(key);
        } catch (JSONException e) {
            if (printErrors) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static String getString(String jString, String key, String defaultValue) {
        if (StringUtils.isEmpty(jString)) {
            return defaultValue;
        }
        try {
            JSONObject jobj = new JSONObject(jString);
            return getString(jobj, key, defaultValue);
        } catch (JSONException e) {
            if (printErrors) {
                e.printStackTrace();
            }
        }
        return defaultValue;
    }

    /**
     * result is replaced only after every element is read, so a failure partway through returns
     * defaultValue instead of a partial array. A key holding an empty JSON array yields an empty
     * array, not the default.
     */
    public static String[] getStringArray(JSONObject jobj, String key, String[] defaultValue) {
        String[] result = defaultValue;

        if (jobj == null || StringUtils.isEmpty(key)) {
            return result;
        }
        try {
            JSONArray array = jobj.getJSONArray(key);
            if (array != null) {
                String[] values = new String[array.length()];
                for (int index = 0; index < array.length(); index++) {
                    values[index] = array.getString(index);
                }
                result = values;
            }
        } catch (JSONException e) {
            if (printErrors) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static String[] getStringArray(String jString, String key, String[] defaultValue) {
        if (StringUtils.isEmpty(jString)) {
            return defaultValue;
        }
        try {
            JSONObject jobj = new JSONObject(jString);
            return getStringArray(jobj, key, defaultValue);
        } catch (JSONException e) {
            if (printErrors) {
                e.printStackTrace();
            }
        }
        return defaultValue;
    }

    /**
     * Follows the same all-or-nothing rule as getStringArray, building a fresh ArrayList on each
     * call.
     */
    public static List<String> getStringList(JSONObject jobj, String key, List<String> defaultValue) {
        List<String> result = defaultValue;

        if (jobj == null || StringUtils.isEmpty(key)) {
            return result;
        }

        try {
            JSONArray array = jobj.getJSONArray(key);
            if (array != null) {
                List<String> values = new ArrayList<String>();
                for (int index = 0; index < array.length(); index++) {
                    values.add(array.getString(index));
                }
                result = values;
            }
        } catch (JSONException e) {
            if (printErrors) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static List<String> getStringList(String jString, String key, List<String> defaultValue) {
        if (StringUtils.isEmpty(jString)) {
            return defaultValue;
        }
        try {
            JSONObject jobj = new JSONObject(jString);
            return getStringList(jobj, key, defaultValue);
        } catch (JSONException e) {
            if (printErrors) {
                e.printStackTrace();
            }
        }
        return defaultValue;
    }

    public static JSONObject getJSONObject(JSONObject jobj, String key, JSONObject defaultValue) {
        JSONObject result = defaultValue;

        if (jobj == null || StringUtils.isEmpty(key)) {
            return result;
        }
        try {
            result = jobj.getJSONObject(key);
        } catch (JSONException e) {
            if (printErrors) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static JSONObject getJSONObject(String jString, String key, JSONObject defaultValue) {
        if (StringUtils.isEmpty(jString)) {
            return defaultValue;
        }
        try {
            JSONObject jobj = new JSONObject(jString);
            return getJSONObject(jobj, key, defaultValue);
        } catch (JSONException e) {
            if (printErrors) {
                e.printStackTrace();
            }
        }
        return defaultValue;
    }

    /**
     * Walks nested objects directly without re-serializing. If a step fails while defaultValue is
     * non-null, the remaining keys are then looked up inside defaultValue.
     */
    public static JSONObject getJSONObjectByPath(JSONObject jsonObject, JSONObject defaultValue,
        String... keyPaths) {
        if (jsonObject == null || ObjectUtils.isArrayEmpty(keyPaths)) {
            return defaultValue;
        }
        JSONObject srcObj = jsonObject;
        for (String keyPath : keyPaths) {
            srcObj = getJSONObject(srcObj, keyPath, defaultValue);
            if (srcObj == null) {
                return defaultValue;
            }
        }
        return srcObj;
    }

    public static JSONObject getJSONObjectByPath(String jString, JSONObject defaultValue, String... keyPaths) {
        if (StringUtils.isEmpty(jString)) {
            return defaultValue;
        }
        try {
            JSONObject jobj = new JSONObject(jString);
            return getJSONObjectByPath(jobj, defaultValue, keyPaths);
        } catch (JSONException e) {
            if (printErrors) {
                e.printStackTrace();
            }
        }
        return defaultValue;
    }

    public static JSONArray getJSONArray(JSONObject jobj, String key, JSONArray defaultValue) {
        JSONArray result = defaultValue;

        if (jobj == null || StringUtils.isEmpty(key)) {
            return result;
        }
        try {
            result = jobj.getJSONArray(key);
        } catch (JSONException e) {
            if (printErrors) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static JSONArray getJSONArray(String jString, String key, JSONArray defaultValue) {
        if (StringUtils.isEmpty(jString)) {
            return defaultValue;
        }
        try {
            JSONObject jobj = new JSONObject(jString);
            return getJSONArray(jobj, key, defaultValue);
        } catch (JSONException e) {
            if (printErrors) {
                e.printStackTrace();
            }
        }
        return defaultValue;
    }

    /**
     * org.json also accepts the strings true and false in any letter case.
     */
    public static boolean getBoolean(JSONObject jobj, String key, Boolean defaultValue) {
        Boolean result = defaultValue;

        if (jobj == null || StringUtils.isEmpty(key)) {
            return result;
        }
        try {
            result = jobj.getBoolean(key);
        } catch (JSONException e) {
            if (printErrors) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static boolean getBoolean(String jString, String key, Boolean defaultValue) {
        if (StringUtils.isEmpty(jString)) {
            return defaultValue;
        }
        try {
            JSONObject jobj = new JSONObject(jString);
            return getBoolean(jobj, key, defaultValue);
        } catch (JSONException e) {
            if (printErrors) {
                e.printStackTrace();
            }
        }
        return defaultValue;
    }

    /**
     * Reads the key as text and parses that text as an object, so this works both for a nested
     * object and for a string field holding JSON. A missing key passes null on to
     * toStringMap(String).
     */
    public static Map<String, String> getStringMap(JSONObject jobj, String key) {
        return toStringMap(getString(jobj, key, null));
    }

    /**
     * Null and unparseable text give null here, while empty text gives an empty map.
     */
    public static Map<String, String> getStringMap(String jString, String key) {
        if (jString == null) {
            return null;
        }

        if (jString.length() == 0) {
            return new HashMap<String, String>();
        }

        try {
            JSONObject jobj = new JSONObject(jString);
            return getStringMap(jobj, key);
        } catch (JSONException e) {
            if (printErrors) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Flattens one level: each value becomes its getString text, so nested objects and arrays stay
     * as JSON strings.
     */
    @SuppressWarnings("rawtypes")
    public static Map<String, String> toStringMap(JSONObject json) {
        if (json == null) {
            return null;
        }

        Map<String, String> map = new HashMap<String, String>();
        Iterator iterator = json.keys();
        while (iterator.hasNext()) {
            String key = iterator.next().toString();
            MapUtils.put(map, key, getString(json, key, ""));
        }
        return map;
    }

    /**
     * Empty text returns null here, not the empty map that getStringMap(String) returns.
     */
    public static Map<String, String> toStringMap(String jString) {
        if (StringUtils.isEmpty(jString)) {
            return null;
        }

        try {
            JSONObject json = new JSONObject(jString);
            return toStringMap(json);
        } catch (JSONException e) {
            if (printErrors) {
                e.printStackTrace();
            }
            return null;
        }
    }
}
