/*
 * Issues three CourseApi requests and routes each response to the PublicAccountView held from
 * construction. Each doNext unwraps getData from the response wrapper before calling the view.
 * Each doError reports differently: the public-account request shows the message through
 * showTutorMessage, the tutor request only hides progress, and the lottery request calls
 * showTutorError. loadSpecialPublicAccount and drawLottery return CourseApi's Disposable for
 * cancellation.
 */
package com.norrotia.course.payment.model;

import android.content.Context;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.course.apiservice.CourseApi;
import com.norrotia.course.payment.bean.DrawLotteryBean;
import com.norrotia.course.payment.bean.SpecialPublicAccountBean;
import com.norrotia.course.payment.bean.TutorWeChatInfoBean;
import com.norrotia.course.payment.presenter.PublicAccountView;

import java.util.List;

import io.reactivex.disposables.Disposable;

public class PaymentInfoDataSourceImpl implements PaymentInfoDataSource {
    private PublicAccountView view;

    public PaymentInfoDataSourceImpl(PublicAccountView view) {
        this.view = view;
    }

    @Override
    public Disposable loadSpecialPublicAccount(Context context) {
        return CourseApi.getSpecialPublicAccount(context, new ApiObserver<PelleMexBaseResponseBean<SpecialPublicAccountBean>>() {
            @Override
            public void doNext(PelleMexBaseResponseBean<SpecialPublicAccountBean> specialPublicAccountBeanPelleMexBaseResponseBean) {
                // Calls the view only when both the response and the view are non-null. The data
                // itself goes on without its own null check.
                if (specialPublicAccountBeanPelleMexBaseResponseBean != null && view != null) {
                        view.showPublicAccount(specialPublicAccountBeanPelleMexBaseResponseBean.getData());
                }
            }

            @Override
            public void doError(Throwable e) {
                if (view != null) {
                    view.showTutorMessage(e.getMessage());
                }
            }

            @Override
            public void doCompleted() {

            }

        });
    }

    @Override
    public void loadTutorWeChatInfo(Context context, String tutorId, String courseId) {
        // The tutor and course ids go to CourseApi unchanged, and the data handed on is a list of
        // TutorWeChatInfoBean.
        CourseApi.queryTutorWeChat(context, tutorId, courseId, new ApiObserver<PelleMexBaseResponseBean<List<TutorWeChatInfoBean>>>() {
            @Override
            public void doNext(PelleMexBaseResponseBean<List<TutorWeChatInfoBean>> listPelleMexBaseResponseBean) {
                if (view != null && listPelleMexBaseResponseBean != null) {
                    view.showTutorWeChat(listPelleMexBaseResponseBean.getData());
                }
            }

            @Override
            public void doError(Throwable e) {
                // A failure here shows no message; the only effect is hiding progress.
                if (view != null){
                    view.hideProgress();
                }
            }

            @Override
            public void doCompleted() {

            }

        });
    }

    @Override
    public Disposable drawLottery(Context context, String id) {
        // Returns the Disposable so the caller can cancel the draw request.
        return CourseApi.drawLottery(context, id, new ApiObserver<PelleMexBaseResponseBean<DrawLotteryBean>>() {
            @Override
            public void doNext(PelleMexBaseResponseBean<DrawLotteryBean> drawLotteryBeanPelleMexBaseResponseBean) {
                // Passes the response's data to showDrawLottery whenever a response object
                // arrived.
                if (drawLotteryBeanPelleMexBaseResponseBean != null) {
                    view.showDrawLottery(drawLotteryBeanPelleMexBaseResponseBean.getData());
                }
            }

            @Override
            public void doError(Throwable e) {
                if (view != null) {
                    view.showTutorError(e.getMessage());
                }
            }

            @Override
            public void doCompleted() {

            }
        });
    }


}
