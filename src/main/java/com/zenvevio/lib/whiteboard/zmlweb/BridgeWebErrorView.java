/*
 * Overlay that sits over the web content and shows either a loading animation or an error panel
 * with quit and reload buttons, recoloured from SkinManager whenever the skin changes. The load
 * outcome is kept in zmlWebLoadOk: 0 until a result arrives, 200 after webViewDataReady and 400
 * after webViewDataFail, and reset to 0 on detach. determineLoadingStatus combines that value with
 * the requested visibility to pick what to show. Each switch method hands all its visibility
 * changes to MainThreadUtils2.runOnMainThread as a single Runnable.
 */
package com.zenvevio.lib.whiteboard.zmlweb;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.cyvozo.pellemex.mini.R;
import com.cyvozo.pellemex.mini.skin.SkinManager;
import com.cyvozo.pellemex.mini.skin.SkinObserver;
import com.norrotia.base.managers.EventBusHelper;
import com.norrotia.base.managers.EventMessage;
import com.norrotia.base.managers.EventMiniEnum;
import com.norrotia.base.utils.MainThreadUtils2;
import com.norrotia.base.widget.customview.TextViewBgAlpha;
import com.norrotia.libprotocol.common.AgentConstant;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.jetbrains.annotations.NotNull;

public class BridgeWebErrorView extends FrameLayout implements SkinObserver {
    private ConstraintLayout layWebStatus;
    private View viewZmlBg;
    private ImageView ivZmlError;
    private TextView tvZmlDepict;
    private TextView tvZmlPrompt;

    private Group groupZmlError;

    private SVGAImageView sivLoading;
    private TextView tvLoading;
    private Group groupLoading;

    /**
     * An AtomicInteger, so that determineLoadingStatus sees the writes from webViewDataReady and
     * webViewDataFail whichever thread calls them.
     */
    private final AtomicInteger zmlWebLoadOk = new AtomicInteger(0);
    private SVGAParser svgaParser;

    public BridgeWebErrorView(@NonNull Context context) {
        this(context, null);
    }

    public BridgeWebErrorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BridgeWebErrorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.custom_view_proxy_bridge_web, this, true);
        initWidget();

        // Registers as a skin observer, then applies the current skin once so that the first draw
        // matches it without waiting for applySkin.
        SkinManager.getInstance().addObserver(this);
        updateSkin();
    }

    private void initWidget() {
        layWebStatus = findViewById(R.id.lay_web_status);
        viewZmlBg = findViewById(R.id.view_zml_bg);
        ivZmlError = findViewById(R.id.iv_zml_error);
        tvZmlDepict = findViewById(R.id.tv_zml_depict);
        tvZmlPrompt = findViewById(R.id.tv_zml_prompt);
        TextViewBgAlpha tvZmlQuit = findViewById(R.id.tv_zml_exit);
        tvZmlQuit.setOnClickListener(v -> EventBusHelper.postEvent(new EventMessage(EventMiniEnum.USER_QUIT_CLASS)));
        TextViewBgAlpha tvZmlRefresh = findViewById(R.id.tv_zml_reload);
        // Reload switches to loading before posting the refresh event, so the error panel is
        // replaced by the loading state before the event goes out.
        tvZmlRefresh.setOnClickListener(v -> {
            switchZmlLoading();
            EventBusHelper.postEvent(new EventMessage(EventMiniEnum.ZML_WEB_REFRESH));
        });
        groupZmlError = findViewById(R.id.group_zml_error);
        sivLoading = findViewById(R.id.siv_loading);
        tvLoading = findViewById(R.id.tv_loading);
        groupLoading = findViewById(R.id.group_loading);
    }

    @Override
    public void applySkin(String currSkin) {
        updateSkin();
    }

    private void updateSkin() {
        viewZmlBg.setBackgroundColor(SkinManager.getInstance().getMainColor());
        ivZmlError.setImageResource(SkinManager.getInstance().resolveColor(100));
        tvZmlDepict.setTextColor(SkinManager.getInstance().getSubTextColor());
        tvZmlPrompt.setTextColor(SkinManager.getInstance().getTextColor());
        tvLoading.setTextColor(SkinManager.getInstance().getSubTextColor());
    }

    /**
     * Shows the loading group only if it is not already visible, but restarts the animation on
     * every call.
     */
    private void loadingDisplay() {
        if (null != groupLoading) {
            if (View.VISIBLE != groupLoading.getVisibility()) {
                groupLoading.setVisibility(View.VISIBLE);
            }
            startLoadingAnimator();
        }
    }

    private void loadingHide() {
        if (null != groupLoading) {
            if (View.GONE != groupLoading.getVisibility()) {
                groupLoading.setVisibility(View.GONE);
            }
            stopLoadingAnimator();
        }
    }

    private void zmlDisplay() {
        if (null != groupZmlError && View.VISIBLE != groupZmlError.getVisibility()) {
            groupZmlError.setVisibility(View.VISIBLE);
        }
    }

    private void zmlHide() {
        if (null != groupZmlError && View.GONE != groupZmlError.getVisibility()) {
            groupZmlError.setVisibility(View.GONE);
        }
    }

    private void statusViewDisplay() {
        if (null != layWebStatus && View.VISIBLE != layWebStatus.getVisibility()) {
            layWebStatus.setVisibility(View.VISIBLE);
        }
    }

    private void statusViewHide() {
        if (null != layWebStatus && View.GONE != layWebStatus.getVisibility()) {
            layWebStatus.setVisibility(View.GONE);
        }
    }

    /**
     * With auto false, as from webViewDataFail, the root view's own visibility is left unchanged.
     * If the overlay is GONE, the error panel stays hidden until
     * determineLoadingStatus(View.VISIBLE) sees 400 and calls this with true.
     */
    private void switchZmlError(boolean auto) {
        MainThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                loadingHide();
                zmlDisplay();
                statusViewDisplay();
                if (auto) {
                    rootVisible();
                }
            }
        });
    }

    private void switchZmlLoading() {
        MainThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                loadingDisplay();
                zmlHide();
                statusViewDisplay();
                rootVisible();
            }
        });
    }

    /**
     * Unlike switchZmlLoading, this only makes the loading group visible and does not call
     * startAnimation; the SVGA drawable is started in parserAnimator's onComplete.
     */
    private void switchDefaultLoading() {
        MainThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (null != groupLoading && View.VISIBLE != groupLoading.getVisibility()) {
                    groupLoading.setVisibility(View.VISIBLE);
                }
                zmlHide();
                statusViewDisplay();
                rootVisible();
            }
        });
    }

    /**
     * Hides the three parts before calling rootGone, which hides this view only once all of them
     * are GONE.
     */
    private void cancelStatusView() {
        MainThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                loadingHide();
                zmlHide();
                statusViewHide();
                rootGone();
            }
        });
    }

    public boolean isZmlErrorVisible() {
        return null != groupZmlError && View.VISIBLE == groupZmlError.getVisibility();
    }

    public void parserAnimator(String talkUrl) {
        // The parser is created and decoding started only on the first call. Later calls, even
        // with a different talkUrl, go straight to switchDefaultLoading.
        if (null == svgaParser) {
            svgaParser = new SVGAParser(getContext());
            svgaParser.decodeFromAssets(talkUrl, new SVGAParser.ParseCompletion() {

                @Override
                public void onError() {
                    // 兼容失败 走默认的动画
                }
                @Override
                public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                    // Sets and starts the decoded animation; if sivLoading is null, the decoded
                    // result is dropped.
                    SVGADrawable mDrawable = new SVGADrawable(videoItem);
                    if (null != sivLoading) {
                        sivLoading.setImageDrawable(mDrawable);
                        sivLoading.startAnimation();
                    }
                }
            });
        }
        switchDefaultLoading();
    }

    /**
     * When visibility is VISIBLE, state 200 hides everything, 400 shows the error panel and forces
     * the root visible, and 0 shows loading. Any other visibility, such as GONE or INVISIBLE,
     * cancels the overlay.
     */
    public void determineLoadingStatus(int visibility) {
        if (View.VISIBLE == visibility) {
            if (200 == zmlWebLoadOk.get()) {
                cancelStatusView();
            } else if (400 == zmlWebLoadOk.get()) {
                switchZmlError(true);
            } else {
                switchZmlLoading();
            }
        } else {
            cancelStatusView();
        }

        // Every call logs the requested visibility and the current load state under the "web_view"
        // lesson event.
        HashMap<String, Integer> jsonObject = new HashMap<>();
        jsonObject.put("web_error_visibility", visibility);
        jsonObject.put("web_error_state", zmlWebLoadOk.get());
        AgentConstant.onEventForLesson("web_view", jsonObject);
    }

    private void startLoadingAnimator() {
        if (null != sivLoading) {
            sivLoading.startAnimation();
        }
    }

    private void stopLoadingAnimator() {
        if (null != sivLoading) {
            sivLoading.stopAnimation();
        }
    }

    private void cleanLoadingAnimator() {
        if (null != sivLoading) {
            // Passes true, unlike stopLoadingAnimator, and is used only on detach.
            sivLoading.stopAnimation(true);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Reset to 0 so that a view attached again starts from the loading state instead of a
        // stale ready or failed result.
        zmlWebLoadOk.set(0);
        cleanLoadingAnimator();
    }

    private void rootVisible() {
        if (View.VISIBLE != getVisibility()) {
            setVisibility(View.VISIBLE);
        }
    }

    private void rootGone() {
        // Returns early while any of the three parts is still shown, so the root is hidden only
        // when the overlay has nothing to display.
        if (View.GONE != groupLoading.getVisibility()) return;
        if (View.GONE != groupZmlError.getVisibility()) return;
        if (View.GONE != layWebStatus.getVisibility()) return;
        if (View.GONE != this.getVisibility()) {
            setVisibility(View.GONE);
        }
    }

    private boolean isWebVisibility() {
        return View.VISIBLE == getVisibility();
    }

    /**
     * Only forwards to determineLoadingStatus; the argument is a View visibility constant.
     */
    public void setWebVisibility(int visibility) {
        determineLoadingStatus(visibility);
    }

    /**
     * Recording 200 first means a later determineLoadingStatus(View.VISIBLE) keeps the overlay
     * hidden instead of showing loading again.
     */
    public void webViewDataReady() {
        zmlWebLoadOk.set(200);
        cancelStatusView();
    }

    public void webViewDataFail() {
        zmlWebLoadOk.set(400);
        switchZmlError(false);
    }
}
