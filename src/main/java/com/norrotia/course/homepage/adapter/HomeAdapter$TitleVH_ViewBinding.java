/*
 * Binds a TitleVH's title and 'more' text views in the constructor and nulls both in unbind;
 * bindTitle sets the title text and toggles the 'more' view through these fields.
 */
package com.norrotia.course.homepage.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrotia.course.R;

public class HomeAdapter$TitleVH_ViewBinding implements Unbinder {
  private HomeAdapter.TitleVH target;

  @UiThread
  public HomeAdapter$TitleVH_ViewBinding(HomeAdapter.TitleVH target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Throws naming tvMoreData if tv_more_data is missing or is not a TextView.
    target.tvMoreData = Utils.findRequiredViewAsType(source, R.id.tv_more_data, "field 'tvMoreData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeAdapter.TitleVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvMoreData = null;
  }
}
