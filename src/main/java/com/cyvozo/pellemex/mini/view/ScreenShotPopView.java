/*
 * Popup that inflates a tip layout with a button into itself and places its background and content
 * at one point. The button stores true under the "jie_ping_pop_key" preference and then closes the
 * popup, while a click anywhere else in the layout only closes it.
 */
package com.cyvozo.pellemex.mini.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyvozo.pellemex.mini.R;
import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.base.utils.SharedPrefsUtils;

public class ScreenShotPopView extends FrameLayout {

    private TipBackgroundView tipBackground;
    private FrameLayout tipContent;
    private TextView tipDes;
    private TextView tipButton;

    public ScreenShotPopView(Context context) {
        super(context);
        init(context);
    }

    public ScreenShotPopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ScreenShotPopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The returned view is this popup, because inflate attaches the layout to it.
        View view = LayoutInflater.from(context).inflate(R.layout.view_screen_shot_pop, this, true);
        tipBackground = findViewById(R.id.tip_bg);
        tipContent = findViewById(R.id.tip_content);
        tipDes = findViewById(R.id.tip_des);
        findViewById(R.id.tip_button).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Records the flag under that key before the popup is removed.
                SharedPrefsUtils.setBoolean("jie_ping_pop_key", true);
                dismiss();
            }
        });
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        setClickable(true);
        setFocusable(true);
    }

    public void setPosition(int x, int y) {
        tipBackground.setX(x);
        tipBackground.setY(y);
        tipContent.setX(x);
        tipContent.setY(y);
        // Passes a fixed 216dp, converted to pixels, to the background view.
        tipBackground.setPosition(ScreenUtils.dp2px(216));
    }

    public void dismiss() {
        // Does nothing when the popup is not inside a ViewGroup, so a second call has no effect.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
