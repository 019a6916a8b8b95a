/*
 * Layout that inflates pk_seekbar_layout and places three guidelines from a progress value of 0 to
 * 100: the background split, the inner split line and the thumb centre. setProgress stores the
 * value and applies it through updateGuides right away when the view has a width. Otherwise it
 * waits for a layout pass that gives a positive width. updateGuides clamps the progress and
 * converts it to guide percentages, using fixed dp insets between the full width, the background
 * and the slider.
 */
package com.cyvozo.pellemex.mini.videopk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.IntRange;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.cyvozo.pellemex.mini.R;
import com.norrotia.base.utils.ScreenUtils;

public class PkSeekBar extends ConstraintLayout {
    private Guideline verticalLine;
    private Guideline verticalBgLine;
    private Guideline thumbGuideLine;
    /**
     * One dp in pixels, set once in initViews and used to turn the 12dp and 16dp insets into
     * pixels.
     */
    private int pxPerDp = 0;

    private int progress = 0;
    public PkSeekBar(Context context) {
        this(context, null);
    }

    public PkSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PkSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        ViewGroup.inflate(context, R.layout.pk_seekbar_layout, this);
        thumbGuideLine = (Guideline) findViewById(R.id.thumb_guide_line);
        verticalLine = (Guideline) findViewById(R.id.vertical_line);
        verticalBgLine = (Guideline) findViewById(R.id.vertical_bg_line);
        pxPerDp = ScreenUtils.dp2px(context, 1.0F);
    }

    private void updateGuides(int progress) {
        // Clamps progress to 1..99, so slidePercent stays within 0.01 to 0.99; for example 0
        // becomes 1 and 100 becomes 99.
        if (progress <= 0) {
            progress = 1;
        } else if (progress >= 100) {
            progress = 99;
        }
        int width = getWidth();
        float slidePercent = progress / 100f;
        // 背景部分的宽度
        int bgWidth = width - 12 * pxPerDp;
        // 背景分隔线的相对位置
        ConstraintLayout.LayoutParams bgLineLp = (ConstraintLayout.LayoutParams) verticalBgLine.getLayoutParams();
        bgLineLp.guidePercent = slidePercent;
        verticalBgLine.setLayoutParams(bgLineLp);
        // 图片部分的宽度,4dp为边距
        int sliderWidth = width - 16 * pxPerDp;
        // 计算背景分隔线的绝对位置
        float verticalLineX = bgWidth * slidePercent;
        ConstraintLayout.LayoutParams innerLineLp= (ConstraintLayout.LayoutParams) verticalLine.getLayoutParams();
        // 中间的分隔线
        innerLineLp.guidePercent = (verticalLineX - (bgWidth - sliderWidth) / 2.0F) / sliderWidth;
        verticalLine.setLayoutParams(innerLineLp);
        // 滑块的中线
        ConstraintLayout.LayoutParams thumbLineLp = (ConstraintLayout.LayoutParams) thumbGuideLine.getLayoutParams();
        // Shifts the background position by its 6dp side inset and divides by the full width; the
        // same example gives (144 + 6) / 300 = 0.5.
        thumbLineLp.guidePercent = (verticalLineX + (width - bgWidth) / 2.0F) / width;
        thumbGuideLine.setLayoutParams(thumbLineLp);
    }

    public void setProgress(@IntRange(from = 0, to = 100) int progress) {
        // Progress starts at 0, so a first setProgress(0) returns here and moves no guide.
        if (progress == this.progress) {
            return;
        }
        this.progress = progress;
        if (getWidth() == 0) {
            // A width of 0 means the view is not laid out yet; the listener keeps this call's
            // progress, waits for a pass with positive width, applies it and then removes itself.
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (getWidth() > 0) {
                        updateGuides(progress);
                        getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            });
        } else {
            updateGuides(progress);
        }
    }
}
