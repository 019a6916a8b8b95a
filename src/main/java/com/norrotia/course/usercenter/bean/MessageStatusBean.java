package com.norrotia.course.usercenter.bean;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;

/**
 * Unread state of the user's messages; status 1 means there are new messages.
 */
public class MessageStatusBean extends PelleMexBaseResponseBean<MessageStatusBean.DataBean> {

    public static class DataBean {
        private int status;

        public int getStatus() {
            return status;
        }
    }
}
