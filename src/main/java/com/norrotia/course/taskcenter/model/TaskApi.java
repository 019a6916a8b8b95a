/*
 * Declares the task-center data requests. Each takes a Context and a TaskView to call back, and
 * returns a Disposable that the caller keeps so it can cancel the request.
 */
package com.norrotia.course.taskcenter.model;

import android.content.Context;

import io.reactivex.disposables.Disposable;

/**
 * 用于访问任务相关数据
 */

public interface TaskApi {

    /**
     * These methods start requests and report results later through the TaskView, not through
     * their return value.
     */
    Disposable loadSimpleTaskPolicy(Context context, TaskView taskView);

    Disposable loadSimpleTaskMax(Context context, TaskView taskView);

    Disposable bindWxPublicNumber(Context context, TaskView taskView);

    Disposable loadSimpleTaskShow(Context context, TaskView taskView);

    Disposable loadSimpleTaskStatus(Context context, TaskView taskView);

    Disposable loadTaskInfoList(Context context, TaskView taskView);

    Disposable loadTaskSignInfo(Context context, TaskView taskView);

    Disposable loadUserSign(Context context, TaskView taskView);
}
