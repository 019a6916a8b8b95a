/*
 * Starts the course-combination, activity-binding and price-calculation requests through CourseApi
 * and passes each answer or error to a CombineCourseListView. Every request method adds the
 * Disposable it gets back to one shared CompositeDisposable, and each callback reads the one
 * shared weak view reference. A callback reaches the view only while that reference is set and its
 * referent is still alive; otherwise the result is dropped. The expected order is to construct
 * with the view, issue requests, then call detach when the view goes away, which disposes the
 * pending work and stops all later delivery.
 */
package com.norrotia.course.usercoupon.presenter;

import android.content.Context;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.course.apiservice.CourseApi;
import com.norrotia.course.homepage.bean.BriefCourseInfo;
import com.norrotia.course.usercoupon.bean.CalcCoursesPriceBean;
import com.norrotia.course.usercoupon.bean.CalcCoursesPriceBeanReq;
import com.norrotia.course.usercoupon.bean.CombinationCourseBean;
import com.norrotia.course.usercoupon.bean.CourseBindActivityReq;
import com.norrotia.course.usercoupon.view.CombineCourseListView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CombineCourseListPresenter {

    /**
     * Collects every request's Disposable so that detach can dispose them together.
     */
    private CompositeDisposable disposables;
    /**
     * Held weakly, so the presenter does not keep the view alive. It is set to null by detach,
     * which is why every callback checks both the field and its referent.
     */
    private WeakReference<CombineCourseListView> view;

    public CombineCourseListPresenter(WeakReference<CombineCourseListView> view) {
        this.view = view;
        disposables = new CompositeDisposable();
    }

    /**
     * Uses the same observer as loadCombinationByCourses, so both answers reach
     * onCombinationCoursesResult and the view cannot tell from the callback which of the two
     * requests produced them.
     */
    public void loadCombinationByCartItems(Context context, Long coursePackageId,
                                           ArrayList<CalcCoursesPriceBeanReq.CourseInfo> courseInfos) {
        Disposable combinationCourse =
                CourseApi.getCombinationCourse2(context, coursePackageId, courseInfos, combinationObserver());

        disposables.add(combinationCourse);
    }

    /**
     * In RxJava, clear disposes every tracked Disposable but leaves the composite usable. Requests
     * made after detach still start, but their results are dropped because view is now null.
     */
    public void detach() {
        view = null;
        disposables.clear();
    }

    public void loadCombinationByCourses(Context context, Long coursePackageId,
                                         ArrayList<BriefCourseInfo> courseInfos) {
        Disposable combinationCourse =
                CourseApi.getCombinationCourse(context, coursePackageId, courseInfos, combinationObserver());

        disposables.add(combinationCourse);
    }

    /**
     * The answer of both combination calls: handed to the view while it is attached.
     */
    private ApiObserver<PelleMexBaseResponseBean<CombinationCourseBean>> combinationObserver() {
        // A fresh observer is built for each call, and all of them read the shared view field at
        // callback time, not at request time.
        return new ApiObserver<PelleMexBaseResponseBean<CombinationCourseBean>>() {
            @Override
            public void doError(Throwable e) {
                // The message comes from the Throwable and can be null. ERROR_COMBINATION tells
                // the view which request failed.
                if (view != null && view.get() != null) {
                    view.get().showError(CombineCourseListView.ERROR_COMBINATION, e.getMessage());
                }
            }

            @Override
            public void doNext(PelleMexBaseResponseBean<CombinationCourseBean> beanPelleMexBaseResponseBean) {
                if (view != null && view.get() != null) {
                    view.get()
                            .onCombinationCoursesResult(beanPelleMexBaseResponseBean);
                }
            }

            // Nothing happens on completion; each answer is handled in doNext.
            @Override
            public void doCompleted() {

            }
        };
    }

    /**
     * Posts the binding for one activity id. The answer body is typed Object, so the view receives
     * only the wrapper, and errors are tagged ERROR_BIND_ACTIVITIES.
     */
    public void bindActivities(Context context, long activityId,
                               List<CourseBindActivityReq> bindActivityInfos,
                               List<CalcCoursesPriceBeanReq.CourseInfo> courseInfos) {
        Disposable combinationCourse =
                CourseApi.bindActivityCourses(context, activityId, bindActivityInfos, courseInfos,
                        new ApiObserver<PelleMexBaseResponseBean<Object>>() {
                            @Override
                            public void doError(Throwable e) {
                                if (view != null && view.get() != null) {
                                    view.get().showError(CombineCourseListView.ERROR_BIND_ACTIVITIES, e.getMessage());
                                }
                            }

                            @Override
                            public void doNext(PelleMexBaseResponseBean<Object> beanPelleMexBaseResponseBean) {
                                if (view != null && view.get() != null) {
                                    view.get().onBindActivitiesResult(beanPelleMexBaseResponseBean);
                                }
                            }

                            @Override
                            public void doCompleted() {

                            }
                        });

        disposables.add(combinationCourse);
    }

    /**
     * Asks for the discount breakdown of the given request list and delivers a
     * CalcCoursesPriceBean wrapper to onCalcPriceResult. Errors are tagged ERROR_CALC_PRICE.
     */
    public void calcCoursesPrice(Context context,
                                 List<CalcCoursesPriceBeanReq> calcCoursesPriceBeans) {
        Disposable combinationCourse =
                CourseApi.calcCoursesPrice(context, calcCoursesPriceBeans,
                        new ApiObserver<PelleMexBaseResponseBean<CalcCoursesPriceBean>>() {
                            @Override
                            public void doError(Throwable e) {
                                if (view != null && view.get() != null) {
                                    view.get().showError(CombineCourseListView.ERROR_CALC_PRICE, e.getMessage());
                                }
                            }


                            @Override
                            public void doNext(PelleMexBaseResponseBean<CalcCoursesPriceBean> beanPelleMexBaseResponseBean) {
                                if (view != null && view.get() != null) {
                                    view.get().onCalcPriceResult(beanPelleMexBaseResponseBean);
                                }
                            }

                            @Override
                            public void doCompleted() {

                            }
                        });

        disposables.add(combinationCourse);
    }
}
