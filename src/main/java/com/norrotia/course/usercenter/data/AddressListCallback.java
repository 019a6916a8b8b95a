package com.norrotia.course.usercenter.data;

import com.norrotia.course.usercenter.bean.ResponseUserAddressListBean;

/**
 * 地址列表回调接口
 *
 */
public interface AddressListCallback {
    /**
     * 获取地址列表失败
     */
    void onAddressListError(String errorMessage);

    /**
     * 获取地址列表成功
     */
    void onAddressListLoaded(ResponseUserAddressListBean data, int page);
}
