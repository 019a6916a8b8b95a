/*
 * An image view that stretches its picture inside uneven padding over a transparent-to-dark
 * gradient, so the gradient shows as a shadow edge.
 */
package com.norrotia.base.widget.customview.imageshadow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Book cover with a soft grey edge under it.
 */
public class ShadowImageView extends AppCompatImageView {

    public ShadowImageView(Context context) {
        this(context, null);
    }

    public ShadowImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pad = (int) (4 * getResources().getDisplayMetrics().density);
        // With density 2, pad is 8 px, so padding is 4 px left and top and 8 px right and bottom.
        // This leaves a wider gradient strip on the bottom-right.
        setPadding(pad / 2, pad / 2, pad, pad);
        GradientDrawable shadow = new GradientDrawable(GradientDrawable.Orientation.TL_BR,
                new int[]{Color.TRANSPARENT, Color.parseColor("#22000000")});
        setBackground(shadow);
        // FIT_XY stretches the image to fill the area inside the padding.
        setScaleType(ScaleType.FIT_XY);
    }
}
