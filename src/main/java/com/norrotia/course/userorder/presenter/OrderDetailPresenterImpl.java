/*
 * Connects an OrderDetailView to OrderDetailModelImpl and acts as the model's callback, so results
 * come back into this object and are pushed to the view. Every request Disposable goes into one
 * CompositeDisposable. onDestroy clears it and nulls view, model and context. After that, both
 * load methods do nothing and the callbacks skip the view.
 */
package com.norrotia.course.userorder.presenter;

import android.content.Context;

import com.norrotia.course.userorder.bean.OrderDetailBean;
import com.norrotia.course.userorder.model.OrderDetailCallback;
import com.norrotia.course.userorder.model.OrderDetailModel;
import com.norrotia.course.userorder.model.OrderDetailModelImpl;
import com.norrotia.course.userorder.view.OrderDetailView;

import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class OrderDetailPresenterImpl implements OrderDetailPresenter, OrderDetailCallback {
    private OrderDetailModel model;
    /**
     * Collects in-flight requests so onDestroy can cancel them together. After clear() the
     * container still accepts new additions.
     */
    private final CompositeDisposable disposables;
    private OrderDetailView view;
    private Context context;

    public OrderDetailPresenterImpl(Context context, OrderDetailView view) {
        this.context = context;
        this.view = view;
        disposables = new CompositeDisposable();
        model = new OrderDetailModelImpl();
    }

    @Override
    public void loadOrderDetail() {
        // Both checks fail after onDestroy, which turns this call into a no-op.
        if (view != null && model != null) {
            // Phone and token are read from the model's stored values at call time, not from the
            // view.
            Disposable disposable = model.requestPaymentWithCode(context, view.getPayAmount(), view.getOrderNo(),
                    model.getUserPhone(), model.getAccessToken(), this);
            disposables.add(disposable);
        }
    }

    @Override
    public void onOrderDetailLoaded(OrderDetailBean data) {
        if (view != null) {
            // Neither data nor its list is null-checked, so a null list would throw here.
            List<OrderDetailBean.DataBean> datas = data.getData();
            // Only the first entry is shown. An empty list shows the response message through
            // setOrderNo instead.
            if (datas.size() >= 1) {
                OrderDetailBean.DataBean dataBean = datas.get(0);
                view.showOrderDetail(dataBean);
            } else {

                view.setOrderNo(data.getMessage());
            }
        }
    }

    @Override
    public void onOrderDetailFailed(String msg) {
        if (view != null) {
            view.setPayAmount(msg);
        }
    }

    @Override
    public void loadPayment(String orderId, String ptoductId, String phone) {
        if (view != null && model != null) {
            Disposable disposable = model.requestPayment(context, orderId, ptoductId, phone, this);
            disposables.add(disposable);
        }
    }

    @Override
    public void onRequestError(String msg) {
        if (view != null) {
            view.setOrderNo(msg);
        }
    }

    @Override
    public void onPaymentDataLoaded(String data) {
        if (view != null) {
            // Receives either the payment HTML or the "changeapi" marker and passes both unchanged
            // to setStatusText.
            view.setStatusText(data);
        }
    }

    @Override
    public void onDestroy() {
        // Clearing first disposes pending requests so that no result reaches the view after it is
        // dropped.
        disposables.clear();
        this.view = null;
        this.model = null;
        this.context = null;
    }
}
