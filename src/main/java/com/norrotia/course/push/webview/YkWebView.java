/*
 * Extends the smtt SDK WebView so that one registered listener learns how far the content moved on
 * each scroll change. onScrollChanged passes the change since the last position rather than the
 * absolute offsets, and with no callback set the notification is skipped.
 */
package com.norrotia.course.push.webview;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

public class YkWebView extends WebView{

    public interface onScrollChangeCallback {
        public void onScroll(int l, int t);
    }

    private onScrollChangeCallback callback;

    public YkWebView(Context context) {
        super(context);
    }

    public YkWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YkWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public onScrollChangeCallback getOnScrollChangeCallback() {
        return callback;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (callback != null) {
            // Example: moving from top 100 to top 140 reports t as 40, and scrolling back up gives
            // a negative value.
            callback.onScroll(l-oldl, t-oldt);
        }
    }

    public void setScrollChangeCallback(onScrollChangeCallback callback) {
        this.callback = callback;
    }

}
