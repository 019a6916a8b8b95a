/*
 * Fetches a user's delivery address list through CourseApi and passes the outcome to an
 * AddressListCallback. It returns the request's Disposable so the caller can cancel it.
 */
package com.norrotia.course.usercenter.data;

import android.content.Context;

import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.course.apiservice.CourseApi;
import com.norrotia.course.usercenter.bean.ResponseUserAddressListBean;

import io.reactivex.disposables.Disposable;

/**
 * 收货地址列表数据仓库实现
 *
 */

public class AddressListRepositoryImpl implements AddressListRepository {

    @Override
    public Disposable loadAddressList(Context context, int userId, final int page,
                               final AddressListCallback callback) {
        // Only context and userId go into the request. The page number is captured and handed back
        // unchanged with the result, so the caller can tell which page a response belongs to.
        return CourseApi.getUserAddressList(context, userId,
                new ApiObserver<ResponseUserAddressListBean>() {
                    @Override
                    public void doNext(ResponseUserAddressListBean response) {
                        callback.onAddressListLoaded(response, page);
                    }

                    @Override
                    public void doError(Throwable e) {
                        callback.onAddressListError(e.getMessage());
                    }

                    @Override
                    public void doCompleted() {

                    }
                });
    }
}
