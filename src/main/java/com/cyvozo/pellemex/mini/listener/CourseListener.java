/*
 * Declares seven course lifecycle callbacks; five pass the CourseInfo involved, and the three
 * user-level ones also pass the affected UserInfo.
 */
package com.cyvozo.pellemex.mini.listener;

import com.cyvozo.pellemex.mini.bean.CourseInfo;
import com.norrotia.libprotocol.bean.UserInfo;

public interface CourseListener {
    void onCourseStart();

    void onCourseLoaded(CourseInfo courseInfo);

    void onUserJoinCourse(CourseInfo courseInfo, UserInfo userInfo);

    void onCourseEnd();

    void onCourseClosed(CourseInfo courseInfo);

    void onUserLeaveCourse(CourseInfo courseInfo, UserInfo userInfo);

    void onUserStateChanged(CourseInfo courseInfo, UserInfo userInfo);
}
