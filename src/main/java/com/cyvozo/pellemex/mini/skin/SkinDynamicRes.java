/*
 * Source-retained names of skin resources that are looked up by name rather than by id. There are
 * colours, drawables and class-screen icons.
 */
package com.cyvozo.pellemex.mini.skin;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SkinDynamicRes {
    /**
     * The names ending in _COLOR name colour resources, while MAIN_BG and CHAT_BG name drawables.
     */
    String MAIN_COLOR = "mini_color_main_bg_skin";
    String ITEM_COLOR = "mini_color_item_bg_skin";
    String BUBBLE_COLOR = "mini_color_bubble_bg_skin";
    String VIEW_COLOR = "mini_color_view_bg_skin";
    String MAIN_BG = "mini_drawable_main_bg_skin";
    String CHAT_BG = "mini_drawable_chat_bg_skin";

    /**
     * The remaining names refer to class-screen icon drawables.
     */
    String STUDENTS_ICON = "mini_icon_class_students_skin";
    String RANK_ICON = "mini_icon_class_rank_skin";
    String SCREEN_ICON = "mini_icon_class_screen_skin";
    String MORE_ICON = "mini_icon_class_more_skin";
    String FULL_ICON = "mini_icon_class_full_skin";
    String EXIT_FULL_ICON = "mini_icon_class_exit_full_skin";
    String HAND_UP_ICON = "mini_icon_class_hand_skin";
    String HANDING_ICON = "mini_icon_class_handing";
}
