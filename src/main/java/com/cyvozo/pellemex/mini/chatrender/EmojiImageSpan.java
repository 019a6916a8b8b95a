/*
 * Shows a placeholder image inline in text and replaces it with an image loaded from a Uri by
 * Glide. Both getSize and draw go through getDrawable, which starts a load while loaded is false
 * and returns whatever ImageSpan currently holds. When the bitmap arrives, the callback sizes it,
 * writes it into ImageSpan's private drawable fields by reflection, and sets the TextView's text
 * again so the span is measured and drawn at its new size.
 */
package com.cyvozo.pellemex.mini.chatrender;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.cyvozo.pellemex.mini.R;

import java.lang.reflect.Field;

import org.jetbrains.annotations.NotNull;

public class EmojiImageSpan extends ImageSpan {
    private Context context;
    private TextView textView;
    /**
     * Set only after the bitmap has been written into ImageSpan's fields; until then, every
     * getDrawable call, from draw or getSize alike, issues another Glide request.
     */
    private boolean loaded;
    private Uri uri;
    /**
     * Size requested from Glide through override; height also caps the drawn height when
     * keepAspectRatio is set. With the short constructor both stay 100 and the aspect ratio is not
     * kept.
     */
    private int width = 100;
    private int height = 100;
    private boolean keepAspectRatio;

    public EmojiImageSpan(@NonNull Context context, @NonNull Uri uri, TextView textView) {
        super(context, R.mipmap.icon_emotion_default);
        this.context = context;
        this.uri = uri;
        this.textView = textView;
    }

    public EmojiImageSpan(@NonNull Context context, @NonNull Uri uri, TextView textView, @DrawableRes int resourceId, int width, int height, boolean keepAspectRatio) {
        super(context, resourceId);
        this.context = context;
        this.uri = uri;
        this.textView = textView;
        this.width = width;
        this.height = height;
        this.keepAspectRatio = keepAspectRatio;
    }

    @Override
    public void draw(@NotNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int baseline,
                     int bottom, @NotNull Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();
        // Centres the drawable between top and bottom of the line: with top 0, bottom 60 and a
        // drawable 40 tall, transY is (60 - 40) / 2 + 0 = 10.
        int transY = ((bottom - top) - drawable.getBounds().bottom) / 2 + top;
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public Drawable getDrawable() {
        if (!loaded) {
            RequestOptions options = new RequestOptions()
                    .override(width, height);
            Glide.with(context).asBitmap().load(uri)
                    .apply(options)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource,
                                                    @Nullable Transition<? super Bitmap> transition) {
                            Drawable drawable = new BitmapDrawable(context.getResources(), resource);
                            if (keepAspectRatio) {
                                int oW = drawable.getIntrinsicWidth();
                                int oH = drawable.getIntrinsicHeight();
                                // The width follows the bitmap's own proportions and only the
                                // height is capped: a 200x100 bitmap with height 50 gets ratio
                                // 2.0, oH 50 and bounds 100x50, while an 80x40 bitmap under height
                                // 100 stays 80x40.
                                double ratio = oW * 1.0 / oH;
                                if (oH > height) {
                                    oH = height;
                                }
                                drawable.setBounds(0, 0, (int) (ratio * oH), oH);
                            } else {
                                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                            }
                            // swap the loaded drawable into ImageSpan's private fields and force a re-layout
                            try {
                                Field fieldDrawable = ImageSpan.class.getDeclaredField("mDrawable");
                                fieldDrawable.setAccessible(true);
                                fieldDrawable.set(EmojiImageSpan.this, drawable);
                                Field fieldDrawableRef = DynamicDrawableSpan.class.getDeclaredField("mDrawableRef");
                                fieldDrawableRef.setAccessible(true);
                                // mDrawableRef is DynamicDrawableSpan's cached reference to the
                                // drawable; nulling it stops that cache from handing back the
                                // placeholder.
                                fieldDrawableRef.set(EmojiImageSpan.this, null);
                                // If either field lookup fails, loaded stays false, the
                                // placeholder remains, and the next getDrawable call loads again.
                                loaded = true;
                                textView.setText(textView.getText());
                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                            } catch (NoSuchFieldException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
        return super.getDrawable();
    }

    @Override
    public int getSize(@NotNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;
            // Splits the metrics around the drawable's middle, a quarter of the font height each
            // way: with drHeight 40 and fontHeight 20, top is 15 and bottom 25, giving ascent -25
            // and descent 15, a line extent of 40, the drawable's height.
            int top = drHeight / 2 - fontHeight / 4;
            int bottom = drHeight / 2 + fontHeight / 4;
            fm.ascent = -bottom;
            fm.top = -bottom;
            fm.bottom = top;
            fm.descent = top;
        }
        return rect.right;
    }
}
