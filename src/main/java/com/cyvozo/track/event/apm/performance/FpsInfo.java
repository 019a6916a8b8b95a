/*
 * Measures the frame rate on the main thread. A Choreographer callback counts frames, re-posting
 * itself on every frame while monitoring is on. A handler loop runs once a second and moves the
 * count into mLastFrameRate, capped at 60, then resets the count. startMonitor starts both loops,
 * and stopMonitor clears the flag so each loop ends the next time it runs. getFps returns the
 * latest stored value.
 */
package com.cyvozo.track.event.apm.performance;

import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

/**
 * 功能描述：FPS信息类。
 */

class FpsInfo {
    /**
     * The sampling period in milliseconds for postDelayed; the frame count is read over this
     * window.
     */
    private static final int DEFAULT_SAMPLING_TIME_FPS = 1000;
    /**
     * 最高帧率
     */
    static final int MAX_FRAME_RATE = 60;
    /**
     * 当前的总帧数
     */
    private int totalFramesPerSecond;
    /**
     * 上一秒收集到的帧率
     */
    private int mLastFrameRate = MAX_FRAME_RATE;
    /**
     * 记录是否正在监测帧率
     */
    private boolean isMonitor = false;

    /**
     * 帧率计算回调
     */
    private FrameRateCallback mRateRunnable = new FrameRateCallback();
    /**
     * 主线程Handler
     */
    private Handler mMainHandler;


    private class FrameRateCallback implements Choreographer.FrameCallback {
        @Override
        public void doFrame(long frameTimeNanos) {
            //记录当前帧
            totalFramesPerSecond++;
            //继续上述的回调操作
            if (isMonitor) {
                Choreographer.getInstance().postFrameCallback(this);
            }
        }
    }

    /**
     * The handler is bound to the main looper, so sampling and frame registration run on the main
     * thread alongside Choreographer callbacks.
     */
    public FpsInfo() {
        mMainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 帧率采样
     */
    private void sampling() {
        // Example: 63 frames in the window store 60, while 45 frames store 45.
        mLastFrameRate = totalFramesPerSecond;
        //总帧率可能短暂大于60，这时候修正为60
        if (mLastFrameRate > MAX_FRAME_RATE) {
            mLastFrameRate = MAX_FRAME_RATE;
        }
        totalFramesPerSecond = 0;
    }

    /**
     * 获取上一秒的帧率
     *
     * @return 帧率
     */
    int getFps() {
        return mLastFrameRate;
    }


    /**
     * 开启FPS监控
     */
    void startMonitor() {
        // Prevents a second start from creating a second frame-callback chain and a second
        // sampling loop.
        if (isMonitor) {
            return;
        }
        isMonitor = true;
        // Drops any sampling Runnable left from an earlier run. After a quick stop and restart,
        // that old Runnable would otherwise see the flag true again and keep running beside the
        // new one.
        mMainHandler.removeCallbacksAndMessages(null);
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                //1.获取当前帧率值，
                Choreographer.getInstance().removeFrameCallback(mRateRunnable);
                Choreographer.getInstance().postFrameCallback(mRateRunnable);
            }
        });
        //3.每秒延迟计算并读取当前帧率，只要isMonitor值一直为true，帧率计算回调就会一直执行，保证能一直计算当前帧率。
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isMonitor) {
                    // The next run is scheduled before sampling. The first run happens right away,
                    // so the first stored value counts only the frames since start, not a full
                    // second.
                    mMainHandler.postDelayed(this, DEFAULT_SAMPLING_TIME_FPS);
                    sampling();
                }
            }
        });
    }

    /**
     * 关闭FPS监控
     */
    void stopMonitor() {
        // Both loops end at their next run; getFps keeps returning the last stored value.
        isMonitor = false;
    }

}
