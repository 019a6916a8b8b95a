/*
 * Callback contract for loading sign-in information: one method receives the parsed response and
 * the other an error message.
 */
package com.norrotia.course.taskcenter.model;

import com.norrotia.course.taskcenter.bean.ResponseTaskSignInfoBean;

public interface SignView{

    /**
     * 获取签到信息
     */
    void onTaskSignInfo(ResponseTaskSignInfoBean responseTaskSignInfoBean);
    void onTaskSignError(String err);
}
