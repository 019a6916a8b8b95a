/*
 * Temporary message label pinned to the bottom-left corner of its parent. showMessage sets the
 * text and removes the whole view from its parent three seconds later, so an instance shows one
 * message and then detaches itself. It must be added to a parent before showMessage is called, or
 * the removal finds nothing to remove from.
 */
package com.cyvozo.pellemex.mini.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvozo.pellemex.mini.R;
import com.cyvozo.pellemex.mini.chatrender.AppUtils;
import com.norrotia.base.utils.ScreenUtils;

public class KejianGlobalView extends FrameLayout {

    private TextView textView;

    public KejianGlobalView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public KejianGlobalView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public KejianGlobalView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        createTextView(context);
    }

    private void createTextView(Context context) {
        textView = new TextView(context);
        // The fixed 28dp height fits one line at 12sp; showMessage raises it for text with a line
        // break.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, ScreenUtils.dp2px(28.0f));
        params.gravity = Gravity.BOTTOM | Gravity.LEFT;
        params.leftMargin = ScreenUtils.dp2px(10.0f);
        params.bottomMargin = ScreenUtils.dp2px(6.0f);
        this.addView(textView,params);
        textView.setTextSize(12.0f);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(ScreenUtils.dp2px(12.0f),0,ScreenUtils.dp2px(12.0f),0);
        textView.setTextColor(AppUtils.getColorSafe(getContext(), R.color.white));
        textView.setBackground(getResources().getDrawable( R.drawable.shape_corner_4_solid_black));
    }

    public void showMessage(final String message) {
        if (textView == null) return;
        // A message with a line break gets a 44dp height. The height is never lowered again for a
        // later single-line message.
        if (message.contains("\n")) {
            ViewGroup.LayoutParams la = textView.getLayoutParams();
            la.height = ScreenUtils.dp2px(44.0f);
            textView.setLayoutParams(la);
        }
        // Both the text change and the removal are posted, so they run on the UI thread whichever
        // thread calls showMessage.
        post(new Runnable() {
            @Override
            public void run() {
                textView.setText(message);
            }
        });
        // The 3000 ms delay counts from this call. A second call starts another timer, and the
        // first one still removes the view on schedule.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // If the view has already been removed, the timer does nothing.
                if (getParent() instanceof ViewGroup) {
                    ((ViewGroup)getParent()).removeView(KejianGlobalView.this);
                }
            }
        },3000);
    }

}
