/*
 * A Glide bitmap transformation that center-crops an image to the requested size, then paints it
 * into a same-sized bitmap with rounded corners of a fixed pixel radius. getId combines the class
 * name with the rounded radius.
 */
package com.norrotia.base.imageload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.norrotia.base.utils.ScreenUtils;

import java.security.MessageDigest;

public class GlideRoundTransform extends BitmapTransformation {

    /**
     * Radius in pixels, used for both corner axes.
     */
    private float radius = 0f;

    public GlideRoundTransform(Context context) {
        // The default radius is 4dp, converted to pixels by ScreenUtils.dp2px.
        this(context, ScreenUtils.dp2px(4.0F));
    }

    public GlideRoundTransform(Context context, int dp) {
        super();
        // The value is stored without conversion, so callers pass pixels despite the parameter
        // name.
        radius = dp;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundCrop(pool, TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight));
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) {
            return null;
        }
        // ARGB_8888 keeps an alpha channel, so the area outside the rounded corners stays
        // transparent.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The shader makes the paint sample the source bitmap, so drawRoundRect fills the rounded
        // shape with the image's pixels. CLAMP only matters outside the source, and the same-sized
        // rect never reaches that area.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
    }

    public String getId() {
        // For example, a radius of 12.4 gives the class name followed by "12".
        return GlideRoundTransform.class.getName() + Math.round(radius);
    }
}
