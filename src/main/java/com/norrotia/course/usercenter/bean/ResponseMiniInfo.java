/*
 * Plain holder for launching a mini program: an int type plus path and userName strings, with
 * getters and setters and no validation.
 */
package com.norrotia.course.usercenter.bean;

public class ResponseMiniInfo {
    /**
     * These two String constants are not used by any member of this class.
     */
    public static final String MINI_PARAMS_WITHORDER = "withorder";
    public static final String MINI_PARAMS_WITHDRAW = "withdraw";
    private int miniprogramType ;
    private String path; // 拉起小程序页面的可带参路径，不填默认拉起小程序首页
    private String userName; // 所需跳转的小程序原始ID

    public int getMiniprogramType() {
        return miniprogramType;
    }

    public String getPath() {
        return path;
    }

    public String getUserName() {
        return userName;
    }

    public void setMiniprogramType(int miniprogramType) {
        this.miniprogramType = miniprogramType;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
