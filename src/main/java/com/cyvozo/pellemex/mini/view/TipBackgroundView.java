/*
 * Draws a filled bubble: a rounded rectangle with a small triangle arrow, either centred on the
 * left edge or along the bottom edge. Colour, corner radius, scene and direction come from XML
 * attributes or defaults, and the setters change direction, arrow x position or scene and then
 * redraw.
 */
package com.cyvozo.pellemex.mini.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.cyvozo.pellemex.mini.R;
import com.norrotia.base.utils.ScreenUtils;

/**
 * 带三角箭头的气泡背景
 */
public class TipBackgroundView extends View {

    private Paint paint;

    /** 三角 */
    private Path arrowPath;

    /**
     * Any other direction value draws nothing in onDraw.
     */
    private static final int DIRECTION_LEFT = 1, DIRECTION_BOTTOM = 4;

    private int direction = DIRECTION_BOTTOM;

    private int arrowSize;

    /**
     * Arrow x in pixels for the bottom direction; 0 or less falls back to the scene default.
     */
    private int position;

    /**
     * Non-zero moves the bottom arrow from half width to a quarter width.
     */
    private int scene;

    private int solidColor;

    private int roundSize;

    public TipBackgroundView(Context context) {
        super(context);
        solidColor = getResources().getColor(R.color.color_6FB2FF);
        roundSize = ScreenUtils.dp2px(6.0F);
        initPaint(context);
    }

    public TipBackgroundView(Context context, AttributeSet attrs) {
        // The delegated constructor already calls initPaint, so this call creates the paint and
        // path again.
        this(context, attrs, 0);
        initPaint(context);
    }

    public TipBackgroundView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TipBackgroundView, defStyle, 0);
        scene = typedArray.getInt(R.styleable.TipBackgroundView_scene, 0);
        solidColor = typedArray.getColor(R.styleable.TipBackgroundView_solid_color, getResources().getColor(R.color.color_6FB2FF));
        roundSize = (int) typedArray.getDimension(R.styleable.TipBackgroundView_tip_round_size, ScreenUtils.dp2px(6.0F));
        direction = typedArray.getInt(R.styleable.TipBackgroundView_tip_direction, DIRECTION_BOTTOM);
        typedArray.recycle();

        initPaint(context);
    }

    private void initPaint(Context context) {
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(solidColor);
        arrowSize = ScreenUtils.dp2px(6.0F);
        arrowPath = new Path();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (direction == DIRECTION_BOTTOM) {
            // The rectangle stops arrowSize above the bottom, leaving room for the arrow.
            RectF rectF = new RectF(0, 0, getWidth(), getHeight() - arrowSize);
            canvas.drawRoundRect(rectF, roundSize, roundSize, paint);

            arrowPath.reset();
            // Example: width 200 gives x 100 for scene 0 and 50 for any other scene, while
            // position 30 overrides both to 30.
            int xP = getWidth() / 2;

            if (scene != 0) {
                xP = getWidth() / 4;
            }

            if (position > 0) {
                xP = position;
            }

            // The base sits one pixel inside the rectangle so there is no gap, and the tip sits
            // 0.1 × arrowSize above the view's bottom edge. The base width is arrowSize, with both
            // halves rounded down.
            arrowPath.setLastPoint(xP - arrowSize / 2, getHeight() - arrowSize - 1);
            arrowPath.lineTo(xP, getHeight() - arrowSize * 0.1f);
            arrowPath.lineTo(xP + arrowSize / 2, getHeight() - arrowSize - 1);
            arrowPath.lineTo(xP - arrowSize / 2, getHeight() - arrowSize - 1);

            canvas.drawPath(arrowPath, paint);
        } else if (direction == DIRECTION_LEFT){
            // The rectangle starts arrowSize from the left, leaving room for the arrow.
            RectF rectF = new RectF(arrowSize, 0, getWidth(), getHeight());
            canvas.drawRoundRect(rectF, roundSize, roundSize, paint);

            arrowPath.reset();
            int Y = getHeight() / 2;

            // Mirrors the bottom arrow: the base is one pixel inside the rectangle and the tip is
            // 0.1 × arrowSize from the left edge, at half height.
            arrowPath.setLastPoint(arrowSize + 1, Y - arrowSize / 2);
            arrowPath.lineTo(arrowSize * 0.1f, Y);
            arrowPath.lineTo(arrowSize + 1, Y + arrowSize / 2);
            arrowPath.lineTo(arrowSize + 1, Y - arrowSize / 2);

            canvas.drawPath(arrowPath, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public void setDirection(int direction) {
        this.direction = direction;
        invalidate();
    }

    public void setPosition(int position) {
        this.position = position;
        invalidate();
    }

    public void setScene(int scene) {
        this.scene = scene;
        invalidate();
    }
}
