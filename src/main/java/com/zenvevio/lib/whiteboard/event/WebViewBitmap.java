/*
 * Wraps one Bitmap, fixed at construction, so it can travel as an event object.
 */
package com.zenvevio.lib.whiteboard.event;

import android.graphics.Bitmap;

/**
 * WebView 截图
 */
public class WebViewBitmap {

    private Bitmap bitmap;

    public WebViewBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
