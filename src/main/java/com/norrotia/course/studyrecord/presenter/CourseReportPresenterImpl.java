/*
 * Connects CourseReportView to a CourseReportModelImpl. loadData asks the model for the report and
 * passes this object as the callback, and onSuccess and onError forward the result to the view.
 * onDestroy drops the view, so callbacks that arrive later are ignored.
 */
package com.norrotia.course.studyrecord.presenter;

import android.content.Context;

import com.norrotia.course.studyrecord.bean.ResponseCourseReportBean;
import com.norrotia.course.studyrecord.model.CourseReportCallback;
import com.norrotia.course.studyrecord.model.CourseReportModel;
import com.norrotia.course.studyrecord.model.CourseReportModelImpl;
import com.norrotia.course.studyrecord.view.CourseReportView;

public class CourseReportPresenterImpl implements CourseReportPresenter, CourseReportCallback {


    private Context context;
    private CourseReportView view;
    private CourseReportModel model;

    public CourseReportPresenterImpl(Context context, CourseReportView view) {
        this.context = context;
        this.view = view;
        // The model is created here rather than passed in, so it stays fixed for the presenter's
        // life.
        this.model = new CourseReportModelImpl();
    }

    @Override
    public void loadData() {
        if(view != null){
            // The lesson id comes from the view and the user id from getUserId(). After
            // onDestroy, nothing is requested.
            model.loadCourseReport(context, view.getLessonId(), model.getUserId(), this);
        }
    }

    @Override
    public void onDestroy() {
        view = null;
    }

    @Override
    public void onSuccess(ResponseCourseReportBean responseCourseReportBean) {
        if(view != null){
            view.showReport(responseCourseReportBean.getData());
        }
    }

    @Override
    public void onError(String msg) {
        if(view != null){
            view.showError(msg);
        }
    }
}
