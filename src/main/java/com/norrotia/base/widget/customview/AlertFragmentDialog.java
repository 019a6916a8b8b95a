/*
 * Builds and shows a configurable alert dialog with a title, a content text and up to two buttons.
 * Builder collects texts, colors, bold and spacing flags, width options and callbacks. newInstance
 * packs the plain values into the arguments Bundle, while the callbacks, the activity and an
 * optional SpannableString are held in fields. On view creation the layout is inflated, both
 * buttons are wired and setData applies the arguments; onStart then sizes the window either to a
 * fixed 285 dp or to a fraction of the screen width. Pressing either button runs its callback and
 * then dismissDialog, which clears every held reference before dismissing.
 */
package com.norrotia.base.widget.customview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.norrotia.base.basecomponents.RootBaseDialogFragment;
import com.norrotia.base.utils.ActivityTracker;
import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.ubase.R;

/**
 * 默认两个按钮
 */

public class AlertFragmentDialog extends RootBaseDialogFragment {
    private static final String TAG = "AlertFragmentDialog";
    private LeftClickCallBack mLeftCallBack;
    private RightClickCallBack mRightCallBack;
    //当前的fragmentActivity
    private FragmentActivity mActivity;
    /**
     * Public no-argument constructor, which the fragment framework needs to recreate the dialog
     * from its arguments.
     */
    public AlertFragmentDialog(){
    }
    @Nullable
    TextView mTvTitle; // 标题
    @Nullable
    TextView mTvContent; // 内容
    @Nullable
    TextView mTvCancel; // 取消
    @Nullable
    TextView mTvAccomplish; // 确定

    //可以改变部分内容的文本, 这个可以根据实际情况是否需要补充Clickable Span{点击事件}
    private SpannableString mClickSpannable;

    /**
     * Runs from onStart. A fixed width wins over widthScale: with isFixedWidth the width is 285 dp
     * converted by ScreenUtils.dp2px, otherwise it is the display width times widthScale, so 1080
     * px at the default 0.8 gives 864 px. The height stays at the window's current height
     * attribute.
     */
    private void initDialog() {
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        DisplayMetrics dm = new DisplayMetrics();
        Activity activity = getActivity();
        if (activity != null) {
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        }
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The cancelable flag is only applied when arguments exist, which newInstance always
            // provides.
            getDialog().setCancelable(arguments.getBoolean("isCancel"));
            //是否是不带屏幕比例的弹框{285dp宽度}
            boolean isFixedWidth = arguments.getBoolean("isFixedWidth", false);
            if (isFixedWidth) {
                float width = 285f;
                if (window != null) {
                    window.setLayout(ScreenUtils.dp2px(width), window.getAttributes().height);
                }
            } else {
                //不是固定宽度{根据比例来定}
                float widthScale = arguments.getFloat("widthScale");
                //宽度占比
                if (window != null) {
                    window.setLayout((int) (dm.widthPixels * widthScale), window.getAttributes().height);
                }
            }
        }

    }

    /**
     * Copies every plain option into the arguments so they survive recreation. The colors are
     * resource ids, where 0 means keep the layout's color, and a gravity of 0 means keep the
     * layout's gravity.
     */
    private static AlertFragmentDialog newInstance(String title,
                                                   boolean titleBold,
                                                   String content,
                                                   String leftBtnText,
                                                   String rightBtnText,
                                                   boolean isCancel,
                                                   int leftBtnColor,
                                                   int rightBtnColor,
                                                   int contentColor,
                                                   float widthScale,
                                                   int gravity,
                                                   boolean isFixedWidth,
                                                   boolean isTextSpan,
                                                   boolean withLineSpace,
                                                   boolean contentBold) {
        AlertFragmentDialog fragment = new AlertFragmentDialog();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putBoolean("titleBold", titleBold);
        //内容
        args.putString("content", content);
        args.putBoolean("contentBold", contentBold);
        //左侧按钮
        args.putString("leftBtnText", leftBtnText);
        //右侧按钮
        args.putString("rightBtnText", rightBtnText);
        args.putBoolean("isCancel", isCancel);
        //左侧按钮颜色
        args.putInt("leftColor", leftBtnColor);
        //右侧按钮颜色{左侧按钮以及右侧按钮按照字面意思理解比较好}
        args.putInt("rightColor", rightBtnColor);
        //内容颜色
        args.putInt("contentColor", contentColor);
        //屏幕宽度和实际宽度之比
        args.putFloat("widthScale", widthScale);
        //内容gravity
        args.putInt("contentGravity", gravity);
        //是否采用固定宽度(285dp)
        args.putBoolean("isFixedWidth", isFixedWidth);
        //是否采用文本更新{Html}方式进行展示
        args.putBoolean("isTextSpan", isTextSpan);
        args.putBoolean("withLineSpace", withLineSpace);
        fragment.setArguments(args);
        return fragment;
    }

    private void setClickSpannable(SpannableString spannableString) {
        mClickSpannable = spannableString;
    }

    /**
     * Reads the arguments into the views bound in onCreateView, so it must run after they are
     * bound. Color resources are resolved with the fragment's context, or with ActivityTracker's
     * context when the fragment has none.
     */
    private void setData() {
        Bundle arguments = getArguments();
        Context safeCtx = getContext();
        if (safeCtx == null) {
            safeCtx = ActivityTracker.getContext();
        }
        if (arguments != null) {
            // title
            String title = arguments.getString("title");
            // An empty or null title keeps the layout's text and hides the view.
            mTvTitle.setText(TextUtils.isEmpty(title) ? mTvTitle.getText().toString() : title);
            if (!TextUtils.isEmpty(title)) {
                mTvTitle.setVisibility(View.VISIBLE);
            } else {
                mTvTitle.setVisibility(View.GONE);
            }
            if (arguments.getBoolean("titleBold")) {
                mTvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
            if (arguments.getBoolean("withLineSpace")) {
                // Adds 2 px and multiplies by 1.2, so with a 20 px font height each line takes 20
                // × 1.2 + 2 = 26 px.
                mTvTitle.setLineSpacing(2.0f, 1.2f);
                mTvContent.setLineSpacing(2.0f, 1.2f);
            }
            // content标题
            boolean isTextSpan = arguments.getBoolean("isTextSpan");
            String content = arguments.getString("content");
            if (mTvContent != null) {
                // In HTML mode plain newlines would collapse into spaces, so each one becomes a
                // <br> before Html.fromHtml parses it; empty content in this mode leaves the
                // layout text untouched.
                if (isTextSpan) {
                    if (!TextUtils.isEmpty(content)) {
                        mTvContent.setText(Html.fromHtml(content.replace("\n", "<br>")));
                    }
                } else {
                    mTvContent.setText(TextUtils.isEmpty(content) ? mTvContent.getText().toString() : content);
                }
                // Lets long content scroll inside the view; a click spannable further down swaps
                // this for link handling.
                mTvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
            }
            // 内容文字颜色修改
            int contentColor = arguments.getInt("contentColor");
            // 0 means no color was set, so the layout's color stays. A nonzero value must be a
            // color resource id, not a raw ARGB value, because it is passed to
            // ContextCompat.getColor.
            if (contentColor != 0) {
                mTvContent.setTextColor(ContextCompat.getColor(safeCtx, contentColor));
            }
            if (arguments.getBoolean("contentBold")) {
                mTvContent.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
            // 取消文字
            String leftBtnText = arguments.getString("leftBtnText");
            // Both null and empty text hide the button, and a button's color is only resolved when
            // that button is shown.
            if (TextUtils.isEmpty(leftBtnText)) {
                mTvCancel.setVisibility(View.GONE);
            } else {
                mTvCancel.setText(leftBtnText);
                //修改文字颜色{只是修改了左侧}
                int leftColor = arguments.getInt("leftColor");
                if (leftColor != 0) {
                    mTvCancel.setTextColor(ContextCompat.getColor(safeCtx, leftColor));
                }
            }
            // 确定文字
            String rightBtnText = arguments.getString("rightBtnText");
            if (TextUtils.isEmpty(rightBtnText)) {
                mTvAccomplish.setVisibility(View.GONE);
            } else {
                mTvAccomplish.setText(rightBtnText);
                //修改文字颜色{只是修改了右侧}
                int rightColor = arguments.getInt("rightColor");
                if (rightColor != 0) {
                    mTvAccomplish.setTextColor(ContextCompat.getColor(safeCtx, rightColor));
                }
            }

            // 内容gravity
            int gravity = arguments.getInt("contentGravity");
            if (gravity != 0) {
                mTvContent.setGravity(gravity);
            }
            // 可变文字
            if (mClickSpannable != null) {
                mTvContent.setText(mClickSpannable);
                mTvContent.setMovementMethod(LinkMovementMethod.getInstance());
                mTvContent.setHighlightColor(Color.TRANSPARENT);
            }
        }

    }

    /**
     * Callbacks, views and the activity are cleared before dismissAllowingStateLoss, so the
     * getters return null afterwards. Both buttons call their callback before this, while the
     * fields are still set.
     */
    public void dismissDialog() {
        mLeftCallBack = null;
        mRightCallBack = null;
        mClickSpannable = null;
        mTvAccomplish = null;
        mTvContent = null;
        mTvCancel = null;
        mTvTitle = null;
        mActivity = null;
        dismissAllowingStateLoss();
    }

    /**
     * Returns null before onCreateView and after dismissDialog.
     */
    public TextView getTvContent() {
        return mTvContent;
    }

    public TextView getTvTitle() {
        return mTvTitle;
    }

    /**
     * True only when a dialog object exists and is currently showing.
     */
    public boolean isShow() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            return getDialog().isShowing();
        }
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // When no dialog object was made, dialog mode is turned off so the fragment behaves as a
        // plain fragment.
        if (getDialog() == null) {
            setShowsDialog(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Has to run before the dialog's content view is set; it removes the platform title bar so
        // only the layout's title shows.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_alert_new, container, false);
        mTvTitle = view.findViewById(R.id.tv_title);
        mTvContent = view.findViewById(R.id.tv_content);
        mTvCancel = view.findViewById(R.id.tv_cancel);
        mTvAccomplish = view.findViewById(R.id.tv_accomplish);
        // With no callback set, the button just dismisses.
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLeftCallBack != null) {
                    mLeftCallBack.dialogLeftBtnClick();
                }
                dismissDialog();
            }
        });
        mTvAccomplish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRightCallBack != null) {
                    mRightCallBack.dialogRightBtnClick();
                }
                dismissDialog();
            }
        });
        // setData needs the views bound above, so it runs last.
        setData();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        initDialog();
    }

    public void setActivity(FragmentActivity activity) {
        this.mActivity = activity;
    }


    public void setLeftCallBack(LeftClickCallBack bean) {
        mLeftCallBack = bean;
    }

    public void setRightCallBack(RightClickCallBack bean) {
        mRightCallBack = bean;
    }

    /**
     * Defaults give a dialog with no cancel on back or outside touch, at 80% of screen width, with
     * no title or buttons, the layout's colors and gravity, and no bold or extra spacing.
     */
    public static class Builder {
        private FragmentActivity activity;
        private String title;
        private String content;
        //是否支持Html的方式进行展示{使用Html.fromHtml(...)}
        private boolean isTextSpan;
        private boolean titleBold;
        private boolean contentBold;
        private String leftBtnText;
        private String rightBtnText;
        private boolean isCancel;
        private int leftColor;
        private int rightColor;
        private int contentColor;// 内容颜色
        // 对话框宽度与屏幕宽度之比
        private float widthScale = 0.80f;
        private int contentGravity;// 内容显示位置
        /**
         * When true, widthScale is ignored and the width is fixed at 285 dp.
         */
        private boolean isFixedWidth;//FIXED_WIDTH 是否是设置了宽度的
        private LeftClickCallBack leftCallBack;
        private RightClickCallBack rightCallBack;
        private boolean withLineSpace;
        //可变文字
        private SpannableString clickSpannable;

        public Builder(FragmentActivity activity) {
            this.activity = activity;
        }

        /**
         * The plain options go through newInstance into the arguments, while the activity,
         * callbacks and click spannable are set on the new fragment's fields. Showing is skipped
         * when its dialog is already showing; activity must be non-null for its support
         * FragmentManager.
         */
        public AlertFragmentDialog build() {
            AlertFragmentDialog dialog = AlertFragmentDialog.newInstance(title,
                    titleBold,
                    content,
                    leftBtnText,
                    rightBtnText,
                    isCancel,
                    leftColor,
                    rightColor,
                    contentColor,
                    widthScale,
                    contentGravity,
                    isFixedWidth,
                    isTextSpan,
                    withLineSpace,
                    contentBold);
            dialog.setActivity(activity);
            dialog.setLeftCallBack(leftCallBack);
            dialog.setRightCallBack(rightCallBack);
            dialog.setClickSpannable(clickSpannable);
            if (dialog.isShow()) {
                return dialog;
            }
            dialog.show(activity.getSupportFragmentManager(), TAG);
            return dialog;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTitleBold(boolean titleBold) {
            this.titleBold = titleBold;
            return this;
        }

        public Builder setContentBold(boolean contentBold) {
            this.contentBold = contentBold;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        /**
         * true makes setData parse content as HTML, with newlines turned into <br>.
         */
        public Builder setTextSpan(boolean textSpan) {
            isTextSpan = textSpan;
            return this;
        }

        public Builder setLeftBtnText(String leftBtnText) {
            this.leftBtnText = leftBtnText;
            return this;
        }

        public Builder setRightBtnText(String rightBtnText) {
            this.rightBtnText = rightBtnText;
            return this;
        }

        public Builder setCancel(boolean cancel) {
            isCancel = cancel;
            return this;
        }

        public Builder setLeftColor(int color) {
            leftColor = color;
            return this;
        }

        public Builder setRightColor(int color) {
            rightColor = color;
            return this;
        }

        public Builder setContentColor(int color) {
            contentColor = color;
            return this;
        }

        public Builder setContentGravity(int gravity) {
            contentGravity = gravity;
            return this;
        }

        /**
         * Fraction of the screen width, so 0.9 on a 1080 px screen gives 972 px; ignored after
         * setFixedWidth(true).
         */
        public Builder widthScale(float widthScale) {
            this.widthScale = widthScale;
            return this;
        }

        public Builder setFixedWidth(boolean isFixedWidth) {
            this.isFixedWidth = isFixedWidth;
            return this;
        }

        public Builder setLeftCallBack(LeftClickCallBack clickCallBack) {
            leftCallBack = clickCallBack;
            return this;
        }

        public Builder setRightCallBack(RightClickCallBack clickCallBack) {
            rightCallBack = clickCallBack;
            return this;
        }

        public Builder setWithLineSpace(boolean withLineSpace) {
            this.withLineSpace = withLineSpace;
            return this;
        }

        //设置可变成员变量
        public Builder setClickSpannable(SpannableString spannableString) {
            // Kept as a field rather than in the arguments; when set, it replaces the content text
            // and turns on link handling.
            this.clickSpannable = spannableString;
            return this;
        }
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        // Adds the fragment in a transaction committed with commitAllowingStateLoss, which does
        // not throw when the activity has already saved its state, unlike a plain commit.
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    public interface LeftClickCallBack {
        void dialogLeftBtnClick();
    }

    public interface RightClickCallBack {
        void dialogRightBtnClick();
    }
}
