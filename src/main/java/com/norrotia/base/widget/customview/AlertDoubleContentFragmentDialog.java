/*
 * Shows a centered alert dialog with a title, a main content text, a smaller tips text and up to
 * two buttons. Builder gathers the texts and the cancelable flag, newInstance stores them in the
 * fragment's arguments, and build() attaches the callbacks and adds the fragment at once. When the
 * view is created, the layout is inflated, both buttons are wired to run their callback and
 * dismiss, and setData copies the arguments into the views. onStart later sizes the window to 80%
 * of the screen width. Callbacks live only in fields, never in the arguments.
 */
package com.norrotia.base.widget.customview;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.norrotia.ubase.R;

public class AlertDoubleContentFragmentDialog extends DialogFragment {
    public static String TAG = "AlertFragmentDialog";
    private LeftClickCallBack mLeftCallBack;
    private RightClickCallBack mRightCallBack;
    TextView mTvTitle; // 标题
    TextView mTvContent; // 内容
    private TextView mTipsContent; // 提示
    TextView mTvCancel; // 取消
    TextView mTvAccomplish; // 确定

    /**
     * Runs from onStart, when the dialog's window exists. Width is 80% of the display width, so
     * 1080 px gives 864 px, and the window's current height attribute is kept; the transparent
     * background lets the layout's own background show.
     */
    private void initDialog() {
        getDialog().setCancelable(getArguments().getBoolean("isCancel"));
        getDialog().getWindow().setGravity(Gravity.CENTER);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        getDialog().getWindow().setLayout((int) (dm.widthPixels * 0.8), getDialog().getWindow().getAttributes().height);
    }

    /**
     * Every value goes into the arguments Bundle so the texts survive the fragment being
     * recreated; null strings are stored as null and read back that way by setData.
     */
    private static AlertDoubleContentFragmentDialog newInstance(String title, String content, String contentTips, String leftBtnText, String rightBtnText, boolean isCancel) {
        AlertDoubleContentFragmentDialog fragment = new AlertDoubleContentFragmentDialog();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("content", content);
        args.putString("tipsContent", contentTips);
        args.putString("leftBtnText", leftBtnText);
        args.putString("rightBtnText", rightBtnText);
        args.putBoolean("isCancel", isCancel);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A null argument keeps the text already in the layout for title, content and tips, while a
     * null button text hides that button; an empty string still shows an empty button. The title
     * alone is also hidden when its text is empty.
     */
    private void setData() {
        // title
        if (!TextUtils.isEmpty(getArguments().getString("title")))
            mTvTitle.setVisibility(View.VISIBLE);
        else
            mTvTitle.setVisibility(View.GONE);
        mTvTitle.setText(getArguments().getString("title") == null ? mTvTitle.getText().toString() : getArguments().getString("title"));
        // 内容
        mTvContent.setText(getArguments().getString("content") == null ? mTvContent.getText().toString() : getArguments().getString("content"));
        // tips小字体
        mTipsContent.setText(getArguments().getString("tipsContent") == null ? mTipsContent.getText().toString() : getArguments().getString("tipsContent"));
        // 取消文字
        if (getArguments().getString("leftBtnText") == null) {
            mTvCancel.setVisibility(View.GONE);
        } else {
            mTvCancel.setText(getArguments().getString("leftBtnText"));
        }
        // 确定文字
        if (getArguments().getString("rightBtnText") == null) {
            mTvAccomplish.setVisibility(View.GONE);
        } else {
            mTvAccomplish.setText(getArguments().getString("rightBtnText"));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // When no dialog object was made, dialog mode is turned off so the fragment behaves as a
        // plain fragment from here on.
        if (getDialog() == null) {
            setShowsDialog(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // requestWindowFeature has to come before the dialog's content view is set; it removes the
        // platform title bar so the layout's own title is the only one.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_alert_double_content, container, false);
        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        mTvContent = (TextView) view.findViewById(R.id.tv_content);
        mTipsContent = (TextView) view.findViewById(R.id.tv_tips_content);
        mTvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        mTvAccomplish = (TextView) view.findViewById(R.id.tv_accomplish);
        // The callback runs first, then the dialog closes; with no callback set the button only
        // closes it.
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLeftCallBack != null)
                    mLeftCallBack.dialogLeftBtnClick();
                dismiss();
            }
        });
        mTvAccomplish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRightCallBack != null)
                    mRightCallBack.dialogRightBtnClick();
                dismiss();
            }
        });
        // The views must be bound above before setData reads them.
        setData();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        initDialog();
    }

    public void setLeftCallBack(LeftClickCallBack bean) {
        mLeftCallBack = bean;
    }

    public void setRightCallBack(RightClickCallBack bean) {
        mRightCallBack = bean;
    }

    /**
     * Fields start as null and false, so a Builder with nothing set yields a dialog with no title,
     * the layout's content text, no buttons and no cancel on back or outside touch.
     */
    public static class Builder {
        private FragmentActivity activity;
        private String title;
        private String content;
        private String tipsContent;
        private String leftBtnText;
        private String rightBtnText;
        private boolean isCancel;
        private LeftClickCallBack leftCallBack;
        private RightClickCallBack rightCallBack;

        public Builder(FragmentActivity activity) {
            this.activity = activity;
        }

        /**
         * Creates, wires and shows the dialog in one call and returns it, so callers do not call
         * show themselves; activity must be non-null here for its support FragmentManager.
         */
        public AlertDoubleContentFragmentDialog build() {
            AlertDoubleContentFragmentDialog dialog = AlertDoubleContentFragmentDialog.newInstance(title, content, tipsContent, leftBtnText, rightBtnText, isCancel);
            dialog.setLeftCallBack(leftCallBack);
            dialog.setRightCallBack(rightCallBack);
            dialog.show(activity.getSupportFragmentManager(), TAG);
            return dialog;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setTipsContent(String content) {
            this.tipsContent = content;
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

        public Builder setLeftCallBack(LeftClickCallBack clickCallBack) {
            leftCallBack = clickCallBack;
            return this;
        }

        public Builder setRightCallBack(RightClickCallBack clickCallBack) {
            rightCallBack = clickCallBack;
            return this;
        }
    }

    /**
     * Adds the fragment in a transaction committed with commitAllowingStateLoss, which does not
     * throw when the activity has already saved its state, unlike a plain commit.
     */
    @Override
    public void show(FragmentManager fragmentManager, String tag) {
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
