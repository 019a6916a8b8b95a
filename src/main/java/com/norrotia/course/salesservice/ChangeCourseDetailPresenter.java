/*
 * Loads the details for changing a course and forwards them to the view. The response list goes to
 * showChangeCourseDetails, and a failure's message goes to onChangeCourseError. The Disposable
 * returned by CourseApi lets the caller cancel the request.
 */
package com.norrotia.course.salesservice;

import android.content.Context;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.course.apiservice.BaseApiPresenter;
import com.norrotia.course.apiservice.CourseApi;
import com.norrotia.course.salesservice.bean.ChangeCourseDetailBean;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

public class ChangeCourseDetailPresenter extends BaseApiPresenter<ChangeCourseContract.ChangeCourseView>
        implements ChangeCourseContract.ChangeCourseModel {

    @Override
    public Disposable loadChangeCourseDetail(Context mContext, String orderSourceId, String tuijianids, int productType) {
        // tuijianids is handed to CourseApi unchanged, together with the order source id and the
        // product type.
        return CourseApi.getChangeCourseDetails(mContext, orderSourceId, tuijianids, productType, new ApiObserver<PelleMexBaseResponseBean<List<ChangeCourseDetailBean>>>() {
            @Override
            public void doError(Throwable e) {
                // Every callback checks getView() for null because the view may be detached before
                // the response arrives.
                if (getView() != null) {
                    getView().onChangeCourseError(e.getMessage());
                }
            }

            @Override
            public void doNext(PelleMexBaseResponseBean<List<ChangeCourseDetailBean>> response) {
                if (getView() != null) {
                    getView().showChangeCourseDetails((ArrayList<ChangeCourseDetailBean>) response.getData());
                }
            }

            @Override
            public void doCompleted() {

            }
        });
    }
}
