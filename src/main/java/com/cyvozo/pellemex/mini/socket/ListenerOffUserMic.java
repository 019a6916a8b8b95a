/*
 * Names the users whose mic is turned off in one group, as a group sequence plus a list of user
 * names, both with a getter and setter.
 */
package com.cyvozo.pellemex.mini.socket;

import java.util.List;

public class ListenerOffUserMic {
    /**
     * groupSeq : 1
     * offUsers : ["admin1","admin2"]
     */

    private int groupSeq;
    private List<String> offUsers;

    public int getGroupSeq() {
        return groupSeq;
    }

    public List<String> getOffUsers() {
        return offUsers;
    }

    public void setGroupSeq(int groupSeq) {
        this.groupSeq = groupSeq;
    }

    public void setOffUsers(List<String> offUsers) {
        this.offUsers = offUsers;
    }
}
