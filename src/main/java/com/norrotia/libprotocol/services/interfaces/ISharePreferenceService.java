/*
 * ARouter provider contract that stores and reads the logged-in user's ID and display name and
 * reads the bound phone number; how values persist is left to implementations.
 */
package com.norrotia.libprotocol.services.interfaces;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ISharePreferenceService extends IProvider {
    /**
     * 保存应用登录用户的ID
     */
    void setUserId(String userId);

    /**
     * 保存应用登录用户名称
     */
    void setUserName(String userName);


    /**
     *
     * @return 应用登录用户名称
     */
    String getUserName();

    /**
     *
     * @return 应用登录用户的ID
     */
    String getUserId();

    /**
     * 返回用户绑定的手机号
     * @return 用户手机号
     */
    String getUserPhone();
}
