/*
 * Partial base for ClassGroupListener with empty bodies for onRoomLeft, onErrorOccurred and two
 * extra optional hooks, and three abstract user-list callbacks, so a concrete subclass still
 * implements the other ten interface methods plus those three.
 */
package com.cyvozo.pellemex.mini.listener;

import com.cyvozo.pellemex.mini.bean.ClassGroupBean;
import com.cyvozo.pellemex.mini.view.MiniUserStatusEnum;
import com.norrotia.libprotocol.bean.UserInfo;

import java.util.List;

/**
 * @describe:班级互动区监听
 */

public abstract class ClassGroupListenerAdapter implements ClassGroupListener {

    public void onClassGroupUpdated(ClassGroupBean bean) {

    }

    /**
     * 课程未开始或已经完课（socket 的 lesson_unopened、lesson_completed），进不了课堂
     */
    public void onLessonUnavailable(MiniUserStatusEnum status) {

    }

    public abstract void onUsersUpdated(List<UserInfo> userInfos);

    public abstract void onUsersAdded(List<UserInfo> userInfos);

    public abstract void onUserRemoved(UserInfo userInfo);

    @Override
    public void onRoomLeft() {

    }

    /**
     * The flag is named error here but success in the interface; overrides match by position, so
     * both names refer to the same first argument.
     */
    @Override
    public void onErrorOccurred(boolean error, String message) {

    }
}
