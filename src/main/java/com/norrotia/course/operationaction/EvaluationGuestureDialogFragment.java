/*
 * Shows a non-cancelable gesture-evaluation dialog whose single OK button calls an optional
 * confirm listener and then hides the dialog. showEvaluationDialog creates it, attaches the
 * listener and shows it through the activity's support fragment manager, and does nothing when the
 * activity is null, destroyed or finishing.
 */
package com.norrotia.course.operationaction;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.norrotia.base.basecomponents.BaseDialogFragment;
import com.norrotia.course.R;

public class EvaluationGuestureDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    public static final String fragmentTag = EvaluationGuestureDialogFragment.class.getSimpleName();

    public interface ConfirmListener {
        void onClick();
    }

    private ConfirmListener confirmListener;

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    protected void initData() {
        // Turned off so that the OK button is the only way to leave the dialog.
        setCancelable(false);
    }

    @Override
    protected void initView(View view) {
        view.findViewById(R.id.dialog_tv_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dialog_tv_ok) {
            // The listener runs before hide(), and a missing listener is skipped.
            if (confirmListener != null) {
                confirmListener.onClick();
            }
            EvaluationGuestureDialogFragment.this.hide();
        }
    }

    public static void showEvaluationDialog(FragmentActivity activity, ConfirmListener confirmListener) {
        if ((null != activity) && (!activity.isDestroyed()) && (!activity.isFinishing())) {
            EvaluationGuestureDialogFragment hdDialog = new EvaluationGuestureDialogFragment();
            hdDialog.setConfirmListener(confirmListener);
            hdDialog.show(activity.getSupportFragmentManager(), fragmentTag);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.app_fragment_evaluation_guesture_dialog;
    }
}
