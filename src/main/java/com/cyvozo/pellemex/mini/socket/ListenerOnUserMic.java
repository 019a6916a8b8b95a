/*
 * Names the users whose mic is turned on in one group, as a group sequence plus a user list. It
 * mirrors ListenerOffUserMic, with onUsers in place of offUsers.
 */
package com.cyvozo.pellemex.mini.socket;

import java.util.List;

public class ListenerOnUserMic {


    /**
     * groupSeq : 1
     * onUsers : ["admin1","admin2"]
     */

    private int groupSeq;
    private List<String> onUsers;

    public int getGroupSeq() {
        return groupSeq;
    }

    public List<String> getOnUsers() {
        return onUsers;
    }

    public void setGroupSeq(int groupSeq) {
        this.groupSeq = groupSeq;
    }

    public void setOnUsers(List<String> onUsers) {
        this.onUsers = onUsers;
    }

}
