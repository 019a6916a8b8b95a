/*
 * Describes a practice room: its realm string, the teacher mic and video flags, the student
 * capacity and the seat list, and tells whether the current user holds one of the seats.
 */
package com.cyvozo.pellemex.mini.bean;

import android.text.TextUtils;

import com.cyvozo.pellemex.mini.ClassroomSession;

import java.util.List;

public class OpenDrillRoomBean {


    private String roomRealm;
    private boolean onTeacherMic; //老师是否开麦 true 开麦  false 禁麦
    private boolean onTeacherVideo; //老师是否开视频 true 打开  false 关闭
    private int studentCapacity;
    private List<SeatInfoBean> seatInfos;
    public String getRoomRealm() {
        return roomRealm;
    }

    public List<SeatInfoBean> getSeatInfos() {
        return seatInfos;
    }

    public int getStudentCapacity() {
        return studentCapacity;
    }

    /**
     * Returns true at the first seat whose user id matches ClassroomSession.getUserId(), compared
     * with TextUtils.equals, so two null ids count as equal. Null seat entries are skipped, and a
     * null or empty list gives false.
     */
    public boolean isLoadMine(){
        if (seatInfos != null && !seatInfos.isEmpty()) {
            for (SeatInfoBean seatInfo : seatInfos) {
                if (seatInfo != null&&TextUtils.equals(seatInfo.getUserId(), ClassroomSession.getUserId())) {
                    return true;
                }
            }
        }
        return false;
    }



    public boolean isOnTeacherMic() {
        return onTeacherMic;
    }

    public boolean isOnTeacherVideo() {
        return onTeacherVideo;
    }
}
