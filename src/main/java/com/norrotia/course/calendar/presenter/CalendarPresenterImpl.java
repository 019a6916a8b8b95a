/*
 * Connects a CalendarView to CalendarRemoteModel. Each load method reads the selected month or
 * date from the view, starts a request with itself as the callback, and keeps the returned
 * Disposable. Results come back through the CalendarDataCallback methods, which push data or error
 * text into the view. onDestroy disposes pending requests and drops the view and data source,
 * after which loads and callbacks do nothing.
 */
package com.norrotia.course.calendar.presenter;

import android.content.Context;

import com.norrotia.course.calendar.bean.response.ResponseCalendarDayBean;
import com.norrotia.course.calendar.bean.response.ResponseCalendarExamBean;
import com.norrotia.course.calendar.bean.response.ResponseCalendarMonthBean;
import com.norrotia.course.calendar.model.CalendarDataCallback;
import com.norrotia.course.calendar.model.CalendarDataSource;
import com.norrotia.course.calendar.model.CalendarRemoteModel;
import com.norrotia.course.calendar.view.CalendarView;

import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class CalendarPresenterImpl implements CalendarPresenter, CalendarDataCallback {

    private final Context context;
    private CalendarView view;
    private CalendarDataSource dataSource;

    /**
     * Collects each in-flight request so that onDestroy can dispose of them together.
     */
    private final CompositeDisposable disposables;

    public CalendarPresenterImpl(Context context, CalendarView view) {
        this.context = context;
        this.view = view;
        disposables = new CompositeDisposable();
        dataSource = new CalendarRemoteModel();
    }

    @Override
    public void loadMonth() {
        // onDestroy nulls both references, so this check turns a late load call into a no-op
        // rather than a NullPointerException.
        if (null != view && null != dataSource) {
            Disposable observerDisposable = dataSource.requestMonth(context, view.getSelectedMonth(), this);
            disposables.add(observerDisposable);
        }
    }

    @Override
    public void loadDay() {
        if (null != view && null != dataSource) {
            Disposable observerDisposable = dataSource.requestDay(context, view.getSelectedDate(), this);
            disposables.add(observerDisposable);
        }
    }

    @Override
    public void loadExam() {
        if (null != view && null != dataSource) {
            Disposable observerDisposable = dataSource.requestExam(context, view.getSelectedDate(), this);
            disposables.add(observerDisposable);
        }
    }

    @Override
    public void onDestroy() {
        // clear disposes every pending request but, unlike dispose, leaves the CompositeDisposable
        // usable.
        disposables.clear();
        view = null;
        dataSource = null;
    }

    @Override
    public void onMonthError(String errMsg) {
        if (null != view) {
            view.showErrorView(errMsg);
            view.showToast(errMsg);
        }
    }

    @Override
    public void onDayError(String errMsg) {
        if (null != view) {

            view.showToast(errMsg);
            view.showErrorView(errMsg);
        }
    }

    /**
     * Exam failures only show a toast; unlike month and day errors, they do not show the error
     * view.
     */
    @Override
    public void onExamError(String content) {
        if (null != view) {
            view.showToast(content);
        }
    }

    @Override
    public void onMonthLoaded(ResponseCalendarMonthBean responseCalendarMonthBean) {
        if (null != view) {
            // Only the day list inside the response data reaches the view.
            ResponseCalendarMonthBean.DataBean dataBean = responseCalendarMonthBean.getData();
            List<String> dayList = dataBean.getMonthDays();
            view.showMonthDays(dayList);
        }
    }

    @Override
    public void onDayLoaded(ResponseCalendarDayBean responseCalendarDayBean) {
        if (null != view) {
            ResponseCalendarDayBean.DataBean dataBean = responseCalendarDayBean.getData();
            view.showDay(dataBean);
        }
    }

    @Override
    public void onExamLoaded(ResponseCalendarExamBean responseCalendarExamBean) {
        // The exam data object is passed straight through without being unpacked.
        if (null != view) {
            view.showExam(responseCalendarExamBean.getData());
        }
    }
}
