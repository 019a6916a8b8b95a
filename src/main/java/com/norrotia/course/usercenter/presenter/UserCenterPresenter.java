/*
 * Contract for the user center page. The load methods start requests for each section of the page,
 * two methods take a result or an error directly, and onDestroy ends the presenter's work.
 */
package com.norrotia.course.usercenter.presenter;

import android.content.Context;

import com.norrotia.course.homepage.bean.GradeBean;
import com.norrotia.course.usercenter.bean.ResponseCoinNum;

/**
 *
 * *************************************************************<br>
 * 我的页面
 */
public interface UserCenterPresenter {

    void loadMessageStatus();

    void loadCategories(Context context);

    void loadPage(int token, int uid);

    void loadCategory(int uid);

    void loadGrade(String uid);

    void updateGrade(GradeBean gradeId);

    void saveGrade(GradeBean gradeBean);

    void loadMiniInfo();

    /**
     * Overload of loadMiniInfo that takes the Context to use for the request.
     */
    void loadMiniInfo(Context context);

    void loadRainbowCoin();

    void loadCoinNum();

    void loadTMallInfo();

    void loadOperation();

    void loadExpressInfo();

    void loadCoupon();

    void loadCustomerNumber();

    void onCoinNumLoaded(ResponseCoinNum money);

    void onMiniInfoError(String msg);

    void onDestroy();
}
