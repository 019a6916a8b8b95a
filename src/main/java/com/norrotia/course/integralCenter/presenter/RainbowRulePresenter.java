/*
 * Presenter for RainbowCoinRuleContract.View2 that fetches the rainbow coin record and the rainbow
 * coin rules in two independent requests. Each result is unwrapped and handed to its own view
 * callback. Failures go to showErrorMessage with a per-request tag, and nothing is kept between
 * calls.
 */
package com.norrotia.course.integralCenter.presenter;

import android.content.Context;

import com.pellemex.exercises.base.ExerciseBasePresenter;
import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.course.apiservice.CourseApi;
import com.norrotia.course.integralCenter.contract.RainbowCoinRuleContract;
import com.norrotia.course.integralCenter.model.RainbowCoinBean;
import com.norrotia.course.integralCenter.model.RainbowCoinRuleBean;

public class RainbowRulePresenter extends ExerciseBasePresenter<RainbowCoinRuleContract.View2> implements RainbowCoinRuleContract.Model{

    /**
     * Sends getRainbowCoinRecord, the same request RainbowCoinPresenter.loadCoupons makes, and
     * reports through onCoinLoaded; the rules are fetched by loadCoin instead.
     */
    @Override
    public void loadRule(Context context) {
        CourseApi.getRainbowCoinRecord(context, new ApiObserver<PelleMexBaseResponseBean<RainbowCoinBean>>() {

            @Override
            public void doError(Throwable e) {
                if (getView() != null) {
                    getView().showErrorMessage(e.getMessage(), "loadError");
                }
            }

            @Override
            public void doNext(PelleMexBaseResponseBean<RainbowCoinBean> RainbowCoinBeanPelleMexBaseResponseBean) {
                if (getView() != null) {
                    getView().onCoinLoaded(RainbowCoinBeanPelleMexBaseResponseBean.getData());
                }
            }

            @Override
            public void doCompleted() {

            }
        });
    }

    /**
     * Sends getRainbowCoinRules and passes the unwrapped RainbowCoinRuleBean to onRuleLoaded;
     * failures are tagged "message".
     */
    @Override
    public void loadCoin(Context context) {
        CourseApi.getRainbowCoinRules(context, new ApiObserver<PelleMexBaseResponseBean<RainbowCoinRuleBean>>() {

            @Override
            public void doError(Throwable e) {
                if (getView() != null) {
                    getView().showErrorMessage(e.getMessage(), "message");
                }
            }

            // Overrides the observer's loading hook without calling super, so the base
            // implementation does not run and the view gets showMessage with an empty string
            // instead.
            @Override
            protected void onShowLoading() {
                if (getView() != null) {
                    getView().showMessage("");
                }
            }

            @Override
            public void doNext(PelleMexBaseResponseBean<RainbowCoinRuleBean> RainbowCoinRuleBeanPelleMexBaseResponseBean) {
                if (getView() != null) {
                    getView().onRuleLoaded(RainbowCoinRuleBeanPelleMexBaseResponseBean.getData());
                }
            }

            @Override
            public void doCompleted() {

            }
        });
    }

}
