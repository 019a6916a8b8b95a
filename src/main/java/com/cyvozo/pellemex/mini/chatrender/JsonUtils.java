/*
 * Converts lists, beans and maps to Gson trees or org.json objects. The string-based methods
 * serialize with a fresh Gson and reparse the result with org.json, returning null when the
 * reparse fails.
 */
package com.cyvozo.pellemex.mini.chatrender;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    public static <T> JsonArray toJsonArrayTree(List<T> value){
        Gson gson = new Gson();
        Type type = new TypeToken<List<T>>(){}.getType();
        // A null list serializes to JsonNull, on which getAsJsonArray throws.
        JsonElement elements = gson.toJsonTree(value, type);
        return elements.getAsJsonArray();
    }

    public static JSONArray toJsonArrayList(List<?> list){
        JSONArray jsonArray = new JSONArray();
        if(list == null || list.isEmpty()){
            return jsonArray;
        }
        for(Object item : list){
            jsonArray.put(item);
        }
        return jsonArray;
    }

    public static <T> JSONArray toJsonArrayFromString(List<T> value){
        JSONArray jsonArray = null;
        Gson gson = new Gson();
        String jsonStr = gson.toJson(value);
        try {
            // The Gson output must be a JSON array; a value that serializes to anything else
            // leaves the result null.
            jsonArray = new JSONArray(jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonArray;
    }

    public static JSONObject toJsonObjectFromMap(Object object) {
        // Every value in the resulting object is a string, because getterValuesAsMap stringifies
        // each getter result.
        return new JSONObject(getterValuesAsMap(object));
    }

    public static <T> JSONObject toJsonObject(T value){
        JSONObject jsonObject = null;
        Gson gson = new Gson();
        String jsonStr = gson.toJson(value);
        try {
            jsonObject = new JSONObject(jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public static Map<String, String> getterValuesAsMap(Object object){
        Map<String, String> map = new HashMap<>();
        // getDeclaredMethods covers only the object's own class, so inherited getters are not
        // read.
        Method[] methods = object.getClass().getDeclaredMethods();

        try{
            for(Method method : methods){
                if(method.getName().startsWith("get")){
                    // Drops the get prefix and lowercases the next letter, so getUserName becomes
                    // the key userName; a null result is stored as the empty string.
                    String getterName = method.getName().substring(method.getName().indexOf("get") + 3);
                    getterName = getterName.toLowerCase().charAt(0) + getterName.substring(1);
                    Object value = method.invoke(object);
                    map.put(getterName, value == null?"":value.toString());
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return map;
    }
}
