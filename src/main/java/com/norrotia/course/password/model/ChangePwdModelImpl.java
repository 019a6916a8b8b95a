/*
 * Sends the change request through CourseApi and maps the observer's result to exactly one
 * ChangePwdCallback call.
 */
package com.norrotia.course.password.model;

import android.content.Context;

import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.course.apiservice.CourseApi;
import com.norrotia.course.password.bean.ChangePwdBean;

public class ChangePwdModelImpl implements ChangePwdModel {
    @Override
    public void changePassword(Context context, String serviceId, String oldPwd, String newPwd, ChangePwdCallback changePwdCallback) {
        // The API receives the old password before the new one. doError hands only the exception
        // message, possibly null, to onError, and completion is ignored.
        CourseApi.changePassword(context,serviceId,oldPwd,newPwd, new ApiObserver<ChangePwdBean>() {
            @Override
            public void doNext(ChangePwdBean bean) {
                changePwdCallback.onChangePwdSuccess(bean);
            }

            @Override
            public void doError(Throwable ex) {
                changePwdCallback.onError(ex.getMessage());
            }

            @Override
            public void doCompleted() {

            }
        });
    }
}
