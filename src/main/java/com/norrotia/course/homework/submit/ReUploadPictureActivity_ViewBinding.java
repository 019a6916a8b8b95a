/*
 * Binds a ReUploadPictureActivity's views in ButterKnife style. The constructor looks up the
 * toolbar, the PhotoView and the submit TextView by id and stores them in the activity's fields.
 * It also wires both the submit and rotate views to the activity's clickEvent through debouncing
 * listeners. unbind reverses this once, clearing the fields and both listeners; a second call
 * throws.
 */
package com.norrotia.course.homework.submit;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;
import com.norrotia.libpro.R;

public class ReUploadPictureActivity_ViewBinding implements Unbinder {
  private ReUploadPictureActivity target;

  private View submitView;

  private View rotateView;

  @UiThread
  public ReUploadPictureActivity_ViewBinding(ReUploadPictureActivity target) {
    // Uses the window's decor view as the root, so every id must be found somewhere in the
    // activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReUploadPictureActivity_ViewBinding(final ReUploadPictureActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.imageView = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.iv_image, "field 'imageView'", PhotoView.class);
    view = Utils.findRequiredView(source, com.norrotia.course.R.id.tv_submit, "field 'submitImage' and method 'clickEvent'");
    target.submitImage = Utils.castView(view, com.norrotia.course.R.id.tv_submit, "field 'submitImage'", TextView.class);
    submitView = view;
    // Submit and rotate both call the same clickEvent, each passing the tapped view as its
    // argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, com.norrotia.course.R.id.iv_rotate, "method 'clickEvent'");
    rotateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReUploadPictureActivity target = this.target;
    // A null target marks bindings already released, so unbind can run at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.imageView = null;
    target.submitImage = null;

    submitView.setOnClickListener(null);
    submitView = null;
    rotateView.setOnClickListener(null);
    rotateView = null;
  }
}
