/*
 * Assigns GradeDialog's rvGrade and btnClose from the given root view, each as a required lookup,
 * and clears both on unbind; a second unbind throws because the target reference is already null.
 */
package com.norrotia.course.homepage;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrotia.course.R;

public class GradeDialog_ViewBinding implements Unbinder {
  private GradeDialog target;

  @UiThread
  public GradeDialog_ViewBinding(GradeDialog target, View source) {
    this.target = target;

    // Construction fails if either id is missing from the source view or has the wrong view type.
    target.rvGrade = Utils.findRequiredViewAsType(source, R.id.rv_grade, "field 'rvGrade'", RecyclerView.class);
    target.btnClose = Utils.findRequiredViewAsType(source, R.id.iv_close_grade, "field 'btnClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GradeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvGrade = null;
    target.btnClose = null;
  }
}
