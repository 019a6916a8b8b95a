/*
 * Queries the modules of one module id and style for a type and tenant, then reports the result to
 * the view given in the constructor. The flow matches the by-index model, but the query is keyed
 * by module id and style instead of an offset. A missing outer data object or inner list becomes
 * the fixed "加载失败" error. Every callback returns the caller's isRefresh flag, and the view is
 * null-checked before each call.
 */
package com.norrotia.course.marketingcourse;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.course.apiservice.CourseApi;
import com.norrotia.course.marketingcourse.bean.MarketingCourseModuleListBean;

public class PagedModuleListModel implements PagedModuleListContract.PagedModuleListRequester {
    private PagedModuleListContract.PagedModuleListView view;

    public PagedModuleListModel(PagedModuleListContract.PagedModuleListView view) {
        this.view = view;
    }

    @Override
    public io.reactivex.disposables.Disposable fetchPagedModules(String type, String tenant, long moduleId, int moduleStyle, boolean isRefresh) {
        // The Disposable returned here is the caller's handle for cancelling the query.
        return CourseApi.queryMarketingModules(type, tenant, moduleId, moduleStyle).subscribeWith(new ApiObserver<PelleMexBaseResponseBean<MarketingCourseModuleListBean>>() {
            @Override
            public void doError(Throwable tr) {
                if (view != null) {
                    view.showError(tr.getMessage(), isRefresh);
                }
            }

            @Override
            public void doNext(PelleMexBaseResponseBean<MarketingCourseModuleListBean> moduleListBeanPelleMexBaseResponseBean) {
                if (view != null) {
                    // If either the response data or its inner list is null, showError is called
                    // and showModuleList is skipped.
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
