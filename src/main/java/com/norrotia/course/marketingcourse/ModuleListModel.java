/*
 * Fetches the module list for a type and tenant and forwards it to the view passed in the
 * constructor. There is no paging flag, so the view gets only the list or the error message. The
 * returned Disposable lets the caller cancel the request, and each callback checks the view for
 * null first.
 */
package com.norrotia.course.marketingcourse;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.course.apiservice.CourseApi;
import com.norrotia.course.marketingcourse.bean.MarketingCourseModuleBean;

import java.util.List;

public class ModuleListModel implements ModuleListContract.ModuleListRequester{
    private ModuleListContract.ModuleListView view;

    public ModuleListModel(ModuleListContract.ModuleListView view) {
        this.view = view;
    }

    @Override
    public io.reactivex.disposables.Disposable fetchModules(String type, String tenant) {
        return CourseApi.getMarketingModules(type, tenant).subscribeWith(new ApiObserver<PelleMexBaseResponseBean<List<MarketingCourseModuleBean>>>(){

            @Override
            public void doError(Throwable throwable) {
                if (view != null) {
                    view.showError(throwable.getMessage());
                }
            }

            @Override
            public void doNext(PelleMexBaseResponseBean<List<MarketingCourseModuleBean>> moduleListBean) {
                if (view != null) {
                    // getData() is passed straight through with no null check, so showModules must
                    // accept a null list.
                    view.showModules(moduleListBean.getData());
                }
            }

            @Override
            public void doCompleted() {
            }
        });
    }
}
