/*
 * Screen callbacks that the old-password presenter drives: progress, messages and successful
 * verification.
 */
package com.norrotia.course.password.view;

public interface OldPwdView {

    void onVerified();

    void showMessage(String message);

    void showLoading();

}
