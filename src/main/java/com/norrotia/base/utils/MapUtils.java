package com.norrotia.base.utils;

import java.util.Map;

public class MapUtils {

    /**
     * Puts the entry unless the map or the key is null.
     */
    public static <K, V> void put(Map<K, V> map, K key, V value) {
        if (map != null && key != null) {
            map.put(key, value);
        }
    }
}
