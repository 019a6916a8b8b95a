/*
 * Binds LotteryDialogFragment's views by id and wires three click targets to onViewClicked,
 * saveQRCode and drawLottery, each through a debouncing listener. Each required lookup fails
 * immediately when the id is missing from the inflated layout. unbind nulls the fragment's fields
 * and detaches the listeners. It works once per instance; a second call throws
 * IllegalStateException.
 */
package com.norrotia.course.activityCenter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrotia.base.widget.customview.ImageViewBgAlpha;
import com.norrotia.base.widget.widget.RoundImageView;
import com.norrotia.course.R;

public class LotteryDialogFragment_ViewBinding implements Unbinder {
  private LotteryDialogFragment target;

  /**
   * The clickable views are kept only so unbind can remove their listeners.
   */
  private View ivCloseView;

  private View saveQRButton;

  private View drawLotteryButton;

  @UiThread
  public LotteryDialogFragment_ViewBinding(LotteryDialogFragment target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
    View view;
    // iv_close is both a field and a click target, so it is looked up once and cast separately for
    // the field.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageViewBgAlpha.class);
    ivCloseView = view;
    // DebouncingOnClickListener drops a click that arrives in the same frame burst as a previous
    // one, so a double tap does not trigger a click twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.qrCodeLayout = Utils.findRequiredViewAsType(source, R.id.layout_qrcode, "field 'qrCodeLayout'", FrameLayout.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", RelativeLayout.class);
    target.lotteryLayout = Utils.findRequiredViewAsType(source, R.id.layout_lottery, "field 'lotteryLayout'", ConstraintLayout.class);
    target.giftImage = Utils.findRequiredViewAsType(source, R.id.iv_gift, "field 'giftImage'", RoundImageView.class);
    target.tvLotteryCount = Utils.findRequiredViewAsType(source, R.id.tv_lottery_count, "field 'tvLotteryCount'", TextView.class);
    target.qrCodeImage = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'qrCodeImage'", ImageView.class);
    // tv_save and tv_draw_lottery have no fragment fields; only this binding holds them.
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'saveQRCode'");
    saveQRButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveQRCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_draw_lottery, "method 'drawLottery'");
    drawLotteryButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.drawLottery();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LotteryDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so a repeated unbind hits the guard above.
    this.target = null;

    target.tvTitle = null;
    target.tvSubTitle = null;
    target.ivClose = null;
    target.qrCodeLayout = null;
    target.contentLayout = null;
    target.lotteryLayout = null;
    target.giftImage = null;
    target.tvLotteryCount = null;
    target.qrCodeImage = null;

    // Removing the listeners drops the anonymous classes' references to the fragment, so the views
    // no longer keep it reachable.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    saveQRButton.setOnClickListener(null);
    saveQRButton = null;
    drawLotteryButton.setOnClickListener(null);
    drawLotteryButton = null;
  }
}
