/*
 * Right-button callback for an AlertFragmentDialog that calls downloadSelectedLessons on the
 * DownloadCourseChooseActivity it was built with.
 */
package com.norrotia.course.mycourse;

import com.norrotia.base.widget.customview.AlertFragmentDialog;

class DownloadCourseChooseCallback implements AlertFragmentDialog.RightClickCallBack {
    final DownloadCourseChooseActivity activity;

    DownloadCourseChooseCallback(DownloadCourseChooseActivity chooseActivity) {
        activity = chooseActivity;
    }

    @Override
    public void dialogRightBtnClick() {
        this.activity.downloadSelectedLessons();
    }
}
