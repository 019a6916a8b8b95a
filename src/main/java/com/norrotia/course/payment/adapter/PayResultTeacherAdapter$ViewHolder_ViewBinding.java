/*
 * Finds the four views of one PayResultTeacherAdapter.ViewHolder by id in an inflated item view
 * and stores them in the holder's fields, then sets those fields back to null on unbind. The
 * constructor does all the lookups at once, and unbind releases them.
 */
package com.norrotia.course.payment.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrotia.course.R;

public class PayResultTeacherAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind runs. Null afterwards, which marks the binding as cleared.
   */
  private PayResultTeacherAdapter.ViewHolder target;

  @UiThread
  public PayResultTeacherAdapter$ViewHolder_ViewBinding(PayResultTeacherAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the source view, so a layout missing any of
    // these ids fails while the holder is being created.
    target.tvWeChat = Utils.findRequiredViewAsType(source, R.id.tv_wechat, "field 'tvWeChat'", TextView.class);
    target.tvDownLoad = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'tvDownLoad'", TextView.class);
    target.ivQRCode = Utils.findRequiredViewAsType(source, R.id.img_qr_cod, "field 'ivQRCode'", ImageView.class);
    target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_className, "field 'tvCourseName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayResultTeacherAdapter.ViewHolder target = this.target;
    // The target is set to null before the fields are cleared, so a second unbind throws instead
    // of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWeChat = null;
    target.tvDownLoad = null;
    target.ivQRCode = null;
    target.tvCourseName = null;
  }
}
