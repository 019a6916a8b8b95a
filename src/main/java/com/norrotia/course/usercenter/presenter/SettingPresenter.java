package com.norrotia.course.usercenter.presenter;

/**
 * Declares logout, filing-info loading and teardown for a settings screen.
 */
public interface SettingPresenter {

    void logout();

    // 获取备案信息
    void loadFiling();

    // 销毁
    void onDestroy();

}
