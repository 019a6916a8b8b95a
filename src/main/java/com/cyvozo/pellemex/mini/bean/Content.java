/*
 * Pairs a content string with a long serial number, both read through getters.
 */
package com.cyvozo.pellemex.mini.bean;

public class Content {

    private String content;
    private long serNum;

    public String getContent() {
        return content;
    }

    public long getSerNum() {
        return serNum;
    }

}
