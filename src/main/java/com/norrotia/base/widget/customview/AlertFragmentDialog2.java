/*
 * Shows a centered alert dialog whose text, buttons, size and callbacks come from the nested
 * UIConfig builder. Chained UIConfig setters collect the settings, and build copies them into a
 * new dialog's fields and commits it at once. The fragment then applies those fields in order:
 * onCreateView inflates the layout, initView fills the views and initEvent wires the buttons, and
 * onStart sizes and centers the window. Either button runs its callback, if any, and then closes
 * the dialog. The settings live only in fields, so onActivityCreated dismisses an instance that is
 * restored from saved state.
 */
package com.norrotia.base.widget.customview;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.norrotia.base.basecomponents.RootBaseDialogFragment;
import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.ubase.R;

/**
 * Alert dialog with a title, a content text (or a custom content view) and up to two buttons,
 * configured and shown through {@link UIConfig}.
 */
public class AlertFragmentDialog2 extends RootBaseDialogFragment {
    /**
     * Used by UIConfig.build as the fragment tag when the dialog is committed.
     */
    public static String TAG = "AlertFragmentDialog2";

    private String title;
    private String content;
    /**
     * Package-private, like several fields below, and filled by UIConfig.build before the fragment
     * is committed.
     */
    String leftBtnText;
    String rightBtnText;

    boolean hasLeftBtn;
    private LinearLayout rootLayout;
    TextView mTvTitle;
    TextView mTvContent;
    View verticalLine;
    View customContentView;
    FrameLayout rootContentLayout;
    RelativeLayout defaultContentLayout;
    TextView mLeftBtn;
    TextView mRightBtn;

    /**
     * Applied to the right button at the end of initView; they keep the Java defaults 0 and false
     * unless UIConfig.build sets them, and UIConfig's own defaults are 1 and true.
     */
    float rightBtnAlpha;
    boolean rightBtnEnabled;

    private LeftClickCallBack mLeftCallBack;
    private RightClickCallBack mRightCallBack;
    /**
     * Pixel sizes passed to the window in initDialog; UIConfig defaults them to 285 by 158 dp
     * converted with ScreenUtils.dp2px.
     */
    private int windowWidth, windowHeight;
    /**
     * Applied as top margins only when greater than zero, so 0 leaves the layout's own margin.
     */
    private int titleYOffset, contentYOffset;
    /**
     * Zero, the default, leaves the TextView's height limits from the layout unchanged.
     */
    private int contentMinHeight, contentMaxHeight;
    private boolean isCancelable;
    private boolean canContentScroll = false;

    /**
     * Returns null until onCreateView has run initView.
     */
    public TextView getRightBtn() {
        return mRightBtn;
    }

    // callback
    public interface LeftClickCallBack {
        void dialogLeftBtnClick();
    }

    public interface RightClickCallBack {
        void dialogRightBtnClick();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without a dialog, fall back to showing as a plain fragment
        if (getDialog() == null) {
            setShowsDialog(false);
        }
        // UIConfig's settings and callbacks are not saved, so a dialog the system re-creates is closed
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A window feature must be requested before the dialog's content view is set, which
        // happens after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_alert_new2, container, false);
        initView(view);
        initEvent();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after super.onStart on every start, so the cancelable flag, gravity, background and
        // size are set again each time the fragment starts.
        initDialog();
    }

    private void initDialog() {
        // False stops the back key and taps outside the window from closing the dialog.
        getDialog().setCancelable(isCancelable);
        getDialog().getWindow().setGravity(Gravity.CENTER);
        // A transparent window background lets the inflated layout's own shape and background show
        // instead of the default dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Without this call the window would use the theme's default size rather than the UIConfig
        // size.
        getDialog().getWindow().setLayout(windowWidth, windowHeight);
    }

    private void initView(View view) {
        rootLayout = view.findViewById(R.id.root_layout);
        rootContentLayout = view.findViewById(R.id.root_content_layout);
        defaultContentLayout = view.findViewById(R.id.default_content_layout);
        mTvTitle = view.findViewById(R.id.tv_title);
        mTvContent = view.findViewById(R.id.tv_content);
        // Lets the content TextView scroll its own text when the text is taller than the max
        // height set below.
        if (canContentScroll) {
            mTvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        }
        if (contentMinHeight > 0) {
            mTvContent.setMinHeight(contentMinHeight);
        }
        if (contentMaxHeight > 0) {
            mTvContent.setMaxHeight(contentMaxHeight);
        }
        verticalLine = view.findViewById(R.id.vertical_line);
        mLeftBtn = view.findViewById(R.id.tv_cancel);
        mRightBtn = view.findViewById(R.id.tv_accomplish);

        // The cast requires the title's layout params to be RelativeLayout params; editing them in
        // place works because the view has not been laid out yet.
        if (titleYOffset > 0) {
            RelativeLayout.LayoutParams titlelp = (RelativeLayout.LayoutParams) mTvTitle.getLayoutParams();
            titlelp.topMargin = titleYOffset;
        }
        if (contentYOffset > 0) {
            RelativeLayout.LayoutParams txtContentlp = (RelativeLayout.LayoutParams) mTvContent.getLayoutParams();
            txtContentlp.topMargin = contentYOffset;
        }

        // A custom view replaces the whole default content area, so title and content are ignored
        // in that case.
        if (customContentView == null) {
            if (!TextUtils.isEmpty(title)) {
                mTvTitle.setVisibility(View.VISIBLE);
                mTvTitle.setText(title);
            } else {
                mTvTitle.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(content)) {
                mTvContent.setVisibility(View.VISIBLE);
                mTvContent.setText(content);
            } else {
                mTvContent.setVisibility(View.GONE);
            }
        } else {
            defaultContentLayout.setVisibility(View.GONE);
            // addView throws if customContentView already has a parent, so each view can back only
            // one shown dialog.
            rootContentLayout.addView(customContentView);
        }

        // The divider stays visible only when both buttons show, for example when hasLeftBtn is
        // true, leftBtnText is empty and rightBtnText is "OK", the left button and the divider are
        // hidden and "OK" appears alone.
        if (!hasLeftBtn) {
            mLeftBtn.setVisibility(View.GONE);
            verticalLine.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(leftBtnText)) {
            mLeftBtn.setVisibility(View.VISIBLE);
            mLeftBtn.setText(leftBtnText);
        } else {
            verticalLine.setVisibility(View.GONE);
            mLeftBtn.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(rightBtnText)) {
            mRightBtn.setVisibility(View.VISIBLE);
            mRightBtn.setText(rightBtnText);
        } else {
            verticalLine.setVisibility(View.GONE);
            mRightBtn.setVisibility(View.GONE);
        }

        // Enabled state and alpha are applied even when the right button is hidden.
        mRightBtn.setEnabled(rightBtnEnabled);
        mRightBtn.setAlpha(rightBtnAlpha);
    }


    private void initEvent() {
        mLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mLeftCallBack) {
                    mLeftCallBack.dialogLeftBtnClick();
                }
                // Dismisses after the callback and also when no callback is set, so either button
                // always closes the dialog.
                dismiss();
            }
        });
        mRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mRightCallBack) {
                    mRightCallBack.dialogRightBtnClick();
                }
                dismiss();
            }
        });
    }


    public void setLeftCallBack(LeftClickCallBack leftCallBack) {
        this.mLeftCallBack = leftCallBack;
    }

    public void setRightCallBack(RightClickCallBack rightCallBack) {
        this.mRightCallBack = rightCallBack;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Adds the fragment without a back stack entry; commitAllowingStateLoss avoids the
        // exception a plain commit throws after the activity has saved its state.
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    public static class UIConfig {
        private String title;
        private String content;
        private String leftBtnText;
        private String rightBtnText;
        private boolean hasLeftBtn = true;
        private LeftClickCallBack leftCallBack;
        private RightClickCallBack rightCallBack;
        private View CustomContentView;
        private boolean isCancelable;
        private boolean rightBtnEnabled = true;
        private float rightBtnAlpha = 1;
        private int contentMinHeight, contentMaxHeight;

        /**
         * Default window size of 285 by 158 dp, converted to pixels when the UIConfig is created.
         */
        private int windowWidth = ScreenUtils.dp2px(285), windowHeight = ScreenUtils.dp2px(158);
        private int titleYOffset, contentYOffset;
        private boolean canContentScroll = false;

        /**
         * Returns a new builder on each call, so settings never carry over between dialogs.
         */
        public static UIConfig getInstance() {
            return new UIConfig();
        }

        /**
         * Shows the dialog immediately; the returned instance is already committed, so changes
         * made to its fields afterwards are only seen if made before its views are created.
         */
        public AlertFragmentDialog2 build(FragmentActivity activity) {
            AlertFragmentDialog2 dialog = new AlertFragmentDialog2();
            dialog.customContentView = CustomContentView;
            dialog.title = title;
            dialog.content = content;
            dialog.isCancelable = isCancelable;
            dialog.hasLeftBtn = hasLeftBtn;
            dialog.leftBtnText = leftBtnText;
            dialog.rightBtnText = rightBtnText;
            dialog.windowWidth = windowWidth;
            dialog.windowHeight = windowHeight;
            dialog.titleYOffset = titleYOffset;
            dialog.contentYOffset = contentYOffset;
            dialog.rightBtnEnabled = rightBtnEnabled;
            dialog.rightBtnAlpha = rightBtnAlpha;
            dialog.contentMinHeight = contentMinHeight;
            dialog.contentMaxHeight = contentMaxHeight;
            dialog.canContentScroll = canContentScroll;
            dialog.setLeftCallBack(leftCallBack);
            dialog.setRightCallBack(rightCallBack);
            dialog.show(activity.getSupportFragmentManager(), TAG);
            return dialog;
        }

        public UIConfig setTitle(String title) {
            this.title = title;
            return this;
        }

        public UIConfig setContent(String content) {
            this.content = content;
            return this;
        }

        public UIConfig setCustomContentView(View customContentView) {
            CustomContentView = customContentView;
            return this;
        }

        /**
         * Both values are pixels passed directly to the window's setLayout.
         */
        public UIConfig setSize(int windowWidth, int windowHeight) {
            this.windowWidth = windowWidth;
            this.windowHeight = windowHeight;
            return this;
        }

        public UIConfig setTitleYOffset(int titleYOffset) {
            this.titleYOffset = titleYOffset;
            return this;
        }

        public UIConfig setContentYOffset(int contentYOffset) {
            this.contentYOffset = contentYOffset;
            return this;
        }

        public UIConfig setContentHeightRange(int contentMinHeight, int contentMaxHeight) {
            this.contentMinHeight = contentMinHeight;
            this.contentMaxHeight = contentMaxHeight;
            return this;
        }

        public UIConfig setCanContentScroll(boolean canContentScroll) {
            this.canContentScroll = canContentScroll;
            return this;
        }

        public UIConfig setCancelable(boolean cancelable) {
            isCancelable = cancelable;
            return this;
        }

        public UIConfig setLeftBtnText(String leftBtnText) {
            this.leftBtnText = leftBtnText;
            return this;
        }

        public UIConfig setRightBtnText(String rightBtnText) {
            this.rightBtnText = rightBtnText;
            return this;
        }

        /**
         * Returns void, so it must be called as its own statement rather than in a setter chain.
         */
        public void setHasLeftBtn(boolean hasLeftBtn) {
            this.hasLeftBtn = hasLeftBtn;
        }

        public UIConfig setLeftCallBack(LeftClickCallBack leftCallBack) {
            this.leftCallBack = leftCallBack;
            return this;
        }

        public UIConfig setRightCallBack(RightClickCallBack rightCallBack) {
            this.rightCallBack = rightCallBack;
            return this;
        }

        public UIConfig setRightBtnEnabled(boolean rightBtnEnabled) {
            this.rightBtnEnabled = rightBtnEnabled;
            return this;
        }

        /**
         * Passed to View.setAlpha, where 0 is fully transparent and 1 opaque.
         */
        public UIConfig setRightBtnAlpha(float rightBtnAlpha) {
            this.rightBtnAlpha = rightBtnAlpha;
            return this;
        }
    }
}
