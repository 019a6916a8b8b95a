package com.norrotia.course.taskcenter.model;

import android.content.Context;

import io.reactivex.q0.c_2;

/**
 * 用于访问任务相关数据
 */

public interface TaskApi {

    /**
     * Each method starts one request and reports through taskView. The returned value comes
     * straight from the CourseApi call.
     */
    c_2 loadSimpleTaskPolicy(Context context, TaskView taskView);

    c_2 loadSimpleTaskMax(Context context, TaskView taskView);

    c_2 bindWxPublicNumber(Context context, TaskView taskView);

    c_2 loadSimpleTaskShow(Context context, TaskView taskView);

    c_2 loadSimpleTaskStatus(Context context, TaskView taskView);

    c_2 loadTaskInfoList(Context context, TaskView taskView);

    c_2 loadTaskSignInfo(Context context, TaskView taskView);

    c_2 loadUserSign(Context context, TaskView taskView);
}
