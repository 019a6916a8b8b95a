/*
 * Footer for SmartRefreshLayout that shows either a text line or, once no-more-data is set, an
 * icon. noMoreData is the shared state. setNoMoreData switches between icon and text, and while it
 * is true onStateChanged leaves the views untouched so the icon stays. onFinish shows a success or
 * failure text and asks the layout to wait 300 ms before springing back. The remaining
 * RefreshFooter callbacks are left empty.
 */
package com.norrotia.course.marketingcourse;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.norrotia.course.R;

import org.jetbrains.annotations.NotNull;

/**
 * @description: footer加载脚
 */
public class ZmRefreshFooter extends RelativeLayout implements RefreshFooter {

    private ImageView footerIcon;
    private TextView footerText;
    /**
     * Protected so subclasses can read it. Only setNoMoreData changes it here, and onStateChanged
     * checks it before touching the views.
     */
    protected boolean noMoreData = false;

    public ZmRefreshFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ZmRefreshFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflating with this as the parent attaches the layout's children to this view. Both
     * constructors call it before any callback, because every callback dereferences footerIcon and
     * footerText.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(com.norrotia.course.R.layout.zm_refresh_footer, this);
        footerIcon = findViewById(com.norrotia.course.R.id.iv_zm_footer);
        footerText = findViewById(com.norrotia.course.R.id.tv_zm_footer);
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the footer move together with the content instead of staying fixed
        // behind it.
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {
    }


    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public void onStartAnimator(@NotNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }


    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // This runs regardless of noMoreData, so it hides the icon and shows the result text.
        // success picks which text appears.
        footerIcon.setVisibility(INVISIBLE);
        footerText.setVisibility(VISIBLE);
        if (success) {
            footerText.setText("刷新完成");//刷新成功
        } else {
            footerText.setText("刷新失败");//刷新失败
        }
        // The layout waits this many milliseconds before springing back, so the result text stays
        // visible for 300 ms.
        return 300;//延迟300毫秒之后再弹回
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
        // While no more data is flagged, state changes are ignored, so the icon set by
        // setNoMoreData is not replaced by the loading text.
        if (noMoreData) return;
        switch (newState) {
            case PullUpToLoad:
            case ReleaseToLoad:
            case Loading:
            // The idle state None is grouped with the pull and loading states, so the footer
            // returns to the loading text whenever it becomes idle.
            case None:
                footerIcon.setVisibility(INVISIBLE);
                footerText.setVisibility(VISIBLE);
                footerText.setText(R.string.loading);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Views change only when the flag actually flips, so repeated calls with the same value do
        // nothing. Returning true tells the layout this footer handles the no-more-data state
        // itself.
        if (this.noMoreData != noMoreData) {
            this.noMoreData = noMoreData;
            if (noMoreData) {
                footerIcon.setVisibility(VISIBLE);
                footerText.setVisibility(INVISIBLE);
            } else {
                footerIcon.setVisibility(INVISIBLE);
                footerText.setVisibility(VISIBLE);
            }
        }
        return true;
    }
}
