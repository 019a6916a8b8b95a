/*
 * Fills a TeachingAuxiliaryVH's RecyclerView field at construction and clears it on unbind; unlike
 * the other bindings it passes a literal number rather than an R.id constant.
 */
package com.norrotia.course.homepage.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class HomeAdapter$TeachingAuxiliaryVH_ViewBinding implements Unbinder {
  private HomeAdapter.TeachingAuxiliaryVH target;

  @UiThread
  public HomeAdapter$TeachingAuxiliaryVH_ViewBinding(HomeAdapter.TeachingAuxiliaryVH target,
      View source) {
    this.target = target;

    // The same literal appears in the holder's @BindView annotation; a missing view throws naming
    // the field.
    target.recyclerView = Utils.findRequiredViewAsType(source, 2131298273, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeAdapter.TeachingAuxiliaryVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
