/*
 * Carries the realm of a drill room being closed and checks it against the current room state.
 */
package com.cyvozo.pellemex.mini.bean;

import android.text.TextUtils;

import com.cyvozo.pellemex.mini.drillroom.DrillRoomState;
import com.norrotia.base.utils.StringUtils;

public class CloseDrillRoomBean {

    private String roomRealm;

    public String getRoomRealm() {
        return roomRealm;
    }

    /**
     * Returns true only when roomRealm is non-empty and equals DrillRoomState's current realm.
     */
    public boolean isCloseCurrentRealm() {
        if (!StringUtils.isEmpty(roomRealm) && TextUtils.equals(roomRealm, DrillRoomState.getInstance().getRoomRealm())) {
            return true;
        }
        return false;
    }
}
