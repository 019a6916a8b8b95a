/*
 * Contract for fetching the whole module list for a type and tenant. The requester returns a
 * Disposable for the call, and the view receives either the list of modules or an error message.
 */
package com.norrotia.course.marketingcourse;

import com.norrotia.course.marketingcourse.bean.MarketingCourseModuleBean;

import java.util.List;

/**
 * @description: 模块列表
 */
public class ModuleListContract {

    /**
     * 模块列表的View接口
     */
    interface ModuleListView {
        /**
         *
         * @param moduleBeanList 模块列表的数据
         */
        void showModules(List<MarketingCourseModuleBean> moduleBeanList);

        void showError(String errMsg);
    }

    /**
     * 模块列表请求
     */
    interface ModuleListRequester {
        io.reactivex.disposables.Disposable fetchModules(String type, String tenant);
    }
}
