/*
 * A bottom popup on BasePopupWindow with take-photo, pick-from-album and cancel views. The two
 * option taps call the ClickItemListener before dismissing, and cancel only dismisses. Show and
 * dismiss use the same 300 ms vertical translation in opposite directions.
 */
package com.norrotia.base.widget.customview.PopupWindow;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.norrotia.ubase.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * SlideFromBottomPopup  底部拍照/相册选择弹窗
 */

public class SlideFromBottomPopup extends BasePopupWindow implements View.OnClickListener {

    private ClickItemListener listener;
    private View popupView;

    public SlideFromBottomPopup(Context context, ClickItemListener listener, String show) {
        // Delegating first means the click handlers are bound before the tv_show text is set from
        // show.
        this(context, listener);
        ((TextView)findViewById(R.id.tv_show)).setText(show);
    }

    public SlideFromBottomPopup(Context context, ClickItemListener listener) {
        super(context);
        this.listener = listener;
        setPopupGravity(Gravity.BOTTOM);
        bindEvent();
    }

    private void bindEvent() {
        // All three views route to onClick, which tells them apart by id.
        findViewById(R.id.tv_take_photo).setOnClickListener(this);
        findViewById(R.id.tv_pick_album).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_slide_from_bottom);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return getTranslateVerticalAnimation(1.0f, 0.0f, 300);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0.0f, 1.0f, 300);
    }

    public interface ClickItemListener {
        void takePhoto();
        void pickFromAlbum();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_take_photo) {
            // A null listener is allowed; the popup still closes after either choice.
            if (listener != null) {
                listener.takePhoto();
            }
            SlideFromBottomPopup.this.dismiss();
        }else if (view.getId() == R.id.tv_pick_album){
            if (listener != null) {
                listener.pickFromAlbum();
            }
            SlideFromBottomPopup.this.dismiss();
        }else if (view.getId() == R.id.tv_cancel) {
            SlideFromBottomPopup.this.dismiss();
        }
    }
}
