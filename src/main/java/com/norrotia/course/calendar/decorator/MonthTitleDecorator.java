/*
 * Decorator that greys the labels of days whose month differs from the month given through
 * setMonth.
 */
package com.norrotia.course.calendar.decorator;

import android.graphics.Color;
import android.text.style.ForegroundColorSpan;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

/**
 * 其他月份的日期显示为灰色
 */
public class MonthTitleDecorator implements DayViewDecorator {

    private CalendarDay selectedDay;
    private int month;

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // month starts at 0, so until setMonth is called every day whose getMonth is not 0 is
        // greyed.
        return day.getMonth()!=month;
    }

    public void setSelectedDay(CalendarDay today) {
        this.selectedDay = today;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    @Override
    public void decorate(DayViewFacade facade) {
        facade.addSpan(new ForegroundColorSpan(Color.parseColor("#FFB9B9B9")));
    }
}
