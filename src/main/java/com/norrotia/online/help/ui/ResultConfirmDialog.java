/*
 * Shows a non-cancelable confirmation dialog in one of two looks: the device-check result with a
 * close button and a confirm button, or the question-submitted notice with a single acknowledge
 * button. The static show method passes the scene through the arguments Bundle and hands the
 * confirm listener straight to the new instance. initView binds the views and sets the
 * device-check logo, and initData then reads the scene and changes the texts and logo for any
 * other scene.
 */
package com.norrotia.online.help.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.init.media.ImageLoader2;

import com.cyvozo.pellemex.mini.R;
import com.norrotia.base.basecomponents.BaseDialogFragment;

/**
 * 设备检测、在线客服提问 结果确认弹框
 */
public class ResultConfirmDialog extends BaseDialogFragment {

    private static final String TAG = ResultConfirmDialog.class.getSimpleName();

    /**
     * 设备检测弹框
     */
    public static final String TYPE_DEVICE_CHECK = "type_device_check";

    /**
     * 在线客服 提问成功弹框
     */
    public static final String TYPE_SUBMIT_QUESTION = "type_submit_question";

    /**
     * 确认按钮点击
     */
    private View.OnClickListener mOnClickListener;
    /**
     * 关闭
     */
    private TextView mTvLeft;
    /**
     * 确认
     */
    private TextView mTvRight;

    /**
     * 弹窗内容
     */
    private TextView mTvContent;

    /**
     * 弹窗图标
     */
    private ImageView mIvLogo;

    /**
     * 当前弹窗是哪里的场景弹窗
     */
    private String scene = TYPE_DEVICE_CHECK;

    /**
     * 弹出结果确认弹窗
     *
     * @param scene    来自哪个场景 {@link ResultConfirmDialog#TYPE_DEVICE_CHECK}  设备检测调页面，{@link ResultConfirmDialog#TYPE_SUBMIT_QUESTION}  调起 在线客服页面
     */
    public static void show(FragmentActivity activity, String scene, View.OnClickListener listener) {
        // A finishing or destroyed activity can no longer show the fragment, so the dialog is
        // skipped and the listener is never called.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        ResultConfirmDialog dialog = new ResultConfirmDialog();
        // The listener is kept only in an instance field, while the scene travels in the arguments
        // Bundle.
        if (listener != null)
            dialog.setListener(listener);
        Bundle bundle = new Bundle();
        bundle.putString("scene", scene);
        dialog.setArguments(bundle);
        dialog.show(activity.getSupportFragmentManager(), TAG);

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_online_help_result_confirm;
    }

    @Override
    protected void initData() {
        // Back presses and outside taps are ignored, so only the two buttons close the dialog.
        setCancelable(false);
        if (getArguments() != null)
            scene = getArguments().getString("scene");

        // Any scene other than the device-check one takes this branch, including a null scene
        // passed to show. The branch relies on initView having already found the views.
        if (!TYPE_DEVICE_CHECK.equals(scene)) {
            mTvLeft.setVisibility(View.GONE);
            mTvRight.setText(getResources().getString(R.string.help_question_i_know));
            ImageLoader2.loadImage(R.drawable.online_help_submit_ok, mIvLogo);
            mTvContent.setText(getResources().getString(R.string.help_question_submit_ok_tip));
        }

    }

    @Override
    public void initView(View view) {
        mTvLeft = view.findViewById(R.id.left);
        mTvRight = view.findViewById(R.id.right);
        mTvContent = view.findViewById(R.id.content);

        mIvLogo = view.findViewById(R.id.dialog_logo);

        mTvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });

        mTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(v);
                    // The listener is cleared after its first call, so a second tap before the
                    // dialog is gone cannot run it again.
                    mOnClickListener = null;
                }
                hide();
            }
        });
        // The device-check logo is the default, and initData replaces it for any other scene.
        ImageLoader2.loadImage(R.drawable.online_help_check_device_ok, mIvLogo);
    }

    public void setListener(View.OnClickListener listener) {
        mOnClickListener = listener;
    }

}
