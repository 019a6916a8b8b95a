/*
 * An ImageView in MATRIX scale type fills its padded area with one uniform scale and no
 * translation. The image stays pinned at the top-left, and any overflow is cropped on the right or
 * the bottom. The scale is recomputed in setFrame and again in onLayout.
 */
package com.cyvozo.pellemex.mini.chat.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

@SuppressLint("AppCompatCustomView")
public class TopCropImageView extends ImageView {

    public TopCropImageView(Context context) {
        super(context);
        setupScale();
    }

    private void setupScale() {
        setScaleType(ScaleType.MATRIX);
    }

    private void cropToTop() {
        Drawable d = getDrawable();

        // Without a drawable there is no intrinsic size to scale from, so the current matrix is
        // kept.
        if (d == null) return;
        Matrix matrix = getImageMatrix();
        int scaleWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int scaleHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        int imgWidth = d.getIntrinsicWidth();
        int imgHeight = d.getIntrinsicHeight();

        float scale;

        // scale by the larger value
        if (imgWidth * scaleHeight > imgHeight * scaleWidth) {
            scale = (float) scaleHeight / (float) imgHeight;
        } else {
            scale = (float) scaleWidth / (float) imgWidth;
        }

        // set up the scale and send it to the imageView
        matrix.setScale(scale, scale);
        setImageMatrix(matrix);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        cropToTop();
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        // This runs before super.setFrame, so it still sees the old size. onLayout runs it again
        // with the new size.
        cropToTop();
        return super.setFrame(l, t, r, b);
    }

    public TopCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupScale();
    }

    public TopCropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupScale();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TopCropImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setupScale();
    }
}
