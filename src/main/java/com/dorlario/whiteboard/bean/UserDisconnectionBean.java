package com.dorlario.whiteboard.bean;

/**
 * <p> ClassName    : UserDisconnectionBean </p>
 * <p> PackageName  : com.dorlario.whiteboard.bean </p>
 * <p> Description  : 用户断开连接</p>
 */
public class UserDisconnectionBean {
    /**
     * Both fields stay null until set. Nothing is validated here.
     */
    public String name;
    public String role;
}
