/*
 * Screen callbacks for course results: an error message, the course list with its
 * isMultiOrderTransfer flag, a validity check tagged by business, a state message with an exit
 * flag, and operation data.
 */
package com.norrotia.course.mycourse.view;

import com.norrotia.course.mycourse.bean.response.ResponseMyCourseBean;
import com.norrotia.course.salesservice.bean.CheckValidBean;
import com.norrotia.course.usercenter.bean.OperationBean;

public interface MyCourseView {

    void showError(String message);
    void showMyCourses(ResponseMyCourseBean responseMyCourseBean,boolean isMultiOrderTransfer);
    void showCheckValid(CheckValidBean checkValidBean, String business);
    void showCourseState(String message,boolean isExit);

    void showOperation(OperationBean operationBean);
}
