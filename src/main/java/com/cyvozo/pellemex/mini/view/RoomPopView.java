/*
 * Popup that inflates a tip layout into itself, places its background shape and its content
 * together at one point, and fills in a fixed tip text. Clicking anywhere in the inflated layout
 * removes the popup from its parent.
 */
package com.cyvozo.pellemex.mini.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvozo.pellemex.mini.R;

public class RoomPopView extends FrameLayout {

    private TipBackgroundView tipBackground;
    private TextView tipText;
    private LinearLayout contentLayout;

    public RoomPopView(Context context) {
        super(context);
        init(context);
    }

    public RoomPopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RoomPopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // inflate with attachToRoot returns this view, so the click listener covers the whole
        // popup.
        LayoutInflater.from(context).inflate(R.layout.view_common_pop, this, true)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();
                    }
                });
        tipBackground = findViewById(R.id.tip_bg);
        tipText = findViewById(R.id.tip);
        contentLayout = findViewById(R.id.tip_content);
        setClickable(true);
        setFocusable(true);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Background and content get the same coordinates so the text stays over its shape; the text
     * is set here rather than in init().
     */
    public void setPosition(int x, int y) {
        tipBackground.setX(x);
        tipBackground.setY(y);
        contentLayout.setX(x);
        contentLayout.setY(y);
        tipText.setText("主讲老师开始上课后开启排行榜，上课积极主动排行更靠前哦");
    }

    public void dismiss() {
        // Does nothing when the popup is not inside a ViewGroup, so a second call has no effect.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
