/*
 * Serializable ranking result for one question: the question id, a group count, whether the
 * reader's group got the full coin award, the ranked groups, and per-user rows for the reader's
 * group. All fields are private and have getters only, so this class gives no way to change them
 * after they are filled.
 */
package com.cyvozo.pellemex.mini.bean;

import java.io.Serializable;
import java.util.List;

public class PkAnswerQuestionRankBean implements Serializable {

    private String questionId;
    /**
     * Stored apart from rankGroups, and nothing here makes it equal rankGroups.size().
     */
    private int rankGroupsCount;
    private boolean myGroupFullCoinAcquired;
    private List<RankGroup> rankGroups;
    private List<MyUserGroupRank> myUserGroupRanks;

    public List<MyUserGroupRank> getMyUserGroupRanks() {
        return myUserGroupRanks;
    }

    public String getQuestionId() {
        return questionId;
    }

    public List<RankGroup> getRankGroups() {
        return rankGroups;
    }

    public int getRankGroupsCount() {
        return rankGroupsCount;
    }

    public boolean isMyGroupFullCoinAcquired() {
        return myGroupFullCoinAcquired;
    }


    /**
     * One group's row: name, rank number, member count, coins, sequence and a whole-number
     * percent.
     */
    public static class RankGroup {

        private String groupName;
        private int rankNo;
        private int number;
        private int coinCount;
        private int groupSeq;
        private int percent;

        public String getGroupName() {
            return groupName;
        }

        public int getRankNo() {
            return rankNo;
        }

        public int getNumber() {
            return number;
        }

        public int getCoinCount() {
            return coinCount;
        }

        public int getGroupSeq() {
            return groupSeq;
        }

        public int getPercent() {
            return percent;
        }

    }

    /**
     * One user's name, id, coin count and avatar, as listed for the reader's group.
     */
    public static class MyUserGroupRank {

        private String userName;
        private String userId;
        private int coinCount;
        private String userAvatar;


        public String getUserName() {
            return userName;
        }

        public String getUserId() {
            return userId;
        }

        public int getCoinCount() {
            return coinCount;
        }

        public String getUserAvatar() {
            return userAvatar;
        }

    }
}
