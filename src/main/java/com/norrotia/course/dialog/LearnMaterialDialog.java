/*
 * DialogFragment that shows a centered message with a single cancel button. The caller sets the
 * message and the listener through setMessageAndListener before the view exists. onViewCreated
 * then copies the message into the view and wires up the button. onStart stops outside taps from
 * dismissing the dialog and centers its window.
 */
package com.norrotia.course.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norrotia.base.basecomponents.RootBaseDialogFragment;
import com.norrotia.course.R;

public class LearnMaterialDialog extends RootBaseDialogFragment {

    private TextView messageView;
    private TextView cancelView;
    private String message;
    private CancelListener cancelListener;

    /**
     * A null message is shown as empty text. The message is read only here, during onViewCreated,
     * so setting it later does not change the displayed text.
     */
    private void initData(){
        if(messageView != null){
            messageView.setText(this.message == null ? "" : this.message);
        }
    }

    private void initEvent(){
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs. The state-loss variant lets
                // the dismiss go through even after the host has saved its state.
                dismissAllowingStateLoss();
                if(cancelListener != null){
                    cancelListener.onCancel();
                }
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied in onCreate, before the dialog is built, so the custom theme and the no-title
        // style take effect.
        setStyle(STYLE_NO_TITLE, R.style.MyDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_learn_material, container, false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        messageView = view.findViewById(R.id.learnMaterialMsgId);
        cancelView = view.findViewById(R.id.cancel);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if(dialog != null){
            // Tapping outside the dialog no longer closes it; this is set in onStart because the
            // dialog only exists after creation.
            dialog.setCanceledOnTouchOutside(false);
            Window dialogWindow = dialog.getWindow();
            if(dialogWindow != null){
                dialogWindow.setGravity(Gravity.CENTER);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        initEvent();
    }

    public void setMessageAndListener(String message, CancelListener l){
        this.message = message;
        this.cancelListener = l;
    }

    /**
     * 点击取消的回调
     */
    public interface CancelListener{
        void onCancel();
    }
}
