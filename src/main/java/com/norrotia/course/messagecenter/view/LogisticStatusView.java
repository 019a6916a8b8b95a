/*
 * Callbacks for a logistics screen: one receives the decoded LogisticStatusBean, the other an
 * error as a type code plus status text.
 */
package com.norrotia.course.messagecenter.view;

import com.norrotia.base.mvpbase.BaseView;
import com.norrotia.course.messagecenter.bean.LogisticStatusBean;

public interface LogisticStatusView extends BaseView {
    void showLogisticStatus(LogisticStatusBean mLogisticStatusBean);
    void showError(int type, String status);
}
