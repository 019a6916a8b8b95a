/*
 * Decorator that adds a DayMarkSpan in the given color to each day in the set passed at
 * construction, except the day given through setSelectedDay. It passes 4 dp for left, right and
 * top and 2 dp for bottom.
 */
package com.norrotia.course.calendar.decorator;

import android.content.Context;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.course.calendar.decoration.DayMarkSpan;

import java.util.Collection;
import java.util.HashSet;

/**
 * 集合中的日期（选中日期除外）
 */
public class SelectedDayDecorator implements DayViewDecorator {

    private int color;
    private HashSet<CalendarDay> days;
    private CalendarDay selectedDay;
    private Context context;

    public SelectedDayDecorator(int color, Collection<CalendarDay> dates, Context context) {
        this.color = color;
        this.days = new HashSet<>(dates);
        this.context = context;
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // With selectedDay null, equals is false for every day, so every day in the set is marked.
        return !day.equals(selectedDay) && days.contains(day);
    }

    public void setSelectedDay(CalendarDay today) {
        this.selectedDay = today;
    }

    @Override
    public void decorate(DayViewFacade facade) {
        int left = ScreenUtils.dp2px(context,4.0F);
        int right = ScreenUtils.dp2px(context,4.0F);
        int top = ScreenUtils.dp2px(context,4.0F);
        int bottom = ScreenUtils.dp2px(context,2.0F);
        facade.addSpan(new DayMarkSpan(color,0, 0,left, right, bottom, top));
    }
}
