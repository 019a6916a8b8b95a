/*
 * Carries a red-packet award: a sequence string, a timestamp, a coin amount, a subject, the
 * supplier's details and the list of awarded users. The two nested static classes give the shape
 * of the supplier record and of each awarded user. The outer class holds them by reference, so the
 * list and record a getter returns are the same objects the setters stored.
 */
package com.cyvozo.pellemex.mini.bean;

import java.util.List;

public class AwardRedPacket {

    private String seq;
    private SupplyLecturerInfoBean supplyLecturerInfo;
    private int coinAmount;
    private long ts;
    private String subject;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    /**
     * Stays null until setAwardUserInfos is called, and getAwardUserInfos returns it without a
     * null check.
     */
    private List<AwardUserInfosBean> awardUserInfos;

    public List<AwardUserInfosBean> getAwardUserInfos() {
        return awardUserInfos;
    }

    public int getCoinAmount() {
        return coinAmount;
    }

    public String getSeq() {
        return seq;
    }

    public SupplyLecturerInfoBean getSupplyLecturerInfo() {
        return supplyLecturerInfo;
    }

    public long getTs() {
        return ts;
    }

    public void setAwardUserInfos(List<AwardUserInfosBean> awardUserInfos) {
        this.awardUserInfos = awardUserInfos;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public void setSupplyLecturerInfo(SupplyLecturerInfoBean supplyLecturerInfo) {
        this.supplyLecturerInfo = supplyLecturerInfo;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    /**
     * Describes the packet's supplier by name, role code and role display name; redPacketType has
     * a getter and no setter in this class.
     */
    public static class SupplyLecturerInfoBean {

        private String supplyName;
        private String supplyRole;
        private String supplyRoleName;
        private String redPacketType;

        public String getRedPacketType() {
            return redPacketType;
        }

        public String getSupplyName() {
            return supplyName;
        }

        public String getSupplyRole() {
            return supplyRole;
        }

        public String getSupplyRoleName() {
            return supplyRoleName;
        }

        public void setSupplyName(String supplyName) {
            this.supplyName = supplyName;
        }

        public void setSupplyRole(String supplyRole) {
            this.supplyRole = supplyRole;
        }

        public void setSupplyRoleName(String supplyRoleName) {
            this.supplyRoleName = supplyRoleName;
        }
    }

    /**
     * One awarded user with an id, a display name, an avatar, a group and a class, each a plain
     * string with a getter and setter.
     */
    public static class AwardUserInfosBean {

        private String userId;
        private String name;
        private String avatar;
        private String group;
        private String clazz;

        public String getAvatar() {
            return avatar;
        }

        public String getClazz() {
            return clazz;
        }

        public String getGroup() {
            return group;
        }

        public String getName() {
            return name;
        }

        public String getUserId() {
            return userId;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setClazz(String clazz) {
            this.clazz = clazz;
        }

        public void setGroup(String group) {
            this.group = group;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
