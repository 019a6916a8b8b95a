/*
 * Immutable pairing of a slot index with the UserInfo placed there; both are fixed by the
 * constructor and exposed only through getters.
 */
package com.cyvozo.pellemex.mini.view;

import com.norrotia.libprotocol.bean.UserInfo;

public class UserSlot {
    public UserSlot(int index, UserInfo userInfo) {
        this.index = index;
        this.userInfo = userInfo;
    }

    private int index;
    private UserInfo userInfo;

    public int getIndex() {
        return index;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
