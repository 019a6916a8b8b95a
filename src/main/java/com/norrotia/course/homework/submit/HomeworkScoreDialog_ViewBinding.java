/*
 * Connects a HomeworkScoreDialog to its inflated view. The root layout and score text go into the
 * dialog's fields, and taps on the close icon and the detail text both go to clickEvent, which
 * tells them apart by id. unbind reverses all of this and may run only once.
 */
package com.norrotia.course.homework.submit;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrotia.course.R;

public class HomeworkScoreDialog_ViewBinding implements Unbinder {
  private HomeworkScoreDialog target;

  /**
   * Held so unbind can detach the listener; the same is done for scoreDetailView.
   */
  private View closeWindowView;

  private View scoreDetailView;

  @UiThread
  public HomeworkScoreDialog_ViewBinding(HomeworkScoreDialog target, View source) {
    this.target = target;

    View view;
    // Fails with the quoted description if the id is missing or the view has another type.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", RelativeLayout.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_close_window, "method 'clickEvent'");
    closeWindowView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not open the detail
    // screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_score_detail, "method 'clickEvent'");
    scoreDetailView = view;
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
    HomeworkScoreDialog target = this.target;
    // target doubles as the bound flag, so a second unbind throws instead of touching cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these keeps the dialog from holding views that were destroyed with its layout.
    target.rootLayout = null;
    target.tvScore = null;

    closeWindowView.setOnClickListener(null);
    closeWindowView = null;
    scoreDetailView.setOnClickListener(null);
    scoreDetailView = null;
  }
}
