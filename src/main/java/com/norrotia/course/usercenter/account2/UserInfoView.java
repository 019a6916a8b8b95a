/*
 * Callbacks for the user info screen: progress on and off, mini info and grade update responses,
 * failure text, completion, a success message and a save result.
 */
package com.norrotia.course.usercenter.account2;

import com.norrotia.course.usercenter.bean.ResponseMiniInfo;
import com.norrotia.course.usercenter.bean.ResponseUpdateGradeBean;

public interface UserInfoView {
    void showProgress();

    void hideProgress();

    void showMiniInfo(ResponseMiniInfo responseMiniInfo);

    void showUpdateGrade(ResponseUpdateGradeBean responseUpdateGradeBean);

    void showFailure(String errorMsg);

    void onComplete();

    void showSuccessMessage(String message);

    /**
     * The result is a boxed Boolean, so the view should expect null besides true and false.
     */
    void showSaveResult(Boolean success);
}
