package com.norrotia.course.usercenter.data;

import android.content.Context;

/**
 * 用户信息数据仓库接口
 *
 */
public interface UserInfoRepository {

    /**
     * 获取用户设置信息
     */
    void loadSetting(Context context, String serviceId, UserInfoCallback callback);

    /**
     * 获取备案信息
     */
    void loadFiling(Context context, UserInfoCallback callback);

    /**
     * 获取用户ServiceId
     */
    String getUserServiceId();

    /**
     * 清理用户数据
     */
    void clearUserData();
}
