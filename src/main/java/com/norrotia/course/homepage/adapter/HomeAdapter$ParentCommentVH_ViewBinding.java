/*
 * Binds the nine views of a ParentCommentVH: avatar, name, course line, content layout, time,
 * comment text, audition button, spacer and background. The constructor fills every field from the
 * item view and unbind nulls every one, so the holder lets go of its views; a binding object can
 * be unbound only once.
 */
package com.norrotia.course.homepage.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrotia.course.R;

public class HomeAdapter$ParentCommentVH_ViewBinding implements Unbinder {
  private HomeAdapter.ParentCommentVH target;

  @UiThread
  public HomeAdapter$ParentCommentVH_ViewBinding(HomeAdapter.ParentCommentVH target, View source) {
    this.target = target;

    // Each typed lookup throws, naming its field, if the id is missing or the view has another
    // class.
    target.ivParentAvatar = Utils.findRequiredViewAsType(source, R.id.iv_parent_avatar, "field 'ivParentAvatar'", ImageView.class);
    target.tvParentName = Utils.findRequiredViewAsType(source, R.id.tv_parent_name, "field 'tvParentName'", TextView.class);
    target.tvParentCourse = Utils.findRequiredViewAsType(source, R.id.tv_parent_course, "field 'tvParentCourse'", TextView.class);
    // contentLayout must be a LinearLayout; the holder constructor sets its background right after
    // binding.
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", LinearLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvParentComment = Utils.findRequiredViewAsType(source, R.id.tv_parent_comment, "field 'tvParentComment'", TextView.class);
    target.tvAudition = Utils.findRequiredViewAsType(source, R.id.tv_audition, "field 'tvAudition'", TextView.class);
    // The spacer and background are plain Views whose class is not checked.
    target.vParentCommentSpace = Utils.findRequiredView(source, R.id.v_parent_comment_space, "field 'vParentCommentSpace'");
    target.vParentCommentBg = Utils.findRequiredView(source, R.id.v_parent_comment_bg, "field 'vParentCommentBg'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeAdapter.ParentCommentVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind throw.
    this.target = null;

    target.ivParentAvatar = null;
    target.tvParentName = null;
    target.tvParentCourse = null;
    target.contentLayout = null;
    target.tvTime = null;
    target.tvParentComment = null;
    target.tvAudition = null;
    target.vParentCommentSpace = null;
    target.vParentCommentBg = null;
  }
}
