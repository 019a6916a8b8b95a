/*
 * Pairs a user id with a list of reputation strings, which the getter returns by reference.
 */
package com.cyvozo.pellemex.mini.bean;

import java.util.List;

public class Reputation {
    private String userId;
    private List<String> reputations;

    public List<String> getReputations() {
        return reputations;
    }

    public String getUserId() {
        return userId;
    }
}
