/*
 * Shows a non-cancelable dialog in the operating dialog layout with one of two drawable images,
 * chosen by the type argument. show passes the type in the arguments Bundle, and onAttach reads it
 * back. initView binds the image and close button, and initData builds the resource path and loads
 * the image, so initView must run before initData. Clicking the image or the close button records
 * an analytics event for the type and hides the dialog; only the image click calls the listener.
 */
package com.norrotia.course.operationaction;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.opensource.svgaplayer.SVGAImageView;
import com.norrotia.base.basecomponents.BaseDialogFragment;
import com.norrotia.base.imageload.ImageLoaderUtils;
import com.norrotia.course.R;
import com.norrotia.course.util.CourseViewUtils;
import com.norrotia.libprotocol.common.AgentConstant;

/**
 * 提现完成、确认地址弹窗
 */
public class WithdrawDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    public static final String tag = WithdrawDialogFragment.class.getSimpleName();
    public static final String typeWithdraw = "type_withdraw";
    public static final String typeConfirmAddress = "type_confirm_address";
    private static String separator = "/", assetPrefix = "file:///android_asset/", resourceScheme = "android.resource://", rawPath = "/raw/";
    private String dialogType;

    private SVGAImageView svgaImageView;
    private OnAdClickListener listener;

    public interface OnAdClickListener {
        void onAdClicked();
    }

    public void setListener(OnAdClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.app_fragment_operating_dialog;
    }

    @Override
    protected void initData() {
        // Back press and outside touch cannot close it, so only the two buttons do.
        setCancelable(false);
        String path = null;
        if (typeWithdraw.equals(dialogType)) {
            path = resourceScheme + svgaImageView.getContext().getPackageName() + separator + R.drawable.withdraw_finish_popup;
        } else if (typeConfirmAddress.equals(dialogType)) {
            path = resourceScheme + svgaImageView.getContext().getPackageName() + separator + R.drawable.confirm_adress_wechat_care_popup;
        }
        if (!TextUtils.isEmpty(path)) {
            ImageLoaderUtils.loadRounded(path, svgaImageView, 16);
        }
    }

    @Override
    protected void initView(View view) {
        svgaImageView = (SVGAImageView) view.findViewById(R.id.dialog_ad_container_svga);
        svgaImageView.setOnClickListener(this);
        view.findViewById(R.id.dialog_close_btn).setOnClickListener(this);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (getArguments() != null) {
            // Read in onAttach so the type is set before initData; without arguments dialogType
            // stays null and no image loads.
            dialogType = getArguments().getString("type");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dialog_ad_container_svga) {// 广告内容被点击
            // Hides first; with no listener set, neither the analytics event nor the callback
            // happens.
            hide();
            if (listener != null) {
                if (typeWithdraw.equals(dialogType)) {
                    AgentConstant.onEventNormal("tixian_finish_popup_entry", CourseViewUtils.buildActivityParams(null));
                } else if (typeConfirmAddress.equals(dialogType)) {
                    AgentConstant.onEventNormal("confirm_adress_wechat_care_open");
                }
                listener.onAdClicked();
            }
        } else if (id == R.id.dialog_close_btn) {// 关闭按钮被点击
            if (typeWithdraw.equals(dialogType)) {
                AgentConstant.onEventNormal("tixian_finish_popup_close");
            } else if (typeConfirmAddress.equals(dialogType)) {
                AgentConstant.onEventNormal("confirm_adress_wechat_care_close");
            }

            hide();
        }
    }

    /**
     * Does nothing for a null, destroyed or finishing activity. The type goes into the arguments
     * Bundle, while the listener is kept only as a field.
     */
    public static void show(final FragmentActivity activity, String type, OnAdClickListener listener) {
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
            WithdrawDialogFragment dialogFragment = new WithdrawDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString("type", type);
            dialogFragment.setArguments(bundle);
            dialogFragment.setListener(listener);
            dialogFragment.show(activity.getSupportFragmentManager(), tag);
        }
    }
}
