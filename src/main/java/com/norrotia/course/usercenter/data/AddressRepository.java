package com.norrotia.course.usercenter.data;

import android.content.Context;

import io.reactivex.q0.c_2;

import java.util.Map;

/**
 * 收货地址数据仓库接口
 *
 */
public interface AddressRepository {

    /**
     * 获取收货地址
     */
    c_2 loadAddress(Context context, String soureCode, AddressCallback callback);

    /**
     * 获取默认地址
     */
    c_2 loadDefaultAddress(Context context, AddressCallback callback);

    /**
     * 获取地址详情
     */
    c_2 loadAddressDetail(Context context, String addressId, AddressCallback callback);

    /**
     * 增加地址
     */
    c_2 insertAddress(Context context, Map<String, Object> params, AddressCallback callback);

    /**
     * 更新地址
     */
    c_2 updateAddress(Context context, Map<String, Object> params, AddressCallback callback);

    /**
     * 删除地址
     */
    c_2 deleteAddress(Context context, int addressId, AddressCallback callback);
}
