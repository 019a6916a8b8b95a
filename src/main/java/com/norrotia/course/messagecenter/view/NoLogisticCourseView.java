/*
 * Callbacks for courses without logistics: one delivers the list, and showEmptyState is a separate
 * callback that takes no arguments.
 */
package com.norrotia.course.messagecenter.view;

import com.norrotia.base.mvpbase.BaseView;
import com.norrotia.course.messagecenter.bean.NoLogisticCourseBean;

import java.util.List;

public interface NoLogisticCourseView extends BaseView {

    void showNoLogisticCourses(List<NoLogisticCourseBean> mList);

    void showEmptyState();

}
