/*
 * Shows a notice before the drill room starts, filled with the student capacity from KEY_CAPACITY,
 * and offers two buttons: cancel only closes the dialog, while submit runs the listener given to
 * showDialog and then closes it.
 */
package com.cyvozo.pellemex.mini.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.cyvozo.pellemex.mini.R;
import com.norrotia.base.basecomponents.BaseDialogFragment;

/**
 * 习题训练营: 开启前提示
 */
public class DrillRoomTipDialog extends BaseDialogFragment {

    private static final String TAG = DrillRoomTipDialog.class.getSimpleName();

    public static final String KEY_CAPACITY = "stu_capacity";

    private TextView submitView;

    private TextView cancelView;

    private TextView messageView;

    private View.OnClickListener submitListener;

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_drill_room_tip;
    }

    @Override
    protected void initData() {
        super.initData();
        Bundle data = getArguments();
        if (null != data) {
            // Defaults to 12 when the key is absent, and the number fills the notice string
            // resource; messageView comes from initView, so the view must already be bound.
            int capacity = data.getInt(KEY_CAPACITY, 12);
            messageView.setText(getResources().getString(R.string.mini_group_classroom_notice_content, capacity));
        }
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        cancelView = (TextView) view.findViewById(R.id.tvCancel);
        submitView = (TextView) view.findViewById(R.id.tvSubmit);
        messageView = (TextView) view.findViewById(R.id.message);
        cancelView.setOnClickListener(view1 -> hide());
        submitView.setOnClickListener(view1 -> {
            // With a null listener, submit still dismisses the dialog.
            if (null != submitListener) {
                submitListener.onClick(view1);
            }
            hide();
        });
    }

    private void setSubmitListener(View.OnClickListener submitListener) {
        this.submitListener = submitListener;
    }

    public static DrillRoomTipDialog showDialog(FragmentActivity activity, Bundle data, View.OnClickListener submitListener) {
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return null;
        }
        DrillRoomTipDialog fragment = new DrillRoomTipDialog();
        // The listener is stored before show, so it is ready when the submit button is wired.
        fragment.setArguments(data);
        fragment.setSubmitListener(submitListener);
        fragment.show(activity.getSupportFragmentManager(), TAG);
        return fragment;
    }
}
