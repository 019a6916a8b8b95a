/*
 * Draws one dashed line that fills this view, either down from the top-left corner along the left
 * edge or across the top edge. The attribute constructors must call parseAttrs before init,
 * because init builds the Paint from the parsed color, dash and gap values. The one-argument
 * constructor skips parsing and uses the field defaults.
 */
package com.norrotia.base.widget.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.ubase.R;

/**
 * 虚线
 */
public class DashLine extends View {
    private Paint mPaint;
    private Path mPath;

    private boolean isVertical = true;
    private int color =  0xFF3DCE55;
    /**
     * These field defaults are raw pixel values and apply only when no attributes are parsed;
     * parsed attributes fall back to 4dp for both gap and dash.
     */
    private float dashGap = 6;
    private float dashWidth = 8;

    private static final int DEFAULT_COLOR = 0xFF3DCE55;

    public DashLine(Context context) {
        super(context);
        init();
    }

    private void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setPathEffect(new DashPathEffect(new float[]{dashWidth, dashGap}, 0));

        mPath = new Path();
    }

    private void parseAttrs(Context context, AttributeSet attrs){
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.dash_line);

        isVertical = array.getBoolean(R.styleable.dash_line_verticalEnable, true);
        color = array.getColor(R.styleable.dash_line_lineColor, DEFAULT_COLOR);
        dashGap = array.getDimension(R.styleable.dash_line_dashGap, ScreenUtils.dp2px(4f));
        dashWidth = array.getDimension(R.styleable.dash_line_dashWidth, ScreenUtils.dp2px(4f));

        array.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPath.reset();

        if (isVertical) {
            // The stroke is as thick as the whole view width, or the height in the horizontal
            // branch, so the line's thickness follows the view's size.
            mPaint.setStrokeWidth(getWidth());
            mPath.lineTo(0, getHeight());

        } else {
            mPaint.setStrokeWidth(getHeight());
            mPath.lineTo(getWidth(), 0);
        }

        canvas.drawPath(mPath, mPaint);
    }

    public DashLine(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        parseAttrs(context, attrs);
        init();
    }

    public DashLine(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        parseAttrs(context, attrs);
        init();
    }

    /**
     * Takes a color resource id rather than a color value, resolves it through getResources, then
     * redraws.
     */
    public void updateColor(int color) {
        mPaint.setColor(getResources().getColor(color));
        invalidate();
    }
}
