/*
 * Text view that, after the normal text drawing, draws a gray anti-aliased line from its
 * bottom-left corner to its top-right corner, forming a slash across the whole view.
 */
package com.norrotia.base.widget.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * 画 / 的text
 */
public class SlashLineTextView extends AppCompatTextView {

    private Paint mPaint;
    private int startX, startY, endX, endY;

    public SlashLineTextView(Context context) {
        super(context);
        initPaint();
    }

    public SlashLineTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public SlashLineTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    /**
     * Called by every constructor so mPaint exists before the first onDraw.
     */
    public void initPaint() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.parseColor("#BBBBBB"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = this.getWidth();
        int h = this.getHeight();
        //描述中心点和长宽比
        double tmp = Math.toDegrees(Math.atan((double) h / w));
        startX = (int) (w / 2 * (1 - Math.cos(tmp)));
        startY = h / 4;
        endX = (int) (w * (1 + Math.cos(tmp)));
        endY = (int) (h * (1 + Math.sin(tmp)));
        // The line uses the full width and height directly, so it runs corner to corner whatever
        // the aspect ratio, and is drawn over the text.
        canvas.drawLine(0, h, w, 0, mPaint);
    }

}
