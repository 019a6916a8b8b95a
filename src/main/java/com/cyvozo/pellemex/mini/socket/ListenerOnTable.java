/*
 * Reports one group's table change as two lists, users put on and users taken off, plus the group
 * sequence. Every field has a getter and setter.
 */
package com.cyvozo.pellemex.mini.socket;

import java.util.List;

public class ListenerOnTable {

    /**
     * groupSeq : 1
     * onUsers : ["admin1","admin2"]
     * offUsers : ["user1","user2"]
     */

    private int groupSeq;
    /**
     * Either list stays null when only the other one was set.
     */
    private List<String> onUsers;
    private List<String> offUsers;

    public int getGroupSeq() {
        return groupSeq;
    }

    public List<String> getOffUsers() {
        return offUsers;
    }

    public List<String> getOnUsers() {
        return onUsers;
    }

    public void setGroupSeq(int groupSeq) {
        this.groupSeq = groupSeq;
    }

    public void setOffUsers(List<String> offUsers) {
        this.offUsers = offUsers;
    }

    public void setOnUsers(List<String> onUsers) {
        this.onUsers = onUsers;
    }
}
