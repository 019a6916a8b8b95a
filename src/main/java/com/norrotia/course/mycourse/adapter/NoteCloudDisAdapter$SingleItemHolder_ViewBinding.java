/*
 * Wires the views of one cloud-disk file row into a SingleItemHolder and releases them again. The
 * constructor finds the root layout, type icon, remark text, name text and a separator view by id
 * in the row. unbind clears the holder reference, so a second call throws, and then nulls those
 * five fields.
 */
package com.norrotia.course.mycourse.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrotia.course.R;

public class NoteCloudDisAdapter$SingleItemHolder_ViewBinding implements Unbinder {
  private NoteCloudDisAdapter.SingleItemHolder target;

  @UiThread
  public NoteCloudDisAdapter$SingleItemHolder_ViewBinding(NoteCloudDisAdapter.SingleItemHolder target,
      View source) {
    this.target = target;

    target.clItemRoot = Utils.findRequiredViewAsType(source, R.id.cl_item_root, "field 'clItemRoot'", ConstraintLayout.class);
    target.ivFileType = Utils.findRequiredViewAsType(source, R.id.iv_file_type, "field 'ivFileType'", ImageView.class);
    target.tvFileRemark = Utils.findRequiredViewAsType(source, R.id.tv_file_remark, "field 'tvFileRemark'", TextView.class);
    target.tvFileName = Utils.findRequiredViewAsType(source, R.id.tv_file_name, "field 'tvFileName'", TextView.class);
    // Unlike the typed lookups above, findRequiredView does no class check, because the field is a
    // plain View. It still throws if the id is missing from the row layout.
    target.spLineEntrance = Utils.findRequiredView(source, R.id.sp_line_entrance, "field 'spLineEntrance'");
  }

  @Override
  @CallSuper
  public void unbind() {
    NoteCloudDisAdapter.SingleItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clItemRoot = null;
    target.ivFileType = null;
    target.tvFileRemark = null;
    target.tvFileName = null;
    target.spLineEntrance = null;
  }
}
