/*
 * Binds ActivitiesDetailActivity's view fields by id and clears them again. Construction looks up
 * each view in the source and assigns it to the target's package-private field. unbind nulls those
 * fields and the target reference, so it works only once per binding.
 */
package com.norrotia.course.integralCenter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrotia.libpro.R;

public class ActivitiesDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect a repeated call.
   */
  private ActivitiesDetailActivity target;

  @UiThread
  public ActivitiesDetailActivity_ViewBinding(ActivitiesDetailActivity target) {
    // Without an explicit source view, every lookup searches the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivitiesDetailActivity_ViewBinding(ActivitiesDetailActivity target, View source) {
    this.target = target;

    // This id comes from the imported com.norrotia.libpro.R. The others name com.norrotia.course.R
    // in full.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
    // Each lookup throws IllegalStateException naming the field if the id is missing or the view
    // has another type. The layout must therefore contain all eight ids with matching types.
    target.mTvName = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.activity_name, "field 'mTvName'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.activity_time, "field 'mTvTime'", TextView.class);
    target.mTvAmount = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.amount, "field 'mTvAmount'", TextView.class);
    target.mTvType = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.type_title, "field 'mTvType'", TextView.class);
    target.mRlTimeLayout = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.time_layout, "field 'mRlTimeLayout'", RelativeLayout.class);
    target.tvExchangeSuccess = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.tv_exchange_success, "field 'tvExchangeSuccess'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivitiesDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind fails at the check above instead of clearing
    // again.
    this.target = null;

    target.mToolBar = null;
    target.mTvName = null;
    target.mTvTime = null;
    target.mTvAmount = null;
    target.mTvType = null;
    target.mRlTimeLayout = null;
    target.tvExchangeSuccess = null;
    target.tvTitle = null;
  }
}
