/*
 * Binds the preview activity's five view fields to views found by id under a root view, and clears
 * them on unbind. The one-argument constructor uses the window's decor view as that root, so the
 * layout must already be set.
 */
package com.norrotia.course.mycourse;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrotia.course.mycourse.view.ZoomRecyclerView;
import com.norrotia.libpro.R;

public class PDFPreviewImageActivity_ViewBinding implements Unbinder {
  private PDFPreviewImageActivity target;

  @UiThread
  public PDFPreviewImageActivity_ViewBinding(PDFPreviewImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PDFPreviewImageActivity_ViewBinding(PDFPreviewImageActivity target, View source) {
    this.target = target;

    // The recycler view and page counter use the course module's ids, and the toolbar views use
    // the imported library ids. A missing or wrongly typed view throws here.
    target.recyclerView = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.recyclerView, "field 'recyclerView'", ZoomRecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarLine = Utils.findRequiredView(source, R.id.toolbar_line, "field 'toolbarLine'");
    target.tvPageCount = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.tv_page_count, "field 'tvPageCount'", TextView.class);
    target.mIvToolbarRight = Utils.findRequiredViewAsType(source, R.id.toolbar_menu, "field 'mIvToolbarRight'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PDFPreviewImageActivity target = this.target;
    // Unbind works once; after target is cleared, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.toolbar = null;
    target.toolbarLine = null;
    target.tvPageCount = null;
    target.mIvToolbarRight = null;
  }
}
