/*
 * Decides whether applying to join the drill room is disabled, from drill room and lesson state.
 */
package com.cyvozo.pellemex.mini;

import com.cyvozo.pellemex.mini.drillroom.DrillRoomState;

/**
 * 课堂界面的判断条件
 */
public class MiniClassroomHelper {

    /**
     * 不能申请进入训练室：已在训练室里，或不在课中
     */
    public static boolean isDrillRoomApplyDisabled() {
        return DrillRoomState.getInstance().isJoined() || !LessonStatusManager.getInstance().isInLesson();
    }
}
