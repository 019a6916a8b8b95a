/*
 * Loads the course-list screen's data through CourseApi and reports it to an ICourseListPresenter.
 * Every failure is tagged with an ErrorType that tells the presenter which load failed. Each
 * method returns its request's Disposable so the caller can cancel it. loadCourseListDefault
 * counts a response as usable only if it carries an "AI" marker. loadCourseListRefresh merges the
 * first page with an optional second request into a single stream.
 */
package com.norrotia.course.homepage.interactor;

import android.content.Context;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.base.imageload.ResponseImageUrlBean;
import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.base.mvpbase.RequestHelper;
import com.norrotia.course.apiservice.CourseApi;
import com.norrotia.course.homepage.bean.request.RequestCourseListBean;
import com.norrotia.course.homepage.bean.response.ResponseLaterCourseBean;
import com.norrotia.course.homepage.presenter.ICourseListPresenter;

import io.reactivex.observers.DisposableObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * 获取数据信息
 */

public class CourseListDataSource implements CourseListSource {
    /**
     * Receiver of every result and error, assigned once in the constructor.
     */
    private ICourseListPresenter presenter;

    public CourseListDataSource(ICourseListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Disposable loadCourseListDefault(Context context) {
        // Success is decided by the payload's content, not by the response arriving: only a
        // matching marker hides the loading state, and anything else is reported as
        // CourseMarkError.
        return CourseApi.requestWithOptionalLogin(context, new ApiObserver<PelleMexBaseResponseBean<Object>>() {
            @Override
            public void doError(Throwable thr) {
                String errMsg = thr.getMessage();
                presenter.showErrorType(ICourseListPresenter.ErrorType.CourseMarkError, errMsg);
            }

            @Override
            public void doNext(PelleMexBaseResponseBean<Object> courseList) {
                // The payload is untyped, so each layer is checked with instanceof: a List of Maps
                // whose values may be Strings. Entries of any other type are skipped rather than
                // failing.
                Object data = courseList.getData();
                if (data instanceof java.util.List) {
                    List markList = (List) data;
                    // The list is walked from its last index down. Any match leads to the same
                    // hideLoading and return, so the direction does not change the outcome.
                    for (int i = markList.size() - 1; i >= 0; i--) {
                        Object marks = markList.get(i);
                        if (marks instanceof Map) {
                            Map mapMarks = (Map) marks;
                            Collection collection = mapMarks.values();
                            for (Object object : collection) {
                                if (object instanceof String) {
                                    String mark = (String) object;
                                    // String.contains is case-sensitive. A value "AI course"
                                    // matches, while "ai course" does not.
                                    if (mark.contains("AI")) {
                                        presenter.hideLoading();
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached when the data is null or not a List, holds no Maps, or has no String
                // value containing "AI". The server's message is then reported as CourseMarkError
                // even though the request itself succeeded.
                String errMsg = courseList.getMessage();
                presenter.showErrorType(ICourseListPresenter.ErrorType.CourseMarkError, errMsg);
            }

            @Override
            public void doCompleted() {

            }
        });
    }

    @Override
    public Disposable loadCourseList(Context context) {
        // Requests the advertisement for the fixed value 121. Failures are tagged BannerError so
        // the presenter can keep them apart from list errors.
        return CourseApi.getAdvertisement(context, 121, new ApiObserver<ResponseImageUrlBean>() {
            @Override
            public void doNext(ResponseImageUrlBean imgRes) {
                presenter.showBanner(imgRes);
            }

            @Override
            public void doError(Throwable thr) {
                String errMsg = thr.getMessage();
                presenter.showErrorType(ICourseListPresenter.ErrorType.BannerError, errMsg);
            }

            @Override
            public void doCompleted() {

            }
        });
    }

    @Override
    public Disposable loadCourseListPage(Context context, RequestCourseListBean requestBean) {
        // Requests a page of later courses for the given request bean, tagging failures as
        // CommonError.
        return CourseApi.getLaterCourses(context, requestBean,
                new ApiObserver<ResponseLaterCourseBean>() {

                    @Override
                    public void doError(Throwable thr) {
                        String errMsg = thr.getMessage();
                        presenter.showErrorType(ICourseListPresenter.ErrorType.CommonError, errMsg);
                    }

                    @Override
                    public void doNext(ResponseLaterCourseBean baseResponseBeanBaseResponseBeanBaseResponseBean) {

                        presenter.showLaterCourses(baseResponseBeanBaseResponseBeanBaseResponseBean);
                    }

                    @Override
                    public void doCompleted() {

                    }
                }
        );
    }

    @Override
    public Disposable loadCourseListRefresh(Context context, RequestCourseListBean requestBean, boolean isAll) {

        // showResult receives each merged item with false, then null with true when all sources
        // have completed. An error is tagged FirstPageDataError, and the completion call is then
        // not made.
        DisposableObserver<Object> observer = new DisposableObserver<Object>() {

            @Override
            public void onComplete() {
                presenter.showResult(null, true);
            }

            @Override
            public void onError(Throwable throwable) {
                String errMsg = throwable.getMessage();
                presenter.showErrorType(ICourseListPresenter.ErrorType.FirstPageDataError, errMsg);
            }

            @Override
            public void onNext(Object data) {
                presenter.showResult(data, false);
            }
        };


        // isAll is captured from the enclosing method. The apply parameter shadows the method's
        // requestBean and receives whatever RequestHelper.request passes in.
        Function<RequestCourseListBean, Observable<?>> requestFunction = new Function<RequestCourseListBean, Observable<?>>() {
            // Observable.empty() completes at once without items. When isAll is false, the merge
            // therefore carries only the course list and completes when that request does.
            @Override
            public Observable<?> apply(RequestCourseListBean requestBean) {

                // the second request only runs when isAll is set
                return Observable.merge(
                        CourseApi.getCourseList(null, requestBean),
                        isAll ? CourseApi.getSummerCampAd(null) : Observable.empty());
            }
        };
        Disposable disposable = RequestHelper.request(requestBean, observer, requestFunction);

        return disposable;
    }
}
