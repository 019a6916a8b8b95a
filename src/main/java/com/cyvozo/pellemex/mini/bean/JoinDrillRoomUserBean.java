/*
 * Lists seat entries for users joining the drill room named by roomRealm, and isJoinMine tells
 * whether the session's own user is one of them.
 */
package com.cyvozo.pellemex.mini.bean;

import android.text.TextUtils;

import com.cyvozo.pellemex.mini.ClassroomSession;

import java.util.List;

public class JoinDrillRoomUserBean {

    private String roomRealm;
    private List<SeatInfoBean> joinUserSeatInfos;

    public List<SeatInfoBean> getJoinUserSeatInfos() {
        return joinUserSeatInfos;
    }

    public String getRoomRealm() {
        return roomRealm;
    }

    /**
     * Returns false for a null or empty list; null entries are skipped and the first matching
     * userId ends the scan. TextUtils.equals counts two nulls as equal.
     */
    public boolean isJoinMine() {
        if (joinUserSeatInfos == null || joinUserSeatInfos.isEmpty()) {
            return false;
        }
        for (SeatInfoBean infoBean : joinUserSeatInfos) {
            if (infoBean == null) {
                continue;
            }
            if (TextUtils.equals(infoBean.getUserId(), ClassroomSession.getUserId())) {
                return true;
            }
        }
        return false;
    }
}
