/*
 * Describes one container in a tree of configs: its type, name, visibility, data maps and child
 * configs that nest further containers. All fields are public and mutable. compareTo orders
 * configs for sorting and falls back to the difference of soleId values.
 */
package com.dorlario.lego.core;

import android.text.TextUtils;

import java.util.List;
import java.util.Map;

public class ContainerConfig implements Comparable<ContainerConfig> {
    public String type;
    public String name;
    public int empty;
    /**
     * The page and layer views read this field: 0 shows the view and any other value hides it.
     */
    public int hide;
    public Map<String, Object> data;
    public Map<String, Object> ext;
    public Map<String, String> subscribe;
    public Map<String, String> clazzName;
    /**
     * The page and layer views read the "background" entry of this map as a color string.
     */
    public Map<String, String> theme;
    public Map<String, String> layout;
    public Map<String, ContainerDataPathConfig> dataPath;
    public List<ContainerConfig> child;
    public int soleId;

    //execute field
    public int level;
    public int depth;

    public static final String TYPE_CONTROLLER = "controller";
    public static final String TYPE_PAGE = "page";
    public static final String TYPE_LAYER = "layer";
    public static final String TYPE_COMPONENT = "component";

    @Override
    public int compareTo(ContainerConfig o) {
        if (!TextUtils.isEmpty(type)) {
            int typeIndex = -1;
            switch (TYPE_COMPONENT.hashCode()) {
                case -1399907075:
                    typeIndex = 2;
                    break;
                default:
                    break;
            }
            if (typeIndex == 0) {
                return depth - o.depth;
            }
        }
        // For a soleId of 3 compared with 5, this returns -2, so the first config comes earlier in
        // an ascending sort.
        return soleId - o.soleId;
    }
}
