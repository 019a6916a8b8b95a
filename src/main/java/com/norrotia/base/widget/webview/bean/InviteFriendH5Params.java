/*
 * Holds an access token and a pid, set through two setters, with no getters.
 */
package com.norrotia.base.widget.webview.bean;

public class InviteFriendH5Params {

    private String accessToken;
    private String pid;

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

}
