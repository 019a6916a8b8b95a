/*
 * A bottom popup on BasePopupWindow that shows a given message text, closes from its close_pop
 * view, and slides in and out over 500 ms.
 */
package com.norrotia.base.widget.customview.PopupWindow;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.norrotia.ubase.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * TeacherMessageBottomPopup  老师留言底部弹窗
 */

public class TeacherMessageBottomPopup extends BasePopupWindow implements View.OnClickListener {
    private View popupView;

    public TeacherMessageBottomPopup(Context context, String teacherMessage) {
        super(context);
        setPopupGravity(Gravity.BOTTOM);
        // The message text is set once, at construction; nothing here updates tv_teacher_message
        // later.
        bindEvent();
        ((TextView)findViewById(R.id.tv_teacher_message)).setText(teacherMessage);
    }

    private void bindEvent() {
        findViewById(R.id.close_pop).setOnClickListener(this);
    }



    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.user_message_from_bottom);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Uses 500 ms, where the other bottom popups use 300 ms, so this one slides more slowly.
        return getTranslateVerticalAnimation(1.0f, 0.0f, 500);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0.0f, 1.0f, 500);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.close_pop) {
            TeacherMessageBottomPopup.this.dismiss();
        }

    }
}
