/*
 * Lets one listener follow this ScrollView's vertical scroll offset.
 */
package com.norrotia.base.widget.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports its vertical scroll position (screens fade their toolbar with it).
 */
public class VerticalScrollView extends ScrollView {

    public interface OnScrollListener {
        void onScroll(int scrollY);
    }

    /**
     * Holds a single listener. setListener replaces it, and null stops callbacks.
     */
    private OnScrollListener listener;

    public VerticalScrollView(Context context) {
        super(context);
    }

    public VerticalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(OnScrollListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            // Passes the new top offset on every scroll change, including programmatic scrolls.
            listener.onScroll(t);
        }
    }
}
