/*
 * Binds a FetchFreeCourseDialog to its layout and later releases it. The constructor looks up the
 * banner container, background, grade label, subject grid and submit button by id, casting each to
 * its field's type. Submit and the close icon both forward taps to clickEvent through debouncing
 * listeners. unbind() nulls the fields, removes both listeners and may be called only once.
 */
package com.norrotia.course.homepage;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrotia.base.widget.widget.RoundImageView;
import com.norrotia.course.R;

public class FetchFreeCourseDialog_ViewBinding implements Unbinder {
  private FetchFreeCourseDialog target;

  /**
   * The close icon has no field in the dialog, so this reference is the only way unbind can reach
   * it to remove its listener.
   */
  private View ivCloseView;

  private View tvSubmitView;

  @UiThread
  public FetchFreeCourseDialog_ViewBinding(final FetchFreeCourseDialog target, View source) {
    this.target = target;

    View view;
    target.imgContainer = Utils.findRequiredViewAsType(source, R.id.img_container, "field 'imgContainer'", FrameLayout.class);
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'ivBackground'", RoundImageView.class);
    target.tvSelectGrade = Utils.findRequiredViewAsType(source, R.id.tv_select_grade, "field 'tvSelectGrade'", TextView.class);
    target.subjectGridView = Utils.findRequiredViewAsType(source, R.id.subject_grid_view, "field 'subjectGridView'", GridView.class);
    // A missing id or a view of the wrong class throws here, naming the field and method it was
    // needed for.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'clickEvent'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'clickEvent'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FetchFreeCourseDialog target = this.target;
    // Clearing the target before the views are released makes a repeated unbind throw instead of
    // acting on views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgContainer = null;
    target.ivBackground = null;
    target.tvSelectGrade = null;
    target.subjectGridView = null;
    target.tvSubmit = null;

    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
