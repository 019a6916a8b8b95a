/*
 * Requests a user's courses that have no shipment through CourseApi and passes the list to a
 * NoLogisticCourseView, falling back to its empty state on failure.
 */
package com.norrotia.course.messagecenter.presenter;

import android.content.Context;

import com.pellemex.exercises.base.ExerciseBasePresenter;
import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.course.apiservice.CourseApi;
import com.norrotia.course.messagecenter.bean.NoLogisticCourseBean;
import com.norrotia.course.messagecenter.view.NoLogisticCourseView;

import java.util.List;

public class NoLogisticPresenter extends ExerciseBasePresenter<NoLogisticCourseView> {


    public void loadNoLogisticCourses(Context context, String userId) {
        CourseApi.queryNoLogisticCourses(context, userId,
                new ApiObserver<PelleMexBaseResponseBean<List<NoLogisticCourseBean>>>() {
                    @Override
                    public void doNext(PelleMexBaseResponseBean<List<NoLogisticCourseBean>> data) {
                        if (getView() != null) {
                            // The response's data goes to the view unchanged; this presenter shows
                            // and stops no loading state.
                            getView().showNoLogisticCourses(data.getData());
                        }
                    }

                    @Override
                    public void doCompleted() {

                    }

                    @Override
                    public void doError(Throwable e) {
                        if (getView() != null) {
                            // Any error, whatever its cause, shows only as the empty state; the
                            // throwable is not passed on.
                            getView().showEmptyState();
                        }
                    }
                });
    }
}
