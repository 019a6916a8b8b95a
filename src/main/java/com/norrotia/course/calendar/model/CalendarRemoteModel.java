/*
 * Fetches calendar data over the network through CourseApi and forwards each outcome to a
 * CalendarDataCallback. Each request method wraps the call in an ApiObserver whose doNext maps to
 * the matching loaded callback and whose doError maps to the matching error callback with the
 * throwable's message, which can be null. The Disposable that CourseApi returns is handed back
 * unchanged, so the presenter can dispose of it.
 */
package com.norrotia.course.calendar.model;

import android.content.Context;

import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.course.apiservice.CourseApi;
import com.norrotia.course.calendar.bean.response.ResponseCalendarDayBean;
import com.norrotia.course.calendar.bean.response.ResponseCalendarExamBean;
import com.norrotia.course.calendar.bean.response.ResponseCalendarMonthBean;
import com.norrotia.course.db.PellemexDaoAppLib;

import io.reactivex.disposables.Disposable;

public class CalendarRemoteModel implements CalendarDataSource {
    @Override
    public Disposable requestMonth(Context context, String yearAndMonth, final CalendarDataCallback callback) {
        // Month and day requests read the access token from PellemexDaoAppLib at call time, so a
        // token changed later affects only requests started after the change.
        Disposable observerDisposable = CourseApi.getCalendarMonth(context, yearAndMonth, PellemexDaoAppLib.instance().getAccessToken(), new ApiObserver<ResponseCalendarMonthBean>() {
            @Override
            public void doNext(ResponseCalendarMonthBean responseCalendarMonthBean) {
                callback.onMonthLoaded(responseCalendarMonthBean);
            }

            @Override
            public void doError(Throwable throwable) {
                callback.onMonthError(throwable.getMessage());
            }

            // Completion needs no handling here; results reach the callback only through doNext.
            @Override
            public void doCompleted() {

            }
        });
        return observerDisposable;
    }

    @Override
    public Disposable requestDay(Context context, String day, final CalendarDataCallback callback) {
        Disposable observerDisposable = CourseApi.getCalendarDay(context, day, PellemexDaoAppLib.instance().getAccessToken(), new ApiObserver<ResponseCalendarDayBean>() {
            @Override
            public void doNext(ResponseCalendarDayBean responseCalendarDayBean) {
                callback.onDayLoaded(responseCalendarDayBean);
            }

            @Override
            public void doError(Throwable throwable) {
                callback.onDayError(throwable.getMessage());
            }

            @Override
            public void doCompleted() {

            }
        });
        return observerDisposable;
    }

    @Override
    public Disposable requestExam(Context context, String day, final CalendarDataCallback callback) {
        // Unlike the month and day requests, the exam query passes no access token to CourseApi.
        Disposable observerDisposable = CourseApi.queryCalendarExam(context, day, new ApiObserver<ResponseCalendarExamBean>() {
            @Override
            public void doNext(ResponseCalendarExamBean responseCalendarExamBean) {
                callback.onExamLoaded(responseCalendarExamBean);
            }

            @Override
            public void doError(Throwable throwable) {
                callback.onExamError(throwable.getMessage());
            }

            @Override
            public void doCompleted() {

            }
        });
        return observerDisposable;
    }
}
