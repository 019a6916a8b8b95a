/*
 * Calendar decorator that marks at most one day, the target day, and only when that day is among
 * the lesson dates given at construction. A marked day gets a red dot drawn behind its label, text
 * in the given color, and a DayMarkSpan in that color with 4 dp passed for left, right and top and
 * 2 dp for bottom. setTargetDay changes which day qualifies, and the calendar has to re-run its
 * decorators for the change to show.
 */
package com.norrotia.course.calendar.decorator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.style.ForegroundColorSpan;
import android.text.style.LineBackgroundSpan;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.course.calendar.decoration.DayMarkSpan;

import java.util.Collection;
import java.util.HashSet;

/**
 * 目标日期在集合中时的样式
 */
public class LessonDayDecorator implements DayViewDecorator {

    private int color;
    private HashSet<CalendarDay> lessonDays;
    private CalendarDay targetDay;
    private Context context;

    public LessonDayDecorator(int color, Collection<CalendarDay> dates, Context context) {
        this.color = color;
        // The dates are copied into a set, so later changes to the caller's collection have no
        // effect and each lookup is constant time.
        this.lessonDays = new HashSet<>(dates);
        this.context = context;
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // With targetDay null or missing from the set, no day is decorated.
        return lessonDays.contains(targetDay) && day.equals(targetDay);
    }

    public void setTargetDay(CalendarDay today) {
        this.targetDay = today;
    }

    @Override
    public void decorate(DayViewFacade facade) {
        int left = ScreenUtils.dp2px(context,4.0F);
        int right = ScreenUtils.dp2px(context,4.0F);
        int top = ScreenUtils.dp2px(context,4.0F);
        int bottom = ScreenUtils.dp2px(context,2.0F);
        facade.addSpan(new RedDotSpan());
        facade.addSpan(new ForegroundColorSpan(color));
        facade.addSpan(new DayMarkSpan(color,0, 0,left, right, bottom, top));
    }

    static class RedDotSpan implements LineBackgroundSpan {
        @Override
        public void drawBackground(Canvas canvas, Paint paint, int left, int right, int top, int baseline, int bottom, CharSequence charSequence, int start, int end, int lineNum) {
            Paint redPaint = new Paint();
            redPaint.setAntiAlias(true);
            redPaint.setStyle(Paint.Style.FILL);
            redPaint.setColor(Color.parseColor("#ff5558"));
            int radius = (right - left) / 3;
            int centerX = (right - left) / 2;
            int centerY = (bottom - top) / 2;
            canvas.drawCircle(centerX, centerY, radius, redPaint);
        }
    }


}
