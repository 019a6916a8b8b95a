/*
 * Samples device performance (CPU, memory, FPS, disk, battery) and network round-trip time on two
 * independent repeating schedules and reports each sample through ApmAgent.trackApmEvent. A
 * main-looper Handler drives both loops: each message re-posts itself and hands the actual
 * sampling to a ThreadManager worker, so the main thread only schedules. Whether a loop runs is
 * held in two places: the switch fields remember what the caller asked for, while the monitoring
 * flags are what the handler and runnables check. The sampling objects are created lazily on first
 * start and kept across stop and start.
 */
package com.cyvozo.track.event.apm.performance;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.cyvozo.track.event.ThreadManager;
import com.cyvozo.track.event.ZMTrackerConfig;
import com.cyvozo.track.event.apm.ApmAgent;
import com.cyvozo.track.event.apm.bean.ApmPerformanceEvent;
import com.cyvozo.track.event.apm.bean.ApmPerformanceNetworkEvent;
import com.cyvozo.track.event.utils.SystemUtil;

/**
 * Performance related events such as fps, memory, cpu, disk, battery and network rtt
 */
public class PerformanceManager {

    private static final String TAG = "PerformanceManager";

    private static final int MSG_SAMPLING_DEVICE = 1001;
    private static final int MSG_SAMPLING_NETWORK = 1002;

    private static final int DEFAULT_SAMPLING_TIME_DEVICE = 5 * 1000;//cpu、mem、fps
    private static final int DEFAULT_SAMPLING_TIME_NETWORK = 30 * 1000;//网络

    /**
     * Bound to the main looper, so handleMessage always runs on the main thread, while the
     * runnables it dispatches run on ThreadManager threads.
     */
    private Handler mMainHandler = new MonitorHandler(Looper.getMainLooper());
    /**
     * Caller's requested state, kept through autoStopMonitor so autoStartMonitor can bring
     * monitoring back.
     */
    private boolean mDeviceMonitorSwitch;
    private CpuInfo mCpuInfo;
    private MemInfo mMemInfo;
    private FpsInfo mFpsInfo;
    /**
     * Live state read by the handler and by the device runnable; clearing it ends the loop at its
     * next message.
     */
    private boolean mDeviceMonitoring;

    /**
     * Milliseconds; read each time the handler re-posts, so a new value applies from the next
     * scheduled sample.
     */
    private int mDeviceSamplingTime = DEFAULT_SAMPLING_TIME_DEVICE;
    private int mNetworkSamplingTime = DEFAULT_SAMPLING_TIME_NETWORK;
    private boolean mNetworkMonitorSwitch;
    private boolean mNetworkMonitoring;
    private NetworkInfo mNetworkInfo;

    /**
     * Stays null until setPerformanceNetworkSamplingInfo is called, and network samples are
     * skipped while it is null or empty.
     */
    private String mNetworkSampleUrl = null;


    /**
     * Runs on a worker thread: CPU and memory are refreshed first so the event built afterwards
     * reads fresh values. Any Throwable is caught and dropped, so a failed sample does not end the
     * schedule.
     */
    private Runnable mDeviceSamplingRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (mDeviceMonitoring && mCpuInfo != null) {
                    mCpuInfo.sampling();
                }
                if (mDeviceMonitoring && mMemInfo != null) {
                    mMemInfo.sampling();
                }

                //track
                trackApmPerformanceDevice();
            } catch (Throwable t) {
            }
        }
    };

    private Runnable mNetworkSamplingRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                trackApmPerformanceNetwork();
            } catch (Throwable t) {
            }
        }
    };

    /**
     * Only the first message is delayed; if a device message is already pending, for instance
     * after a quick stop and start, no second chain is started and the pending one continues
     * because the flag is true again.
     */
    private void startMonitorDevice() {
        if (mCpuInfo == null) {
            mCpuInfo = new CpuInfo();
        }

        if (mFpsInfo == null) {
            mFpsInfo = new FpsInfo();
        }
        // FPS is measured continuously between startMonitor and stopMonitor, unlike CPU and
        // memory, which are sampled only when the runnable fires.
        mFpsInfo.startMonitor();

        if (mMemInfo == null) {
            mMemInfo = new MemInfo();
        }

        mDeviceMonitoring = true;

        if (!mMainHandler.hasMessages(MSG_SAMPLING_DEVICE)) {
            mMainHandler.sendEmptyMessageDelayed(MSG_SAMPLING_DEVICE, mDeviceSamplingTime);
        }
    }

    private void startMonitorNetwork() {
        if (mNetworkInfo == null) {
            mNetworkInfo = new NetworkInfo();
        }

        mNetworkMonitoring = true;

        if (!mMainHandler.hasMessages(MSG_SAMPLING_NETWORK)) {
            mMainHandler.sendEmptyMessageDelayed(MSG_SAMPLING_NETWORK, mNetworkSamplingTime);
        }
    }

    /**
     * The pending handler message is not removed; it finds the flag false when it fires and does
     * not re-post.
     */
    private void stopMonitorDevice() {
        mDeviceMonitoring = false;
        if (mFpsInfo != null) {
            mFpsInfo.stopMonitor();
        }
    }

    private void stopMonitorNetwork() {
        mNetworkMonitoring = false;
    }

    private void trackApmPerformanceDevice() {
        if (!mDeviceMonitoring) {
            return;
        }

        ApmPerformanceEvent apmEvent = new ApmPerformanceEvent();
        // Each float is cast to int, truncating toward zero, so 20.9 becomes 20.
        apmEvent.setCpuApp((int) getAppCpuUsage());
        apmEvent.setCpuAll((int) getTotalCpuUsage());
        apmEvent.setMemoryApp((int) getAppMemRate());
        apmEvent.setMemoryAvailable((int) getAvailMem());
        apmEvent.setMemoryAll((int) getAppMaxMem());
        Context context = ZMTrackerConfig.getInstance().getContext();
        apmEvent.setDisk(SystemUtil.getAvailDiskSize(context));
        apmEvent.setFps(getFPS());
        apmEvent.setBattery(SystemUtil.getBatteryValue(context));
        ApmAgent.trackApmEvent(apmEvent);
    }

    private void trackApmPerformanceNetwork() {
        if (!mNetworkMonitoring || mNetworkInfo == null) {
            return;
        }

        // No URL means nothing to probe, so no event is sent for this round.
        if (TextUtils.isEmpty(mNetworkSampleUrl)) {
            return;
        }

        int rtt = mNetworkInfo.samplingNetwork(mNetworkSampleUrl);

        ApmPerformanceNetworkEvent apmEvent = new ApmPerformanceNetworkEvent();
        apmEvent.setServerType(1);
        apmEvent.setDetectType(1);
        apmEvent.setRtt(rtt);
        // 1: success, 0: failure
        apmEvent.setResult(rtt > 0 ? 1 : 0);
        ApmAgent.trackApmEvent(apmEvent);
    }
    
    /**
     * Restarts the monitors whose switches are on
     */
    public void autoStartMonitor() {
        if (mDeviceMonitorSwitch) {
            startMonitorDevice();
        }
        if (mNetworkMonitorSwitch) {
            startMonitorNetwork();
        }
    }

    /**
     * Only the monitoring flags change here; the switches keep their values.
     */
    public void autoStopMonitor() {
        if (mDeviceMonitoring) {
            stopMonitorDevice();
        }
        if (mNetworkMonitoring) {
            stopMonitorNetwork();
        }
    }

    /**
     * App cpu usage
     */
    public float getAppCpuUsage() {
        if (mCpuInfo != null) {
            float[] cpuInfos = mCpuInfo.getCpuUsages();
            // Returns element 0 of the array from CpuInfo.getCpuUsages; getTotalCpuUsage reads
            // element 1 of the same array.
            return cpuInfos[0];
        }
        return 0;
    }

    public float getAppMaxMem() {
        if (mMemInfo != null) {
            return mMemInfo.getAppMaxMemory();
        }
        return 120.3333f;
    }

    public float getAppMemRate() {
        if (mMemInfo != null) {
            return mMemInfo.getAppMemoryRate();
        }
        return 20.3333f;
    }

    public float getAvailMem() {
        if (mMemInfo != null) {
            return mMemInfo.getAvailMemory();
        }
        return 120.3333f;
    }

    /**
     * fps
     */
    public int getFPS() {
        if (mFpsInfo != null) {
            return mFpsInfo.getFps();
        }
        return 60;
    }
    
    /**
     * Latest sampled network rtt
     */
    public int getLatestPingRtt() {
        if (mNetworkInfo != null) {
            return mNetworkInfo.getLatestRtt();
        }
        return 0;
    }

    /**
     * Total cpu usage
     */
    public float getTotalCpuUsage() {
        if (mCpuInfo != null) {
            float[] cpuInfos = mCpuInfo.getCpuUsages();
            return cpuInfos[1];
        }
        return 0;
    }

    /**
     * Sets both switches to the same value and starts or stops both loops.
     */
    public void monitorAll(boolean switchStatus) {
        monitorDevice(switchStatus);
        monitorNetwork(switchStatus);
    }

    public void monitorDevice(boolean switchStatus) {
        mDeviceMonitorSwitch = switchStatus;

        if (switchStatus) {
            startMonitorDevice();
        } else {
            stopMonitorDevice();
        }
    }

    public void monitorNetwork(boolean switchStatus) {
        mNetworkMonitorSwitch = switchStatus;

        if (switchStatus) {
            startMonitorNetwork();
        } else {
            stopMonitorNetwork();
        }
    }

    /**
     * 设置采样间隔
     *
     * @param sec 秒
     */
    public void setPerformanceDeviceSamplingTime(int sec) {
        // Seconds are converted to milliseconds with int arithmetic, so 5 gives 5000.
        mDeviceSamplingTime = sec * 1000;
    }

    /**
     * Update the network sampling configuration
     *
     * @param url network detection link
     * @param sec interval sampling time
     */
    public void setPerformanceNetworkSamplingInfo(String url, int sec) {
        mNetworkSampleUrl = url;
        // The URL takes effect on the next network sample; the interval takes effect on the next
        // re-post.
        mNetworkSamplingTime = sec * 1000;
    }

    private class MonitorHandler extends Handler {

        MonitorHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Re-posting before dispatching keeps a fixed period between samples regardless of how
            // long the worker takes, and not re-posting when the flag is false is what ends each
            // loop.
            switch (msg.what) {
                case MSG_SAMPLING_DEVICE:
                    if (mDeviceMonitoring) {
                        mMainHandler.sendEmptyMessageDelayed(MSG_SAMPLING_DEVICE, mDeviceSamplingTime);
                        ThreadManager.getInstance().execute(mDeviceSamplingRunnable);
                    }
                    break;
                case MSG_SAMPLING_NETWORK:
                    if (mNetworkMonitoring) {
                        mMainHandler.sendEmptyMessageDelayed(MSG_SAMPLING_NETWORK, mNetworkSamplingTime);

                        ThreadManager.getInstance().execute(mNetworkSamplingRunnable);
                    }
                    break;
            }

        }
    }

}
