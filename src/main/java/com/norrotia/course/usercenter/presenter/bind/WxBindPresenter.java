/*
 * Loads and changes the account's WeChat binding through CourseApi and forwards each result to the
 * attached view. Each method starts one request whose ApiObserver reports success to a view
 * method. Failures pass the error message with a tag: "wxInfo" for loading, and "wxState" for both
 * bindWechat and unbindWechat, so those two failures look the same to the view. Callbacks are
 * skipped while getView() returns null.
 */
package com.norrotia.course.usercenter.presenter.bind;

import android.content.Context;

import com.pellemex.exercises.base.ExerciseBasePresenter;
import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.course.apiservice.CourseApi;
import com.norrotia.course.login.bean.CodePhoneBean;
import com.norrotia.course.usercenter.account2.wechat.WxBindStateContract;
import com.norrotia.course.usercenter.bean.WxBindBean;
import com.norrotia.course.usercenter.bean.WxBindStateBean;

import java.util.List;

public class WxBindPresenter extends ExerciseBasePresenter<WxBindStateContract.View2> implements WxBindStateContract.Presenter {

    /**
     * Fetches the current binding info with queryWxBindInfo and passes the response's WxBindBean
     * data to showWxBind.
     */
    @Override
    public void loadWxState(Context context) {
        CourseApi.queryWxBindInfo(context, new ApiObserver<PelleMexBaseResponseBean<WxBindBean>>() {
            @Override
            public void doError(Throwable t) {
                if (getView() != null) {
                    getView().showErrorMessage(t.getMessage(), "wxInfo");
                }
            }

            @Override
            public void doNext(PelleMexBaseResponseBean<WxBindBean> wxBindBeanPelleMexBaseResponseBean) {
                if (getView() != null) {
                    getView().showWxBind(wxBindBeanPelleMexBaseResponseBean.getData());
                }
            }

            @Override
            public void doCompleted() {

            }
        });
    }

    /**
     * Sends accessToken and openId to getWxBindState.
     */
    @Override
    public void bindWechat(Context context, String accessToken, String openId) {
        CourseApi.getWxBindState(context, accessToken, openId, new ApiObserver<PelleMexBaseResponseBean<List<WxBindStateBean>>>() {
            @Override
            public void doError(Throwable t) {
                if (getView() != null) {
                    getView().showErrorMessage(t.getMessage(), "wxState");
                }
            }

            @Override
            public void doNext(PelleMexBaseResponseBean<List<WxBindStateBean>> wxBindStateBeanPelleMexBaseResponseBean) {
                if (getView() != null) {
                    // A response with null data does not reach showBindStates. hideLoading is
                    // called instead, so the view still leaves its loading state.
                    if (wxBindStateBeanPelleMexBaseResponseBean.getData() != null) {
                        getView().showBindStates(wxBindStateBeanPelleMexBaseResponseBean.getData());
                    } else {
                        getView().hideLoading();
                    }
                }
            }

            @Override
            public void doCompleted() {

            }
        });
    }

    /**
     * Despite its name, this calls CourseApi.bindWxOpenId with organizationCode and reports the
     * returned CodePhoneBean through showCodeSent, the same view method used for a sent SMS code.
     */
    @Override
    public void unbindWechat(Context context, String organizationCode) {
        CourseApi.bindWxOpenId(context, organizationCode, new ApiObserver<CodePhoneBean>() {
            @Override
            public void doNext(CodePhoneBean wxBindStateBean) {
                if (getView() != null) {
                    getView().showCodeSent(wxBindStateBean);
                }
            }

            @Override
            public void doError(Throwable t) {
                if (getView() != null) {
                    getView().showErrorMessage(t.getMessage(), "wxState");
                }
            }

            @Override
            public void doCompleted() {

            }
        });
    }
}
