/*
 * Butter Knife binding for CalendarLessonActivity. The constructor looks up each required view in
 * the source hierarchy, stores it in the activity's fields and wires the today label to clickEvent
 * through a debouncing listener. unbind nulls those fields, detaches the listener and may run only
 * once per binding.
 */
package com.norrotia.course.calendar;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.norrotia.base.widget.customview.loadview.LoadingLayout;
import com.norrotia.course.R;

public class CalendarLessonActivity_ViewBinding implements Unbinder {
  private CalendarLessonActivity target;

  private View tvTodayView;

  @UiThread
  public CalendarLessonActivity_ViewBinding(CalendarLessonActivity target) {
    // The single-argument form binds against the window's decor view, so the activity's content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CalendarLessonActivity_ViewBinding(final CalendarLessonActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted text names the field in that error.
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", MaterialCalendarView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.mRvContent, "field 'recyclerView'", RecyclerView.class);
    target.tvDateMonth = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDateMonth'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_today, "field 'tvToday' and method 'clickEvent'");
    target.tvToday = Utils.castView(view, R.id.tv_today, "field 'tvToday'", TextView.class);
    tvTodayView = view;
    // The debouncing listener drops repeated clicks in quick succession, so rapid taps reach
    // clickEvent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    target.mCurLoadingLay = Utils.findRequiredViewAsType(source, R.id.mCurLoadingLay, "field 'mCurLoadingLay'", LoadingLayout.class);
    // The toolbar id comes from another module's R class, not this module's.
    target.mToolbar = Utils.findRequiredViewAsType(source, com.norrotia.libpro.R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBar'", AppBarLayout.class);
    target.mLine = Utils.findRequiredView(source, R.id.v_line, "field 'mLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CalendarLessonActivity target = this.target;
    // A second unbind call fails at once instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.calendarView = null;
    target.recyclerView = null;
    target.tvDateMonth = null;
    target.tvToday = null;
    target.mCurLoadingLay = null;
    target.mToolbar = null;
    target.mAppBar = null;
    target.mLine = null;

    tvTodayView.setOnClickListener(null);
    tvTodayView = null;
  }
}
