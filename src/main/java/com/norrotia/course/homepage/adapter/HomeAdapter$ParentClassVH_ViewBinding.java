/*
 * Looks up the seven views a ParentClassVH needs (cover, title, state text, running icon, top
 * spacer, background and divider line) in its constructor and nulls each in unbind, in the same
 * order. bindParentClass writes to all of them, so each id must exist in the layout.
 */
package com.norrotia.course.homepage.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrotia.course.R;

public class HomeAdapter$ParentClassVH_ViewBinding implements Unbinder {
  private HomeAdapter.ParentClassVH target;

  @UiThread
  public HomeAdapter$ParentClassVH_ViewBinding(HomeAdapter.ParentClassVH target, View source) {
    this.target = target;

    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvStateInfo = Utils.findRequiredViewAsType(source, R.id.tv_state_info, "field 'tvStateInfo'", TextView.class);
    target.ivClassRunning = Utils.findRequiredViewAsType(source, R.id.iv_class_running, "field 'ivClassRunning'", ImageView.class);
    // The last three are taken as plain View, so only their presence is checked, not their class;
    // a missing one still throws with the field name.
    target.spaceTopV = Utils.findRequiredView(source, R.id.space_top_v, "field 'spaceTopV'");
    target.bgV = Utils.findRequiredView(source, R.id.bg_v, "field 'bgV'");
    target.vParentClassLine = Utils.findRequiredView(source, R.id.v_parent_class_line, "field 'vParentClassLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeAdapter.ParentClassVH target = this.target;
    // Unbinding a second time throws since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCover = null;
    target.tvTitle = null;
    target.tvStateInfo = null;
    target.ivClassRunning = null;
    target.spaceTopV = null;
    target.bgV = null;
    target.vParentClassLine = null;
  }
}
