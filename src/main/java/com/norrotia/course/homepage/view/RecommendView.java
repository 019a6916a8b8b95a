/*
 * Declares each display call RecommendPresenter makes on the recommendation page. The presenter's
 * callback names do not always match these: its showOperationList calls showOperations here, and
 * appendOperations calls showOperationList.
 */
package com.norrotia.course.homepage.view;

import com.pellemex.exercises.auxiliary.bean.AuxiliaryBookBean;
import com.pellemex.exercises.homePage.bean.HomeSimulatePaperBean;
import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.course.homepage.bean.BuyAgreementBean;
import com.norrotia.course.homepage.bean.FreeCourseAttendUser;
import com.norrotia.course.homepage.bean.GradeBean;
import com.norrotia.course.homepage.bean.HomeAlbumDataBean;
import com.norrotia.course.homepage.bean.response.ResponseActivityCourseBean;
import com.norrotia.course.usercenter.bean.OperationBean;

import java.util.List;

public interface RecommendView {
    void showOperationDetail(OperationBean operationBean);
    void showStatus(Boolean needUpdate);
    void showAlbum(HomeAlbumDataBean dataBean);
    void showOperations(List<OperationBean> operationBeans);
    /**
     * Takes a primitive boolean, so RecommendPresenter.showFlag unboxes its Boolean before the
     * call.
     */
    void showFlag(boolean flag);
    void showUnsubscribeResult(PelleMexBaseResponseBean<Boolean> body);
    void showRetry();
    void showRecommendation(OperationBean operationBean);
    void showRecommendDialog(String url);
    void showEmpty();
    void showGrade(GradeBean gradeBean);
    void showError(int errorCode, String errorMessage);
    void showAttendUser(FreeCourseAttendUser data);
    void showSimulatePaper(HomeSimulatePaperBean paperBean);
    void showActivityCourse(ResponseActivityCourseBean activityCourse);
    void showOperationList(List<OperationBean> list);
    void showAgreements(List<BuyAgreementBean> baseBeans);
    void showAuxiliaryBooks(List<AuxiliaryBookBean.AuxiliaryDetailBean> data);
    /**
     * Receives the url that RecommendPresenter.showInfo forwards.
     */
    void showUrl(String chargeURL);
    void showSubscribeResult(PelleMexBaseResponseBean<Boolean> body);
}
