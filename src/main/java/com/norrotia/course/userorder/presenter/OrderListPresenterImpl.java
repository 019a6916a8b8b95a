/*
 * Connects an OrderListView to OrderListModelImpl and acts as its callback, forwarding list and
 * payment results to view methods. Requests are tracked in one CompositeDisposable. onDestroy
 * clears it and drops only the view. Later calls then find view null and do nothing, while model
 * and context stay referenced.
 */
package com.norrotia.course.userorder.presenter;

import android.content.Context;

import com.norrotia.course.userorder.bean.OrderListBeanResp;
import com.norrotia.course.userorder.model.OrderListCallback;
import com.norrotia.course.userorder.model.OrderListModel;
import com.norrotia.course.userorder.model.OrderListModelImpl;
import com.norrotia.course.userorder.view.OrderListView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class OrderListPresenterImpl implements OrderListPresenter, OrderListCallback {
    private OrderListModel model;
    private final CompositeDisposable disposables;
    private OrderListView view;
    private Context context;

    public OrderListPresenterImpl(Context context, OrderListView view) {
        this.context = context;
        this.view = view;
        disposables = new CompositeDisposable();
        model = new OrderListModelImpl();
    }

    @Override
    public void loadOrderList(int page, int pagesize) {
        if (view != null && model != null) {
            // The status filter is read from the view on every call, so each page uses whatever
            // status the view reports at that moment.
            Disposable disposable = model.requestOrderList(context, model.getUserPhone(), model.getAccessToken(),
                    view.getStatus(), page, pagesize, this);
            disposables.add(disposable);
        }
    }

    @Override
    public void onOrderListLoaded(OrderListBeanResp data) {
        if (view != null) {
            view.showOrderList(data);
        }
    }

    @Override
    public void onOrderListFailed(String msg) {
        if (view != null) {
            view.showOrderError(msg);
        }
    }

    @Override
    public void onPaymentFailed(String data, OrderListBeanResp.DataBeanX.DataBean entity) {
        if (view != null) {
            // The message is shown against the same row, which lets the view update just that
            // item.
            view.showOrderItem(data,entity);
        }
    }

    @Override
    public void requestOrderPayment(OrderListBeanResp.DataBeanX.DataBean entity, String paymentId, String accessToken) {
        if (view != null && model != null) {
            // entity must be non-null because the model reads its payment id immediately.
            Disposable disposable = model.requestOrderPayment(context, entity, paymentId,
                    accessToken, this);
            disposables.add(disposable);
        }
    }

    @Override
    public void onPaymentSucceeded(String data, OrderListBeanResp.DataBeanX.DataBean entity) {
        if (view != null) {
            // data may be the HTML payload or the "changeapi" marker. The view receives it
            // together with the row.
            view.showOrderItemStatus(data,entity);
        }
    }


    @Override
    public void onDestroy() {
        // Clearing disposes pending requests. Nulling view makes every guarded callback and any
        // new request ignored.
        disposables.clear();
        this.view = null;
    }
}
