package com.norrotia.course.framework.bean;

/**
 * Lottery token exchanged for a token type; appended to prize and withdraw pages as "token".
 */
public class PrizeTokenBean {

    private String token;

    public String getToken() {
        return token;
    }
}
