/*
 * Callback interface that receives typed operation data, countdown ticks in milliseconds and a
 * countdown-finished signal.
 */
package com.norrotia.course.login.presenter;

import com.norrotia.course.usercenter.bean.OperationBean;

public interface OperationView {

    /**
     * operation数据回调
     */
    void onOperation(String type, OperationBean ad);

    /**
     * 倒计时回调
     *
     * @param millis 毫秒数
     */
    void onTimeout(long millis);

    /**
     * 倒计时结束
     */
    void onFinished();

}
