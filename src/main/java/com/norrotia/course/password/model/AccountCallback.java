/*
 * Results that AccountModelImpl delivers from the old-password check and from saving the logged-in
 * user locally.
 */
package com.norrotia.course.password.model;

import com.norrotia.course.db.UserInfoDTO;
import com.norrotia.course.password.bean.OldPwdBean;

public interface AccountCallback {

    /**
     * 保存用户到本地失败
     */
    void onSaveError(String message);

    void onUserInfo(UserInfoDTO userInfo);

    void onOldPwdVerified(OldPwdBean oldPwdBean);

    void onError(String message);
}
