/*
 * Links the dialog's bound fields and click handler to views in the inflated layout, and undoes
 * that on unbind. The constructor looks up each view by id and fails with the given description if
 * a view is missing or of the wrong type. It routes taps on the close icon to clickEvent. unbind
 * can succeed once, and it clears the fields and the listener.
 */
package com.norrotia.course.homework.webview;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrotia.course.R;

public class HomeworkRankDialog_ViewBinding implements Unbinder {
  private HomeworkRankDialog target;

  /**
   * Kept so unbind can remove the listener it set.
   */
  private View closeWindowView;

  @UiThread
  public HomeworkRankDialog_ViewBinding(HomeworkRankDialog target, View source) {
    this.target = target;

    View view;
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvMyRank = Utils.findRequiredViewAsType(source, R.id.tv_my_rank, "field 'tvMyRank'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_close_window, "method 'clickEvent'");
    closeWindowView = view;
    // The debouncing listener drops rapid repeat taps, so dismiss runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickEvent(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeworkRankDialog target = this.target;
    // target is nulled before the fields, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.recyclerView = null;
    target.tvMyRank = null;

    closeWindowView.setOnClickListener(null);
    closeWindowView = null;
  }
}
