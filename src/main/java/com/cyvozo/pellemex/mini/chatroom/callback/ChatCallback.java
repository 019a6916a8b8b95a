/*
 * Lets the chat area hand input text and screenshot image URLs over to the work-order help flow.
 */
package com.cyvozo.pellemex.mini.chatroom.callback;

/**
 * 聊天区与工单（在线帮助）之间的回调
 */
public interface ChatCallback {
    void saveInputForWorkOrder(String text);

    void sendMessageForWorkOrder(String text);

    void showScreenShotImg(String picUrl);
}
