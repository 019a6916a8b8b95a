/*
 * Contract for a paged module query by type, tenant, module id and style. The requester returns
 * the call's Disposable, and the view receives the page or an error together with isRefresh.
 */
package com.norrotia.course.marketingcourse;

import com.norrotia.course.marketingcourse.bean.MarketingCourseModuleListBean;

/**
 * @description:分页模块列表
 */
public class PagedModuleListContract {

    interface PagedModuleListView {
        void showModuleList(MarketingCourseModuleListBean moduleListBean, boolean isRefresh);

        void showError(String errMsg, boolean isRefresh);
    }

    interface PagedModuleListRequester {
        io.reactivex.disposables.Disposable fetchPagedModules(String type, String tenant, long moduleId, int moduleStyle, boolean isRefresh);
    }
}
