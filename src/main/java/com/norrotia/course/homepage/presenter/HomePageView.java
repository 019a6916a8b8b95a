/*
 * Declares the contract for the home page view, extending ApiResultListener. Display callbacks
 * take response beans for auxiliary books, operations, simulate papers, grades, albums, attending
 * users, activity courses and agreements, along with an empty state, tips, warnings and an error
 * dialog. Loader methods take a Context and cover agreements, user info, banner, recommendations,
 * home data, course lists by order, coupons and cart info. Other members handle refresh, login
 * success and destroy.
 */
package com.norrotia.course.homepage.presenter;

import android.content.Context;

import com.pellemex.exercises.auxiliary.bean.AuxiliaryBookBean;
import com.pellemex.exercises.homePage.bean.HomeSimulatePaperBean;
import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.course.apiservice.ApiResultListener;
import com.norrotia.course.homepage.bean.BuyAgreementBean;
import com.norrotia.course.homepage.bean.FreeCourseAttendUser;
import com.norrotia.course.homepage.bean.GradeBean;
import com.norrotia.course.homepage.bean.HomeAlbumDataBean;
import com.norrotia.course.homepage.bean.response.ResponseActivityCourseBean;
import com.norrotia.course.usercenter.bean.OperationBean;

import java.util.List;

/**
 * 首页mvp 接口外观
 */
public interface HomePageView extends ApiResultListener {
    void showAuxiliaryBooks(List<AuxiliaryBookBean.AuxiliaryDetailBean> data);
    void showOperationList(List<OperationBean> value);
    void showSimulatePaper(HomeSimulatePaperBean value);
    void showEmpty();
    void showGrade(GradeBean bean);
    void showGradeDetail(GradeBean bean);
    void showAlbumData(HomeAlbumDataBean value);
    void showOperationDetail(OperationBean bean);
    void showAttendUsers(FreeCourseAttendUser bean);
    /**
     * Takes the same Boolean-wrapped response type as handleBooleanResult, so the two can be given
     * one response.
     */
    void showBooleanResult(PelleMexBaseResponseBean<Boolean> bean);
    void showFlag(Boolean value);
    void showActivityCourse(ResponseActivityCourseBean value);
    void showAgreements(List<BuyAgreementBean> value);

    /**
     * Takes a boxed Boolean, so implementers may receive null as well as true or false.
     */
    void setChecked(Boolean flag);
    void removeOperation(OperationBean operationBean);
    /**
     * Appends to operations, while showOperationList takes a whole list, and removeOperation takes
     * one entry.
     */
    void appendOperations(List<OperationBean > operations);
    void appendAgreements(List<BuyAgreementBean> agreements);
    void showTip(String message);
    void showWarning(String message);
    void showErrorDialog(int code, String msg);

    void showInfo(String message);
    void setPageIndex(int pageIndex);
    void setCourseCount(int count);

    void loadAgreements(Context context);
    void loadUserInfo(Context context);
    void loadBanner(Context context);
    void loadRecommend(Context context);
    void loadHomeData(Context context);
    /**
     * The order value is passed as an int and is not interpreted here.
     */
    void loadCourseList(Context context, int order);
    void loadCoupons(Context context);
    void onRefresh();
    void loadCartInfo(Context context);
    void addCourseToCart(Context context,String courseId, int operationId );
    void handleBooleanResult(PelleMexBaseResponseBean<Boolean> bean);
    void startCourse(Context context, int index);
    void onLoginSuccess();
    void onDestroy();
}
