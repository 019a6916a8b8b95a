/*
 * Binds SelectPictureActivity's toolbar, toolbar line, grid, submit button and picture popup from
 * a root view into the activity's fields. Taps on the submit button are routed to the activity's
 * submit method through a debouncing listener. unbind clears the fields and that listener once;
 * calling it again throws.
 */
package com.norrotia.course.homework.submit;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrotia.base.widget.customview.PopupWindow.SelectPicPopup;
import com.norrotia.libpro.R;

public class SelectPictureActivity_ViewBinding implements Unbinder {
  private SelectPictureActivity target;

  private View submitView;

  @UiThread
  public SelectPictureActivity_ViewBinding(SelectPictureActivity target) {
    // Uses the decor view as the root, so every id is looked up across the activity's whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectPictureActivity_ViewBinding(final SelectPictureActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarLine = Utils.findRequiredView(source, R.id.toolbar_line, "field 'toolbarLine'");
    target.gridView = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.gridView, "field 'gridView'", GridView.class);
    // One lookup serves both the tvSubmit field and the click handler. The view is also kept in
    // submitView so unbind can detach its listener after the field is nulled.
    view = Utils.findRequiredView(source, com.norrotia.course.R.id.tv_submit, "field 'tvSubmit' and method 'submit'");
    target.tvSubmit = Utils.castView(view, com.norrotia.course.R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    target.selectPicPopup = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.select_pic_popup, "field 'selectPicPopup'", SelectPicPopup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectPictureActivity target = this.target;
    // target is nulled on the first unbind, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarLine = null;
    target.gridView = null;
    target.tvSubmit = null;
    target.selectPicPopup = null;

    submitView.setOnClickListener(null);
    submitView = null;
  }
}
