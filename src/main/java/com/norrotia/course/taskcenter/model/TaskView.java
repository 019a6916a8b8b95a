/*
 * Callback contract that TaskApiImpl calls to deliver task-center results. Each request kind has a
 * result method and, except the public-number binding, an error method that takes a message
 * string. The same view instance may receive callbacks from several requests in flight at once.
 */
package com.norrotia.course.taskcenter.model;

import com.norrotia.course.taskcenter.bean.BindWxPublicNumberBean;
import com.norrotia.course.taskcenter.bean.ResponseInfoTasksBean;
import com.norrotia.course.taskcenter.bean.ResponseSimpleTaskBean;
import com.norrotia.course.taskcenter.bean.ResponseTaskSignInfoBean;
import com.norrotia.course.taskcenter.bean.ResponseUserSignBean;

/**
 *  任务中心View接口
 */

public interface TaskView{

    /**
     * It may receive null when the response carried no data, and it has no error counterpart.
     */
    void onBindWxPublicNumber(BindWxPublicNumberBean bindWxPublicNumberBean);
    /**
     * 返回详细任务信息
     */
    void onInfoTasks(ResponseInfoTasksBean responseInfoTasksBean);

    /**
     * 获取简单任务信息
     */
    void onSimpleTask(ResponseSimpleTaskBean responseSimpleTaskBean);
    /**
     * Shared by all four simple-task requests, and err may be null.
     */
    void onSimpleTaskError(String err);

    /**
     * 用户签到
     */
    void onUserSign(ResponseUserSignBean responseUserSignBean);
    void onUserSignError(String err);

    /**
     * 获取签到信息
     */
    void onTaskSignInfo(ResponseTaskSignInfoBean responseTaskSignInfoBean);
    void onTaskSignError(String err);

    /**
     * 获取任务详细信息失败
     */
    void onInfoTasksError(String errCode);
}
