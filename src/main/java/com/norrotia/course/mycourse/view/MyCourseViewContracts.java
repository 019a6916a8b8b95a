/*
 * Groups two nested callbacks: a general event listener taking an event name and a parameter map,
 * and a view that shows downloaded local course data.
 */
package com.norrotia.course.mycourse.view;

import com.norrotia.base.mvpbase.BaseView;
import com.norrotia.course.mycourse.bean.DownloadLocalCourseBean;

import java.util.Map;

public interface MyCourseViewContracts {
    interface EventListener{
        void onEvent(String event, Map<String,Object> params);
    }

    interface LocalCourseDownloadView extends BaseView {
        void showLocalCourse(final DownloadLocalCourseBean localCourseBean);
    }
}
