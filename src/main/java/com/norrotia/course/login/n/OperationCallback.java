package com.norrotia.course.login.n;

import com.norrotia.course.usercenter.bean.OperationBean;

/**
 * Results of OperationModel: the splash operation and the ticks of its countdown.
 */
public interface OperationCallback {

    /**
     * @param millisUntilFinished seconds still to count, e.g. 3, 2, 1
     */
    void onTick(long millisUntilFinished);

    void onOperationLoaded(OperationBean opBean);

    void onFinished();

    /**
     * No operation, or the request failed.
     */
    void onEmpty();
}
