/*
 * Starts the month, day and exam requests for the calendar; each returns a Disposable so the
 * caller can cancel it before the callback fires.
 */
package com.norrotia.course.calendar.model;

import android.content.Context;

import io.reactivex.disposables.Disposable;

public interface CalendarDataSource {
    Disposable requestMonth(Context context, String yearAndMonth, CalendarDataCallback calendarDataCallback);
    Disposable requestDay(Context context, String day, CalendarDataCallback calendarDataCallback);
    Disposable requestExam(Context context, String day, CalendarDataCallback calendarDataCallback);
}
