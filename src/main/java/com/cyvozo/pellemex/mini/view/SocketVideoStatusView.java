/*
 * Inflates a status layout into a LinearLayout and keeps fields for its prompt area, title, tip,
 * refresh button, abnormal-state message and loading indicator. Every constructor chains down to
 * the three-argument one, so the layout is inflated exactly once whichever constructor creates the
 * view.
 */
package com.cyvozo.pellemex.mini.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cyvozo.pellemex.mini.R;
import com.norrotia.base.widget.customview.TextViewBgAlpha;

public class SocketVideoStatusView extends LinearLayout {

    public SocketVideoStatusView(Context context) {
        // Passes null attributes to the two-argument constructor.
        this(context, null);
    }



    /**
     * 视频提示区域
     */
    private ConstraintLayout promptLayout;
    private TextView titleView;
    private TextView tipView;
    private TextViewBgAlpha refreshButton;

    /**
     * 异常提示
     */
    private TextView abnormalPromptView;

    /**
     * loading动画
     */
    private RelativeLayout loadingLayout;


    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        // attachToRoot is true, so the inflated views become children of this LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.custom_view_socket_video_status, this, true);
    }


    /**
     * 布局文件（xml）中使用是的构造函数
     * @param context
     * @param attrs
     */
    public SocketVideoStatusView(Context context, AttributeSet attrs) {
        // Passes 0 as the default style attribute to the three-argument constructor.
        this(context, attrs, 0);
    }

    /**
     * Resolves the child fields from the inflated layout; these lookups depend on initView having
     * inflated it first, and the fields stay null until this runs.
     */
    private void bindViews() {
        promptLayout = (ConstraintLayout) findViewById(R.id.cl_video_prompt);
        titleView = (TextView) findViewById(R.id.tv_video_title);
        tipView = (TextView) findViewById(R.id.tv_video_tip);
        refreshButton = (TextViewBgAlpha) findViewById(R.id.tv_video_refresh);
        abnormalPromptView = (TextView) findViewById(R.id.tv_abnormal_prompt);
        loadingLayout = (RelativeLayout) findViewById(R.id.rl_pb_loading);
    }

    public SocketVideoStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The superclass must be set up before inflation so the inflated children can be added to
        // this view.
        initView(context, attrs, defStyleAttr);
    }
}
