/*
 * An ImageSpan that centers its drawable vertically in the line. getSize stretches the font
 * metrics to the drawable's height, and draw offsets the drawable to the middle of the line's
 * top-to-bottom box.
 */
package com.cyvozo.pellemex.mini.chatrender;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.style.ImageSpan;

public class ImageCenteredSpan extends ImageSpan {

    public ImageCenteredSpan(Drawable d) {
        super(d);
    }

    public ImageCenteredSpan(Context context,int resourceId) {
        super(context, resourceId);
    }

    public ImageCenteredSpan(Context context, Uri uri) {
        super(context,uri);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text,
                     int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable d = getDrawable();
        canvas.save();
        // Centers the drawable's height in the line box; for top 0, bottom 60 and a drawable 40
        // high, the offset is (60 - 40) / 2 + 0 = 10.
        int transY = ((bottom - top) - d.getBounds().bottom)/2 + top;
        canvas.translate(x, transY);
        d.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text,
                       int start, int end,
                       Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();

        if (fm != null) {
            Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
            int fontHeight = fontMetrics.bottom - fontMetrics.top;
            int halfDrHeight = (rect.bottom - rect.top) / 2;
            int quarterFontHeight = fontHeight / 4;
            int centerY = halfDrHeight - quarterFontHeight;
            // Splits the drawable height around the baseline, raised by a quarter of the font
            // height. A 40-high drawable with a 32-high font gives ascent -28 and descent 12.
            fm.ascent = -(halfDrHeight + quarterFontHeight);
            fm.top=fm.ascent;
            fm.bottom = centerY;
            fm.descent = fm.bottom;
        }
        return rect.right;
    }
}
