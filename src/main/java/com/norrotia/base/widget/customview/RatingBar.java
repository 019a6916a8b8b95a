/*
 * Custom view that draws a row or column of numStars images, using secondDrawable for the rated
 * stars and firstDrawable for the rest, all configured from XML attributes read in parseAttrs.
 * onMeasure wraps to numStars copies of firstDrawable's intrinsic size plus the gaps between them,
 * and onDraw lays the copies out along the same axis. setRating changes the rated count or the
 * rated image and requests a redraw. Only whole stars are drawn: rating is truncated with (int),
 * and nothing is drawn unless stepSize is 1.
 */
package com.norrotia.base.widget.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.ubase.R;

public class RatingBar extends View {

    /**
     * firstDrawable supplies the size of every slot as well as the unrated image; secondDrawable
     * is the rated image.
     */
    private Drawable firstDrawable;
    private Drawable secondDrawable;


    private boolean isVertical = true; // 是否竖向排列，默认竖向
    private float space = 0;//间距

    private int numStars = 0;

    private float rating = 0.0f;

    private int stepSize = 1;

    private boolean drawFromStart = true;  //默认从头开使画

    /**
     * Reads no attributes, so numStars stays 0 and onDraw draws nothing.
     */
    public RatingBar(Context context) {
        super(context);
    }

    public RatingBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.parseAttrs(context, attrs);
    }

    public RatingBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.parseAttrs(context, attrs);
    }

    /**
     * Every attribute has a fallback: vertical layout, gaps of ScreenUtils.dp2px(4f), no stars,
     * step 1, rating 0 and drawing from the start; the TypedArray is recycled once it has been
     * read.
     */
    private void parseAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.rating_bar_style);
        this.isVertical = typedArray.getBoolean(R.styleable.rating_bar_style_vertical, true);
        this.space = typedArray.getDimension(R.styleable.rating_bar_style_space, ScreenUtils.dp2px(4f));
        this.numStars = typedArray.getInteger(R.styleable.rating_bar_style_numStars, 0);
        this.stepSize = typedArray.getInteger(R.styleable.rating_bar_style_stepSize, 1);
        this.rating = typedArray.getFloat(R.styleable.rating_bar_style_rating, 0f);//星的个数
        this.firstDrawable = typedArray.getDrawable(R.styleable.rating_bar_style_firstImg);
        this.secondDrawable = typedArray.getDrawable(R.styleable.rating_bar_style_secondImg);
        this.drawFromStart = typedArray.getBoolean(R.styleable.rating_bar_style_draw_from_start, true);
        typedArray.recycle();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skips drawing when there are no stars or the truncated rating exceeds the star count,
        // e.g. rating 6.2 with 5 stars.
        if (numStars > 0 && numStars >= (int) rating) {
            if (stepSize == 1) {
                //只支持整数
                int width = firstDrawable == null ? 0 : this.firstDrawable.getIntrinsicWidth();
                int height = firstDrawable == null ? 0 : this.firstDrawable.getIntrinsicHeight();
                if (isVertical) {
                    if (getWidth() > 0 && width > getWidth()) {
                        width = getWidth();
                    }
                } else {
                    if (getHeight() > 0 && height > getHeight()) {
                        height = getHeight();
                    }
                }
                int left = 0, top = 0;
                for (int i = 0; i < this.numStars; i++) {
                    if (drawFromStart) {
                        // From the start, the first (int) rating slots are rated: 5 stars at
                        // rating 3.7 give rated slots 0, 1, 2 and unrated slots 3, 4.
                        Drawable starDrawable = i < (int) rating ? secondDrawable : firstDrawable;
                        if (starDrawable != null) {
                            starDrawable.setBounds(left, top, left + width, top + height);
                            starDrawable.draw(canvas);
                        }
                    } else {
                        // From the end, the first numStars minus (int) rating slots are unrated: 5
                        // stars at rating 3.7 leave slots 0 and 1 unrated and slots 2 to 4 rated.
                        Drawable starDrawable = i < numStars - (int) rating ? firstDrawable : secondDrawable;
                        if (starDrawable != null) {
                            starDrawable.setBounds(left, top, left + width, top + height);
                            starDrawable.draw(canvas);
                        }
                    }

                    // The gap is truncated to whole pixels, the same way onMeasure counts it, so
                    // drawn and measured sizes agree.
                    if (isVertical) {
                        top += height + (int) space;
                    } else {
                        left += width + (int) space;
                    }
                }
            }
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int width;
        int height;

        // AT_MOST and UNSPECIFIED are both treated as wrap content; the star size again comes from
        // firstDrawable only.
        if (widthMode == MeasureSpec.EXACTLY) {
            width = MeasureSpec.getSize(widthMeasureSpec);
        } else {
            if (isVertical) {
                width = firstDrawable == null ? 0 : firstDrawable.getIntrinsicWidth();
            } else {
                width = (firstDrawable == null ? 0 : numStars * firstDrawable.getIntrinsicWidth()) + (numStars - 1) * (int) space;
            }
        }

        if (heightMode == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else {
            if (isVertical) {
                // Example: 5 stars 20 px tall with a 4 px gap give 5*20 + 4*4 = 116 px.
                height = (firstDrawable == null ? 0 : numStars * firstDrawable.getIntrinsicHeight()) + ((numStars - 1) * (int) space);
            } else {
                height = firstDrawable == null ? 0 : firstDrawable.getIntrinsicHeight();
            }
        }


        setMeasuredDimension(width, height);
    }

    /**
     * Only invalidate is needed, since the measured size does not depend on rating.
     */
    public void setRating(float rating) {
        this.rating = rating;
        invalidate();
    }

    /**
     * Also swaps in the rated image from a resource id; its intrinsic size is not used, as slot
     * sizes follow firstDrawable.
     */
    public void setRating(float rating, int resource) {
        this.rating = rating;
        this.secondDrawable = getResources().getDrawable(resource);
        invalidate();
    }
}
