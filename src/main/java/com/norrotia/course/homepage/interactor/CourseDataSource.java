/*
 * Declares three course loaders, for all course data, one course by id and course details, each
 * returning an RxJava Disposable that cancels it.
 */
package com.norrotia.course.homepage.interactor;

import android.content.Context;

import io.reactivex.disposables.Disposable;

public interface CourseDataSource {

    Disposable loadCourseData(Context context);

    Disposable loadCourseDataById(Context context, int courseId);

    Disposable loadCourseDetails(Context context);
}
