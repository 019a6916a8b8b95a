/*
 * Resolves a skin name and resource key to an Android resource ID using five fixed tables, one per
 * skin named in SkinConstants. Each table is a Guava ImmutableMap filled once at class load, so
 * all callers share it and it cannot change afterwards. getResId and findResId pick a table by
 * comparing the skin name against the known names. Any other name, or null, falls back to the
 * default table. They then look up the key and turn a missing entry into 0.
 */
package com.cyvozo.pellemex.mini.skin;

import com.google.common.collect.ImmutableMap;
import com.cyvozo.pellemex.mini.R;

import java.util.Map;

public class MiniSkinResources extends SkinBase {

    /**
     * Fallback table used whenever the skin name matches none of the four named skins, including
     * the literal default name. Every table holds the same fourteen keys, and
     * ImmutableMap.Builder.build() throws on a duplicate key, so adding a key twice fails at class
     * initialization. iconHandingKey points at the one unskinned handing drawable in every table,
     * and colorItemBgKey points at the btn background color rather than an item-named resource.
     */
    public static final Map<String, Integer> defaultSkinResources = new ImmutableMap.Builder<String, Integer>()
            .put(SkinConstants.iconMoreKey, R.drawable.mini_icon_class_more_skin_default)
            .put(SkinConstants.iconHandKey, R.drawable.mini_icon_class_hand_skin_default)
            .put(SkinConstants.iconHandingKey, R.drawable.mini_icon_class_handing)
            .put(SkinConstants.iconRankKey, R.drawable.mini_icon_class_rank_skin_default)
            .put(SkinConstants.iconStudentsKey, R.drawable.mini_icon_class_students_skin_default)
            .put(SkinConstants.iconScreenKey, R.drawable.mini_icon_class_screen_skin_default)
            .put(SkinConstants.iconFullKey, R.drawable.mini_icon_class_full_skin_default)
            .put(SkinConstants.iconExitFullKey, R.drawable.mini_icon_class_exit_full_skin_default)
            .put(SkinConstants.drawableMainBgKey, R.drawable.mini_drawable_main_bg_skin_default)
            .put(SkinConstants.drawableChatBgKey, R.drawable.mini_drawable_chat_bg_skin_default)
            .put(SkinConstants.colorMainBgKey, R.color.mini_color_main_bg_skin_default)
            .put(SkinConstants.colorViewBgKey, R.color.mini_color_view_bg_skin_default)
            .put(SkinConstants.colorBubbleBgKey, R.color.mini_color_bubble_bg_skin_default)
            .put(SkinConstants.colorItemBgKey, R.color.mini_color_btn_bg_skin_default)
            .build();

    /**
     * Table for the rainbowparadise skin; a key added to the default table but not here makes the
     * lookups return 0 for this skin rather than the default entry.
     */
    public static final Map<String, Integer> rainbowParadiseResources = new ImmutableMap.Builder<String, Integer>()
            .put(SkinConstants.iconMoreKey, R.drawable.mini_icon_class_more_skin_rainbowparadise)
            .put(SkinConstants.iconHandKey, R.drawable.mini_icon_class_hand_skin_rainbowparadise)
            .put(SkinConstants.iconHandingKey, R.drawable.mini_icon_class_handing)
            .put(SkinConstants.iconRankKey, R.drawable.mini_icon_class_rank_skin_rainbowparadise)
            .put(SkinConstants.iconStudentsKey, R.drawable.mini_icon_class_students_skin_rainbowparadise)
            .put(SkinConstants.iconScreenKey, R.drawable.mini_icon_class_screen_skin_rainbowparadise)
            .put(SkinConstants.iconFullKey, R.drawable.mini_icon_class_full_skin_rainbowparadise)
            .put(SkinConstants.iconExitFullKey, R.drawable.mini_icon_class_exit_full_skin_rainbowparadise)
            .put(SkinConstants.drawableMainBgKey, R.drawable.mini_drawable_main_bg_skin_rainbowparadise)
            .put(SkinConstants.drawableChatBgKey, R.drawable.mini_drawable_chat_bg_skin_rainbowparadise)
            .put(SkinConstants.colorMainBgKey, R.color.mini_color_main_bg_skin_rainbowparadise)
            .put(SkinConstants.colorViewBgKey, R.color.mini_color_view_bg_skin_rainbowparadise)
            .put(SkinConstants.colorBubbleBgKey, R.color.mini_color_bubble_bg_skin_rainbowparadise)
            .put(SkinConstants.colorItemBgKey, R.color.mini_color_btn_bg_skin_rainbowparadise)
            .build();


    /**
     * Table for the spaceexploration skin, with the same keys and order as the default table.
     */
    public static final Map<String, Integer> spaceExplorationResources = new ImmutableMap.Builder<String, Integer>()
            .put(SkinConstants.iconMoreKey, R.drawable.mini_icon_class_more_skin_spaceexploration)
            .put(SkinConstants.iconHandKey, R.drawable.mini_icon_class_hand_skin_spaceexploration)
            .put(SkinConstants.iconHandingKey, R.drawable.mini_icon_class_handing)
            .put(SkinConstants.iconRankKey, R.drawable.mini_icon_class_rank_skin_spaceexploration)
            .put(SkinConstants.iconStudentsKey, R.drawable.mini_icon_class_students_skin_spaceexploration)
            .put(SkinConstants.iconScreenKey, R.drawable.mini_icon_class_screen_skin_spaceexploration)
            .put(SkinConstants.iconFullKey, R.drawable.mini_icon_class_full_skin_spaceexploration)
            .put(SkinConstants.iconExitFullKey, R.drawable.mini_icon_class_exit_full_skin_spaceexploration)
            .put(SkinConstants.drawableMainBgKey, R.drawable.mini_drawable_main_bg_skin_spaceexploration)
            .put(SkinConstants.drawableChatBgKey, R.drawable.mini_drawable_chat_bg_skin_spaceexploration)
            .put(SkinConstants.colorMainBgKey, R.color.mini_color_main_bg_skin_spaceexploration)
            .put(SkinConstants.colorViewBgKey, R.color.mini_color_view_bg_skin_spaceexploration)
            .put(SkinConstants.colorBubbleBgKey, R.color.mini_color_bubble_bg_skin_spaceexploration)
            .put(SkinConstants.colorItemBgKey, R.color.mini_color_btn_bg_skin_spaceexploration)
            .build();

    /**
     * Table for the zise skin, holding the same fourteen keys.
     */
    public static final Map<String, Integer> ziseResources = new ImmutableMap.Builder<String, Integer>()
            .put(SkinConstants.iconMoreKey, R.drawable.mini_icon_class_more_skin_zise)
            .put(SkinConstants.iconHandKey, R.drawable.mini_icon_class_hand_skin_zise)
            .put(SkinConstants.iconHandingKey, R.drawable.mini_icon_class_handing)
            .put(SkinConstants.iconRankKey, R.drawable.mini_icon_class_rank_skin_zise)
            .put(SkinConstants.iconStudentsKey, R.drawable.mini_icon_class_students_skin_zise)
            .put(SkinConstants.iconScreenKey, R.drawable.mini_icon_class_screen_skin_zise)
            .put(SkinConstants.iconFullKey, R.drawable.mini_icon_class_full_skin_zise)
            .put(SkinConstants.iconExitFullKey, R.drawable.mini_icon_class_exit_full_skin_zise)
            .put(SkinConstants.drawableMainBgKey, R.drawable.mini_drawable_main_bg_skin_zise)
            .put(SkinConstants.drawableChatBgKey, R.drawable.mini_drawable_chat_bg_skin_zise)
            .put(SkinConstants.colorMainBgKey, R.color.mini_color_main_bg_skin_zise)
            .put(SkinConstants.colorViewBgKey, R.color.mini_color_view_bg_skin_zise)
            .put(SkinConstants.colorBubbleBgKey, R.color.mini_color_bubble_bg_skin_zise)
            .put(SkinConstants.colorItemBgKey, R.color.mini_color_btn_bg_skin_zise)
            .build();

    /**
     * Table for the drillroom skin, the last named skin checked by the lookup methods before the
     * default fallback.
     */
    public static final Map<String, Integer> drillroomResources = new ImmutableMap.Builder<String, Integer>()
            .put(SkinConstants.iconMoreKey, R.drawable.mini_icon_class_more_skin_drillroom)
            .put(SkinConstants.iconHandKey, R.drawable.mini_icon_class_hand_skin_drillroom)
            .put(SkinConstants.iconHandingKey, R.drawable.mini_icon_class_handing)
            .put(SkinConstants.iconRankKey, R.drawable.mini_icon_class_rank_skin_drillroom)
            .put(SkinConstants.iconStudentsKey, R.drawable.mini_icon_class_students_skin_drillroom)
            .put(SkinConstants.iconScreenKey, R.drawable.mini_icon_class_screen_skin_drillroom)
            .put(SkinConstants.iconFullKey, R.drawable.mini_icon_class_full_skin_drillroom)
            .put(SkinConstants.iconExitFullKey, R.drawable.mini_icon_class_exit_full_skin_drillroom)
            .put(SkinConstants.drawableMainBgKey, R.drawable.mini_drawable_main_bg_skin_drillroom)
            .put(SkinConstants.drawableChatBgKey, R.drawable.mini_drawable_chat_bg_skin_drillroom)
            .put(SkinConstants.colorMainBgKey, R.color.mini_color_main_bg_skin_drillroom)
            .put(SkinConstants.colorViewBgKey, R.color.mini_color_view_bg_skin_drillroom)
            .put(SkinConstants.colorBubbleBgKey, R.color.mini_color_bubble_bg_skin_drillroom)
            .put(SkinConstants.colorItemBgKey, R.color.mini_color_btn_bg_skin_drillroom)
            .build();


    /**
     * Returns the resource ID for key under skinName, or 0 when that skin's table lacks the key.
     * Names are compared with equals called on the constant, so a null skinName does not throw and
     * lands on the default table. Example: getResId(SkinConstants.iconRankKey, "zise") reads
     * ziseResources and returns R.drawable.mini_icon_class_rank_skin_zise. The same key with
     * "light" or "default" returns the default rank icon.
     */
    public int getResId(String key, String skinName) {
        Integer value;
        // Skin names are matched exactly, so any difference in case or spacing selects the default
        // table.
        if (SkinConstants.rainbowParadiseSkinName.equals(skinName)) {
            value = rainbowParadiseResources.get(key);
        } else if (SkinConstants.spaceExplorationSkinName.equals(skinName)) {
            value = spaceExplorationResources.get(key);
        } else if (SkinConstants.ziseSkinName.equals(skinName)) {
            value = ziseResources.get(key);
        } else if (SkinConstants.drillroomSkinName.equals(skinName)) {
            value = drillroomResources.get(key);
        } else {
            // The default table serves both defaultSkinName and every unrecognized name.
            value = defaultSkinResources.get(key);
        }
        // A key absent from the chosen table gives null; returning 0 here keeps the auto-unboxing
        // below from throwing NullPointerException. Example: getResId("unknown_key", "drillroom")
        // returns 0, with no second lookup in the default table.
        if (value == null) {
            return 0;
        }
        return value;
    }

    /**
     * Runs the same skin selection, fallback and null-to-0 handling as getResId, so both methods
     * return the same ID for the same key and skin name.
     */
    public int findResId(String key, String skinName) {
        Integer value;
        if (SkinConstants.rainbowParadiseSkinName.equals(skinName)) {
            value = rainbowParadiseResources.get(key);
        } else if (SkinConstants.spaceExplorationSkinName.equals(skinName)) {
            value = spaceExplorationResources.get(key);
        } else if (SkinConstants.ziseSkinName.equals(skinName)) {
            value = ziseResources.get(key);
        } else if (SkinConstants.drillroomSkinName.equals(skinName)) {
            value = drillroomResources.get(key);
        } else {
            value = defaultSkinResources.get(key);
        }
        // Same unboxing guard as in getResId; callers should treat 0 as no resource.
        if (value == null) {
            return 0;
        }
        return value;
    }
}
