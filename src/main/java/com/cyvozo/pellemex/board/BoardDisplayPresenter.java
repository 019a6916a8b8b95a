/*
 * Drives what the board area shows, using a type code taken from a content path to switch among
 * image slides run by ZmlPPTManager, the web courseware player in BridgeWebProxyView and a
 * separate content view. Page, load and message calls are forwarded to whichever part applies.
 * Scroll state is shared: setScrollParams stores the zoom and factor, zmlScroll turns a ratio into
 * a pixel offset, and setScrollFactor and setScrollHidden replay that offset. Changes to the
 * scroll view go through MainThreadUtils2, and scrolling runs after a 60 ms delay. After destroy
 * the web proxy is null, so every call guarded on it does nothing.
 */
package com.cyvozo.pellemex.board;

import android.view.View;

import com.zenvevio.lib.signal.socketevents.ZegoSocketUtil;
import com.zenvevio.lib.whiteboard.InterceptScrollView;
import com.zenvevio.lib.whiteboard.zmlweb.BridgeWebErrorView;
import com.zenvevio.lib.whiteboard.zmlweb.BridgeWebProxyView;
import com.zenvevio.lib.whiteboard.zmlweb.ZmlPPTManager;
import com.norrotia.base.utils.MainThreadUtils2;
import com.norrotia.libprotocol.common.AgentConstant;
import com.dorlario.zml.zmlkit.ZmlWebView;
import com.dorlario.zml.zmlkit.core.ZmlProps;

import java.util.HashMap;

public class BoardDisplayPresenter implements BoardDisplayCallback {


    private View contentView;
    private BridgeWebProxyView webProxyView;
    private BridgeWebErrorView webErrorView;
    private InterceptScrollView scrollView;
    /**
     * Last pixel offset scrolled to; it is reset to 0 on each slide switch and replayed when the
     * scroll view is shown again.
     */
    private int scrollOffset;
    /**
     * Last ratio passed to zmlScroll, kept so that a new scroll factor can recompute the offset.
     */
    private double scrollRatio;
    /**
     * Zoom set by setScrollParams; together with the factor it scales a ratio into pixels.
     */
    private double zoomRatio;
    private int scrollFactor;

    public BoardDisplayPresenter(View contentView, InterceptScrollView scrollView, BridgeWebProxyView webProxyView, BridgeWebErrorView webErrorView) {
        this.contentView = contentView;
        this.scrollView = scrollView;
        this.webProxyView = webProxyView;
        this.webErrorView = webErrorView;
    }

    /**
     * Passing false makes the scroll view visible, because the flag means gone; the offset then
     * returns to the top.
     */
    private void resetScroll() {
        setScrollViewVisible(false);
        scrollOffset = 0;
        smoothScrollTo(0, 0);
    }


    private void showWebView() {
        if (webProxyView != null) {
            webProxyView.setWebVisibility(View.VISIBLE);
        }
    }

    private boolean isAnimationMessage(String operation) {
        if ("animationMessage".equals(operation)) {
            return true;
        }
        return false;
    }

    @Override
    public void showContent(String path) {
        // Index 1 of the returned array picks the layout. The double is truncated, so only whole
        // values 0 to 3 match a branch, and any other value leaves every view unchanged.
        int zmlOrpptRatio = (int) ZegoSocketUtil.zmlOrpptRatio(path)[1];
        // Image slides: the path is loaded at a 16:9 ratio, the web view is hidden but kept in
        // layout (INVISIBLE), and the content view is removed.
        if (zmlOrpptRatio == 0) {//ppt
            AgentConstant.onEventForLesson("rrsppf");

            ZmlPPTManager.getImpl().imagePPTvisibility(View.VISIBLE);
            ZmlPPTManager.getImpl().loadSlidesPPT(-1, path, 16.00 / 9, 16f / 9f);
            if (webProxyView != null) {
                webProxyView.setWebVisibility(View.INVISIBLE);
            }

            // Visibility is checked first so setVisibility is only called on a real change.
            if (contentView != null && contentView.getVisibility() != View.GONE) {
                contentView.setVisibility(View.GONE);
            }
        } else if (zmlOrpptRatio == 1) {
            // If no web view has been attached yet, the loading view is shown in place of an empty
            // web view.
            if (webProxyView != null && webProxyView.isZmlWebNull()) {
                showLoading();
            } else {
                showWebView();
            }
            AgentConstant.onEventForLesson("rrszml");
            ZmlPPTManager.getImpl().imagePPTvisibility(View.GONE);
            if (contentView != null && contentView.getVisibility() != View.GONE) {
                contentView.setVisibility(View.GONE);
            }
        } else if (zmlOrpptRatio == 2) {
            // Code 2 hides all three views.
            AgentConstant.onEventForLesson("yk_swb");
            if (contentView != null && contentView.getVisibility() != View.GONE) {
                contentView.setVisibility(View.GONE);
            }
            ZmlPPTManager.getImpl().imagePPTvisibility(View.GONE);
            if (webProxyView != null) {
                webProxyView.setWebVisibility(View.INVISIBLE);
            }
        } else if (zmlOrpptRatio == 3) {
            // Code 3 shows only the content view.
            if (contentView != null && contentView.getVisibility() != View.VISIBLE) {
                contentView.setVisibility(View.VISIBLE);
            }
            AgentConstant.onEventForLesson("rrsbbk");
            ZmlPPTManager.getImpl().imagePPTvisibility(View.GONE);
            if (webProxyView != null) {
                webProxyView.setWebVisibility(View.INVISIBLE);
            }
        }

    }

    @Override
    public void showPage(int pageNum) {
        sendMessage("showPage", pageNum);
    }

    @Override
    public void showLoading() {
        // Both views are needed because the error view is handed to the proxy.
        if (webProxyView != null && webErrorView != null) {
            webProxyView.showLoadingView(webErrorView);
        }
    }

    @Override
    public void onWebDataReady() {
        if (webProxyView != null) {
            webProxyView.webViewDataReady();
        }
    }

    @Override
    public void onWebDataFail() {
        if (webProxyView != null) {
            webProxyView.webViewDataFail();
        }
    }

    @Override
    public boolean isZmlErrorVisible() {
        if (webProxyView != null) {
            boolean zmlErrorVisible = webProxyView.isZmlErrorVisible();
            return zmlErrorVisible;
        }
        return false;
    }

    @Override
    public void loadCourseware(ZmlProps zmlProps, boolean reload) {
        if (webProxyView != null) {
            webProxyView.loadZmlCourseware(zmlProps, reload);
        }
    }

    @Override
    public void addWebView(ZmlWebView webView) {
        if (webProxyView != null) {
            webProxyView.addWebView(webView);
        }
    }

    @Override
    public void rotateSlide(int page) {
        ZmlPPTManager.getImpl().rotateSlidePPT(page);
    }

    @Override
    public void scrollSlide(double ratio) {
        ZmlPPTManager.getImpl().scrollSlidePPT(ratio);
    }

    @Override
    public void zmlOperation(String operation, Object data) {
        sendMessage(operation, data);
    }

    @Override
    public void zmlScroll(double ratio) {
        scrollRatio = ratio;
        // Example: zoomRatio 1.5, ratio 0.4 and factor 1000 give 1.5*0.4*1000/3 = 200 px; the
        // absolute value keeps a negative ratio from producing an upward offset.
        scrollOffset = (int) Math.abs(zoomRatio * scrollRatio * scrollFactor / 3);
        smoothScrollTo(0, scrollOffset);
    }

    @Override
    public void setScrollParams(double ratio, int scrollFactor) {
        zoomRatio = ratio;
        this.scrollFactor = scrollFactor;
    }

    /**
     * The flag means gone: true hides the scroll view and false shows it, and the change is posted
     * to the main thread.
     */
    private void setScrollViewVisible(boolean gone) {
        MainThreadUtils2.runOnMainThread(() -> {
            if (scrollView != null) {
                scrollView.setVisibility(gone ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    public void setScrollHidden(String data, boolean hidden) {
        setScrollViewVisible(hidden);
        // When shown again, the view scrolls back to the stored offset, so the position survives
        // hiding.
        if (!hidden) {
            smoothScrollTo(0, scrollOffset);
        } else {
            new HashMap<>();
        }
    }

    private void smoothScrollTo(int x, int y) {
        MainThreadUtils2.runOnMainThreadDelayed(() -> {
            if (scrollView != null) {
                scrollView.smoothScrollTo(x, y);
            }
        }, 60L);
    }

    @Override
    public void setScrollFactor(int scrollFactor) {
        this.scrollFactor = scrollFactor;
        // Re-scrolls only when away from the top, recomputing from the stored ratio with the new
        // factor.
        if (scrollOffset > 0) {
            zmlScroll(scrollRatio);
        }
    }

    @Override
    public void destroy() {
        ZmlPPTManager.getImpl().onDestroy();
        // Nulling the proxy turns each later guarded call here into a no-op, so the web view is
        // not destroyed twice.
        if (webProxyView != null) {
            webProxyView.destroyWebView();
            webProxyView = null;
        }
    }

    @Override
    public void sendMessage(String operation, Object data) {
        if (webProxyView != null) {
            // animationMessage goes through the repeat-send path; every other operation uses the
            // plain send.
            if (isAnimationMessage(operation)) {
                webProxyView.sendRepeatMessageToZmlPlayer(operation, data);
            } else {
                webProxyView.sendMessageToZmlPlayer(operation, data);
            }
        }
    }

    @Override
    public void switchSlide(String url, int newPage) {
        // 初始化缩放&偏移量
        int pptRatio = (int) ZegoSocketUtil.zmlOrpptRatio(url)[1];
        // The reset runs for every type: the scroll view is shown, the offset becomes 0 and the
        // view scrolls to the top.
        resetScroll();
        // Code 1 sends showPage to the web player and code 0 switches image slides from a fixed
        // base URL; other codes only reset the scroll.
        if (pptRatio == 1) {
            showPage(newPage);
        } else if (pptRatio == 0) {//ppt
            ZmlPPTManager.getImpl().switchSlidesPPT("http://image.example/", newPage);
        }
    }
}
