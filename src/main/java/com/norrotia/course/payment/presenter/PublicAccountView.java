/*
 * Connects PublicAccountPresenter with the data source it is built with. Load methods start
 * requests, and the show and hide methods receive their results. ApiResultListener's success and
 * failure callbacks are inherited. onDestroy cancels the presenter's tracked requests and releases
 * the view.
 */
package com.norrotia.course.payment.presenter;

import android.content.Context;

import com.norrotia.course.apiservice.ApiResultListener;
import com.norrotia.course.payment.bean.DrawLotteryBean;
import com.norrotia.course.payment.bean.SpecialPublicAccountBean;
import com.norrotia.course.payment.bean.TutorWeChatInfoBean;

import java.util.List;

public interface PublicAccountView extends ApiResultListener {

    void onDestroy();

    void loadPublicAccount(Context mContext, String paymentId, String subPaymentId);

    void loadDrawLottery(Context mContext, String paymentId);

    void loadTutorWeChat(Context mContext);

    void hideProgress();

    void showDrawLottery(DrawLotteryBean data);

    void showPublicAccount(SpecialPublicAccountBean data);

    void showTutorWeChat(List<TutorWeChatInfoBean> data);

    void showTutorMessage(String msg);

    void showTutorError(String msg);
}
