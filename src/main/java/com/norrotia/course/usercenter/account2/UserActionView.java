/*
 * Shared callbacks for user actions: loading on and off, a plain message, and a dialog with a
 * title and content.
 */
package com.norrotia.course.usercenter.account2;

/**
 * 通用的view，只列举了一些共同的目前可预见的方法
 */
public interface UserActionView {

    /**
     * 显示loading
     */
    void showLoading();

    /**
     * 隐藏loading
     */
    void hideLoading();

    void showMessage(String message);

    void showDialog(String title, String content);
}
