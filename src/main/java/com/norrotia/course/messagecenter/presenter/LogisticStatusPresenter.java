/*
 * Fetches the shipping status for one order and product through CourseApi and hands the result to
 * the attached LogisticStatusView.
 */
package com.norrotia.course.messagecenter.presenter;

import android.content.Context;

import com.pellemex.exercises.base.ExerciseBasePresenter;
import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.course.apiservice.CourseApi;
import com.norrotia.course.messagecenter.bean.LogisticStatusBean;
import com.norrotia.course.messagecenter.view.LogisticStatusView;

public class LogisticStatusPresenter extends ExerciseBasePresenter<LogisticStatusView> {

    /**
     * 查询物流状态
     * @param context 上下文
     */
    public void loadLogisticStatus(Context context, String orderId, String productId) {
        CourseApi.getLogisticStatus(context, orderId, productId,
                new ApiObserver<PelleMexBaseResponseBean<LogisticStatusBean>>() {
                    @Override
                    public void doNext(PelleMexBaseResponseBean<LogisticStatusBean> bean) {
                        // The view may have detached while the request ran, so each callback
                        // checks getView before use.
                        if (getView() != null) {
                            getView().showLogisticStatus(bean.getData());
                        }
                    }

                    @Override
                    public void doError(Throwable e) {
                        if (getView() != null) {
                            //物流状态错误
                            getView().showError(0, e.toString());
                        }
                    }

                    @Override
                    public void doCompleted() {

                    }
                });
    }
}
