/*
 * Copies twelve views from an inflated evaluation item into the holder's package-visible fields at
 * construction, and unbind sets the same fields back to null. Each lookup goes through
 * ButterKnife's findRequiredViewAsType, so a missing id or a view of an unexpected class makes
 * construction fail instead of leaving a null field. The binding works once only: after unbind the
 * target reference is gone, and a second unbind throws.
 */
package com.norrotia.course.homework.evaluation;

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

public class AiEvaluateListAdapter$AiEvaluationViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. It stays non-null from construction until unbind, and its null value is
   * what marks the binding as cleared.
   */
  private AiEvaluateListAdapter.AiEvaluationViewHolder target;

  @UiThread
  public AiEvaluateListAdapter$AiEvaluationViewHolder_ViewBinding(
      AiEvaluateListAdapter.AiEvaluationViewHolder target, View source) {
    this.target = target;

    // The quoted field name is used only in the error raised when the view is absent or has the
    // wrong class.
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.ivEvaluated = Utils.findRequiredViewAsType(source, R.id.iv_evaluated, "field 'ivEvaluated'", ImageView.class);
    // ivEvaluatePercent and ivEvaluateStatus are bound as TextView, matching their declared types
    // in the holder, so the layout must provide text views under these ids.
    target.ivEvaluatePercent = Utils.findRequiredViewAsType(source, R.id.iv_evaluate_percent, "field 'ivEvaluatePercent'", TextView.class);
    target.ivEvaluateStatus = Utils.findRequiredViewAsType(source, R.id.iv_evaluate_status, "field 'ivEvaluateStatus'", TextView.class);
    target.llEvaluateStatus = Utils.findRequiredViewAsType(source, R.id.ll_evaluate_status, "field 'llEvaluateStatus'", LinearLayout.class);
    target.tvEvaluateTitle = Utils.findRequiredViewAsType(source, R.id.tv_evaluate_title, "field 'tvEvaluateTitle'", TextView.class);
    target.tvEvaluateStart = Utils.findRequiredViewAsType(source, R.id.tv_evaluate_start, "field 'tvEvaluateStart'", TextView.class);
    target.tvEvaluateDeadline = Utils.findRequiredViewAsType(source, R.id.tv_evaluate_deadline, "field 'tvEvaluateDeadline'", TextView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    target.tvCourse = Utils.findRequiredViewAsType(source, R.id.tv_course, "field 'tvCourse'", TextView.class);
    target.tvNew = Utils.findRequiredViewAsType(source, R.id.tv_evaluation_new, "field 'tvNew'", TextView.class);
    target.clIntoCourse = Utils.findRequiredViewAsType(source, R.id.cl_into_course, "field 'clIntoCourse'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AiEvaluateListAdapter.AiEvaluationViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the views are released, so any later call stops at the check
    // above.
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
    target.tvCourse = null;
    target.tvNew = null;
    target.clIntoCourse = null;
  }
}
