/*
 * Contract for loading one page of modules by type and offset. The requester returns the call's
 * Disposable, and the view receives either the page or an error, each tagged with isRefresh.
 */
package com.norrotia.course.marketingcourse;

import com.norrotia.course.marketingcourse.bean.MarketingCourseModuleListBean;

/**
 * @description: 模块列表
 */
public class ModuleListByIndexContract {

    interface ModuleListByIndexView {
        void showModuleList(MarketingCourseModuleListBean moduleListBean, boolean isRefresh);

        void showError(String errMsg, boolean isRefresh);
    }

    interface ModuleListByIndexRequester {
        io.reactivex.disposables.Disposable fetchModulesByIndex(String type, int offset, boolean isRefresh);
    }
}
