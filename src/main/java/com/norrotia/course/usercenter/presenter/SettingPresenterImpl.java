/*
 * Runs logout and filing-info lookup for a UserActionView, using a UserInfoRepository that calls
 * back into this class. logout shows loading, then either finishes locally when no user is logged
 * in or first asks the repository for settings. In both cases onSettingLoaded does the local
 * cleanup. onDestroy only drops the view, so a later callback still clears data and skips only the
 * UI calls.
 */
package com.norrotia.course.usercenter.presenter;

import android.content.Context;

import com.norrotia.base.utils.ActivityStackUtils;
import com.norrotia.base.utils.SharedPrefsUtils;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.usercenter.account2.UserActionView;
import com.norrotia.course.usercenter.bean.FilingBean;
import com.norrotia.course.usercenter.bean.SettingBean;
import com.norrotia.course.usercenter.data.UserInfoCallback;
import com.norrotia.course.usercenter.data.UserInfoRepository;
import com.norrotia.course.usercenter.data.UserInfoRepositoryImpl;

import java.util.HashMap;

public class SettingPresenterImpl implements SettingPresenter, UserInfoCallback {

    private UserActionView view;

    private UserInfoRepository repository;

    private Context context;

    public SettingPresenterImpl(Context context, UserActionView view) {
        this.context = context;
        this.view = view;
        repository = new UserInfoRepositoryImpl();
    }

    @Override
    public void logout() {
        if (view != null) {
            view.showLoading();
        }

        if (!PellemexDaoAppLib.instance().isLogin()) {
            SettingBean settingBean = new SettingBean();
            // onSettingLoaded does not read its argument, so an empty SettingBean is enough to run
            // the local cleanup.
            onSettingLoaded(settingBean);
        }else {
            // For a logged-in user, cleanup waits for the repository callback. If onError is
            // called instead, only a message is shown and no data is cleared.
            repository.loadSetting(context, repository.getUserServiceId(), this);
        }
    }

    @Override
    public void loadFiling() {
        repository.loadFiling(context, this);
    }

    @Override
    public void onDestroy() {
        view = null;
    }

    @Override
    public void onError(String errorMessage) {
        if (view != null) {
            view.showMessage(errorMessage);
        }
    }

    @Override
    public void onSettingLoaded(SettingBean settingBean) {

        // Cleanup order is the activity stack, then the repository's user data, then all shared
        // preferences, and only after that the view update.
        ActivityStackUtils.clearStack(context);


        repository.clearUserData();

        // 清除个人信息
        SharedPrefsUtils.clearAll(context);


        if (view != null) {
            view.showMessage(null);
            view.hideLoading();
        }
    }

    @Override
    public void onFilingLoaded(FilingBean bean) {
        if (bean == null) {
            return;
        }

        HashMap<String, Object>  m = bean.getPlanParam();
        if (m == null){
            return;
        }

        // A missing flag or missing plan params ends quietly with no dialog.
        Object show = m.get("showFiling");
        if (show == null){
            return;
        }

        // The cast unboxes a Boolean; any other stored type throws ClassCastException. Example:
        // {"showFiling": true} shows the dialog, {"showFiling": false} does not.
        boolean isShow = (boolean) show;

        if (isShow && view != null) {
            Object desc = m.get("filingDesc");
            Object url = m.get("filingUrl");
            // Missing desc or url keys give null, which casts to a null String and is passed
            // through.
            view.showDialog((String)desc, (String)url);
        }

    }
}
