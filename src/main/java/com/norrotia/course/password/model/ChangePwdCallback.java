/*
 * Result of a password change: the reply bean, or an error message.
 */
package com.norrotia.course.password.model;

import com.norrotia.course.password.bean.ChangePwdBean;

public interface ChangePwdCallback {

    void onChangePwdSuccess(ChangePwdBean changePwdBean);

    void onError(String message);
}
