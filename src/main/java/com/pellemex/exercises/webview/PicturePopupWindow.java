/*
 * Shows a bottom popup with take-photo, pick-from-album and cancel choices and reports the pick to
 * a listener. The flag isCanceledByOtherType starts true, and each button sets it false before
 * dismissing. Dismissing without a button press therefore still calls cancel, while a button press
 * never triggers it twice. The popup slides in and out over 300 ms.
 */
package com.pellemex.exercises.webview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;

import com.pellemex.exercises.R;

import razerdp.basepopup.BasePopupWindow;

public class PicturePopupWindow extends BasePopupWindow implements View.OnClickListener {

  private ClickItemListener listener;
  private boolean isCanceledByOtherType = true;

  public interface ClickItemListener {
    void takePhoto();

    void pickFromAlbum();

    void cancel();
  }

  /**
   * The listener must be non-null, since every button and any other dismissal call it.
   */
  public PicturePopupWindow(Context context, ClickItemListener listener) {
    super(context);
    this.listener = listener;
    setPopupGravity(Gravity.BOTTOM);

    setOnDismissListener(new BasePopupWindow.OnDismissListener() {
      @Override
      public boolean onBeforeDismiss() {
        // True only when the popup was closed without a button press, such as by an outside touch.
        if (isCanceledByOtherType) {
          PicturePopupWindow.this.listener.cancel();
        }
        // Returning true lets the dismissal go ahead.
        return true;
      }

      @Override
      public void onDismiss() {
      }
    });
    bindEvent();
  }

  private void bindEvent() {
    View takePhoto = findViewById(R.id.tv_take_photo);
    View pickAlbum = findViewById(R.id.tv_pick_album);
    View cancel = findViewById(R.id.tv_cancel);
    takePhoto.setOnClickListener(this);
    pickAlbum.setOnClickListener(this);
    cancel.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    // The listener is called before dismiss, so it runs while the popup is still showing.
    if (v.getId() == R.id.tv_take_photo) {
      isCanceledByOtherType = false;
      listener.takePhoto();
      dismiss();
    } else if (v.getId() == R.id.tv_pick_album) {
      isCanceledByOtherType = false;
      listener.pickFromAlbum();
      dismiss();
    } else if (v.getId() == R.id.tv_cancel) {
      isCanceledByOtherType = false;
      listener.cancel();
      dismiss();
    }
  }

  @Override
  public View onCreateContentView() {
    return createPopupById(R.layout.exe_view_picture_selector);
  }

  @Override
  protected Animation onCreateShowAnimation() {
    return getTranslateVerticalAnimation(1.0f, 0.0f, 300);
  }

  @Override
  protected Animation onCreateDismissAnimation() {
    return getTranslateVerticalAnimation(0.0f, 1.0f, 300);
  }

}
