/*
 * Counts down the resend delay for an SMS-code button: while ticking the target view is not
 * clickable and, if it is a TextView, shows the remaining whole seconds; on finish it becomes
 * clickable again with red text and its label reset. Without a target view both callbacks return
 * at once.
 */
package com.norrotia.course.login.completeinfo;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.norrotia.course.R;

public class SendCodeTimer extends CountDownTimer {

    private View targetView;

    public SendCodeTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public SendCodeTimer(long millisInFuture, long countDownInterval, View targetView) {
        this(millisInFuture, countDownInterval);
        this.targetView = targetView;
    }

    @Override
    public void onFinish() {
        if (targetView == null) {
            return;
        }
        targetView.setClickable(true);
        if (targetView instanceof TextView) {
            TextView targetTextView = (TextView) targetView;
            targetTextView.setTextColor(targetTextView.getResources().getColor(R.color.point_red));
            targetTextView.setText("发送验证码");
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onTick(long millisUntilFinished) {
        if (targetView == null) {
            return;
        }
        targetView.setClickable(false);
        if (targetView instanceof TextView) {
            TextView targetTextView = (TextView) targetView;
            // Integer division truncates, so 59,400 ms remaining shows as "59s".
            targetTextView.setText(millisUntilFinished / 1000 + "s");
        }
    }
}
