/*
 * Callbacks through which the user center home screen is filled section by section. They cover
 * profile text (nickname, avatar, title, status, tip, version, warning), a banner, category data,
 * and beans for messages, coins, express, store, rainbow coin, coupon, mini info and operation
 * content. Each call carries its own string or response bean, so each section can be updated on
 * its own. The screen also has a loading toggle and a signal for when a refresh is done.
 */
package com.norrotia.course.usercenter.account2;

import com.norrotia.course.homepage.bean.GradeBean;
import com.norrotia.course.homepage.bean.response.ResponseCategoryBean;
import com.norrotia.course.usercenter.bean.MessageStatusBean;
import com.norrotia.course.usercenter.bean.OperationBean;
import com.norrotia.course.usercenter.bean.ResponseCoinNum;
import com.norrotia.course.usercenter.bean.ResponseExpressInfo;
import com.norrotia.course.usercenter.bean.ResponseMiniInfo;
import com.norrotia.course.usercenter.bean.TMallInfoBean;
import com.norrotia.course.usercenter.bean.UserRainbowCoinInfo;
import com.norrotia.course.usercoupon.bean.CouponItemBean;

public interface UserCenterMainView {

    void hideLoading();

    void showNickname(String name);

    void showAvatar(String avatarUrl);
    void showBanner(String url);

    void showTip(String tip);

    void showStatus(String status);

    void showVersion(String version);

    void showWarning(String warning);

    void showCategory(ResponseCategoryBean.DataBean data);

    void showMessageStatus(MessageStatusBean messageStatusBean);

    void showCoinNum(ResponseCoinNum responseCoinNum);

    void showExpressInfo(ResponseExpressInfo responseExpressInfo);

    void showTMallInfo(TMallInfoBean tmallInfo);

    void showRainbowCoin(UserRainbowCoinInfo rainbowCoinInfo);

    void showCoupon(CouponItemBean couponInfo);

    void showToast(String message);

    /**
     * The flag is a boxed Boolean, so it can be null as well as true or false, and it comes with
     * the grade data it refers to.
     */
    void showGradeStatus(Boolean showGradeStatus, GradeBean gradeBean);

    void showMiniInfoSummary(ResponseMiniInfo responseMiniInfo);

    /**
     * Takes the countdown as ready-made text together with an int status code.
     */
    void showCountdown(String countdown,int showStatus);

    void showTitle(String nickname);

    void showOperation(OperationBean operationBean);

    /**
     * A direct on/off switch for the loading indicator, separate from hideLoading above.
     */
    void setLoadingVisible(boolean visible);

    void onRefreshDone();

}
