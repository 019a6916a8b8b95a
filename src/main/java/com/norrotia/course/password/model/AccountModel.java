package com.norrotia.course.password.model;

import android.content.Context;

import com.norrotia.course.db.UserInfoDTO;
import com.norrotia.course.login.bean.ResponseCodeLoginBean;

/**
 * 验证旧密码  - 》登录成功后 缓存用户信息
 */

public interface AccountModel {

    /**
     * 验证用户旧密码
     *
     * @param context       上下文
     * @param serviceId     serviceId
     * @param oldPwd        原密码
     * @param accountCallback 回调
     */
    void verifyOldPassword(Context context, String serviceId, String oldPwd, AccountCallback accountCallback);

    /**
     * 本地存储的serviceId
     */
    String getUserServiceId();

    /**
     * 更新用户信息到本地
     */
    void saveUser(ResponseCodeLoginBean.DataBean dataBean, AccountCallback accountCallback);

    /**
     * 缓存登陆的用户
     */
    void initCacheUser(UserInfoDTO userInfo);
}
