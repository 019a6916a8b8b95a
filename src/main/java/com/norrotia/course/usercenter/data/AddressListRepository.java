package com.norrotia.course.usercenter.data;

import android.content.Context;

import io.reactivex.q0.c_2;

/**
 * 收货地址列表数据仓库接口
 *
 */

public interface AddressListRepository {
    /**
     * 加载地址列表
     */
    c_2 loadAddressList(Context context, int userId, int page, AddressListCallback callback);
}
