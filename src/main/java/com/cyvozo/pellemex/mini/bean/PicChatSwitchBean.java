/*
 * Holds one flag for whether students may send pictures in chat, read and written through the
 * PicChatSwitchOn accessors.
 */
package com.cyvozo.pellemex.mini.bean;

/**
 * 学生图片发送开关
 */
public class PicChatSwitchBean {

    private boolean stuPicChatSwitchOn;

    public boolean isPicChatSwitchOn() {
        return stuPicChatSwitchOn;
    }

    public void setPicChatSwitchOn(boolean picChatSwitchOn) {
        stuPicChatSwitchOn = picChatSwitchOn;
    }
}
