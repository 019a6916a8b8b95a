/*
 * Shows a volume level as a horizontal row of small bars, lighting the first bars in proportion to
 * a volume fraction between 0 and 1. The constructor reads the bar count, starting fraction,
 * layout direction and the two background drawables from attributes, then init builds the bars.
 * setCurrentVolume only recolours the existing children, so the bar count cannot change after
 * construction.
 */
package com.norrotia.base.widget.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.ubase.R;

/**
 * 音量等级
 */
public class VolumeLevelView extends LinearLayout {

    /**
     * 12 applies only to views built without attributes; from XML the default is 5.
     */
    private int totalVolumeLevel = 12;
    private int direction = View.LAYOUT_DIRECTION_LTR;
    /**
     * These are drawable resource ids, not colour values. Both default to the same drawable, so
     * lit and unlit bars look alike unless the attributes are set.
     */
    private int defaultColor = R.drawable.bg_circle_ffe8e8e8;
    private int volumeColor = R.drawable.bg_circle_ffe8e8e8;
    private float currentVolume = 0;

    /**
     * Each bar is 4dp wide and 12dp tall, with 2dp margins on both sides.
     */
    private int childViewWidth = ScreenUtils.dp2px(4);
    private int childViewHeight = ScreenUtils.dp2px(12);

    private Context mContext;

    public VolumeLevelView(@NonNull Context context) {
        this(context, null);
    }

    public VolumeLevelView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VolumeLevelView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        handleTypedArray(context, attrs);
        init(context);
    }

    private void handleTypedArray(Context context, AttributeSet attrs) {
        if (null == attrs) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VolumeLevelView);
        this.totalVolumeLevel = typedArray.getInt(R.styleable.VolumeLevelView_volume_total_level, 5);
        this.currentVolume = typedArray.getFloat(R.styleable.VolumeLevelView_current_volume, 0);
        // Passed to setLayoutDirection: 0 is LTR, and 1 (LAYOUT_DIRECTION_RTL) mirrors the row so
        // bars fill from the right.
        this.direction = typedArray.getInt(R.styleable.VolumeLevelView_direction, 0);
        this.defaultColor = typedArray.getResourceId(R.styleable.VolumeLevelView_volume_default_color, R.drawable.bg_circle_ffe8e8e8);
        this.volumeColor = typedArray.getResourceId(R.styleable.VolumeLevelView_volume_checked_color, R.drawable.bg_circle_ffe8e8e8);
        typedArray.recycle();
    }

    private void init(Context context) {
        setLayoutDirection(direction);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        for (int i = 0; i < totalVolumeLevel; ++i) {
            View childView = new View(context);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(childViewWidth, childViewHeight);

            params.leftMargin = ScreenUtils.dp2px(2);
            params.rightMargin = ScreenUtils.dp2px(2);
            childView.setLayoutParams(params);

            childView.setBackgroundResource(defaultColor);
            addView(childView);
            // Bar i is lit when i < fraction × count. With 0.5 of 5, the limit is 2.5, so bars 0,
            // 1 and 2 are lit. The XML fraction is not clamped here.
            if (i < currentVolume * totalVolumeLevel) {
                childView.setBackgroundResource(volumeColor);
            }
        }
    }

    /**
     * Clamps the fraction to 0..1. For example, 0.35 of 12 gives 4.2, lighting bars 0 to 4; 0
     * lights none and 1 lights all.
     */
    public void setCurrentVolume(double currentVolume) {
        if (currentVolume < 0) {
            currentVolume = 0;
        } else if (currentVolume > 1) {
            currentVolume = 1;
        }
        for (int position = 0; position < getChildCount(); position++) {
            // Every bar is reset to the default first, so a lower volume turns bars back off.
            getChildAt(position).setBackgroundResource(defaultColor);
            if (position < totalVolumeLevel * currentVolume) {
                getChildAt(position).setBackgroundResource(volumeColor);
            }
        }
    }

}
