/*
 * Looks up the dialog's root layout and recycler view in the given view and assigns them to its
 * fields; unbind clears them again. findRequiredViewAsType fails when an id is missing or the view
 * has the wrong type. unbind works once, and a second call throws IllegalStateException because
 * target is already null.
 */
package com.norrotia.course.homework.webview;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrotia.course.R;

public class HomeWorkQuestionDialog_ViewBinding implements Unbinder {
  private HomeWorkQuestionDialog target;

  @UiThread
  public HomeWorkQuestionDialog_ViewBinding(HomeWorkQuestionDialog target, View source) {
    this.target = target;

    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeWorkQuestionDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.recyclerView = null;
  }
}
