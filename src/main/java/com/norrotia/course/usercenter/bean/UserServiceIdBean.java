/*
 * Response whose payload Data exposes a userId and an account number through getters only. userId
 * is a String here, unlike the long in UserInfoBean, so comparing the two needs a conversion.
 */
package com.norrotia.course.usercenter.bean;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;

public class UserServiceIdBean  extends PelleMexBaseResponseBean<UserServiceIdBean.Data>{
    public static class Data{
        private String userId;

        private String accountNumber;

        public String getAccountNumber() {
            return accountNumber;
        }

        public String getUserId() {
            return userId;
        }
    }
}
