/*
 * Describes one seat and the user on it, deriving display values from the attached UserInfo with
 * fallbacks when it is null. Whether the seat shows its own name or the user's depends on the
 * occupied flag, not on whether userInfo is set.
 */
package com.cyvozo.pellemex.mini.bean;

import android.text.TextUtils;

import com.cyvozo.pellemex.mini.ClassroomSession;
import com.norrotia.libprotocol.bean.UserInfo;

import java.io.Serializable;

public class SeatInfoBean implements Serializable{

    private String seatName;
    private boolean occupied;
    private UserInfo userInfo;
    private String userId;

    public SeatInfoBean() {
    }

    public SeatInfoBean(String seatName, boolean occupied, String userId) {
        this.seatName = seatName;
        this.occupied = occupied;
        this.userId = userId;
    }

    public boolean isOnline() {
        return userInfo != null && userInfo.isOnline();
    }


    public String getAvatar() {
        return userInfo == null ? "" : userInfo.getAvatar();
    }


    /**
     * An occupied seat with no userInfo yields an empty string, not seatName; an unoccupied seat
     * returns seatName even when userInfo is set.
     */
    public String getName() {
        if (occupied) {
            return userInfo == null ? "" : userInfo.getName();
        } else {
            return seatName;
        }
    }

    public boolean isOnWallOrTable() {
        if (userInfo == null) {
            return false;
        } else {
            UserInfo.PositionBean position = userInfo.getPosition();
            // Only the exact strings wall or table count; a null position or any other value gives
            // false.
            return position != null && (TextUtils.equals("wall", position.getPosition()) || TextUtils.equals("table", position.getPosition()));
        }
    }

    public String getSeatName() {
        return seatName;
    }

    public void setSeatName(String seatName) {
        this.seatName = seatName;
    }

    public boolean getOccupied() {
        return occupied;
    }

    public void setOccupied(boolean occupied) {
        this.occupied = occupied;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isMySelf(){
        // TextUtils.equals treats two nulls as equal, so a null userId matches a null session id.
        return TextUtils.equals(userId, ClassroomSession.getUserId());
    }

    /**
     * 获取点赞数量
     */
    public String getPraiseCount(){
        // Empty when there is no user or praise data; a count above 99 shows 99+, e.g. 150 becomes
        // 99+ while 42 stays 42.
        return userInfo == null || userInfo.getPraiseCount() == null ? "" : userInfo.getPraiseCount().getThumbCount() > 99 ?
                "99+" : String.valueOf(userInfo.getPraiseCount().getThumbCount());
    }
}
