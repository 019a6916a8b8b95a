/*
 * Callbacks the task-center screen implements to receive results. TaskPresenter forwards each
 * response bean or message to the matching method and calls every one except showTip. Errors are
 * split three ways: showError for task errors, showMessage for sign-in errors, and showFailure for
 * failures.
 */
package com.norrotia.course.taskcenter.view;

import com.norrotia.course.taskcenter.bean.BindWxPublicNumberBean;
import com.norrotia.course.taskcenter.bean.ResponseInfoTasksBean;
import com.norrotia.course.taskcenter.bean.ResponseSimpleTaskBean;
import com.norrotia.course.taskcenter.bean.ResponseTaskSignInfoBean;
import com.norrotia.course.taskcenter.bean.ResponseUserSignBean;

public interface TaskView {

    // 签到信息
    void showSignInfo(ResponseTaskSignInfoBean signInfoBean);

    // 任务列表
    void showTaskList(ResponseInfoTasksBean InfoTasksBean);

    void showSimpleTask(ResponseSimpleTaskBean SimpleTaskBean);

    // 用户签到数据
    void showUserSign(ResponseUserSignBean userSignBean);

    // 提示
    void showTip(String text);

    void showProgress(String text);

    // 显示错误信息
    void showError(String text);

    // 显示消息
    void showMessage(String text);

    // 显示错误
    void showFailure(String text);

    // 显示微信绑定
    void showWxBinding(BindWxPublicNumberBean bean);
}
