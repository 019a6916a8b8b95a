/*
 * Static helpers that check a sender identity string against fixed role literals and read chat
 * permission, purchase type and quick-reply items from ClassroomSession state. Each role check
 * puts the literal first, so a null identity returns false rather than throwing.
 */
package com.cyvozo.pellemex.mini.chat.common;

import com.cyvozo.pellemex.mini.ClassroomSession;
import com.cyvozo.pellemex.mini.bean.HotChatMsgResponseBean;
import com.cyvozo.pellemex.mini.bean.ResponseLessonMaterialBean;

import java.util.List;

public class ChatRoleUtils {
    public static boolean isAll(String identity) {
        return "ALL".equals(identity);
    }

    public static boolean isStudent(String identity) {
        return "STUDENT".equals(identity);
    }

    /**
     * 两项会话状态均不成立时才允许聊天
     */
    public static boolean isChatAllowed() {
        return !ClassroomSession.isClassTypeValid() && !ClassroomSession.isReplayMode();
    }

    public static boolean isTeacherOrTutor(String identity) {
        return isTeacher(identity) || isTutor(identity);
    }

    public static boolean isTutor(String identity) {
        return "TUTOR".equals(identity);
    }

    /**
     * 课程资料的购买类型为 1 时返回 true
     */
    public static boolean isFullPurchased() {
        ResponseLessonMaterialBean.DataBean bean = ClassroomSession.getLessonMaterial();
        // No lesson material loaded yet counts as not fully purchased.
        if (bean == null) return false;
        return bean.getBuyType() == 1;
    }

    public static List<String> getRapidChatItems() {
        HotChatMsgResponseBean bean = ClassroomSession.getHotChatMsg();
        if (bean != null && bean.getChatRapidItems() != null) {
            return bean.getChatRapidItems();
        }
        // Null when there is no hot-chat data or it has no item list, so callers must check for
        // null before iterating.
        return null;
    }

    public static boolean isTeacher(String identity) {
        return "TEACHER".equals(identity);
    }
}
