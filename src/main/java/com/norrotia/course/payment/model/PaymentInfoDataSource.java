/*
 * Three payment-page requests. Two return a Disposable the caller can use to cancel the request,
 * while loadTutorWeChatInfo returns nothing.
 */
package com.norrotia.course.payment.model;

import android.content.Context;

import io.reactivex.disposables.Disposable;

public interface PaymentInfoDataSource {

    Disposable loadSpecialPublicAccount(Context context);

    void loadTutorWeChatInfo(Context context, String tutorId, String courseId);

    Disposable drawLottery(Context context, String id);

}
