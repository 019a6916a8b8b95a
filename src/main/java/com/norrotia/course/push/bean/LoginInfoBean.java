package com.norrotia.course.push.bean;

/**
 * Login state handed to a web page: the access token and who is logged in.
 */
public class LoginInfoBean {

    private String token;
    private UserInfo userInfo;

    public LoginInfoBean(String token, UserInfo userInfo) {
        this.token = token;
        this.userInfo = userInfo;
    }

    public static class UserInfo {
        private long userId;
        private String userName;

        public UserInfo(long userId, String userName) {
            this.userId = userId;
            this.userName = userName;
        }
    }
}
