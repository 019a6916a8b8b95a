/*
 * Bottom-anchored popup on BasePopupWindow, inflated from popup_switch_environment, offering three
 * environment choices and a cancel option. Choosing fat, uat or release passes that string to the
 * ClickItemListener, if one was given, and then dismisses; cancel only dismisses. The
 * three-argument constructor also shows a caller-supplied label in tv_show.
 */
package com.norrotia.base.widget.customview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.norrotia.ubase.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * 切换环境
 */
public class SwitchEnvironmentPopup extends BasePopupWindow implements View.OnClickListener {

    private View popupView;
    private ClickItemListener listener;

    public SwitchEnvironmentPopup(Context context, ClickItemListener listener, String environmentShow) {
        // Chains to the two-argument constructor first, so tv_show is looked up after the click
        // handlers are bound.
        this(context, listener);
        TextView tvShow = (TextView) findViewById(R.id.tv_show);
        tvShow.setText(environmentShow);
    }

    public SwitchEnvironmentPopup(Context context, ClickItemListener listener) {
        super(context);
        this.listener = listener;
        setPopupGravity(Gravity.BOTTOM);
        // Follows super(context), as the four ids are looked up in the popup's content from
        // onCreateContentView.
        bindEvent();
    }


    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_switch_environment);

    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Show and dismiss use mirrored vertical translations, 1f to 0f and 0f to 1f, with the
        // same 300 argument.
        return getTranslateVerticalAnimation(1f, 0f, 300);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0f, 1f, 300);
    }

    /**
     * 绑定事件
     */
    private void bindEvent() {
        findViewById(R.id.tv_fat).setOnClickListener(this);
        findViewById(R.id.tv_uat).setOnClickListener(this);
        findViewById(R.id.tv_release).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_fat) {
            if (listener != null) {
                listener.switchEnvironment("fat");
            }
            dismiss();
        } else if (v.getId() == R.id.tv_uat) {
            if (listener != null) {
                listener.switchEnvironment("uat");
            }
            dismiss();
        } else if (v.getId() == R.id.tv_release) {
            if (listener != null) {
                listener.switchEnvironment("release");
            }
            dismiss();
        } else if (v.getId() == R.id.tv_cancel) {
            dismiss();
        }
    }

    /**
     * Receives "fat", "uat" or "release"; cancel produces no call.
     */
    public interface ClickItemListener {
        void switchEnvironment(String environment);
    }
}
