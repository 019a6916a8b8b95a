/*
 * Holds the string constants that name each skin and each skinnable resource; MiniSkinResources
 * uses them to choose a table and as its lookup keys.
 */
package com.cyvozo.pellemex.mini.skin;

public class SkinConstants {

    /**
     * MiniSkinResources never compares against this name; it reaches the default table only by
     * falling through.
     */
    public static final String defaultSkinName = "default";                                                 //默认皮肤
    public static final String rainbowParadiseSkinName = "rainbowparadise";                         //彩色天堂
    public static final String spaceExplorationSkinName = "spaceexploration";                       //太空探索
    public static final String ziseSkinName = "zise";                                               //紫色
    /**
     * Matches the suffix of the drillroom resources paired with it in MiniSkinResources.
     */
    public static final String drillroomSkinName = "drillroom";

    // 需要替换的icon
    public static final String iconMoreKey = "mini_icon_class_more_skin";
    public static final String iconHandKey = "mini_icon_class_hand_skin";
    /**
     * This is the one icon key without a _skin suffix, and every skin table maps it to the same
     * handing drawable.
     */
    public static final String iconHandingKey = "mini_icon_class_handing";
    public static final String iconRankKey = "mini_icon_class_rank_skin";
    public static final String iconStudentsKey = "mini_icon_class_students_skin";
    public static final String iconScreenKey = "mini_icon_class_screen_skin";
    public static final String iconFullKey = "mini_icon_class_full_skin";
    public static final String iconExitFullKey = "mini_icon_class_exit_full_skin";

    // 需要替换的背景
    public static final String drawableMainBgKey = "mini_drawable_main_bg_skin";
    public static final String drawableChatBgKey = "mini_drawable_chat_bg_skin";

    // 需要替换的背景色
    public static final String colorMainBgKey = "mini_color_main_bg_skin";
    public static final String colorViewBgKey = "mini_color_view_bg_skin";
    public static final String colorBubbleBgKey = "mini_color_bubble_bg_skin";
    /**
     * Despite the item wording, every skin table pairs this key with its btn background color
     * resource.
     */
    public static final String colorItemBgKey = "mini_color_item_bg_skin";
}
