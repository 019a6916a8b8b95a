package com.norrotia.course.login.completeinfo;

/**
 * Ad presenter contract. Call onDestroy when the owning screen is destroyed.
 */
public interface AdPresenter {

    /**
     * 倒计时
     * @param animatedValue 倒计时时长
     */
    void startCountDown(int animatedValue);

    /**
     * 加载广告
     */
    void loadAd();

    /**
     * 避免内存泄漏，解除绑定
     */
    void onDestroy();

    /**
     * 取消倒计时
     */
    void cancelCountDown();
}
