/*
 * Defines what the logistics list screen and its presenter ask of each other. The model side
 * starts the paged list, mini-program info and address update requests, each returning a
 * Disposable. The view side receives their results or error messages.
 */
package com.norrotia.course.userlogistics;

import com.norrotia.base.mvpbase.BaseView;
import com.norrotia.course.usercenter.bean.ResponseMiniInfo;
import com.norrotia.course.userlogistics.bean.LogisticsBean;

import io.reactivex.disposables.Disposable;

public interface LogisticsContract {

    interface LogisticsModel {

        Disposable requestLogisticsList(int status, int pageIndex, int pageSize);

        Disposable requestMiniInfo();

        Disposable requestAddressUpdate(boolean isActive, int addressId, String paymentId);
    }

    interface LogisticsView extends BaseView {

        void showListError(String msg);

        void showLogisticsList(LogisticsBean logisticsBean);

        void showMiniInfoError(String msg);

        void showMiniProgramInfo(ResponseMiniInfo miniInfo);

        void onAddressConfirmed(boolean primary);
    }
}
