/*
 * Serializable data for a group ranking panel: whether to show it, the reader's rank number and
 * group row, a group count, all group rows and per-user rows. The outer fields are read-only,
 * while RankGroup has a setter for every field so a row can be built or changed in code. Both
 * nested classes also implement Serializable, so the whole object graph can go through Java
 * serialization.
 */
package com.cyvozo.pellemex.mini.bean;

import java.io.Serializable;
import java.util.List;

public class PkRankGroupShowBean implements Serializable {

    private boolean showGroupRankPanel;
    private int myUserGroupRankNo;
    /**
     * A RankGroup held apart from the rankGroups list, so changing one does not change the other
     * unless both refer to the same object.
     */
    private RankGroup myGroupRankInfo;
    /**
     * Stored on its own, and nothing here keeps it equal to rankGroups.size().
     */
    private int rankGroupsCount;
    private List<RankGroup> rankGroups;
    private List<MyUserGroupRank> myUserGroupRanks;

    public RankGroup getMyGroupRankInfo() {
        return myGroupRankInfo;
    }

    public int getMyUserGroupRankNo() {
        return myUserGroupRankNo;
    }

    public List<MyUserGroupRank> getMyUserGroupRanks() {
        return myUserGroupRanks;
    }

    public List<RankGroup> getRankGroups() {
        return rankGroups;
    }

    public int getRankGroupsCount() {
        return rankGroupsCount;
    }

    public boolean isShowGroupRankPanel() {
        return showGroupRankPanel;
    }

    /**
     * Unlike the group row in PkAnswerQuestionRankBean, this row tracks praisedCount and onRank.
     * Each setter stores its value as given, with no range checks on rank or counts.
     */
    public static class RankGroup implements Serializable {

        private String groupName;
        private int rankNo;
        private int coinCount;
        private int groupSeq;
        private int praisedCount;
        private int number;
        private boolean onRank;

        public int getCoinCount() {
            return coinCount;
        }

        public String getGroupName() {
            return groupName;
        }

        public int getGroupSeq() {
            return groupSeq;
        }

        public int getNumber() {
            return number;
        }

        public int getPraisedCount() {
            return praisedCount;
        }

        public int getRankNo() {
            return rankNo;
        }

        public boolean isOnRank() {
            return onRank;
        }

        public void setCoinCount(int coinCount) {
            this.coinCount = coinCount;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public void setGroupSeq(int groupSeq) {
            this.groupSeq = groupSeq;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public void setOnRank(boolean onRank) {
            this.onRank = onRank;
        }

        public void setPraisedCount(int praisedCount) {
            this.praisedCount = praisedCount;
        }

        public void setRankNo(int rankNo) {
            this.rankNo = rankNo;
        }
    }

    /**
     * Per-user row that carries a praisedCount beside the coin count, with getters only.
     */
    public static class MyUserGroupRank implements Serializable {

        private String userName;
        private String userId;
        private int coinCount;
        private String userAvatar;
        private int praisedCount;

        public int getCoinCount() {
            return coinCount;
        }

        public int getPraisedCount() {
            return praisedCount;
        }

        public String getUserAvatar() {
            return userAvatar;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }
    }
}
