/*
 * Called once an emoticon is chosen, with the text and activity fields sent alongside it.
 */
package com.cyvozo.pellemex.mini.chatroom.listener;

/**
 * 表情面板点击表情后发送
 */
public interface EmoticonSendListener {
    void onSend(String textValue, String emoticon, String chatType, String activityStatus, String activityId, String activityUrl);
}
