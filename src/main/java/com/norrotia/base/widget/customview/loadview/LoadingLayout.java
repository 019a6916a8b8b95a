/*
 * Overlays a screen's content with one of three lazily inflated state views taken from the
 * LoadingConfig. setStatus inflates the requested state view on first use and then sets the
 * visibility of every child. Either the chosen state view shows and everything else hides, or, for
 * SUCCESS, the content shows and every state view hides. Reload and empty-button taps go to their
 * listeners.
 */
package com.norrotia.base.widget.customview.loadview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norrotia.ubase.R;

/**
 * Wraps a screen's content and shows one of its states over it: SUCCESS (the content), EMPTY,
 * ERROR (with a reload button) or LOADING. The state views come from the LoadingConfig.
 */
public class LoadingLayout extends FrameLayout {

    public static final int ERROR = -1;
    public static final int LOADING = 0;
    public static final int EMPTY = 1;
    public static final int SUCCESS = 2;

    public interface onReloadListener {
        void onReload();
    }

    public interface onEmptyButtonListener {
        void clickEmptyButton();
    }

    public interface BackListener {
        void finishActivity();
    }

    /**
     * A default config is built so state views can inflate before setLoadingConfig is called.
     */
    private LoadingConfig config = new LoadingConfig.Builder().builder();
    private View emptyView;
    private View errorView;
    private View loadingView;
    private int status = SUCCESS;
    private onReloadListener reloadListener;
    private onEmptyButtonListener emptyButtonListener;
    private BackListener backListener;
    private boolean canGoBack;

    public LoadingLayout(Context context) {
        super(context);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Drops the existing state views so they are inflated again from the new config, then
     * re-applies the current status.
     */
    public void setLoadingConfig(LoadingConfig config) {
        this.config = config;
        removeStateViews();
        setStatus(status);
    }

    public void setOnReloadListener(onReloadListener listener) {
        this.reloadListener = listener;
    }

    public void setEmptyButtonListener(onEmptyButtonListener listener) {
        this.emptyButtonListener = listener;
    }

    public void setGoBackListener(BackListener listener) {
        this.backListener = listener;
    }

    public void setCanGoBack(boolean canGoBack) {
        this.canGoBack = canGoBack;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Inflated once and reused. Being public, it can add the empty view before the EMPTY state is
     * ever shown.
     */
    public View getEmptyView() {
        if (emptyView == null) {
            emptyView = addStateView(config.getEmptyViewId());
            emptyView.setOnClickListener(v -> {
                if (emptyButtonListener != null) {
                    emptyButtonListener.clickEmptyButton();
                }
            });
        }
        return emptyView;
    }

    private View getErrorView() {
        if (errorView == null) {
            errorView = addStateView(config.getErrorViewId());
            View reload = errorView.findViewById(R.id.tv_reload);
            (reload != null ? reload : errorView).setOnClickListener(v -> {
                if (reloadListener != null) {
                    reloadListener.onReload();
                }
            });
        }
        return errorView;
    }

    private View getLoadingView() {
        if (loadingView == null) {
            loadingView = addStateView(config.getLoadingViewId());
        }
        return loadingView;
    }

    private View addStateView(int layoutId) {
        // Inflating against this layout gives correct layout params without attaching. addView
        // then attaches the view on top.
        View view = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        // A clickable state view consumes touches, so the content underneath cannot be tapped
        // through it.
        view.setClickable(true);
        addView(view);
        return view;
    }

    private void removeStateViews() {
        for (View view : new View[]{emptyView, errorView, loadingView}) {
            if (view != null) {
                removeView(view);
            }
        }
        emptyView = errorView = loadingView = null;
    }

    public void setStatus(int status) {
        this.status = status;
        // SUCCESS, or any value not listed, gives no state view.
        View shown = status == EMPTY ? getEmptyView() : status == ERROR ? getErrorView()
                : status == LOADING ? getLoadingView() : null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean state = child == emptyView || child == errorView || child == loadingView;
            // For LOADING, the loading view shows and the content and other state views hide. For
            // SUCCESS, every non-state child shows and every state view hides.
            child.setVisibility(state ? (child == shown ? VISIBLE : GONE) : (shown == null ? VISIBLE : GONE));
        }
    }

    /**
     * The empty state with its own text.
     */
    public void setStatus(int status, String text) {
        setStatus(status);
        // The text is applied only for EMPTY with non-empty text. Otherwise the empty view keeps
        // whatever text it had.
        if (status == EMPTY && !TextUtils.isEmpty(text)) {
            TextView empty = getEmptyView().findViewById(R.id.tv_empty);
            if (empty != null) {
                empty.setText(text);
            }
        }
    }
}
