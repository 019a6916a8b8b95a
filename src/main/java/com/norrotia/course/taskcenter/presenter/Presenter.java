/*
 * Lifecycle contract for presenters: start loading data, then release resources when the page is
 * destroyed.
 */
package com.norrotia.course.taskcenter.presenter;

public interface Presenter {

    // 加载数据
    void loadData();

    // 页面销毁
    void onDestroy();
}
