package com.norrotia.course.usercenter.data;

import android.content.Context;

import io.reactivex.disposables.Disposable;

/**
 * 收货地址列表数据仓库接口
 *
 */

public interface AddressListRepository {
    /**
     * 加载地址列表
     */
    Disposable loadAddressList(Context context, int userId, int page, AddressListCallback callback);
}
