/*
 * Share popup built on BasePopupWindow that uses layout_invite_share as its content. Each button
 * is wired to this class, and onClick turns the button into a ShareListener call and then
 * dismisses. Moments calls shareToPlatform(1), weichat calls shareToPlatform(2), download calls
 * save, and cancel only dismisses. The show animation slides the content vertically from 1 to 0
 * over 300 ms, and the dismiss animation reverses it.
 */
package com.norrotia.course.integralCenter;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;

import com.norrotia.course.R;

import razerdp.basepopup.BasePopupWindow;

public class SharePopupWindow extends BasePopupWindow implements View.OnClickListener {
    private ShareListener listener;

    /**
     * The listener must be non-null, because onClick calls it directly for the moments, weichat
     * and download buttons.
     */
    public SharePopupWindow(Context context, ShareListener listener) {
        super(context);
        this.listener = listener;
        setPopupGravity(80);
        bindEvent();
    }

    private void bindEvent() {
        // Buttons are looked up by id, so the layout returned by onCreateContentView must contain
        // moments, weichat, download and cancel.
        findViewById(R.id.moments).setOnClickListener(this);
        findViewById(R.id.weichat).setOnClickListener(this);
        findViewById(R.id.download).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.moments) {
            // The platform value depends only on the button: moments passes 1 and weichat passes
            // 2.
            this.listener.shareToPlatform(1);
        } else if (view.getId() == R.id.weichat) {
            this.listener.shareToPlatform(2);
        } else if (view.getId() == R.id.download) {
            this.listener.save();
        }
        // Dismiss runs after every click, including cancel, which has no branch of its own.
        dismiss();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.layout_invite_share);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0.0F, 1.0F, 300);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return getTranslateVerticalAnimation(1.0F, 0.0F, 300);
    }

    public static interface ShareListener {
        void save();

        void shareToPlatform(int platform);
    }
}
