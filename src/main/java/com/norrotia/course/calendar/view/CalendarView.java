/*
 * Screen contract for the calendar: it supplies the selected month and date as the strings used as
 * request parameters, and displays month marks, day details, exams, toasts and an error view.
 */
package com.norrotia.course.calendar.view;

import com.norrotia.course.calendar.bean.response.ResponseCalendarDayBean;
import com.norrotia.course.calendar.bean.response.ResponseCalendarExamBean;

import java.util.List;

public interface CalendarView {
    /**获取当前月*/
    String getSelectedMonth();
    /**展示这个月有课的日子*/
    void showMonthDays(List<String> dayList);

    /**获取当前日期*/
    String getSelectedDate();
    /**展示当天数据*/
    void showDay(ResponseCalendarDayBean.DataBean dataBean);
    /**展示考试*/
    void showExam(ResponseCalendarExamBean.DataBean data);
    /**刷新页面*/
    void refresh();
    void showToast(String content);
    void showErrorView(String content);
}
