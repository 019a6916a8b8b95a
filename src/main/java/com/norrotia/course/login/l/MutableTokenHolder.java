package com.norrotia.course.login.l;

/**
 * Event of the WeChat login callback: the token is the state number the login screen sent with
 * its request ("2" password login, "3" code login), so each screen answers only its own request.
 */
public class MutableTokenHolder {
    private String token;

    public MutableTokenHolder(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
