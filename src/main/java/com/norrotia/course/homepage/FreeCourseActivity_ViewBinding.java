/*
 * Assigns FreeCourseActivity's bound view fields by looking up ids in a root view, and clears them
 * again on unbind. The single-argument constructor uses the activity window's decor view as that
 * root, so the content view must already be set. Toolbar ids resolve through the libpro R imported
 * here, and the rest through the course module's R.
 */
package com.norrotia.course.homepage;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.norrotia.base.widget.customview.loadview.LoadingLayout;
import com.norrotia.libpro.R;

public class FreeCourseActivity_ViewBinding implements Unbinder {
  private FreeCourseActivity target;

  @UiThread
  public FreeCourseActivity_ViewBinding(FreeCourseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FreeCourseActivity_ViewBinding(FreeCourseActivity target, View source) {
    this.target = target;

    // Each lookup is required: Utils.findRequiredViewAsType fails, naming the quoted field, when
    // the id is absent or the view has another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarLine = Utils.findRequiredView(source, R.id.toolbar_line, "field 'toolbarLine'");
    target.appBarLayout = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.app_bar, "field 'appBarLayout'", AppBarLayout.class);
    target.mCurLoadingLay = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.mCurLoadingLay, "field 'mCurLoadingLay'", LoadingLayout.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvCourseType = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.tv_course_type, "field 'tvCourseType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FreeCourseActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call; nulling the fields
    // below lets the views be released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.toolbarLine = null;
    target.appBarLayout = null;
    target.mCurLoadingLay = null;
    target.smartRefreshLayout = null;
    target.recyclerView = null;
    target.tvCourseType = null;
  }
}
