/*
 * The picture fills the layout through a centre-crop image view, and side() defines one centred
 * square, 80% of the shorter dimension. dispatchDraw outlines that square over the picture and
 * clip() cuts the same square from a rendering of the image view, so what is framed is what is
 * returned.
 */
package com.norrotia.base.widget.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Avatar crop: shows the picture under a square frame; clip() returns what lies in the frame.
 */
public class ClipViewLayout extends FrameLayout {

    private final ImageView imageView;
    private final Paint frame = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ClipViewLayout(Context context) {
        this(context, null);
    }

    public ClipViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        frame.setStyle(Paint.Style.STROKE);
        frame.setColor(Color.WHITE);
        frame.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        setWillNotDraw(false);
    }

    public void setImageSrc(Uri uri) {
        imageView.setImageURI(uri);
    }

    private int side() {
        // On 1080 by 1920 pixels the side is 864, so the square starts 108 across and 528 down.
        return (int) (Math.min(getWidth(), getHeight()) * 0.8f);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int side = side();
        int left = (getWidth() - side) / 2;
        int top = (getHeight() - side) / 2;
        canvas.drawRect(left, top, left + side, top + side, frame);
    }

    /**
     * The framed part of the picture, or null before layout.
     */
    public Bitmap clip() {
        int side = side();
        if (side <= 0) {
            return null;
        }
        // A full-size ARGB_8888 copy takes four bytes a pixel, about 8.3 MB at 1080 by 1920, and
        // is kept only until the crop is taken.
        Bitmap whole = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        imageView.draw(new Canvas(whole));
        Bitmap clipped = Bitmap.createBitmap(whole, (getWidth() - side) / 2, (getHeight() - side) / 2, side, side);
        // createBitmap may return the source itself, so the full copy is recycled only when the
        // crop is a different bitmap.
        if (clipped != whole) {
            whole.recycle();
        }
        return clipped;
    }
}
