/*
 * Callback for extra content shown around a payment: a lottery result, tutor WeChat contacts and a
 * public account. It also has two ways of showing error text and a way to hide loading.
 */
package com.norrotia.course.payment.view;

import com.norrotia.course.apiservice.ApiResultCallback;
import com.norrotia.course.payment.bean.DrawLotteryBean;
import com.norrotia.course.payment.bean.SpecialPublicAccountBean;
import com.norrotia.course.payment.bean.TutorWeChatInfoBean;

import java.util.List;

public interface PaymentExtrasView extends ApiResultCallback {
    void showLotteryResult(DrawLotteryBean bean);
    void showMessage(String errorMsg);
    void hideLoading();
    void showToast(String errorMsg);
    void showTutorWeChatList(List<TutorWeChatInfoBean> list);
    void showPublicAccount(SpecialPublicAccountBean result);
}
