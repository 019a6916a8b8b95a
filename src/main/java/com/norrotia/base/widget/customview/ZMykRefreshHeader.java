/*
 * Refresh header for the SmartRefreshLayout library that shows an SVGA loading animation centred
 * in the header and, once a refresh ends, a text saying whether it succeeded. initView builds both
 * views and loads the animation. onStartAnimator starts the animation, onFinish stops it and shows
 * the result text, and onStateChanged hides the text and stops the animation again when the header
 * returns to rest or a new pull begins. A listener set from outside receives every new state.
 */
package com.norrotia.base.widget.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.norrotia.base.utils.ScreenUtils;

public class ZMykRefreshHeader extends RelativeLayout implements RefreshHeader {
    private TextView mHeaderText;
    private SVGAImageView svgaImageView;
    /**
     * Null until setOnStateChangedListener is called; only onStateChanged reads it.
     */
    private OnStateChangedListener onStateChangedListener;

    public interface OnStateChangedListener {
        void stateChanged(@NonNull RefreshState newState);
    }

    public ZMykRefreshHeader(Context context) {
        super(context);
        initView(context);
    }

    public ZMykRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ZMykRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setGravity(Gravity.CENTER);
        // The animation view is fixed at 88 by 60 dp and the text is wrap-content; both are
        // centred, so the text, added later, is drawn on top of the animation area.
        RelativeLayout.LayoutParams layoutParams = new LayoutParams(ScreenUtils.dp2px(88.0F), ScreenUtils.dp2px(60.0F));
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        svgaImageView = new SVGAImageView(context);
        addView(svgaImageView, layoutParams);
        mHeaderText = new TextView(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(mHeaderText, lp);
        // The minimum height matches the animation view's 60 dp height.
        setMinimumHeight(ScreenUtils.dp2px(60.0F));
        try {
            // The drawable is set only in onComplete, and onError does nothing, so a failed parse
            // leaves the animation view empty.
            SVGAParser parser = new SVGAParser(getContext());
            parser.parse("ic_zm_yk_loading.svga", new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    svgaImageView.setImageDrawable(drawable);
                }
                @Override
                public void onError() {
                }
            });
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
        }
    }

    public TextView getHeaderText() {
        return mHeaderText;
    }

    @NonNull
    @Override
    public View getView() {
        return this;//真实的视图就是自己，不能返回null
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the header move together with the dragged content.
        return SpinnerStyle.Translate;//不能返回null
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int extendedHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int extendedHeight) {

    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int extendedHeight) {

    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int extendedHeight) {
        // The animation runs only once the layout starts its refresh animator; while the user
        // drags, onMoving does nothing.
        if (svgaImageView != null) {
            svgaImageView.startAnimation();
        }
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        if (svgaImageView != null) {
            svgaImageView.stopAnimation(true);
        }
        // The text shown here is hidden again in onStateChanged; "刷新完成" means refresh complete and
        // "刷新失败" means refresh failed.
        mHeaderText.setVisibility(VISIBLE);
        if (success){
            mHeaderText.setText("刷新完成");
        } else {
            mHeaderText.setText("刷新失败");
        }
        // SmartRefreshLayout reads this value as the delay in milliseconds before the header
        // retracts, which keeps the result text on screen for 300 ms.
        return 300;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // The listener is told before this header reacts, and it receives every state, including
        // those the switch ignores.
        if (onStateChangedListener != null){
            onStateChangedListener.stateChanged(newState);
        }
        switch (newState){
            default:
                break;
            // On None, when the header is back at rest, or PullDownToRefresh, when a new pull
            // starts, the previous result text is hidden and any animation still running is
            // stopped.
            case None:
            case PullDownToRefresh:
                svgaImageView.stopAnimation();
                mHeaderText.setVisibility(GONE);
                break;
        }
    }

    /**
     * Passing null removes the listener.
     */
    public void setOnStateChangedListener(OnStateChangedListener onStateChangedListener) {
        this.onStateChangedListener = onStateChangedListener;
    }
}
