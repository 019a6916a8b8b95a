/*
 * Places a shopping-cart order and starts payment. Requests go to a data source that is built with
 * this presenter as its listener. That data source's callbacks are passed on to a submit view held
 * only through a weak reference. Every callback that touches the view first checks that the
 * reference and its view still exist, and drops the call otherwise. openPayment goes back to the
 * model rather than to the view, so payment starts only after an order response has been handed
 * in.
 */
package com.norrotia.course.payment.presenter;

import android.content.Context;

import com.norrotia.course.payment.bean.AddOrderResponse;
import com.norrotia.course.payment.bean.AddShopCartOrderReq;
import com.norrotia.course.payment.model.ShopCartOrderDataSource;
import com.norrotia.course.payment.model.ShopCartOrderDataSourceImpl;
import com.norrotia.course.payment.view.OrderSubmitView;

import java.lang.ref.WeakReference;

public class AddShopCartOrderPresenter implements AddShopCartOrderView {
    private WeakReference<OrderSubmitView> viewRef;
    private ShopCartOrderDataSource model;

    public AddShopCartOrderPresenter(WeakReference<OrderSubmitView> viewRef) {
        this.viewRef = viewRef;
        model = new ShopCartOrderDataSourceImpl(this);
    }

    @Override
    public void addShopCartOrder(Context context, AddShopCartOrderReq req) {
        model.addShopCartOrder(context, req);
    }

    @Override
    public void onAddOrderSuccess(AddOrderResponse response) {
        if (viewRef != null && viewRef.get() != null) {
            viewRef.get().onAddOrderSuccess(response);
        }
    }

    @Override
    public void onFailure(String errorMsg) {
        if (viewRef != null && viewRef.get() != null) {
            viewRef.get().onFailure(errorMsg);
        }
    }

    /**
     * A cart error is passed to the view's showCashierData with its request URL, so the view
     * receives it on the cashier-data path rather than as an error.
     */
    @Override
    public void showShopCartError(String requestUrl) {
        if (viewRef != null && viewRef.get() != null) {
            viewRef.get().showCashierData(requestUrl);
        }
    }

    @Override
    public void onShopCartStart() {
        // The start of a cart order is shown with the same onAddOrderStart the view uses for other
        // orders.
        if (viewRef != null && viewRef.get() != null) {
            viewRef.get().onAddOrderStart();
        }
    }

    @Override
    public void onSuccess(String response) {
        if (viewRef != null && viewRef.get() != null) {
            viewRef.get().onSuccess(response);
        }
    }

    @Override
    public void openPayment(Context context, AddOrderResponse.DataBean dataBean, String scheme) {
        if (model != null) {
            model.startPay(context, dataBean, scheme);
        }
    }

    @Override
    public void showPayFailure(String message) {
        if (viewRef != null && viewRef.get() != null) {
            // A payment failure reaches the view as a cashier error carrying the given message.
            viewRef.get().showCashierError(message);
        }
    }
}
