/*
 * Adapts the TaskView callbacks to four TaskCallback methods. The task list goes to
 * onTaskInfoList. The sign-in error goes to onTaskError. The task list error and the simple-task
 * error both go to onTaskFailure. Implementers need not override these four TaskView methods.
 */
package com.norrotia.course.taskcenter.model;

import com.norrotia.course.taskcenter.bean.ResponseInfoTasksBean;

/**
 * 任务中心回调：TaskApi 的结果经 TaskView 的方法交回，失败统一落到 onTaskError / onTaskFailure
 */
public interface TaskCallback extends TaskView {

    void onTaskInfoList(ResponseInfoTasksBean infoTasksBean);

    void onTaskProgress(String status);

    // 签到失败：重新加载签到信息
    void onTaskError(String errorMsg);

    // 其他请求失败：提示信息
    void onTaskFailure(String errorMsg);

    @Override
    default void onInfoTasks(ResponseInfoTasksBean responseInfoTasksBean) {
        onTaskInfoList(responseInfoTasksBean);
    }

    @Override
    default void onInfoTasksError(String errCode) {
        onTaskFailure(errCode);
    }

    @Override
    default void onSimpleTaskError(String err) {
        onTaskFailure(err);
    }

    @Override
    default void onUserSignError(String err) {
        onTaskError(err);
    }
}
