/*
 * Mutable holder for a nickname and a photo link. getNikename and setNikename read and write the
 * nickname field, and both values stay null until set through the two-argument constructor or the
 * setters.
 */
package com.pellemex.exercises.examination.bean;

public class UserInfoResEvent {
    private String nickname;
    private String photoLink;

    public UserInfoResEvent() {
    }

    public String getNikename() {
        return nickname;
    }

    public String getPhotoLink() {
        return photoLink;
    }

    public void setNikename(String nikename) {
        this.nickname = nikename;
    }

    public void setPhotoLink(String photoLink) {
        this.photoLink = photoLink;
    }

    public UserInfoResEvent(String nikename, String photoLink) {
        this.nickname = nikename;
        this.photoLink = photoLink;
    }
}
