package com.norrotia.course.usercenter.data;

import com.norrotia.course.usercenter.bean.ResponseUserAddressBean;
import com.norrotia.course.usercenter.bean.ResponseUserAddressDeleteBean;
import com.norrotia.course.usercenter.bean.ResponseUserAddressInsertBean;
import com.norrotia.course.usercenter.bean.ResponseUserAddressUpdateBean;

/**
 * 地址信息回调接口
 *
 */
public interface AddressCallback {
    /**
     * 获取地址信息失败
     */
    void onAddressLoadError(String errorMessage);

    /**
     * 获取地址信息成功
     */
    void onAddressLoaded(ResponseUserAddressBean data);

    /**
     * 获取默认地址信息成功
     */
    void onDefaultAddressLoaded(ResponseUserAddressBean data);

    /**
     * 获取地址详情成功
     */
    void onAddressDetailLoaded(ResponseUserAddressBean data);

    /**
     * 删除地址失败
     */
    void onAddressDeleteError(String errorMessage);

    /**
     * 删除地址成功
     */
    void onAddressDeleted(ResponseUserAddressDeleteBean data);

    /**
     * 增加或更新地址失败
     */
    void onAddressWriteError(String errorMessage);

    /**
     * 增加地址成功
     */
    void onAddressInserted(ResponseUserAddressInsertBean data);

    /**
     * 更新地址成功
     */
    void onAddressUpdated(ResponseUserAddressUpdateBean data);
}
