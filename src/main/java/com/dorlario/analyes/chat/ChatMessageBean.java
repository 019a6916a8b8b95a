/*
 * Mutable holder for one chat message. It keeps the sender's nickname, mobile and role, the
 * target's mobile and role name, the text, a timestamp and a showEvent flag, with plain getters
 * and setters and a toString that lists every field.
 */
package com.dorlario.analyes.chat;

public class ChatMessageBean {
    /**
     * nickname : eeeeeeee
     * text : eeeeeee
     * roule : a
     */
    private boolean showEvent = false;
    private String nickname;
    private String mobile;
    private String text;
    private String roule;
    private String roleName;
    private String toMobile;
    private String toRoleName;
    /**
     * Stays 0 until setTimestamp is called, and this class sets no unit for it.
     */
    private long timestamp;

    /**
     * Leaves every string field null and showEvent false.
     */
    public ChatMessageBean() {
    }

    /**
     * Sets only showEvent, so the text and sender fields stay null.
     */
    public ChatMessageBean(boolean showEvent) {
        this.showEvent = showEvent;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getRoule() {
        return roule;
    }

    public void setRoule(String roule) {
        this.roule = roule;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getToMobile() {
        return toMobile;
    }

    public void setToMobile(String toMobile) {
        this.toMobile = toMobile;
    }

    public String getToRoleName() {
        return toRoleName;
    }

    public void setToRoleName(String toRoleName) {
        this.toRoleName = toRoleName;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public boolean isShowEvent() {
        return showEvent;
    }

    public void setShowEvent(boolean showEvent) {
        this.showEvent = showEvent;
    }

    @Override
    public String toString() {
        // Null fields print as "null" through string concatenation, so this works on an empty bean
        // too.
        return "ChatMessageBean nickname=" + nickname + ", mobile=" + mobile + ", text=" + text + ", roule=" + roule + ", roleName=" + roleName + ", toMobile=" + toMobile + ", toRoleName=" + toRoleName + ", timestamp=" + timestamp+", showEvent=" + showEvent;
    }
}
