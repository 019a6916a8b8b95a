/*
 * Shows a self-study stopwatch as six digit views, two each for hours, minutes and seconds, and a
 * back button that notifies the owner through the player callback. The displayed time is
 * baseDuration seconds plus the whole seconds elapsed since startTime. setDuration sets both
 * values and restarts the once-per-second ticker, while startTicking restarts the ticker and makes
 * the view visible. When built with a socket client, the view enters self_study mode at
 * construction and leaves it on detach, where the ticker and listener are also released.
 */
package com.cyvozo.pellemex.mini.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cyvozo.pellemex.mini.R;
import com.cyvozo.pellemex.mini.studyroom.StudyRoomSocketClient;

public class SelfStudyView extends ConstraintLayout implements View.OnClickListener {

    private StudyRoomView.PlayerCallback listener;

    private TextView hourTens;
    private TextView hourOnes;
    private TextView minuteTens;
    private TextView minuteOnes;
    private TextView secondTens;
    private TextView secondOnes;

    private long startTime;
    private long baseDuration;

    private StudyRoomSocketClient socketClient;

    public SelfStudyView(Context context) {
        super(context);
        initView(context);
    }

    public SelfStudyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SelfStudyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_self_study, this);
        hourTens = findViewById(R.id.hour_1);
        hourOnes = findViewById(R.id.hour_2);
        minuteTens = findViewById(R.id.minute_1);
        minuteOnes = findViewById(R.id.minute_2);
        secondTens = findViewById(R.id.second_1);
        secondOnes = findViewById(R.id.second_2);
        applyBackground();
        findViewById(R.id.back).setOnClickListener(this);

    }

    public SelfStudyView(Context context, StudyRoomSocketClient socketClient) {
        // Chains to the one-argument constructor first, so the views exist before the client is
        // stored and study mode is started.
        this(context);
        this.socketClient = socketClient;
        socketClient.startStudyMode("self_study");
    }

    private void applyBackground() {
        setBackgroundResource(R.mipmap.bg_zi_you_zi_xi);
    }

    /**
     * Each run redraws the time and reposts itself one second later, so at most one pending post
     * should exist at a time.
     */
    private Runnable ticker = new Runnable() {
        @Override
        public void run() {
            updateTimeDisplay();
            postDelayed(ticker, 1000);
        }
    };

    private void updateTimeDisplay() {
        // While startTime is still 0, only baseDuration is shown. Example: baseDuration 3725 with
        // no start time gives 1 hour with 125 s left, which is 2 minutes 5 seconds, shown as
        // 01:02:05.
        long now = 0;
        if (startTime != 0) {
            now = System.currentTimeMillis();
            now -= startTime;
        }
        now /= 1000;
        now += baseDuration;

        int hour = (int) (now / 3600);
        long minuteAndSecond = now % 3600;

        int minute = (int) (minuteAndSecond / 60);
        int second = (int) (minuteAndSecond % 60);
        // The hours tens digit is capped at 9.
        hourTens.setText(String.valueOf(hour / 10 > 9 ? 9 : hour / 10));
        hourOnes.setText(String.valueOf(hour % 10));
        minuteTens.setText(String.valueOf(minute / 10));
        minuteOnes.setText(String.valueOf(minute % 10));
        secondTens.setText(String.valueOf(second / 10));
        secondOnes.setText(String.valueOf(second % 10));
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void setListener(StudyRoomView.PlayerCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            if (listener != null) {
                listener.onPlayerClosed();
            }
        }
    }

    public void startTicking() {
        // Removing any pending post first keeps a single ticking loop; two posts would each
        // reschedule themselves and update twice per second.
        removeCallbacks(ticker);
        post(ticker);
        setVisibility(VISIBLE);
    }

    public void setDuration(long duration) {
        baseDuration = duration;
        // startTime is taken at this call, so elapsed time counts from here on top of the given
        // seconds.
        startTime = System.currentTimeMillis();
        removeCallbacks(ticker);
        post(ticker);
    }

    public void hideBackButton() {
        findViewById(R.id.back).setVisibility(GONE);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        listener = null;
        removeCallbacks(ticker);
        // After detach the ticker field is null; the study mode started by the socket constructor
        // is ended here.
        ticker = null;
        if (socketClient != null) {
            socketClient.stopStudyMode("self_study");
            socketClient = null;
        }
    }
}
