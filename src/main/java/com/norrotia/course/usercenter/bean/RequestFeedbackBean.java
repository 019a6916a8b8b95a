/*
 * Request bean adding a feedback string to the base request; it is settable only, with no getter
 * here.
 */
package com.norrotia.course.usercenter.bean;

import com.norrotia.course.apiservice.PellemexBaseRequestBean;

public class RequestFeedbackBean extends PellemexBaseRequestBean {
    private String feedback;

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }
}
