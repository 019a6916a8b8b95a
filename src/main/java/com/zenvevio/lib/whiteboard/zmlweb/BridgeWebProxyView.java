/*
 * Hosts one web view inside a full-size frame and forwards courseware loading, player messages,
 * layout requests and visibility to it, while a separate error view tracks loading, ready and
 * failed states. initWebView first stores the error view and starts its loading animation, then
 * moves the web view into this frame. Player calls act only when the held web view is a
 * ZmlWebView. After destroyWebView clears both references, the forwarding methods do nothing.
 */
package com.zenvevio.lib.whiteboard.zmlweb;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.smtt.sdk.WebView;
import com.norrotia.libprotocol.common.AgentConstant;
import com.dorlario.zml.zmlkit.ZmlWebView;
import com.dorlario.zml.zmlkit.core.ZmlProps;

import java.util.HashMap;

/**
 * 类描述: web 代理层
 */
public class BridgeWebProxyView extends FrameLayout {

    /**
     * Null before addWebView gets a non-null view and after destroyWebView, which is what
     * isZmlWebNull reports.
     */
    private WebView bridgeWebView;
    /**
     * Set only by showLoadingView with a non-null argument; destroyWebView just drops this
     * reference.
     */
    private BridgeWebErrorView webErrorView;

    public BridgeWebProxyView(@NonNull Context context) {
        this(context, null);
    }

    public BridgeWebProxyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BridgeWebProxyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private boolean isWebVisibility() {
        return getVisibility() == View.VISIBLE;
    }

    /**
     * A null argument is ignored and any previously held view stays. A view still attached
     * elsewhere is detached first because a view can have only one parent and addView would throw
     * otherwise.
     */
    public void addWebView(WebView webView) {
        if (webView != null) {
            ViewParent viewParent = webView.getParent();
            if (viewParent instanceof ViewGroup) {
                ((ViewGroup)viewParent).removeView(webView);
            }
            addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            this.bridgeWebView = webView;
        }
    }

    public void destroyWebView() {
        if (webErrorView != null) {
            webErrorView = null;
        }

        // Detaches from whatever parent holds the web view now, which need not be this frame.
        if (this.bridgeWebView != null) {
            ViewParent viewParent = this.bridgeWebView.getParent();
            if (viewParent instanceof ViewGroup) {
                ((ViewGroup)viewParent).removeView(this.bridgeWebView);
            }
            this.bridgeWebView = null;
        }
    }

    /**
     * The error view is registered and animating before the web view joins the frame.
     */
    public void initWebView(WebView webView, BridgeWebErrorView errorView) {
        showLoadingView(errorView);
        addWebView(webView);
    }

    public boolean isZmlErrorVisible() {
        if (webErrorView != null) {
            return webErrorView.isZmlErrorVisible();
        }
        return false;
    }

    public boolean isZmlWebNull() {
        return bridgeWebView == null ? true : false;
    }

    /**
     * A null or non-ZmlWebView web view makes this a silent no-op, as in the two message methods
     * below.
     */
    public void loadZmlCourseware(ZmlProps props, boolean isTakeClass) {
        if (this.bridgeWebView instanceof ZmlWebView) {
            ((ZmlWebView)this.bridgeWebView).loadZmlCourseware(props, isTakeClass);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void requestWebView() {
        if (this.bridgeWebView != null) {
            this.bridgeWebView.requestLayout();
        }
    }

    public void sendMessageToZmlPlayer(String action, Object data) {
        if (this.bridgeWebView instanceof ZmlWebView) {
            ((ZmlWebView)this.bridgeWebView).sendMessageToZmlPlayer(action, data);
        }
    }

    /**
     * Uses the player's repeat-message entry point instead of sendMessageToZmlPlayer; the
     * arguments pass through unchanged.
     */
    public void sendRepeatMessageToZmlPlayer(String action, Object data) {
        if (this.bridgeWebView instanceof ZmlWebView) {
            ((ZmlWebView)this.bridgeWebView).sendRepeatMessageToZmlPlayer(action, data);
        }
    }

    public void setWebVisibility(int visibility) {
        if (webErrorView != null) {
            webErrorView.setWebVisibility(visibility);
        }

        if (bridgeWebView != null) {
            // Visibilities are set only when they differ, so an unchanged value triggers no extra
            // setVisibility call.
            if (visibility != bridgeWebView.getVisibility()) {
                bridgeWebView.setVisibility(visibility);
            }
        }

        if (visibility != getVisibility()) {
            setVisibility(visibility);
        }

        // Logs the requested visibility and the frame's resulting visibility as a lesson event
        // under "web_view", on every call even if nothing changed.
        HashMap statusHashMap = new HashMap<>();
        statusHashMap.put("web_proxy_visibility", visibility);
        statusHashMap.put("web_proxy_view", getVisibility());
        AgentConstant.onEventForLesson("web_view", statusHashMap);
    }

    /**
     * A null argument keeps the earlier error view and starts no animation.
     */
    public void showLoadingView(BridgeWebErrorView webErrorView) {
        if (webErrorView != null) {
            this.webErrorView = webErrorView;
            webErrorView.parserAnimator("web_beat_loading.svga");
        }
    }

    public void webViewDataFail() {
        if (webErrorView != null) {
            webErrorView.webViewDataFail();
        }
    }

    public void webViewDataReady() {
        if (webErrorView != null) {
            webErrorView.webViewDataReady();
        }
    }
}
