/*
 * Connects the activity's annotated view fields and its click handler to the inflated layout, and
 * releases them again. The constructors look up each required view by id, assign it to the
 * activity field, and attach debounced click listeners to the finish layout and cancel text that
 * both call clickEvent. unbind clears the fields and the listeners, and can run only once.
 */
package com.norrotia.course.homework.submit;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrotia.course.R;

public class AlbumImageSelectActivity_ViewBinding implements Unbinder {
  private AlbumImageSelectActivity target;

  private View finishLayoutView;

  private View tvCancelView;

  @UiThread
  public AlbumImageSelectActivity_ViewBinding(AlbumImageSelectActivity target) {
    // Uses the window's decor view as the root for every view lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlbumImageSelectActivity_ViewBinding(final AlbumImageSelectActivity target, View source) {
    this.target = target;

    View view;
    // Throws with the given description if the id is missing from the layout, so a renamed view
    // fails at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.finish_layout, "field 'finishLayout' and method 'clickEvent'");
    target.finishLayout = Utils.castView(view, R.id.finish_layout, "field 'finishLayout'", FrameLayout.class);
    finishLayoutView = view;
    // The debouncing listener drops a rapid repeat click, so clickEvent does not run twice for one
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickEvent(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'clickEvent'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickEvent(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    AlbumImageSelectActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.finishLayout = null;
    target.tvCancel = null;
    target.tvTitle = null;
    target.gridView = null;

    // Listeners are removed so the views no longer reference the activity through their click
    // callbacks.
    finishLayoutView.setOnClickListener(null);
    finishLayoutView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
