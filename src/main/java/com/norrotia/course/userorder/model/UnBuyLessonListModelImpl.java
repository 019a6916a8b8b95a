/*
 * Runs the two unbought-lesson requests through CourseApi and reports to the
 * UnBuyLessonListCallback given at construction. Each loaded bean goes to its own callback method.
 * Errors from either request share onFailure, which receives the Throwable message. Neither method
 * returns a Disposable, unlike the order models.
 */
package com.norrotia.course.userorder.model;

import android.content.Context;

import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.course.apiservice.CourseApi;
import com.norrotia.course.userorder.bean.UnBuyLessonListCourseBean;
import com.norrotia.course.userorder.bean.UnBuyLessonListInCourseReq;
import com.norrotia.course.userorder.bean.UnBuyLessonListInOrderReq;
import com.norrotia.course.userorder.bean.UnBuyLessonListOrderBean;
import com.norrotia.course.userorder.presenter.UnBuyLessonListCallback;

public class UnBuyLessonListModelImpl implements UnBuyLessonListModel {

    /**
     * Set once by the constructor and shared by both fetches. It is used without a null check, so
     * it must be non-null.
     */
    private UnBuyLessonListCallback callback;

    public UnBuyLessonListModelImpl(UnBuyLessonListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void fetchUnBuyLessonsInOrder(Context context,UnBuyLessonListInOrderReq unBuyLessonListInOrderReq) {
        // The request object is passed through unchanged; this class builds no parameters itself.
        CourseApi.getUnBuyLessonListByOrder(context, unBuyLessonListInOrderReq, new ApiObserver<UnBuyLessonListOrderBean>() {
            @Override
            public void doNext(UnBuyLessonListOrderBean unBuyLessonListOrderBean) {
                callback.onUnBuyLessonsInOrderLoaded(unBuyLessonListOrderBean);
            }

            @Override
            public void doCompleted() {

            }

            @Override
            public void doError(Throwable e) {
                // The order fetch and the course fetch both end in onFailure, so this call alone
                // does not tell the receiver which request failed.
                callback.onFailure(e.getMessage());
            }
        });
    }

    @Override
    public void fetchUnBuyLessonsInCourse(Context context,UnBuyLessonListInCourseReq unBuyLessonListInCourseReq) {
        CourseApi.getUnBuyLessonListByCourse(context, unBuyLessonListInCourseReq, new ApiObserver<UnBuyLessonListCourseBean>() {
            @Override
            public void doNext(UnBuyLessonListCourseBean unBuyLessonListCourseBean) {
                callback.onUnBuyLessonsInCourseLoaded(unBuyLessonListCourseBean);
            }

            @Override
            public void doCompleted() {

            }

            @Override
            public void doError(Throwable e) {
                callback.onFailure(e.getMessage());
            }
        });
    }
}
