/*
 * Adds the multi-course row's extra views to the single-course row bindings. The constructor lets
 * the parent bind its fields from the same source view first, then looks up five more ids. Unbind
 * clears these five and then calls the parent's unbind, which the parent marks as one subclasses
 * must call.
 */
package com.norrotia.course.userorder.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.norrotia.base.widget.customview.TextViewBgAlpha;
import com.norrotia.course.R;

public class OrderListAdapter$MultiItemHolder_ViewBinding extends OrderListAdapter$SingleItemHolder_ViewBinding {
  /**
   * Set by the constructor and nulled by unbind, so null means the bindings were already cleared.
   */
  private OrderListAdapter.MultiItemHolder target2;

  @UiThread
  public OrderListAdapter$MultiItemHolder_ViewBinding(OrderListAdapter.MultiItemHolder target2,
      View source) {
    super(target2, source);

    this.target2 = target2;

    // Each lookup fails with the quoted field name in its message when the id is missing from the
    // row layout, so the multi-course layout must contain all five ids.
    target2.layoutMoreCourse = Utils.findRequiredViewAsType(source, R.id.layout_more_course, "field 'layoutMoreCourse'", FrameLayout.class);
    target2.tvSeeLogistic = Utils.findRequiredViewAsType(source, R.id.tv_see_logistic, "field 'tvSeeLogistic'", TextViewBgAlpha.class);
    target2.rlLogistic = Utils.findRequiredViewAsType(source, R.id.rl_logistic, "field 'rlLogistic'", RelativeLayout.class);
    target2.rlCourse2 = Utils.findRequiredViewAsType(source, R.id.rl_course2, "field 'rlCourse2'", RelativeLayout.class);
    target2.tvLogisticAbnormal = Utils.findRequiredViewAsType(source, R.id.tv_logistic_abnormal, "field 'tvLogisticAbnormal'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderListAdapter.MultiItemHolder target2 = this.target2;
    if (target2 == null) throw new IllegalStateException("Bindings already cleared.");
    this.target2 = null;

    target2.layoutMoreCourse = null;
    target2.tvSeeLogistic = null;
    target2.rlLogistic = null;
    target2.rlCourse2 = null;
    target2.tvLogisticAbnormal = null;

    super.unbind();
  }
}
