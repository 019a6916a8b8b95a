/*
 * Shows a non-cancelable guide dialog in one of two modes, download or experience, chosen by the
 * type string passed to showGuide. showGuide stores the type in the arguments, onAttach reads it
 * back, and initData switches the visible message and button text to match. Both buttons log a
 * mode-specific analytics event and hide the dialog, and the main button then reports the type to
 * the optional listener. Every hide, and any showGuide call that cannot show, posts a
 * DismissDialogEvent carrying this class's tag.
 */
package com.norrotia.course.operationaction;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.norrotia.base.basecomponents.BaseDialogFragment;
import com.norrotia.base.managers.EventBusHelper;
import com.norrotia.base.widget.customview.TextViewBgAlpha;
import com.norrotia.course.R;
import com.norrotia.libprotocol.common.AgentConstant;

public class HdGuideDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    public static final String fragmentTag = HdGuideDialogFragment.class.getSimpleName();

    /**
     * Only these two values change the layout or send events; any other type leaves the views as
     * the layout defines them and logs nothing.
     */
    public static final String TYPE_DOWNLOAD = "type_download";
    public static final String TYPE_EXPERIENCE = "type_experience";

    private String type;
    private TextView downloadMsgView;
    private TextView experienceMsgView;
    private TextViewBgAlpha downloadButton;

    private TypeSelectListener selectListener;

    public void setSelectListener(TypeSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    public void hide() {
        // Posting before the base hide means event listeners learn the dialog is closing,
        // whichever button closed it.
        EventBusHelper.postEvent(new DismissDialogEvent(fragmentTag));
        super.hide();
    }

    @Override
    protected void initData() {
        setCancelable(false);

        // Uses the views found in initView, so initView must have run first.
        if (TYPE_DOWNLOAD.equals(type)) {
            downloadMsgView.setVisibility(View.VISIBLE);
            experienceMsgView.setVisibility(View.INVISIBLE);
            downloadButton.setText(R.string.app_fragment_hd_guide_dialog_text_2);
        } else if (TYPE_EXPERIENCE.equals(type)) {
            downloadMsgView.setVisibility(View.INVISIBLE);
            experienceMsgView.setVisibility(View.VISIBLE);
            downloadButton.setText(R.string.app_fragment_hd_guide_dialog_text_3);
        }
    }

    @Override
    protected void initView(View view) {
        downloadMsgView = view.findViewById(R.id.tv_hd_guide_download_msg);
        experienceMsgView = view.findViewById(R.id.tv_hd_guide_experience_msg);

        downloadButton = view.findViewById(R.id.tv_hd_guide_download);
        downloadButton.setOnClickListener(this);

        View closeBtn = view.findViewById(R.id.dialog_close_btn);
        closeBtn.setOnClickListener(this);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Without arguments, type stays null and neither mode matches.
        if (getArguments() != null) {
            type = getArguments().getString("type");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dialog_close_btn) {
            if (TYPE_DOWNLOAD.equals(type)) {
                // 关闭下载高清引导弹框点击次数
                AgentConstant.onEventNormal("home_pellemexHD_download_guide_cancel");
            } else if (TYPE_EXPERIENCE.equals(type)) {
                // 关闭体验高清引导弹框点击次数
                AgentConstant.onEventNormal("home_pellemexHD_use_guide_cancel");
            }
            this.hide();

        } else if (id == R.id.tv_hd_guide_download) {
            if (TYPE_DOWNLOAD.equals(type)) {
                // 下载高清引导弹框立即下载点击次数
                AgentConstant.onEventNormal("home_pellemexHD_download_guide_download");
            } else if (TYPE_EXPERIENCE.equals(type)) {
                // 体验高清引导弹框立即体验点击次数
                AgentConstant.onEventNormal("home_pellemexHD_use_guide_openHD");
            }
            // The dialog is hidden before the listener runs, so the dismiss event is already
            // posted when the listener sees the type.
            this.hide();

            if (selectListener != null) {
                selectListener.onTypeSelected(type);
            }
        }
    }

    public static void showGuide(FragmentActivity activity, String type, TypeSelectListener selectListener) {

        if ((null != activity) && (!activity.isDestroyed()) && (!activity.isFinishing())) {
            HdGuideDialogFragment hdDialog = new HdGuideDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString("type", type);
            hdDialog.setArguments(bundle);
            hdDialog.setSelectListener(selectListener);
            hdDialog.show(activity.getSupportFragmentManager(), fragmentTag);
        } else {
            // Posts the same event hide() would, so the dismiss event fires even when the activity
            // cannot host the dialog.
            EventBusHelper.postEvent(new DismissDialogEvent(fragmentTag));
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.app_fragment_hd_guide_dialog;
    }

    public interface TypeSelectListener {
        void onTypeSelected(String type);
    }
}
