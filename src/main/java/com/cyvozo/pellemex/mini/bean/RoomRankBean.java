/*
 * Holds a classroom leaderboard: a single RankUser in myRankInfo, a list of ranked users and a
 * separate count. All three are set independently, so rankUsersCount need not equal the list's
 * size, and the myRankInfo entry may or may not also appear in the list. Getters return the stored
 * list itself, not a copy.
 */
package com.cyvozo.pellemex.mini.bean;

import java.util.List;

/**
 *  ★★课堂排行榜
 *
 */
public class RoomRankBean {

    private RankUser myRankInfo;
    /**
     * An int set on its own; code needing the actual number of entries should read
     * rankUsers.size() after a null check.
     */
    private int rankUsersCount;
    private List<RankUser> rankUsers;

    public RankUser getMyRankInfo() {
        return myRankInfo;
    }

    public int getRankUsersCount() {
        return rankUsersCount;
    }

    public List<RankUser> getRankUsers() {
        return rankUsers;
    }

    public void setMyRankInfo(RankUser myRankInfo) {
        this.myRankInfo = myRankInfo;
    }

    public void setRankUsersCount(int rankUsersCount) {
        this.rankUsersCount = rankUsersCount;
    }

    public void setRankUsers(List<RankUser> rankUsers) {
        this.rankUsers = rankUsers;
    }

    /**
     * One leaderboard row; the same type serves both the list entries and myRankInfo, so fields
     * such as onRank and rankNo apply to both.
     */
    public static class RankUser {

        private int coinCount;
        /**
         * number, rankNo and type are plain ints defaulting to 0, so an unset rank reads as 0.
         */
        private int number;
        private boolean onRank;
        private int praisedCount;
        private int rankNo;
        private int type;
        /**
         * userAvatar is a string held as given; nothing here checks its form.
         */
        private String userAvatar;
        private String userId;
        private String userName;

        public int getCoinCount() {
            return coinCount;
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

        public int getType() {
            return type;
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

        public boolean isOnRank() {
            return onRank;
        }

        public void setCoinCount(int coinCount) {
            this.coinCount = coinCount;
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

        public void setType(int type) {
            this.type = type;
        }

        public void setUserAvatar(String userAvatar) {
            this.userAvatar = userAvatar;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
