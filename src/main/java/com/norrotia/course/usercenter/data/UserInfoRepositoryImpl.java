/*
 * Loads account settings and filing info through CourseApi. It hands service-id lookup and user
 * data clearing to the PellemexDaoAppLib singleton. None of its methods return a Disposable, so
 * these requests cannot be cancelled through this class.
 */
package com.norrotia.course.usercenter.data;

import android.content.Context;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.course.apiservice.CourseApi;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.usercenter.bean.FilingBean;
import com.norrotia.course.usercenter.bean.SettingBean;

/**
 * 用户信息数据仓库实现类
 *
 */
public class UserInfoRepositoryImpl implements UserInfoRepository {

    @Override
    public void loadSetting(Context context, String serviceId, final UserInfoCallback callback) {
        CourseApi.getAccountSettings(context, serviceId,
                new ApiObserver<SettingBean>() {
                    @Override
                    public void doNext(SettingBean response) {
                        callback.onSettingLoaded(response);
                    }

                    @Override
                    public void doError(Throwable e) {
                        // Only loadSetting reports failures through onError.
                        callback.onError(e.getMessage());
                    }

                    @Override
                    public void doCompleted() {

                    }
                });
    }

    @Override
    public void loadFiling(Context context, final UserInfoCallback callback) {
        CourseApi.getFilingInfo(context, new ApiObserver<PelleMexBaseResponseBean<FilingBean>>() {
            @Override
            public void doNext(PelleMexBaseResponseBean<FilingBean> response) {
                callback.onFilingLoaded(response.getData());
            }

            @Override
            public void doError(Throwable e) {
                // A filing failure is reported as onFilingLoaded(null), not through onError, so
                // onFilingLoaded must treat null as the failure case.
                callback.onFilingLoaded(null);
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
    public void clearUserData() {
        // Clearing is left entirely to the local store; this class holds no user state of its own
        // to reset.
        PellemexDaoAppLib.instance().clearAllUserData();
    }
}
