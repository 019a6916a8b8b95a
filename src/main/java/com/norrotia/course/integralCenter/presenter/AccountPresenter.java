/*
 * Presenter that issues four account-related CourseApi requests and forwards each result to the
 * attached WxBindContract.View2. Every method starts one asynchronous call with an ApiObserver.
 * Its doNext hands the response data, or the whole response, to one view callback. Its doError
 * passes the throwable's message to showErrorMessage with a tag naming the request, and its
 * doCompleted does nothing. Each callback first checks getView() for null and drops the result
 * when no view is attached. No fields are kept, so the methods can be called in any order.
 */
package com.norrotia.course.integralCenter.presenter;

import android.content.Context;

import com.pellemex.exercises.base.ExerciseBasePresenter;
import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.course.apiservice.CourseApi;
import com.norrotia.course.integralCenter.contract.WxBindContract;
import com.norrotia.course.integralCenter.model.QueryAccountBean;
import com.norrotia.course.login.bean.CodePhoneBean;
import com.norrotia.course.usercenter.bean.WxBindBean;

public class AccountPresenter extends ExerciseBasePresenter<WxBindContract.View2> implements WxBindContract.Model {
    /**
     * Queries the account with no extra arguments and hands only the unwrapped data of the
     * response, not the wrapper, to onAccountLoaded.
     */
    @Override
    public void loadBindStatus(Context context) {
        // A failed account query is reported to the view through showErrorMessage.
        CourseApi.queryAccount(context, new ApiObserver<PelleMexBaseResponseBean<QueryAccountBean>>() {
            @Override
            public void doNext(PelleMexBaseResponseBean<QueryAccountBean> pelleMexBaseResponseBean) {
                if(getView() != null) {
                    getView().onAccountLoaded(pelleMexBaseResponseBean.getData());
                }
            }

            @Override
            public void doCompleted() {

            }

            @Override
            public void doError(Throwable e) {
                if (getView() != null) {
                    getView().showErrorMessage(e.getMessage(), "queryAccount");
                }
            }
        });
    }

    /**
     * Sends queryWxBindInfo rather than any unbind request, and passes the unwrapped WxBindBean to
     * onWxBound; failures are tagged "wxInfo".
     */
    @Override
    public void unbindWx(Context context) {
        CourseApi.queryWxBindInfo(context, new ApiObserver<PelleMexBaseResponseBean<WxBindBean>>() {

            @Override
            public void doError(Throwable e) {
                if (getView() != null) {
                    getView().showErrorMessage(e.getMessage(), "wxInfo");
                }
            }

            @Override
            public void doNext(PelleMexBaseResponseBean<WxBindBean> pelleMexPayCodeBean) {
                if (getView() != null) {
                    getView().onWxBound(pelleMexPayCodeBean.getData());
                }
            }

            @Override
            public void doCompleted() {

            }
        });
    }

    /**
     * Forwards phone and code to sendSmsCode; the observer is typed to CodePhoneBean rather than a
     * response wrapper, so the whole bean goes to onCodeLoaded, and failures are tagged
     * "sendCode".
     */
    @Override
    public void bindWx(Context context, String phone, String code) {
        CourseApi.sendSmsCode(context, phone, code, new ApiObserver<CodePhoneBean>() {

            @Override
            public void doNext(CodePhoneBean pelleMexPayCodeBean) {

                if(getView() !=null) {
                    getView().onCodeLoaded(pelleMexPayCodeBean);
                }
            }

            @Override
            public void doError(Throwable e) {

                if (getView() !=null) {
                    getView().showErrorMessage(e.getMessage(), "sendCode");
                }
            }

            @Override
            public void doCompleted() {

            }
        });
    }

    /**
     * Asks getLogoffStatus about the given userId and passes the whole Boolean response wrapper,
     * not just its data, to onUnbindResult, so the view reads both the code and the value;
     * failures are tagged "getUserType".
     */
    @Override
    public void loadAccount(Context context, long userId) {
        CourseApi.getLogoffStatus(context, userId, new ApiObserver<PelleMexBaseResponseBean<Boolean>>() {

            @Override
            public void doError(Throwable e) {

                if (getView() !=null) {
                    getView().showErrorMessage(e.getMessage(), "getUserType");
                }
            }

            @Override
            public void doNext(PelleMexBaseResponseBean<Boolean> pelleMexPayCodeBean) {
                if (getView() != null) {
                    getView().onUnbindResult(pelleMexPayCodeBean);
                }
            }

            @Override
            public void doCompleted() {

            }
        });
    }
}
