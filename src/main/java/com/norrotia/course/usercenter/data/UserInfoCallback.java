package com.norrotia.course.usercenter.data;

import com.norrotia.course.usercenter.bean.FilingBean;
import com.norrotia.course.usercenter.bean.SettingBean;

/**
 * 用户信息回调接口
 *
 */
public interface UserInfoCallback {
    /**
     * 获取用户设置信息失败
     */
    void onError(String errorMessage);

    /**
     * 获取用户设置信息成功
     */
    void onSettingLoaded(SettingBean response);

    /**
     * 获取备案信息结果，失败时为null
     */
    void onFilingLoaded(FilingBean response);
}
