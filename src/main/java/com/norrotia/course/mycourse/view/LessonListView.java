/*
 * Receives a loaded lesson list with its isMultiOrderTransfer flag, or an error message, beyond
 * what ApiResultCallback declares.
 */
package com.norrotia.course.mycourse.view;

import com.norrotia.course.apiservice.ApiResultCallback;
import com.norrotia.course.mycourse.bean.response.ResponseLessonListBean;

public interface LessonListView extends ApiResultCallback {

    void showLessonList(final ResponseLessonListBean responseLessonListBean,boolean isMultiOrderTransfer);

    void showLessonListError(String message);

  }
