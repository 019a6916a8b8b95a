package com.norrotia.course.password.model;

import android.content.Context;

/**
 * Takes the old password before the new one. Both are Strings, so swapping them still compiles.
 */
public interface ChangePwdModel {
    /**
     * 调用用户修改密码（重置密码）接口
     *
     * @param context 上下文
     * @param serviceId  serviceId
     * @param oldPwd  原密码
     * @param newPwd  新密码
     * @param changePwdCallback 回调
     */
    void changePassword(Context context, String serviceId, String oldPwd, String newPwd, ChangePwdCallback changePwdCallback);
}
