/*
 * Supplies the light skin's drawable and color resource IDs by overriding SkinResources lookups;
 * each method returns a fixed R constant, and the two indexed lookups return 0 for an unknown
 * index.
 */
package com.cyvozo.pellemex.mini.skin;

import com.cyvozo.pellemex.mini.R;

/**
 * 浅色皮肤使用的资源
 */

public class LightSkinResources extends SkinResources {

    /**
     * Maps state index 100 to 103 to a light-skin state drawable, for example 101 gives the
     * no-network icon.
     */
    @Override
    int getStateIcon(int index) {
        switch (index) {
            case 101:
                return R.drawable.mini_icon_state_no_network_skin_light;
            case 100:
                return R.drawable.mini_icon_state_error_skin_light;
            case 103:
                return R.drawable.mini_icon_state_ware_error_skin_light;
            case 102:
                return R.drawable.mini_icon_state_lesson_skin_light;
        }

        // Any index outside 100 to 103 returns 0, which Android treats as no resource.
        return 0;
    }

    /**
     * Uses the same 100 to 103 range as getStateIcon, here selecting the reply, picture, emotion
     * and arrow icons; other indexes fall through to 0.
     */
    @Override
    int getIcon(int index) {
        switch (index) {
            case 100:
                return R.drawable.mini_icon_class_reply_skin_light;
            case 101:
                return R.drawable.mini_icon_class_send_pic_skin_light;
            case 102:
                return R.drawable.mini_icon_class_emotion_skin_light;
            case 103:
                return R.drawable.lesson_arrow_indicator_skin_light;
        }

        return 0;
    }

    @Override
    int getStudentAvatar() {
        return R.drawable.mini_icon_class_student_default_avatar_skin_light;
    }

    @Override
    int getTeacherAvatar() {
        return R.drawable.mini_icon_class_teacher_default_avatar_skin_light;
    }

    @Override
    int getSecondaryTextColor() {
        return R.color.mini_color_text50_skin_light;
    }

    @Override
    int getPrimaryTextColor() {
        return R.color.mini_color_text_skin_light;
    }
}
