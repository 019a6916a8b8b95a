/*
 * Custom ConstraintLayout that inflates its own layout and shows or hides a network-problem panel
 * according to the status it is given. setCurrentStatus is the entry point. NETWORK_NO records the
 * failure and makes both the group and the whole view visible. NETWORK_OK records success and
 * hides both, and any other status changes nothing. Every constructor leads to init, which
 * inflates the layout before findViews looks up the children and attaches a QuitClickListener to
 * the quit button.
 */
package com.cyvozo.pellemex.mini.self_check;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.cyvozo.pellemex.mini.R;
import com.cyvozo.pellemex.mini.view.MiniUserStatusEnum;
import com.norrotia.base.widget.customview.TextViewBgAlpha;

/**
 * @Description 课外网络状态成败展示
 */

public class SelfCheckClassStatusView extends ConstraintLayout {
    /**
     * 网络图标
     */
    private ImageView networkIcon;
    /**
     * 网络问题tips三大要点时的group
     */
    private Group networkGroup;
    /**
     * 网络问题原因
     */
    private TextView causeText;
    /**
     * 网络问题建议
     */
    private TextView suggestText;
    /**
     * 退出按钮
     */
    private TextViewBgAlpha quitButton;
    /**
     * 课堂网络是否正常
     */
    private volatile boolean networkOk = true;

    public SelfCheckClassStatusView(@NonNull Context context) {
        // Passes null attributes and style 0 down the chain, so init runs exactly once whichever
        // constructor is used.
        this(context, null, 0);
    }

    /**
     * 显示网络错误
     */
    private void showNetworkError() {
        // The group is made visible before the container, so the panel's content is in place when
        // the view appears.
        showNetworkGroup();
        showView();
    }

    private void hideNetworkError() {
        hideNetworkGroup();
        hideView();
    }

    private void findViews() {
        // Lookups only work after init has inflated the layout into this view.
        networkIcon = findViewById(R.id.iv_network);
        causeText = findViewById(R.id.tv_network_cause);
        suggestText = findViewById(R.id.tv_network_suggest);
        quitButton = findViewById(R.id.tv_network_quit);
        // The listener keeps a reference back to this view.
        quitButton.setOnClickListener(new QuitClickListener(this));
        networkGroup = findViewById(R.id.group_state_network);
    }

    private void showNetworkGroup() {
        // Checking first avoids a setVisibility call that would change nothing; a missing group is
        // skipped.
        if (networkGroup != null && networkGroup.getVisibility() != VISIBLE) {
            networkGroup.setVisibility(VISIBLE);
        }
    }

    private void hideNetworkGroup() {
        if (networkGroup != null && networkGroup.getVisibility() != GONE) {
            networkGroup.setVisibility(GONE);
        }
    }

    private void showView() {
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }
    }

    private void hideView() {
        if (GONE != getVisibility()) {
            setVisibility(GONE);
        }
    }

    @UiThread
    public void setCurrentStatus(MiniUserStatusEnum status) {
        if (MiniUserStatusEnum.NETWORK_NO == status) {
            // networkOk is volatile, so other threads see this flag, while the view changes stay
            // on the UI thread.
            networkOk = false;
            showNetworkError();
        } else if (MiniUserStatusEnum.NETWORK_OK == status) {
            networkOk = true;
            hideNetworkError();
        }
    }

    public SelfCheckClassStatusView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelfCheckClassStatusView(@NonNull Context context, @Nullable AttributeSet attrs,
                                    int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.self_check_custom_view_out_class_status,
                this, true);
        findViews();
    }
}
