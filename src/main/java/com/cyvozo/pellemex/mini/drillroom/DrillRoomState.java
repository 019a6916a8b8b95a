/*
 * Holds drill-room state for the whole process, together with the socket event names that the
 * message handler matches and sends. One instance is created on the first getInstance call through
 * the holder class. The controller's callbacks write the realm and capacity into it.
 */
package com.cyvozo.pellemex.mini.drillroom;

import com.norrotia.base.utils.StringUtils;

public class DrillRoomState {
    //老师打开小组教室房间
    public static final String OPEN_ROOM_EVENT = "open_drill_room";
    //学生申请加入小组教室
    public static final String APPLY_JOIN_EVENT = "apply_join_drill_room";
    //拉取小组教室座位信息
    public static final String SEAT_INFO_EVENT = "drill_room_seat_info";
    //学生加入小组教室
    public static final String JOIN_USER_EVENT = "join_drill_room_user";
    //学生离开小组教室
    public static final String DETACH_USER_EVENT = "detach_drill_room_user";
    //老师关闭小组教室
    public static final String CLOSE_ROOM_EVENT = "close_drill_room";
    //禁用/恢复小组教室视频
    public static final String SETUP_VIDEO_EVENT = "drill_room_setup_video";
    //禁用/恢复小组教室麦克风
    public static final String SETUP_MIC_EVENT = "drill_room_setup_mic";
    /**
     * Only setJoined and reset change this; canApply reads it.
     */
    private boolean joined = false;
    private String roomRealm;
    private int studentCapacity;

    private static class InstanceHolder {
        static final DrillRoomState INSTANCE = new DrillRoomState();
    }

    private DrillRoomState (){}

    public static DrillRoomState getInstance () {
        return InstanceHolder.INSTANCE;
    }

    public void setJoined(boolean joined) {
        this.joined = joined;
    }

    public void setRoomRealm(String roomRealm) {
        this.roomRealm = roomRealm;
    }

    public String getRoomRealm() {
        return roomRealm;
    }

    public void setStudentCapacity(int studentCapacity) {
        this.studentCapacity = studentCapacity;
    }

    public int getStudentCapacity() {
        // A capacity that is unset (0) or negative is reported as 12, so 8 gives 8 and 0 gives 12.
        return studentCapacity <= 0 ? 12: studentCapacity;
    }

    public boolean isJoined() {
        return joined;
    }

    public boolean canApply(){
        // Applying is allowed only with a non-empty realm and while not joined.
        return !StringUtils.isEmpty(roomRealm) && !isJoined();
    }
    /**
     * studentCapacity is left as it is, so getStudentCapacity keeps the last value.
     */
    public void reset(){
        joined = false;
        roomRealm = null;
    }
}
