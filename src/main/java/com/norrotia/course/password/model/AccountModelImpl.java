/*
 * Implements AccountModel by delegating to CourseApi for the old-password check and to the
 * PellemexDaoAppLib singleton for local user storage. Each ApiObserver outcome becomes one
 * AccountCallback call.
 */
package com.norrotia.course.password.model;

import android.content.Context;

import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.course.apiservice.CourseApi;
import com.norrotia.course.db.UserInfoDTO;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.login.bean.ResponseCodeLoginBean;
import com.norrotia.course.password.bean.OldPwdBean;

public class AccountModelImpl implements AccountModel{
    @Override
    public void verifyOldPassword(Context context, String serviceId, String oldPwd, AccountCallback accountCallback) {
        // On success the parsed bean goes to onOldPwdVerified. On failure only the exception
        // message reaches onError, and it may be null when the throwable carries none; completion
        // is ignored.
        CourseApi.verifyOldPassword(context,serviceId,oldPwd, new ApiObserver<OldPwdBean>() {
            @Override
            public void doNext(OldPwdBean bean) {
                accountCallback.onOldPwdVerified(bean);
            }

            @Override
            public void doError(Throwable ex) {
                accountCallback.onError(ex.getMessage());
            }

            @Override
            public void doCompleted() {

            }
        });
    }

    @Override
    public String getUserServiceId() {
        return PellemexDaoAppLib.instance().getUserServiceId();
    }

    @Override
    public void saveUser(ResponseCodeLoginBean.DataBean dataBean, AccountCallback accountCallback) {
        //登陆-保存用户信息
        PellemexDaoAppLib.instance().saveUserToDao(dataBean.getAccessToken(),dataBean.getUsersVo(), new ApiObserver<UserInfoDTO>(){
            @Override
            public void doError(Throwable ex) {
                accountCallback.onSaveError(ex.getMessage());
            }

            @Override
            public void doNext(UserInfoDTO userDto) {
                accountCallback.onUserInfo(userDto);
            }

            @Override
            public void doCompleted() {

            }
        });
    }

    @Override
    public void initCacheUser(UserInfoDTO userInfo) {
        PellemexDaoAppLib.instance().initCacheUser(userInfo);
    }


}
