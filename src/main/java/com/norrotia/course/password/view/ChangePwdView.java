/*
 * Screen callbacks that the change-password presenter drives: progress, messages and completion.
 */
package com.norrotia.course.password.view;

public interface ChangePwdView {

    void onChanged();

    void showMessage(String message);

    void showLoading();

}
