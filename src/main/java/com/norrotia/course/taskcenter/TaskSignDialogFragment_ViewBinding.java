/*
 * Connects TaskSignDialogFragment's annotated fields to views found under a root view and wires
 * their click handlers, then undoes all of this in unbind. The constructor looks up each id and
 * requires the view to exist with the expected type. The three clickable views are also kept in
 * fields of this class so their listeners can be detached later. unbind clears the fragment's
 * fields and these listeners, and it can succeed only once per instance.
 */
package com.norrotia.course.taskcenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrotia.base.widget.customview.ImageViewBgAlpha;
import com.norrotia.base.widget.customview.TextViewBgAlpha;
import com.norrotia.course.R;

public class TaskSignDialogFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks this binding as already cleared.
   */
  private TaskSignDialogFragment target;

  /**
   * Kept separately from the fragment's fields so unbind can still reach the views after it nulls
   * those fields.
   */
  private View ivIntroductionView;
  private View tvIntroductionView;
  private View ivCloseView;

  @UiThread
  public TaskSignDialogFragment_ViewBinding(final TaskSignDialogFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field if the id is absent or
    // the view has a different type.
    target.ivGold = Utils.findRequiredViewAsType(source, R.id.iv_gold, "field 'ivGold'", ImageView.class);
    target.tvLoginGoldCount = Utils.findRequiredViewAsType(source, R.id.tv_login_gold_count, "field 'tvLoginGoldCount'", TextView.class);
    // The lookup and cast are split into two steps because the same view also gets a click
    // listener below.
    view = Utils.findRequiredView(source, R.id.iv_introduction, "field 'ivIntroduction' and method 'onIntroductionClicked'");
    target.ivIntroduction = Utils.castView(view, R.id.iv_introduction, "field 'ivIntroduction'", ImageView.class);
    ivIntroductionView = view;
    // The debouncing listener ignores further clicks until its re-enable post runs on the main
    // thread, so a fast double tap does not call onIntroductionClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIntroductionClicked();
      }
    });
    target.clSign = Utils.findRequiredViewAsType(source, R.id.cl_sign, "field 'clSign'", ConstraintLayout.class);
    target.ivSignTop = Utils.findRequiredViewAsType(source, R.id.iv_sign_top, "field 'ivSignTop'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_introduction, "field 'tvIntroduction' and method 'onIntroductionClicked'");
    target.tvIntroduction = Utils.castView(view, R.id.tv_introduction, "field 'tvIntroduction'", TextViewBgAlpha.class);
    tvIntroductionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both the introduction image and text route to the same fragment method.
        target.onIntroductionClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageViewBgAlpha.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.gpIntroduce = Utils.findRequiredViewAsType(source, R.id.gp_introduce, "field 'gpIntroduce'", Group.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskSignDialogFragment target = this.target;
    // A second call throws because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears view references so the fragment does not keep views alive after its view is
    // destroyed.
    target.ivGold = null;
    target.tvLoginGoldCount = null;
    target.ivIntroduction = null;
    target.clSign = null;
    target.ivSignTop = null;
    target.tvIntroduction = null;
    target.ivClose = null;
    target.gpIntroduce = null;

    // Removing the listeners breaks the link from each view to the anonymous listeners, which
    // capture the fragment.
    ivIntroductionView.setOnClickListener(null);
    ivIntroductionView = null;
    tvIntroductionView.setOnClickListener(null);
    tvIntroductionView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
