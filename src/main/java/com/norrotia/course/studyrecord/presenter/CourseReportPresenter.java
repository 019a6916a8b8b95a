package com.norrotia.course.studyrecord.presenter;

/**
 * Contract for loading a course report and detaching the view on destroy.
 */
public interface CourseReportPresenter {
    void onDestroy();

    void loadData();
}
