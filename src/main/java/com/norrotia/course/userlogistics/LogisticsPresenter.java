/*
 * Carries out the logistics screen's requests through CourseApi and sends each result or error
 * back to the view that was passed in. Each method returns the Disposable from CourseApi, which
 * the fragment adds to its subscription container. A success goes to the matching show method,
 * list failures go to showErrorMessage, and the other failures go to showListError or
 * showMiniInfoError.
 */
package com.norrotia.course.userlogistics;

import android.content.Context;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.course.apiservice.CourseApi;
import com.norrotia.course.usercenter.bean.ResponseMiniInfo;
import com.norrotia.course.usercenter.bean.ResponseUpdateGradeBean;
import com.norrotia.course.userlogistics.bean.LogisticsBean;

import io.reactivex.disposables.Disposable;

public class LogisticsPresenter implements LogisticsContract.LogisticsModel {

    private LogisticsContract.LogisticsView view;
    private Context context;

    public LogisticsPresenter(LogisticsContract.LogisticsView view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public Disposable requestLogisticsList(int status, int pageIndex, int pageSize) {
        // The whole response is unwrapped with getData before it reaches the view, so a response
        // without data arrives as null and the fragment treats it as an empty page.
        return CourseApi.queryLogistics(context, status, pageIndex, pageSize, new ApiObserver<PelleMexBaseResponseBean<LogisticsBean>>() {
            @Override
            public void doNext(PelleMexBaseResponseBean<LogisticsBean> pelleMexBaseResponseBean) {
                if (view != null) {
                    view.showLogisticsList(pelleMexBaseResponseBean.getData());
                }
            }

            @Override
            public void doError(Throwable e) {
                if (view != null) {
                    // Code "1" is fixed; the fragment's showErrorMessage chooses its behaviour
                    // only from pageIndex and refresh state, not from this code.
                    view.showErrorMessage(e.getMessage(), "1");
                }
            }

            @Override
            public void doCompleted() {

            }
        });
    }

    @Override
    public Disposable requestMiniInfo() {
        // The fragment calls this from the confirm-address dialog, and the result goes to
        // showMiniProgramInfo, which builds the mini-program path.
        return CourseApi.queryMiniInfo(context, "withorder", new ApiObserver<PelleMexBaseResponseBean<ResponseMiniInfo>>() {
            @Override
            public void doError(Throwable e) {
                if (view != null) {
                    view.showMiniInfoError(e.getMessage());
                }
            }

            @Override
            public void doNext(PelleMexBaseResponseBean<ResponseMiniInfo> pelleMexBaseResponseBean) {
                if (view != null) {
                    view.showMiniProgramInfo(pelleMexBaseResponseBean.getData());
                }
            }

            @Override
            public void doCompleted() {

            }
        });
    }

    @Override
    public Disposable requestAddressUpdate(boolean isActive, int addressId, String paymentId) {
        return CourseApi.confirmOrder(context, isActive, addressId, paymentId, new ApiObserver<ResponseUpdateGradeBean>() {
            @Override
            public void doError(Throwable e) {
                if (view != null) {
                    view.showListError(e.getMessage());
                }
            }

            @Override
            public void doNext(ResponseUpdateGradeBean responseUpdateGradeBean) {
                if (view != null) {
                    // Passes isActive back unchanged, so the fragment can tell a confirm of the
                    // current address (true) from a newly chosen address (false).
                    view.onAddressConfirmed(isActive);
                }
            }

            @Override
            public void doCompleted() {

            }
        });
    }
}
