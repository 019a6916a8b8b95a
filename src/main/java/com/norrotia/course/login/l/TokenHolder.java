package com.norrotia.course.login.l;

/**
 * Event that carries one string: RetrievePwdActivity posts it with the phone whose password was
 * reset, and PwdLoginActivity fills its phone field from it.
 */
public class TokenHolder {
    private final String token;

    public TokenHolder(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
