/*
 * Describes users taken off the table in a group, with the group sequence, offUsers, onUsers and a
 * userId.
 */
package com.cyvozo.pellemex.mini.socket;

import java.util.List;

public class ListenerOffTable {
    /**
     * groupSeq : 1
     * offUsers : ["user1","user2"]
     */

    private int groupSeq;
    private List<String> offUsers;
    /**
     * onUsers and userId have getters but no setters, so they stay null unless written directly.
     */
    private List<String> onUsers;
    private String userId;

    public int getGroupSeq() {
        return groupSeq;
    }

    public List<String> getOffUsers() {
        return offUsers;
    }

    public List<String> getOnUsers() {
        return onUsers;
    }

    public String getUserId() {
        return userId;
    }

    public void setGroupSeq(int groupSeq) {
        this.groupSeq = groupSeq;
    }

    public void setOffUsers(List<String> offUsers) {
        this.offUsers = offUsers;
    }
}
