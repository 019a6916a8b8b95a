/*
 * Contract for starting a password change and for releasing the presenter afterwards.
 */
package com.norrotia.course.password.presenter;

public interface ChangePwdPresenter {

    void changePwd(String oldPwd, String newPwd);

    void onDestroy();

}
