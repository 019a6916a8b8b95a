/*
 * Fetches a page of marketing modules by type and offset and reports the result to the view given
 * in the constructor. doError passes the throwable's message on. A response with no outer data or
 * no inner list is reported as the fixed "加载失败" error instead of an empty page. Every callback
 * carries the caller's isRefresh flag back to the view.
 */
package com.norrotia.course.marketingcourse;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.course.apiservice.CourseApi;
import com.norrotia.course.marketingcourse.bean.MarketingCourseModuleListBean;

public class ModuleListByIndexModel implements ModuleListByIndexContract.ModuleListByIndexRequester {

    private ModuleListByIndexContract.ModuleListByIndexView view;

    public ModuleListByIndexModel(ModuleListByIndexContract.ModuleListByIndexView view) {
        this.view = view;
    }

    @Override
    public io.reactivex.disposables.Disposable fetchModulesByIndex(String type, int offset, boolean isRefresh) {
        // The returned Disposable lets the caller cancel the request. Each callback checks view
        // for null before using it.
        return CourseApi.getMarketingModuleList(type, offset).subscribeWith(new ApiObserver<PelleMexBaseResponseBean<MarketingCourseModuleListBean>>() {

            @Override
            public void doError(Throwable throwable) {
                if (view != null) {
                    view.showError(throwable.getMessage(), isRefresh);
                }
            }

            @Override
            public void doNext(PelleMexBaseResponseBean<MarketingCourseModuleListBean> moduleListBeanPelleMexBaseResponseBean) {
                if (view != null) {
                    // Two levels are checked: the response's data and that object's own list. If
                    // either is null, showError is called with isRefresh, and showModuleList is
                    // not called.
                    if (moduleListBeanPelleMexBaseResponseBean.getData() == null || moduleListBeanPelleMexBaseResponseBean.getData().getData() == null) {
                        view.showError("加载失败", isRefresh);
                    } else {
                        view.showModuleList(moduleListBeanPelleMexBaseResponseBean.getData(), isRefresh);
                    }
                }
            }

            @Override
            public void doCompleted() {

            }
        });
    }
}
