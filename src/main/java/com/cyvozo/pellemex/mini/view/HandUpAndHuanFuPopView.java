/*
 * Tip bubble that explains why a feature is unavailable and closes on any tap. The caller adds it
 * to a parent and calls showAt to place the bubble and pick its text. dismiss takes the view back
 * out of that parent.
 */
package com.cyvozo.pellemex.mini.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvozo.pellemex.mini.R;
import com.norrotia.base.utils.ScreenUtils;

/**
 * 功能描述：<p>关于上下麦及换肤功能的提示</p>
 */
public class HandUpAndHuanFuPopView extends FrameLayout {

    private LinearLayout tipContent;
    private TipBackgroundView tipBackground;
    private TextView tipText;

    public HandUpAndHuanFuPopView(Context context) {
        super(context);
        initView(context);
    }

    public HandUpAndHuanFuPopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HandUpAndHuanFuPopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // With attachToRoot set to true, the returned view is this layout itself. The click
        // listener therefore covers the whole overlay, and any tap, inside or outside the bubble,
        // dismisses it.
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_handup_huanfu_pop, this, true);
        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
               dismiss();
            }
        });
        tipBackground = findViewById(R.id.tip_bg);
        tipText = findViewById(R.id.tip);
        tipContent = findViewById(R.id.tip_content);
        // Because the overlay is clickable, it consumes touches, so they do not reach the views
        // underneath while it is shown.
        this.setClickable(true);
        this.setFocusable(true);
    }

    public void showAt(int x, int y, int scene, String tipString) {
        // Background and content are moved to the same point so the text sits inside its bubble.
        tipBackground.setX(x);
        tipBackground.setY(y);
        tipContent.setX(x);
        tipContent.setY(y);
        tipBackground.setScene(scene);
        // Without a given text, scene 1 shows the skin-change notice and any other scene shows the
        // raise-hand notice. A non-empty tipString always takes precedence.
        if(TextUtils.isEmpty(tipString)) {
            String tipStr = scene == 1 ? "AI课不支持「换肤」功能哦，购买小班课正式课即可解锁全部课程功能～" : "AI课不支持「举手上台」功能哦，" +
                    "购买小班课正式课即可解锁全部课程功能～";
            tipText.setText(tipStr);
        } else {
            tipText.setText(tipString);
        }
        tipBackground.setPosition(ScreenUtils.dp2px(46.0f));
    }


    public void dismiss() {
        // Does nothing when the view has no ViewGroup parent, for example after it has already
        // been removed.
        ViewParent parent = getParent();
        if(parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
