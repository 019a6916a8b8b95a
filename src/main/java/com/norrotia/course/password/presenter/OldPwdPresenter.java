/*
 * Contract for checking the current password and for releasing the presenter afterwards.
 */
package com.norrotia.course.password.presenter;

public interface OldPwdPresenter {

    void checkOldPwd(String pwd);

    void onDestroy();

}
