package com.dorlario.whiteboard.bean;

/**
 * <p> ClassName    : UserConnectionBean </p>
 * <p> PackageName  : com.dorlario.whiteboard.bean </p>
 * <p> Description  : 用户连接状态</p>
 */
public class UserConnectionBean {
    /**
     * Both fields start null until assigned. Nothing is validated here.
     */
    public String name;
    public String role;
}
