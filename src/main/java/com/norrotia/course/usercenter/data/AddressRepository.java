package com.norrotia.course.usercenter.data;

import android.content.Context;

import io.reactivex.disposables.Disposable;

import java.util.Map;

/**
 * 收货地址数据仓库接口
 *
 */
public interface AddressRepository {

    /**
     * 获取收货地址
     */
    Disposable loadAddress(Context context, String soureCode, AddressCallback callback);

    /**
     * 获取默认地址
     */
    Disposable loadDefaultAddress(Context context, AddressCallback callback);

    /**
     * 获取地址详情
     */
    Disposable loadAddressDetail(Context context, String addressId, AddressCallback callback);

    /**
     * 增加地址
     */
    Disposable insertAddress(Context context, Map<String, Object> params, AddressCallback callback);

    /**
     * 更新地址
     */
    Disposable updateAddress(Context context, Map<String, Object> params, AddressCallback callback);

    /**
     * 删除地址
     */
    Disposable deleteAddress(Context context, int addressId, AddressCallback callback);
}
