/*
 * Binds an ImagePreviewDialog to its layout. The pager and the index label go into the dialog's
 * fields, and a tap on the root layout goes to clickEvent. unbind clears them and may run only
 * once.
 */
package com.norrotia.course.homework.submit;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrotia.base.widget.viewpages.jzviewpager.JazzyViewPager;
import com.norrotia.course.R;

public class ImagePreviewDialog_ViewBinding implements Unbinder {
  private ImagePreviewDialog target;

  private View rootLayoutView;

  @UiThread
  public ImagePreviewDialog_ViewBinding(ImagePreviewDialog target, View source) {
    this.target = target;

    View view;
    // The layout must declare this id as a JazzyViewPager, or the typed lookup fails.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.jazzy_pager, "field 'viewPager'", JazzyViewPager.class);
    target.tvHomeworkIndex = Utils.findRequiredViewAsType(source, R.id.tv_homework_index, "field 'tvHomeworkIndex'", TextView.class);
    view = Utils.findRequiredView(source, R.id.root_layout, "method 'clickEvent'");
    rootLayoutView = view;
    // Debounced, so repeated taps on the root call clickEvent only once per burst.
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
    ImagePreviewDialog target = this.target;
    // Throws on a second unbind, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    // Once this is null, the page-change listener in ImagePreviewDialog stops updating the label.
    target.tvHomeworkIndex = null;

    rootLayoutView.setOnClickListener(null);
    rootLayoutView = null;
  }
}
