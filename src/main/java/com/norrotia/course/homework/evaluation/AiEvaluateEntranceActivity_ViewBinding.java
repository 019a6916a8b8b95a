/*
 * Binds AiEvaluateEntranceActivity's title, content, submit and toolbar fields to views in its
 * layout and sends submit taps to onViewClicked. unbind undoes all of this and can be called only
 * once.
 */
package com.norrotia.course.homework.evaluation;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrotia.base.widget.customview.TextViewBgAlpha;
import com.norrotia.course.R;

public class AiEvaluateEntranceActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind call is detected.
   */
  private AiEvaluateEntranceActivity target;

  /**
   * Kept so unbind can remove the click listener from the same view it was set on.
   */
  private View submitView;

  @UiThread
  public AiEvaluateEntranceActivity_ViewBinding(AiEvaluateEntranceActivity target) {
    // Without an explicit root, views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AiEvaluateEntranceActivity_ViewBinding(final AiEvaluateEntranceActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, when the id is absent or the view has another
    // type, so a layout change fails at bind time.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextViewBgAlpha.class);
    submitView = view;
    // The debouncing listener passes a tap to onViewClicked but drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    // The toolbar id comes from libpro's R, unlike the other ids here.
    target.mToolbar = Utils.findRequiredViewAsType(source, com.norrotia.libpro.R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AiEvaluateEntranceActivity target = this.target;
    // Clearing target before the fields means any later call throws instead of touching the
    // activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvContent = null;
    target.tvSubmit = null;
    target.mToolbar = null;

    submitView.setOnClickListener(null);
    submitView = null;
  }
}
