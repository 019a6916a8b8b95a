/*
 * Dark-skin table of Android resource ids: avatars, text colours, chat icons and abnormal-state
 * icons, each one a `_skin_dark` drawable or colour. Callers pick an entry through the abstract
 * getters of SkinResources, passing a SkinNormalRes or SkinAbnormalRes code where a choice is
 * needed.
 */
package com.cyvozo.pellemex.mini.skin;

import com.cyvozo.pellemex.mini.R;

/**
 * Holds no state, so any instance returns the same ids.
 */
public class DarkSkinResources extends SkinResources {
    public DarkSkinResources() {
    }

    @Override
    int getStudentAvatar() {
        return R.drawable.mini_icon_class_student_default_avatar_skin_dark;
    }

    @Override
    int getTeacherAvatar() {
        return R.drawable.mini_icon_class_teacher_default_avatar_skin_dark;
    }

    @Override
    int getPrimaryTextColor() {
        return R.color.mini_color_text_skin_dark;
    }

    @Override
    int getSecondaryTextColor() {
        return R.color.mini_color_text50_skin_dark;
    }

    /**
     * Maps the four SkinNormalRes codes (100 to 103) to drawables. The codes overlap with
     * SkinAbnormalRes, which also runs from 100 to 103, so only the annotation tells them apart:
     * getIcon(100) returns the reply icon whichever constant supplied the 100.
     */
    @Override
    int getIcon(@SkinNormalRes int iconCode) {
        switch (iconCode) {
            case SkinNormalRes.ICON_REPLY:
                return R.drawable.mini_icon_class_reply_skin_dark;
            case SkinNormalRes.ICON_SEND_PIC:
                return R.drawable.mini_icon_class_send_pic_skin_dark;
            case SkinNormalRes.ICON_EMOTION_SKIN:
                return R.drawable.mini_icon_class_emotion_skin_dark;
            case SkinNormalRes.ICON_ARROW_SKIN:
                return R.drawable.lesson_arrow_indicator_skin_dark;
            // Any other code returns 0, which is not a valid Android resource id, so callers must
            // check for it before using the result.
            default:
                return 0;
        }

    }

    /**
     * 获取异常状态icon
     */
    @Override
    int getStateIcon(@SkinAbnormalRes int stateCode) {
        // For example, STATE_NO_NETWORK (101) gives the no-network drawable, and any value outside
        // 100 to 103 falls through to 0.
        switch (stateCode) {
            case SkinAbnormalRes.STATE_ERROR:
                return R.drawable.mini_icon_state_error_skin_dark;
            case SkinAbnormalRes.STATE_NO_NETWORK:
                return R.drawable.mini_icon_state_no_network_skin_dark;
            case SkinAbnormalRes.STATE_LESSON:
                return R.drawable.mini_icon_state_lesson_skin_dark;
            case SkinAbnormalRes.STATE_WARE_ERROR:
                return R.drawable.mini_icon_state_ware_error_skin_dark;
            default:
                return 0;
        }
    }


}
