/*
 * Sends an AddOrderReq through CourseApi.addOrder and forwards the outcome to the AddOrderView
 * given at construction. A success passes the whole response to showAddOrderResult. A thrown error
 * passes its message to onFailure. Response codes reach hookCodeHandle, which picks between
 * onAddOrderStart and onFailure.
 */
package com.norrotia.course.payment.model;

import android.content.Context;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.course.apiservice.CourseApi;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.payment.bean.AddOrderReq;
import com.norrotia.course.payment.bean.AddOrderResponse;
import com.norrotia.course.payment.presenter.AddOrderView;

public class AddOrderDataSourceImpl implements AddOrderDataSource {
    private AddOrderView view;

    public AddOrderDataSourceImpl(AddOrderView view) {
        this.view = view;
    }

    @Override
    public void addOrder(Context context, AddOrderReq addOrderReq) {
        CourseApi.addOrder(context, addOrderReq, new ApiObserver<AddOrderResponse>() {
            @Override
            public void doNext(AddOrderResponse addOrderResponse) {
                view.showAddOrderResult(addOrderResponse);
            }

            @Override
            public void doError(Throwable e) {
                view.onFailure(e.getMessage());
            }

            @Override
            public void doCompleted() {

            }

            @Override
            public boolean hookCodeHandle(String code, PelleMexBaseResponseBean s) {
                // "100101" leads to onAddOrderStart instead of a failure. For "401", the server
                // message is shown only while logged in, and an empty string is passed otherwise.
                // Any other code passes the message on. The literal-first equals sends a null code
                // to the last branch, and true is returned for every code.
                if ("100101".equals(code)) {
                    view.onAddOrderStart();
                } else if ("401".equals(code)) {
                    if (PellemexDaoAppLib.instance().isLogin()) {
                        view.onFailure(s.getMessage());
                    } else {
                        view.onFailure("");
                    }
                } else {
                    view.onFailure(s.getMessage());
                }
                return true;
            }
        });
    }

}
