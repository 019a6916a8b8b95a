package com.norrotia.course.homework.submit;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrotia.base.widget.viewpages.jzviewpager.JazzyViewPager;
import com.norrotia.libpro.R;

/**
 * Binds a preview activity's views, a toolbar with title, menu text and divider, a JazzyViewPager,
 * a submit text view, a guide layout and two ball views, to its fields by id. Both the menu and
 * the submit view get debounced listeners that call the same clickEvent with the tapped view.
 * unbind nulls all the fields, detaches both listeners and throws if called again.
 */
public class HomeworkResultPreviewActivity_ViewBinding implements Unbinder {
  private HomeworkResultPreviewActivity target;

  private View viewToolbarMenu;

  private View viewSubmitNewHomework;

  @UiThread
  public HomeworkResultPreviewActivity_ViewBinding(HomeworkResultPreviewActivity target) {
    // Without an explicit source, the activity's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeworkResultPreviewActivity_ViewBinding(final HomeworkResultPreviewActivity target,
      View source) {
    this.target = target;

    View view;
    // Here the imported R is the libpro one, used for the toolbar ids, while the pager, submit
    // button, guide and ball ids are taken from the course R.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // The menu view is both a field and a click source; its raw View is kept so unbind can remove
    // the listener.
    view = Utils.findRequiredView(source, R.id.toolbar_tv_menu, "field 'toolbarMenu' and method 'clickEvent'");
    target.toolbarMenu = Utils.castView(view, R.id.toolbar_tv_menu, "field 'toolbarMenu'", TextView.class);
    viewToolbarMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    target.toolbarLine = Utils.findRequiredView(source, R.id.toolbar_line, "field 'toolbarLine'");
    target.viewPager = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.jazzy_pager, "field 'viewPager'", JazzyViewPager.class);
    // The second click source goes to the same clickEvent, so that one method handles both the
    // menu and the submit taps.
    view = Utils.findRequiredView(source, com.norrotia.course.R.id.tv_submit_new_homework, "field 'submitNewHomework' and method 'clickEvent'");
    target.submitNewHomework = Utils.castView(view, com.norrotia.course.R.id.tv_submit_new_homework, "field 'submitNewHomework'", TextView.class);
    viewSubmitNewHomework = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    target.guideLayout = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.guide_layout, "field 'guideLayout'", FrameLayout.class);
    // The two ball views are stored as plain Views with no type check.
    target.smallBall = Utils.findRequiredView(source, com.norrotia.course.R.id.small_ball, "field 'smallBall'");
    target.bigBall = Utils.findRequiredView(source, com.norrotia.course.R.id.big_ball, "field 'bigBall'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeworkResultPreviewActivity target = this.target;
    // Nulling target before the fields makes any repeat unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.toolbarMenu = null;
    target.toolbarLine = null;
    target.viewPager = null;
    target.submitNewHomework = null;
    target.guideLayout = null;
    target.smallBall = null;
    target.bigBall = null;

    // Both stored click sources have their listeners removed so neither keeps the activity
    // reachable.
    viewToolbarMenu.setOnClickListener(null);
    viewToolbarMenu = null;
    viewSubmitNewHomework.setOnClickListener(null);
    viewSubmitNewHomework = null;
  }
}
