/*
 * Immutable carrier of a single user name, set once by the constructor.
 */
package com.norrotia.libprotocol.bean;

public class EditUserNameEvent {

    private String userName;

    public EditUserNameEvent(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }
}
