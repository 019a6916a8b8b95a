/*
 * Decorator for the selected day when it is not one of the lesson dates given at construction: it
 * draws a red dot behind that day's label and colors its text. When it gets the same day and dates
 * as LessonDayDecorator, it covers the case that decorator skips.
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

import java.util.Collection;
import java.util.HashSet;

/**
 * 选中日期不在集合中时的样式
 */
public class TodayDecorator implements DayViewDecorator {

    private final Context context;
    private final int color;
    private final HashSet<CalendarDay> lessonDays;
    private CalendarDay selectedDay;

    public TodayDecorator( int color,Collection<CalendarDay> dates, Context context) {
        this.lessonDays = new HashSet<>(dates);
        this.context = context;
        this.color = color;
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // With selectedDay null nothing is decorated, since equals against null is false.
        return day.equals(selectedDay) && !lessonDays.contains(day);
    }

    public void setSelectedDay(CalendarDay today) {
        this.selectedDay = today;
    }

    @Override
    public void decorate(DayViewFacade facade) {
        facade.addSpan(new RedDotSpan());
        facade.addSpan(new ForegroundColorSpan(color));
    }

    class RedDotSpan implements LineBackgroundSpan {
        @Override
        public void drawBackground(Canvas canvas, Paint paint, int left, int right, int top, int baseline, int bottom, CharSequence charSequence, int start, int end, int lineNum) {
            Paint redPaint = new Paint();
            redPaint.setAntiAlias(true);
            redPaint.setStyle(Paint.Style.FILL);
            redPaint.setColor(Color.parseColor("#ff5558"));
            // The radius is a third of the line width and the centre sits at half the width and
            // half the height. For example, width 60 and height 48 give radius 20 at (30, 24).
            int radius = (right - left) / 3;
            int centerX = (right - left) / 2;
            int centerY = (bottom - top) / 2;
            canvas.drawCircle(centerX, centerY, radius, redPaint);
        }
    }
}
