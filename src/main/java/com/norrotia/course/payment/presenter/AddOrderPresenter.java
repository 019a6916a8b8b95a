/*
 * Hands an order request to a data source and passes that data source's callbacks on to a result
 * view that is held only through a weak reference. The constructor builds the data source with
 * this presenter as its listener. Its results therefore come back through onSuccess, onFailure,
 * showAddOrderResult and onAddOrderStart. Each of those four callbacks drops the call when the
 * reference is null or its view has already been collected. addOrder itself does not touch the
 * view.
 */
package com.norrotia.course.payment.presenter;

import android.content.Context;

import com.norrotia.course.payment.bean.AddOrderReq;
import com.norrotia.course.payment.bean.AddOrderResponse;
import com.norrotia.course.payment.model.AddOrderDataSource;
import com.norrotia.course.payment.model.AddOrderDataSourceImpl;
import com.norrotia.course.payment.view.OrderResultView;

import java.lang.ref.WeakReference;

public class AddOrderPresenter implements AddOrderView {
    private WeakReference<OrderResultView> viewRef;
    private AddOrderDataSource model;

    public AddOrderPresenter(WeakReference<OrderResultView> viewRef) {
        this.viewRef = viewRef;
        model = new AddOrderDataSourceImpl(this);
    }


    @Override
    public void addOrder(Context context, AddOrderReq req) {
        model.addOrder(context, req);
    }

    @Override
    public void onSuccess(String response) {
        if (viewRef != null && viewRef.get() != null) {
            viewRef.get().onSuccess(response);
        }
    }


    @Override
    public void onFailure(String errorMsg) {
        if (viewRef != null && viewRef.get() != null) {
            viewRef.get().onFailure(errorMsg);
        }
    }


    @Override
    public void showAddOrderResult(AddOrderResponse response) {
        if (viewRef != null && viewRef.get() != null) {
            // A successful order reaches the view as onAddOrderSuccess, not as a method with the
            // same name as this one.
            viewRef.get().onAddOrderSuccess(response);
        }
    }


    @Override
    public void onAddOrderStart() {
        if (viewRef != null && viewRef.get() != null) {
            viewRef.get().onAddOrderStart();
        }
    }

}
