/*
 * Read-only record of a chat mute for one user, holding user, group, class, source user and role
 * names as strings, with getters and no setters.
 */
package com.cyvozo.pellemex.mini.bean;

public class MuteInfo {
    /**
     * A fixed text kept on the class, not on each instance, for other code to compare against or
     * show.
     */
    public static final String CHAT_FORBIDDEN = "chat forbidden";
    private String userId;
    private String username;
    private String group;
    private String groupName;
    private String type;
    private String clazz;
    private String sourceUserName;
    private String offChatRoleType; // 禁言下来的角色
    private String clazzName;

    public String getClazz() {
        return clazz;
    }

    public String getClazzName() {
        return clazzName;
    }

    public String getGroup() {
        return group;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getOffChatRoleType() {
        return offChatRoleType;
    }

    public String getSourceUserName() {
        return sourceUserName;
    }

    public String getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }
}
