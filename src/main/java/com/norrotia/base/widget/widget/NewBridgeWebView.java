/*
 * Extends a bridge web view so a page can follow its own scrolling. onScrollChanged first lets the
 * base view handle the scroll, then passes the new and old offsets to the one registered callback,
 * if there is one.
 */
package com.norrotia.base.widget.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.zenvevio.lib.zml.BridgeWebView;

/**
 * Bridge web view that reports its scroll position (immersive pages recolour their toolbar).
 */
public class NewBridgeWebView extends BridgeWebView {

    public interface OnScrollChangedCallback {
        void onScroll(int l, int t, int oldl, int oldt);
    }

    /**
     * Only one listener is held: a later setScrollChangedCallback replaces the earlier one, and
     * passing null stops the forwarding.
     */
    private OnScrollChangedCallback scrollChangedCallback;

    public NewBridgeWebView(Context context) {
        super(context);
    }

    public NewBridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollChangedCallback(OnScrollChangedCallback callback) {
        this.scrollChangedCallback = callback;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollChangedCallback != null) {
            scrollChangedCallback.onScroll(l, t, oldl, oldt);
        }
    }
}
