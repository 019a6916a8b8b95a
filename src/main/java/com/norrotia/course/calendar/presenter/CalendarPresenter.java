/*
 * Presenter contract for the calendar screen: three load methods, a teardown method, and result
 * handlers for month and day data and errors.
 */
package com.norrotia.course.calendar.presenter;

import com.norrotia.course.calendar.bean.response.ResponseCalendarDayBean;
import com.norrotia.course.calendar.bean.response.ResponseCalendarMonthBean;

public interface CalendarPresenter {
    void loadMonth();
    void loadDay();
    void loadExam();
    void onDestroy();
    void onMonthError(String errMsg);
    void onDayError(String errMsg);
    void onMonthLoaded(ResponseCalendarMonthBean responseCalendarMonthBean);
    void onDayLoaded(ResponseCalendarDayBean responseCalendarDayBean);
}
