/*
 * View that receives an error as a numeric code plus a message, and supplies its Context.
 */
package com.norrotia.course.usercenter.account2;

import android.content.Context;

/**
 * 显示错误信息的 view
 */
public interface ErrorView {

    void showError(int errorCode, String errorMessage);

    Context getContext();
}
