/*
 * Lists the users detached from a drill room identified by roomRealm, and isDetachMine checks
 * whether the session's own user is among them.
 */
package com.cyvozo.pellemex.mini.bean;

import android.text.TextUtils;

import com.cyvozo.pellemex.mini.ClassroomSession;

import java.util.List;

public class DetachDrillRoomUserBean {


    private String roomRealm;
    private List<DetachUserInfo> detachUserInfos;

    public List<DetachUserInfo> getDetachUserInfos() {
        return detachUserInfos;
    }

    public String getRoomRealm() {
        return roomRealm;
    }

    /**
     * Returns false for a null or empty list, skips null entries and stops at the first match.
     * TextUtils.equals treats two nulls as equal, so an entry with a null userId matches when
     * ClassroomSession.getUserId() is also null.
     */
    public boolean isDetachMine() {
        if (detachUserInfos == null || detachUserInfos.isEmpty()) {
            return false;
        }
        for (DetachUserInfo userInfo : detachUserInfos) {
            if (userInfo == null) {
                continue;
            }
            if (TextUtils.equals(userInfo.getUserId(), ClassroomSession.getUserId())) {
                return true;
            }
        }
        return false;
    }

    public static class DetachUserInfo {
        private String userId;
        private String username;

        public String getUserId() {
            return userId;
        }

        public String getUsername() {
            return username;
        }
    }
}
