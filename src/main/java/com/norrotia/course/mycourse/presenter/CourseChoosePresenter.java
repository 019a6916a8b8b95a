/*
 * Fetches the finished courses from the mobile CourseApiService with the caller's token and
 * parameters. The request runs on the io scheduler, and results arrive on the main thread. A
 * result goes to the view only while a view is attached. The Disposable goes back to the caller,
 * which can dispose it to drop the request.
 */
package com.norrotia.course.mycourse.presenter;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.base.http.client.ApiClient;
import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.base.mvpbase.BasePresenter2;
import com.norrotia.course.apiservice.CourseApiService;
import com.norrotia.course.mycourse.bean.DownloadLocalCourseBean;
import com.norrotia.course.mycourse.view.MyCourseViewContracts;

import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 批量下载页：加载班级已结束的讲次。params 已由页面组好公共参数。
 */
public class CourseChoosePresenter extends BasePresenter2<MyCourseViewContracts.LocalCourseDownloadView> {

    public Disposable loadLocalCourses(String token, Map<String, Object> params) {
        // A fresh service is created through ApiClient on each call.
        return ApiClient.getInstance().createMobileService(CourseApiService.class)
                .getFinishedCourses(token, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ApiObserver<PelleMexBaseResponseBean<DownloadLocalCourseBean>>() {
                    @Override
                    public void doNext(PelleMexBaseResponseBean<DownloadLocalCourseBean> response) {
                        // A missing view or a response without data shows nothing, so the page
                        // keeps its current state.
                        if (getView() != null && response.getData() != null) {
                            getView().showLocalCourse(response.getData());
                        }
                    }

                    @Override
                    public void doError(Throwable e) {
                        if (getView() != null) {
                            // The title is empty, and a null exception message becomes an empty
                            // string, so the view never receives null.
                            getView().showErrorMessage("", e.getMessage() == null ? "" : e.getMessage());
                        }
                    }
                });
    }
}
