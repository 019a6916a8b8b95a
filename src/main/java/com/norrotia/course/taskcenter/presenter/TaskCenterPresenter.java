package com.norrotia.course.taskcenter.presenter;

/**
 * 任务中心 Presenter：loadData 加载签到信息，其余各加载一项任务数据
 */
public interface TaskCenterPresenter extends Presenter {

    // 任务列表
    void loadTaskInfoList();

    // 用户签到
    void loadUserSign();

    // 公众号绑定信息
    void bindWxPublicNumber();

    // 查看课程资料
    void loadSimpleTaskShow();

    // 完成作业
    void loadSimpleTaskStatus();

    // 观看回放
    void loadSimpleTaskPolicy();

    // 分享课程报告
    void loadSimpleTaskMax();
}
