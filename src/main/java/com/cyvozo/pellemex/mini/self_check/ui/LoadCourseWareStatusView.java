/*
 * Shows a courseware loading panel whose progress bar fills over a fixed ten-second timeout, and
 * replaces it with an error panel and reload button when that timeout runs out. Callers drive it
 * only through setLoadStatus: LOADING restarts the countdown, LOADSUCCESS fills the bar and hides
 * the whole view, and LOADERROR shows the error panel and notifies the LoadCallback. The
 * CountDownTimer is the only mutable state shared between calls, and it is cancelled on success,
 * on restart and on detach.
 */
package com.cyvozo.pellemex.mini.self_check.ui;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cyvozo.pellemex.mini.R;
import com.norrotia.base.utils.MainThreadUtils2;
import com.norrotia.base.widget.customview.TextProgress;

/**
 * 课件加载状态
 *
 */
public class LoadCourseWareStatusView extends FrameLayout implements View.OnClickListener {

    private ConstraintLayout loadingLayout;
    private ConstraintLayout errorLayout;
    private TextProgress progressBar;
    private LoadCallback callback;
    private CountDownTimer countDownTimer;
    /**
     * Timeout in milliseconds, 10,000; it is both the countdown length and the denominator of the
     * progress percentage.
     */
    private long timeoutMillis = 1000 * 10;
    public interface LoadCallback {
        void onRetry();
        void onLoadError();
    }

    public LoadCourseWareStatusView(Context context) {
        this(context, null);
    }

    public LoadCourseWareStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadCourseWareStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setBackgroundResource(R.drawable.bg_float_frame);
        LayoutInflater.from(context).inflate(R.layout.self_check_courseware_load_status, this, true);
        loadingLayout = (ConstraintLayout) findViewById(R.id.ctl_loading);
        errorLayout = (ConstraintLayout) findViewById(R.id.ctl_load_error);
        progressBar = (TextProgress) findViewById(R.id.course_load_progress);
        findViewById(R.id.tv_reload).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (R.id.tv_reload == v.getId()) {
            if (callback != null) {
                // The view's own panels do not change here; they change only when the host calls
                // setLoadStatus again.
                callback.onRetry();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling on detach stops onFinish from switching a detached view to LOADERROR and
        // firing onLoadError.
        cancelTimer();
    }

    public void setCallback(LoadCallback callback) {
        this.callback = callback;
    }

    private void startCountDown() {
        // Any running timer is cancelled first, so a repeated LOADING restarts the bar from zero
        // instead of running two timers.
        cancelTimer();
        countDownTimer = new CountDownTimer(timeoutMillis, 500) {
            @Override
            public void onTick(long l) {
                MainThreadUtils2.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (progressBar != null) {
                            // Elapsed share of the timeout as a percentage: with l = 7,500 ms left
                            // of 10,000, (10000 - 7500) / 10000 * 100 = 25.
                            progressBar.setProgress((int) ((timeoutMillis - l) * 1.0 / timeoutMillis * 100));
                        }
                    }
                });
            }

            @Override
            public void onFinish() {
                // Reaching the timeout without a LOADSUCCESS call is treated as a load failure.
                setLoadStatus(LoadStatus.LOADERROR);
            }


        };
        countDownTimer.start();
    }

    public void setLoadStatus(LoadStatus status) {

        if (LoadStatus.LOADSUCCESS == status) {
            if (progressBar != null) {
                progressBar.setProgress(100);
            }
            cancelTimer();
            // The 100 ms delay leaves the full bar on screen briefly before the view is hidden.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    setVisibility(GONE);
                }
            }, 100);
        } else {
            // Any status other than LOADSUCCESS, including null, makes the view visible; a null
            // status changes neither panel.
            setVisibility(VISIBLE);
            if (LoadStatus.LOADING == status) {
                startCountDown();
                loadingLayout.setVisibility(VISIBLE);
                errorLayout.setVisibility(GONE);
            } else if (LoadStatus.LOADERROR == status) {
                loadingLayout.setVisibility(GONE);
                errorLayout.setVisibility(VISIBLE);
                if (callback != null) {
                    callback.onLoadError();
                }
            }
        }
    }

    public void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
    public enum LoadStatus {
        LOADING,
        LOADSUCCESS,
        LOADERROR
    }
}
