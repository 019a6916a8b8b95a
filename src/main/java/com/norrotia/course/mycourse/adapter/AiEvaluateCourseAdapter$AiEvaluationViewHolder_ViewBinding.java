/*
 * Wires the views of one AI evaluation list item into an AiEvaluationViewHolder and later releases
 * them. The constructor looks up each view by id in the item's root view and stores it in the
 * matching holder field. unbind first clears the saved holder reference and then nulls the same
 * eleven fields, so it can run only once after construction.
 */
package com.norrotia.course.mycourse.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrotia.course.R;

public class AiEvaluateCourseAdapter$AiEvaluationViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this object fills. unbind sets it to null, and that null is how a second
   * unbind call is detected.
   */
  private AiEvaluateCourseAdapter.AiEvaluationViewHolder target;

  @UiThread
  public AiEvaluateCourseAdapter$AiEvaluationViewHolder_ViewBinding(
      AiEvaluateCourseAdapter.AiEvaluationViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view is not of the
    // given class, and the quoted field name appears in that error. The adapter binds both its
    // item layouts through this holder, so each layout must contain every id looked up here.
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.ivEvaluated = Utils.findRequiredViewAsType(source, R.id.iv_evaluated, "field 'ivEvaluated'", ImageView.class);
    target.ivEvaluatePercent = Utils.findRequiredViewAsType(source, R.id.iv_evaluate_percent, "field 'ivEvaluatePercent'", TextView.class);
    target.ivEvaluateStatus = Utils.findRequiredViewAsType(source, R.id.iv_evaluate_status, "field 'ivEvaluateStatus'", TextView.class);
    target.llEvaluateStatus = Utils.findRequiredViewAsType(source, R.id.ll_evaluate_status, "field 'llEvaluateStatus'", LinearLayout.class);
    target.tvEvaluateTitle = Utils.findRequiredViewAsType(source, R.id.tv_evaluate_title, "field 'tvEvaluateTitle'", TextView.class);
    target.tvEvaluateStart = Utils.findRequiredViewAsType(source, R.id.tv_evaluate_start, "field 'tvEvaluateStart'", TextView.class);
    target.tvEvaluateDeadline = Utils.findRequiredViewAsType(source, R.id.tv_evaluate_deadline, "field 'tvEvaluateDeadline'", TextView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    target.tvNew = Utils.findRequiredViewAsType(source, R.id.tv_evaluation_new, "field 'tvNew'", TextView.class);
    target.clRootItem = Utils.findRequiredViewAsType(source, R.id.clay_item_root, "field 'clRootItem'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AiEvaluateCourseAdapter.AiEvaluationViewHolder target = this.target;
    // A second unbind reaches this point with target already null, so it fails here instead of
    // quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTip = null;
    target.ivEvaluated = null;
    target.ivEvaluatePercent = null;
    target.ivEvaluateStatus = null;
    target.llEvaluateStatus = null;
    target.tvEvaluateTitle = null;
    target.tvEvaluateStart = null;
    target.tvEvaluateDeadline = null;
    target.tvSubmit = null;
    target.tvNew = null;
    target.clRootItem = null;
  }
}
