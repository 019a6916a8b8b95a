/*
 * Builds the two degrade chains and keeps the CPU and memory threshold strings read by
 * DegradeStrategy.computeLevel. The thresholds sit in a static map that is mirrored as JSON in
 * shared preferences under PREF_KEY. saveLevels writes both values, and getDegradeLevel reloads
 * from preferences whenever the map lacks the requested key.
 */
package com.cyvozo.pellemex.mini.strategy;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.norrotia.base.utils.ActivityTracker;
import com.norrotia.base.utils.SharedPrefsUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 降级策略链的创建入口，以及CPU、MEM等级阈值的存取
 *
 */
public class DegradeConfig {

    public static final String CPU_KEY = "cpu";
    public static final String MEM_KEY = "mem";
    public static final String PREF_KEY = "PREF_KEY_DEGRADE_LEVEL_MAP";
    /**
     * In-memory copy of the stored JSON map; getDegradeLevel may replace it, or set it to null
     * when nothing usable is stored.
     */
    public static Map<String, String> degradeLevelMap = new HashMap<>();

    /**
     * 创建降级策略链--Svga动画
     */
    public static SvgaDegradeStrategy createSvgaStrategy() {
        SvgaDegradeStrategy svgaStrategy = new SvgaDegradeStrategy();
        svgaStrategy.setNext(new ImageDegradeStrategy());
        return svgaStrategy;
    }

    /**
     * 创建降级策略链--普通控件
     */
    public static VisibilityHandler createGoneChain(){
        VisibilityHandler visibilityHandler = new VisibilityHandler();
        visibilityHandler.setNext(new GoneDegradeStrategy());
        return visibilityHandler;
    }

    public static String getCpuLevel(){
        return getDegradeLevel(CPU_KEY);
    }
    public static String getMemLevel(){
        return getDegradeLevel(MEM_KEY);
    }

    public static void saveLevels(String cpuLevel,String memLevel) {
        // Both values are required; if either is empty the stored JSON is removed, while
        // degradeLevelMap keeps whatever it already held.
        if (TextUtils.isEmpty(cpuLevel) || TextUtils.isEmpty(memLevel)){
            SharedPrefsUtils.removeKey(ActivityTracker.getContext(),PREF_KEY);
            return;
        }
        if (degradeLevelMap == null) {
            degradeLevelMap = new HashMap<>();
        }
        if (degradeLevelMap != null) {
            degradeLevelMap.put(CPU_KEY,cpuLevel);
            degradeLevelMap.put(MEM_KEY,memLevel);
            Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
            String toJson = gson.toJson(degradeLevelMap);
            SharedPrefsUtils.setString(PREF_KEY, toJson);
        }
    }

    /**
     * A miss (null map, absent key or null value) reparses the stored JSON and replaces the whole
     * map. If the text parses to null, as Gson does for null or empty input, the map becomes null
     * and "" is returned. A parse failure keeps the old map and returns its value for key, which
     * may be null.
     */
    public static String getDegradeLevel(String key) {
        if (degradeLevelMap == null || !degradeLevelMap.containsKey(key)
                || degradeLevelMap.get(key) == null) {
            String degradeLevel = SharedPrefsUtils.getString(PREF_KEY);
            Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
            Type type = new TypeToken<Map<String, String>>() {
            }.getType();
            try {
                degradeLevelMap = gson.fromJson(degradeLevel, type);
            }catch (Exception e){
                e.printStackTrace();
            }
            if (degradeLevelMap != null){
                return degradeLevelMap.get(key);
            }
            return "";
        }
        return degradeLevelMap.get(key);
    }

}
