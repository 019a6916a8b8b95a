/*
 * Names a user removed from chat and carries a long serNum with it.
 */
package com.cyvozo.pellemex.mini.bean;

/**
 * 踢出聊天的用户
 */
public class RemoveChatBean {

    private String userId;
    private long serNum;

    public long getSerNum() {
        return serNum;
    }

    public String getUserId() {
        return userId;
    }
}
