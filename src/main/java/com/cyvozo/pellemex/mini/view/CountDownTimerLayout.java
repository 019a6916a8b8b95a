/*
 * Shows a mm:ss countdown beside a timer icon, turning text and icon red in the last five seconds,
 * and rings an alert when time is up. startCountDown feeds updateDisplay from a CountDownTimer
 * ticking each second, and pauseAt freezes the shown time with a paused suffix. playAlertAndStart
 * shows 00:00, loads and plays the ring, then hides after 3000 ms. The paused flag, timer and
 * SoundPool are shared, and releaseResources cancels the timer and frees the pool on hide, on
 * detach and after the ring.
 */
package com.cyvozo.pellemex.mini.view;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvozo.pellemex.mini.R;

public class CountDownTimerLayout extends LinearLayout {

    private Context context;
    private TextView timerText;
    private ImageView timerIcon;

    private CountDownTimer countDownTimer;
    private long remainingMillis;
    /**
     * Read by updateDisplay to add the paused suffix, so each caller sets it before displaying.
     */
    private boolean paused = true;
    private SoundPool soundPool;
    /** The hide that the ring schedules 3000 ms after it starts; a new countdown cancels it. */
    private Runnable ringEndRunnable;

    public CountDownTimerLayout(Context context) {
        super(context);
        initView(context);
    }
    public CountDownTimerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CountDownTimerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 暂停计时
     */
    public void pauseAt(long millis) {
        this.setVisibility(View.VISIBLE);
        // Set before updateDisplay so the frozen time carries the paused suffix.
        paused = true;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        updateDisplay(millis);
    }

    /**
     * 开始计时
     */
    public void startCountDown(long millis) {
        this.setVisibility(View.VISIBLE);
        paused = false;
        // A pending ring-end hide would otherwise release resources, cancelling this new timer and
        // hiding the view.
        removeCallbacks(ringEndRunnable);
        updateDisplay(millis);
        // Cancelling the previous timer keeps a single timer driving the display.
        if(countDownTimer!=null){
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(millis, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                    updateDisplay(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                // Ends on the 00:00 red state.
                updateDisplay(0);
            }
        };
        countDownTimer.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        releaseResources();
    }

    /**
     * 更新显示数据
     */
    private void updateDisplay(long millis) {
        if(timerText == null){
            return;
        }
        if(timerIcon == null){
            return;
        }
        remainingMillis = millis;
        //剩余不足1秒会过早显示，给它加一点
        millis = millis + 500;
        // Example: 4300 ms becomes 4800, giving 00:04 in red; 65200 becomes 65700, giving 01:05 in
        // black since minutes is not zero; 0 shows 00:00.
        int minutes = (int) (millis / 60000);
        int seconds = (int) (millis % 60000) / 1000;
        // 剩余5秒之前变色提示
        boolean varyAlert = minutes == 0 && seconds <= 5;

        StringBuilder time = new StringBuilder();
        if (minutes < 10) {
            time.append("0");
        }
        time.append(minutes).append(":");
        if (seconds < 10) {
            time.append("0");
        }
        time.append(seconds);
        if (paused) {
            time.append(" ").append("暂停中");
        }

        timerText.setText(time);
        setTimerColor(varyAlert);
        setTimerIcon(!varyAlert);
        // Alert shows the red icon fully opaque; otherwise the black icon at 0.8 alpha.
        timerIcon.setAlpha((varyAlert ? 1.0f : 0.8f));
    }

    /**
     * 设置计时文字颜色
     */
    public void setTimerColor(boolean vary) {
        timerText.setTextColor(vary ? Color.parseColor("#FF191B") : getResources().getColor(R.color.black));
    }

    /**
     * 设置计时图标
     */
    public void setTimerIcon(boolean normal) {
        timerIcon.setImageResource(normal ? R.drawable.mini_icon_class_timer_black : R.drawable.icon_mini_timer_red);
    }

    /**
     * 初始化
     */
    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.custom_view_count_down_timer,this,true);
        timerIcon = findViewById(R.id.timer_iv_entry);
        timerText = findViewById(R.id.timer_tv_entry);
    }

    /**
     * 显示计时结束并播放铃声
     */
    public void playAlertAndStart(){
        paused = false;
        setVisibility(View.VISIBLE);
        updateDisplay(0);
        // SoundPool.Builder exists from API 21; older devices use the constructor with the same
        // single music stream.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            SoundPool.Builder builder = new SoundPool.Builder();
            //传入音频数量
            builder.setMaxStreams(1);
            //AudioAttributes是一个封装音频各种属性的方法
            AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
            //设置音频流的合适的属性
            attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
            //加载一个AudioAttributes
            builder.setAudioAttributes(attrBuilder.build());
            soundPool = builder.build();
        } else {
            soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        }

        // Loading is asynchronous, so playback waits for the callback below; each call builds a
        // new pool.
        final int soundId = soundPool.load(this.context, R.raw.timer_alert_ring, 1);
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // Status 0 means the sample loaded. It plays only if the view is still visible,
                // then frees the pool and hides after 3000 ms, unless a countdown starts before.
                if(status == 0){
                    if(getVisibility() == View.VISIBLE) {
                        // Full volume on both channels, played once (loop 0) at normal rate.
                        soundPool.play(soundId, 1, 1, 1, 0, 1);
                        postDelayed(ringEndRunnable = new Runnable() {
                            @Override
                            public void run() {
                                releaseResources();
                                setVisibility(View.GONE);
                            }
                        }, 3000);
                    }else{
                        releaseResources();
                    }
                }else{
                    releaseResources();
                    setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 隐藏
     */
    public void hide(){
        releaseResources();
        setVisibility(View.GONE);
    }

    /**
     * 释放资源
     */
    private void releaseResources(){
        // Any display after release shows the paused suffix until a start call clears the flag.
        paused = true;
        if(soundPool != null){
            soundPool.release();
        }

        if(countDownTimer != null){
            countDownTimer.cancel();
        }
    }
}
