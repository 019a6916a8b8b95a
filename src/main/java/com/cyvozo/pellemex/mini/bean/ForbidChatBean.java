/*
 * Carries two independent chat flags, a ban flag and the teacher's chat switch; only forbidden can
 * be changed through a setter.
 */
package com.cyvozo.pellemex.mini.bean;

public class ForbidChatBean {
    /**
     * 是否禁言，true:已禁言   false：已解除禁言
     */
    private boolean forbidden;
    /**
     * 老师当前是否允许聊天，true:老师允许聊天  false：老师不允许聊天
     */
    private boolean onChat;

    public boolean isForbidden() {
        return forbidden;
    }

    public boolean isOnChat() {
        return onChat;
    }

    public void setForbidden(boolean forbidden) {
        this.forbidden = forbidden;
    }
}
