/*
 * Binds the preview and download ImageViews of PngPreviewImageActivity and routes clicks on both
 * to its clickEvent through debouncing listeners. unbind undoes every step and may run only once.
 */
package com.norrotia.course.mycourse;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrotia.course.R;

public class PngPreviewImageActivity_ViewBinding implements Unbinder {
  private PngPreviewImageActivity activity;
  private View viewPreviewImg;
  private View viewDownloadImg;
  @UiThread
  public PngPreviewImageActivity_ViewBinding(PngPreviewImageActivity activity) {
    // With no root given, views are looked up under the activity window's decor view.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public PngPreviewImageActivity_ViewBinding(final PngPreviewImageActivity activity, View source) {
    this.activity = activity;
    View view;
    // findRequiredView throws if the id is absent, with a message naming the field and method
    // involved.
    view = Utils.findRequiredView(source, R.id.preview_img, "field 'previewImg' and method 'clickEvent'");
    activity.previewImg = Utils.castView(view, R.id.preview_img, "field 'previewImg'", ImageView.class);
    viewPreviewImg = view;
    // The debouncing listener drops a click that follows another one immediately, on top of the
    // activity's own fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.clickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.download_img, "field 'downloadImg' and method 'clickEvent'");
    activity.downloadImg = Utils.castView(view, R.id.download_img, "field 'downloadImg'", ImageView.class);
    viewDownloadImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.clickEvent(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PngPreviewImageActivity activity = this.activity;
    if (activity == null) {
      // A second unbind finds the activity already null and throws.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.previewImg = null;
    activity.downloadImg = null;

    // Listeners and view references are dropped so the binding no longer holds onto the views.
    viewPreviewImg.setOnClickListener(null);
    viewPreviewImg = null;
    viewDownloadImg.setOnClickListener(null);
    viewDownloadImg = null;
  }
}
