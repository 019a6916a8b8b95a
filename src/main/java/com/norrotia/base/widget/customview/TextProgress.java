/*
 * A ProgressBar that paints its own percentage in white, centred over the bar. setProgress builds
 * the label string before passing the value to the superclass. onDraw then draws the bar and
 * measures and paints that string on top, so the label always shows the last setProgress value.
 */
package com.norrotia.base.widget.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.norrotia.ubase.R;

public class TextProgress extends ProgressBar {

    private Paint mPaint;
    private int textSize;
    private String text;

    public TextProgress(Context context) {
        super(context);
        // Views built in code get no attributes, so the text size is fixed at 20px.
        textSize = 20;
        initText();
    }

    public TextProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextProgress);
        // The attribute constructors read progress_text_size; the default is 20px.
        textSize = typedArray.getDimensionPixelSize(R.styleable.TextProgress_progress_text_size, 20);
        typedArray.recycle();
        initText();
    }

    public TextProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextProgress, defStyleAttr, 0);
        textSize = typedArray.getDimensionPixelSize(R.styleable.TextProgress_progress_text_size, 20);
        typedArray.recycle();
        initText();
    }

    private void initText() {
        mPaint = new Paint();
        mPaint.setColor(Color.WHITE);
    }

    private void setText(int progress) {
        int allP = getMax();
        // The percentage is integer and truncated, not rounded: progress 37 of max 200 gives
        // 3700/200 = 18, shown as "18%".
        text = String.valueOf(progress * 100 / allP) + "%";
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect bounds = new Rect();
        mPaint.setTextSize(textSize);
        mPaint.getTextBounds(text, 0, text.length(), bounds);
        // Centres the glyph box: bounds are relative to the baseline, so centerY is negative and y
        // moves the baseline down until the text sits mid-height.
        int x = getWidth() / 2 - bounds.centerX();
        int y = getHeight() / 2 - bounds.centerY();
        canvas.drawText(text, x, y, mPaint);
    }

    @Override
    public synchronized void setProgress(int progress) {
        // The label is updated before super so any redraw triggered by the superclass already sees
        // the new text.
        setText(progress);
        super.setProgress(progress);
    }
}
