/*
 * Contract for submitting an order request; it returns nothing, so results reach the caller only
 * through a view.
 */
package com.norrotia.course.payment.model;

import android.content.Context;

import com.norrotia.course.payment.bean.AddOrderReq;

public interface AddOrderDataSource {
    void addOrder(Context context, AddOrderReq addOrderReq);
}
