package com.cyvozo.pellemex.mini.chatroom.listener;

/**
 * 聊天输入框（MessageChatView）的回调：关闭输入、发送消息、输入面板高度变化
 */
public interface ChatOperator {
    /**
     * 输入面板已收起
     */
    void onInputClosed();

    void onSendMessage(String message, String url, String type, String functionType, String durationStr, String lessonid);

    /**
     * @param panelId     0 无面板，1 键盘，2 表情
     * @param screenHeight 输入框底部在屏幕中的位置
     * @param panelHeight 输入区的高度
     */
    void onPanelSwitched(int panelId, int screenHeight, int panelHeight);
}
