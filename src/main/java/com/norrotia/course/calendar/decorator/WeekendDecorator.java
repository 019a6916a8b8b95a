/*
 * Decorator that gives every Saturday and Sunday the same shared background drawable in a fixed
 * color.
 */
package com.norrotia.course.calendar.decorator;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import java.util.Calendar;

/**
 * 周末高亮
 */
public class WeekendDecorator implements DayViewDecorator {

    private static final int WEEKEND_COLOR = Color.parseColor("#228BC34A");
    /**
     * One Calendar is reused for every check and copyTo overwrites its date each time, so calls
     * must not overlap.
     */
    private final Calendar calendar = Calendar.getInstance();

    private final Drawable background;

    public WeekendDecorator() {
        background = new ColorDrawable(WEEKEND_COLOR);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        day.copyTo(calendar);
        // The DAY_OF_WEEK constants are fixed, so the check does not depend on the calendar's
        // first-day-of-week setting.
        int weekDay = calendar.get(Calendar.DAY_OF_WEEK);
        return weekDay == Calendar.SATURDAY || weekDay == Calendar.SUNDAY;
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.setBackgroundDrawable(background);
    }
}
