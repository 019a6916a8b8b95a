/*
 * Binds a FreeCourseUserVH's audio icon and flip view from its item view in the constructor and
 * nulls both in unbind, which may run only once per binding object.
 */
package com.norrotia.course.homepage.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrotia.base.widget.customview.VerticalFlipView;
import com.norrotia.course.R;

public class HomeAdapter$FreeCourseUserVH_ViewBinding implements Unbinder {
  private HomeAdapter.FreeCourseUserVH target;

  @UiThread
  public HomeAdapter$FreeCourseUserVH_ViewBinding(HomeAdapter.FreeCourseUserVH target,
      View source) {
    this.target = target;

    target.ivAudio = Utils.findRequiredViewAsType(source, R.id.iv_audio, "field 'ivAudio'", ImageView.class);
    // Looks up flip_view as a VerticalFlipView; a missing or mistyped view throws with the field
    // name.
    target.flipView = Utils.findRequiredViewAsType(source, R.id.flip_view, "field 'flipView'", VerticalFlipView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeAdapter.FreeCourseUserVH target = this.target;
    // Calling unbind twice throws, because the first call nulls target before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAudio = null;
    target.flipView = null;
  }
}
