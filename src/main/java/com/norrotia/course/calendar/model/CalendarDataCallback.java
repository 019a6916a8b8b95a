/*
 * Receives the outcome of the three calendar requests: a success method and an error method each
 * for the month, the day and the exam query, with errors passed as plain message text.
 */
package com.norrotia.course.calendar.model;

import com.norrotia.course.calendar.bean.response.ResponseCalendarDayBean;
import com.norrotia.course.calendar.bean.response.ResponseCalendarExamBean;
import com.norrotia.course.calendar.bean.response.ResponseCalendarMonthBean;

public interface CalendarDataCallback {
    /**
     * 返回数据
     * */
    void onMonthLoaded(ResponseCalendarMonthBean responseCalendarMonthBean);
    void onDayLoaded(ResponseCalendarDayBean responseCalendarDayBean);
    void onExamLoaded(ResponseCalendarExamBean responseCalendarExamBean);
    /**
     * 返回错误
     * */
    void onMonthError(String content);
    void onDayError(String content);
    void onExamError(String content);
}
