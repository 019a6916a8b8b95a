/*
 * Holds the chat-message list for a playback. PlaybackServiceImpl.fetchChat unwraps it with
 * getData() and passes it to PlaybackCallback.onChatLoaded. The outer class only wraps the list,
 * and each entry is a ChatMessagesBean.
 */
package com.cyvozo.pellemex.mini.playback.bean;

import java.util.List;

// 获取回放聊天消息列表响应体
public class PlaybackChatBean {

    /**
     * Stays null until setChatMessages runs, so a caller must handle null as well as an empty
     * list.
     */
    private List<ChatMessagesBean> chatMessages;

    public List<ChatMessagesBean> getChatMessages() {
        return chatMessages;
    }

    public void setChatMessages(List<ChatMessagesBean> chatMessages) {
        this.chatMessages = chatMessages;
    }

    // 获取回放聊天消息列表聊天记录
    public static class ChatMessagesBean {
        private String clazz;
        private String content;
        /**
         * rd is a long offset kept apart from the absolute ts below. The other beans in this
         * package describe rd as an item's relative time within the playback.
         */
        private long rd;
        private String role;
        private String roleName;
        /**
         * rd, serNum and ts are primitives, so any of them that is never set reads as 0 rather
         * than null.
         */
        private long serNum;
        private long ts; // 聊天内容绝对时间
        private String userId;
        private String username;

        public String getClazz() {
            return clazz;
        }

        public String getContent() {
            return content;
        }

        public long getRd() {
            return rd;
        }

        public String getRole() {
            return role;
        }

        public String getRoleName() {
            return roleName;
        }

        public long getSerNum() {
            return serNum;
        }

        public long getTs() {
            return ts;
        }

        public String getUserId() {
            return userId;
        }

        public String getUsername() {
            return username;
        }

        public void setClazz(String clazz) {
            this.clazz = clazz;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setRd(long rd) {
            this.rd = rd;
        }

        public void setRole(String role) {
            this.role = role;
        }

        public void setRoleName(String roleName) {
            this.roleName = roleName;
        }

        public void setSerNum(long serNum) {
            this.serNum = serNum;
        }

        public void setTs(long ts) {
            this.ts = ts;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }
}
