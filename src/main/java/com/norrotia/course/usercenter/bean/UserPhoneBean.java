/*
 * Response whose payload Data exposes one sendParam string through a getter, with no setter
 * declared.
 */
package com.norrotia.course.usercenter.bean;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;

public class UserPhoneBean extends PelleMexBaseResponseBean<UserPhoneBean.Data> {
    public static class Data {
        private String sendParam;

        public String getSendParam() {
            return sendParam;
        }
    }
}
