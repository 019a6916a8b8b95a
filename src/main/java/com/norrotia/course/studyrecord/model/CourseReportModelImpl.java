/*
 * Loads the after-class report through CourseApi and forwards the outcome to a
 * CourseReportCallback. The user id and the access token both come from the PellemexDaoAppLib
 * singleton.
 */
package com.norrotia.course.studyrecord.model;

import android.content.Context;

import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.course.apiservice.CourseApi;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.mycourse.bean.request.RequestLessonReportBean;
import com.norrotia.course.studyrecord.bean.ResponseCourseReportBean;

/**
 * 加载课后学习报告Model层
 */
public class CourseReportModelImpl implements CourseReportModel {

    @Override
    public void loadCourseReport(Context context, int lessonId, long classId,
                                 final CourseReportCallback callback) {
        // The token is read at call time, and lessonId and classId travel in a
        // RequestLessonReportBean.
        CourseApi.getLessonReport(context, this.getAccessToken2(), new RequestLessonReportBean(lessonId, classId), new ApiObserver<ResponseCourseReportBean>() {
            @Override
            public void doNext(ResponseCourseReportBean responseCourseReportBean) {
                // The response is passed on unchecked; doCompleted does nothing.
                callback.onSuccess(responseCourseReportBean);
            }

            @Override
            public void doCompleted() {

            }

            @Override
            public void doError(Throwable e) {
                // Only the exception message is passed on, and Throwable.getMessage may return
                // null.
                callback.onError(e.getMessage());
            }
        });
    }

    /**
     * 获取 userId
     */
    @Override
    public long getUserId() {
        // Read from the shared store on each call and not cached here.
        return PellemexDaoAppLib.instance().getUserId();
    }

    /**
     * 获取 accessToken
     */
    public String getAccessToken2() {
        return PellemexDaoAppLib.instance().getAccessToken();
    }
}
