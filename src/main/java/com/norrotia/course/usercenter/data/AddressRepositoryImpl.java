/*
 * Wraps six CourseApi address calls, each with an ApiObserver that maps success to its own
 * AddressCallback method and failure to one of three error methods. Load, default and detail share
 * onAddressLoadError, insert and update share onAddressWriteError, and delete uses
 * onAddressDeleteError. Every method returns the request's Disposable, which the caller holds to
 * cancel the request. Errors reach the callback only as the Throwable's message, which may be
 * null. No state is kept between calls.
 */
package com.norrotia.course.usercenter.data;

import android.content.Context;

import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.course.apiservice.CourseApi;
import com.norrotia.course.usercenter.bean.ResponseUserAddressBean;
import com.norrotia.course.usercenter.bean.ResponseUserAddressDeleteBean;
import com.norrotia.course.usercenter.bean.ResponseUserAddressInsertBean;
import com.norrotia.course.usercenter.bean.ResponseUserAddressUpdateBean;

import io.reactivex.disposables.Disposable;

import java.util.Map;

/**
 * 收货地址数据仓库实现
 *
 */

public class AddressRepositoryImpl implements AddressRepository {

    @Override
    public Disposable loadAddress(Context context, String soureCode, final AddressCallback callback) {
        // The soureCode string is the only argument sent with this request, and the response
        // arrives through onAddressLoaded.
        return CourseApi.getUserAddress(soureCode,
                new ApiObserver<ResponseUserAddressBean>() {
                    @Override
                    public void doNext(ResponseUserAddressBean response) {
                        // Every method here uses callback without a null check, so callback must
                        // be non-null.
                        callback.onAddressLoaded(response);
                    }

                    @Override
                    public void doError(Throwable e) {
                        callback.onAddressLoadError(e.getMessage());
                    }

                    @Override
                    public void doCompleted() {

                    }
                });
    }

    @Override
    public Disposable loadDefaultAddress(Context context, final AddressCallback callback) {
        // Reuses the address list call with no arguments and reports its ResponseUserAddressBean
        // as the default address. A failure goes to the same onAddressLoadError as loadAddress, so
        // a callback that handles both cannot tell them apart by the method called.
        return CourseApi.getUserAddressList(
                new ApiObserver<ResponseUserAddressBean>() {
                    @Override
                    public void doNext(ResponseUserAddressBean response) {
                        callback.onDefaultAddressLoaded(response);
                    }

                    @Override
                    public void doError(Throwable e) {
                        callback.onAddressLoadError(e.getMessage());
                    }

                    @Override
                    public void doCompleted() {

                    }
                });
    }

    @Override
    public Disposable loadAddressDetail(Context context, String soureCode, final AddressCallback callback) {
        // The id string is sent through getUserAddress2 and the result comes back through
        // onAddressDetailLoaded. Errors again share onAddressLoadError.
        return CourseApi.getUserAddress2(soureCode,
                new ApiObserver<ResponseUserAddressBean>() {
                    @Override
                    public void doNext(ResponseUserAddressBean response) {
                        callback.onAddressDetailLoaded(response);
                    }

                    @Override
                    public void doError(Throwable e) {
                        callback.onAddressLoadError(e.getMessage());
                    }

                    @Override
                    public void doCompleted() {

                    }
                });
    }

    @Override
    public Disposable insertAddress(Context context, Map<String, Object> params, final AddressCallback callback) {
        // The params map is passed on as the caller built it; no keys are checked or added here.
        return CourseApi.insertUserAddress(context, params,
                new ApiObserver<ResponseUserAddressInsertBean>() {
                    @Override
                    public void doNext(ResponseUserAddressInsertBean response) {
                        callback.onAddressInserted(response);
                    }

                    @Override
                    public void doError(Throwable e) {
                        callback.onAddressWriteError(e.getMessage());
                    }

                    @Override
                    public void doCompleted() {

                    }
                });
    }

    @Override
    public Disposable updateAddress(Context context, Map<String, Object> params, final AddressCallback callback) {
        // Failures share onAddressWriteError with insertAddress, so a caller running both must
        // track which write failed.
        return CourseApi.updateUserAddress(context, params,
                new ApiObserver<ResponseUserAddressUpdateBean>() {
                    @Override
                    public void doNext(ResponseUserAddressUpdateBean response) {
                        callback.onAddressUpdated(response);
                    }

                    @Override
                    public void doError(Throwable e) {
                        callback.onAddressWriteError(e.getMessage());
                    }

                    @Override
                    public void doCompleted() {

                    }
                });
    }

    @Override
    public Disposable deleteAddress(Context context, int addressId, final AddressCallback callback) {
        // The int addressId goes straight into the request. Success delivers the delete response
        // bean, not the id.
        return CourseApi.deleteUserAddress(context, addressId,
                new ApiObserver<ResponseUserAddressDeleteBean>() {
                    @Override
                    public void doNext(ResponseUserAddressDeleteBean response) {
                        callback.onAddressDeleted(response);
                    }

                    @Override
                    public void doError(Throwable e) {
                        callback.onAddressDeleteError(e.getMessage());
                    }

                    @Override
                    public void doCompleted() {

                    }
                });
    }
}
