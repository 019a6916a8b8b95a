package com.norrotia.base.update.uke.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norrotia.base.update.uke.base.AbstractFragment;
import com.norrotia.base.update.uke.bean.DataBean;
import com.norrotia.ubase.R;

/**
 * The update dialogs of UpdateActivity: the offer (MODEL_UPDATE), the download progress
 * (MODEL_DOWNLOAD) and the ask for install permission (MODEL_PERMISSION).
 */
public class UpdateDialogFragment extends AbstractFragment {

    public static final int MODEL_UPDATE = 0;
    public static final int MODEL_DOWNLOAD = 1;
    public static final int MODEL_PERMISSION = 2;

    private static final String ARG_MODEL = "model_type";

    private ProgressBar progressBar;
    private TextView progressText;

    public static UpdateDialogFragment newInstance(int model) {
        UpdateDialogFragment fragment = new UpdateDialogFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_MODEL, model);
        fragment.setArguments(args);
        return fragment;
    }

    private int model() {
        return getArguments() == null ? MODEL_UPDATE : getArguments().getInt(ARG_MODEL);
    }

    private UpdateActivity host() {
        return (UpdateActivity) getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayout(), container, false);
    }

    @Override
    protected int getLayout() {
        return R.layout.base_update_dialog;
    }

    @Override
    protected void initView(View rootView) {
        progressBar = rootView.findViewById(R.id.pb_update);
        progressText = rootView.findViewById(R.id.tv_update_progress);
        setContent(rootView, model());
        bindUpdateListener(rootView, model());
        bindCancelListener(rootView, model());
    }

    @Override
    protected void setContent(View rootView, int model) {
        TextView title = rootView.findViewById(R.id.tv_update_title);
        TextView content = rootView.findViewById(R.id.tv_update_content);
        TextView confirm = rootView.findViewById(R.id.tv_update_confirm);
        DataBean data = host() == null ? null : host().getModel();
        boolean downloading = model == MODEL_DOWNLOAD;
        progressBar.setVisibility(downloading ? View.VISIBLE : View.GONE);
        progressText.setVisibility(downloading ? View.VISIBLE : View.GONE);
        confirm.setVisibility(downloading ? View.GONE : View.VISIBLE);
        if (model == MODEL_PERMISSION) {
            title.setText(R.string.base_update_permission_title);
            content.setText(R.string.base_update_permission_content);
            confirm.setText(R.string.base_update_to_settings);
        } else {
            String version = data == null ? "" : data.getCltVersion();
            title.setText(getString(R.string.base_update_title, TextUtils.isEmpty(version) ? "" : version));
            content.setText(data == null ? "" : data.getIntro());
            confirm.setText(R.string.base_update_now);
        }
    }

    @Override
    protected void bindUpdateListener(View rootView, final int model) {
        rootView.findViewById(R.id.tv_update_confirm).setOnClickListener(v -> {
            if (host() == null) {
                return;
            }
            if (model == MODEL_PERMISSION) {
                host().openInstallPermissionSettings();
            } else {
                host().startDownload();
            }
        });
    }

    @Override
    protected void bindCancelListener(View rootView, int model) {
        View cancel = rootView.findViewById(R.id.tv_update_cancel);
        // A forced update cannot be put off.
        boolean forced = host() != null && host().isForced();
        cancel.setVisibility(forced ? View.GONE : View.VISIBLE);
        cancel.setOnClickListener(v -> {
            if (host() != null) {
                host().closeUpdate();
            }
        });
    }

    /**
     * Download progress in percent.
     */
    public void setProgress(int percent) {
        if (progressBar != null) {
            progressBar.setProgress(percent);
            progressText.setText(percent + "%");
        }
    }
}
