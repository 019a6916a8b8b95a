/*
 * Gathers memory figures in MB. Process PSS is refreshed on each sampling call. Total device RAM
 * and the per-app memory class are read once at construction. Available RAM is re-read on every
 * getAvailMemory call and cached, and getAppMaxMemory uses that cached figure. So getAvailMemory
 * must run first for a current result; before it runs, the cache is 0 and the total is returned.
 * Construction needs a context from ZMTrackerConfig.
 */
package com.cyvozo.track.event.apm.performance;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Debug;

import com.cyvozo.track.event.ZMTrackerConfig;
import com.cyvozo.track.event.utils.SystemUtil;

/**
 * 功能描述：内存信息类。
 */

class MemInfo {
    /**
     * 默认的进程当前内存，并非实时获取，只作备用
     */
    static final float DEFAULT_MEMORY_RATE = 20.3333f;
    /**
     * 默认的进程内存最大值，并非实时获取，只作备用
     */
    static final float DEFAULT_MEMORY_MAX  = 120.3333f;
    /**
     * 进程占用的内存（PSS，单位MB）
     */
    private float mLastMemoryRate   = DEFAULT_MEMORY_RATE;
    /**
     * 系统实际可使用的RAM总大小
     */
    private float mTotalMemory;
    /**
     * 系统当前可用的RAM大小
     */
    private float mAvailMemory;
    /**
     * 单个进程可使用的内存上限
     */
    private float mMaxMemory;
    private ActivityManager.MemoryInfo mMemoryInfo;
    private ActivityManager mActivityManager;

    public MemInfo() {
        mActivityManager = (ActivityManager) ZMTrackerConfig.getInstance().getContext().getSystemService(Context.ACTIVITY_SERVICE);
        mTotalMemory = SystemUtil.getTotalRamSize(ZMTrackerConfig.getInstance().getContext());
        //内存容量
        mMaxMemory = mActivityManager.getMemoryClass();
        mMemoryInfo = new ActivityManager.MemoryInfo();
    }
    /**
     * 生成内存信息数据，单位M
     */
    private void genMemoryData() {
        //内存信息，单位为kb
        Debug.MemoryInfo memInfo = null;
        try {

            // Above P, the process reads its own figures through Debug.getMemoryInfo; otherwise it
            // asks ActivityManager for its own pid.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                memInfo = new Debug.MemoryInfo();
                Debug.getMemoryInfo(memInfo);

            } else {
                Debug.MemoryInfo[] memInfos =  mActivityManager.getProcessMemoryInfo(new int[]{android.os.Process.myPid()});
                if ( memInfos != null && memInfos.length > 0) {
                    memInfo = memInfos[0];
                }
            }
            //获取进程占用了多少KB内存空间
            int value = memInfo.getTotalPss();
            // If no MemoryInfo was obtained, the getTotalPss call throws, the exception is caught,
            // and the previous value is kept. Example: 51200 KB becomes 50.0 MB.
            if (value >= 0) {
                //换算为MB
                mLastMemoryRate = value / 1024f;
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
    }
    /**
     * 系统已使用的内存（总内存减去可用内存）
     *
     * @return 内存信息
     */
    float getAppMaxMemory() {
        // Example: 3800 MB total and 1200 MB cached available gives 2600.
        return mTotalMemory - mAvailMemory;
    }
    /**
     * 获取当前app的内存使用情况
     */
    float getAppMemoryRate() {
        return mLastMemoryRate;
    }
    float getAvailMemory() {
        mActivityManager.getMemoryInfo(mMemoryInfo);
        // availMem is in bytes. Example: 2147483648 becomes 2048.0.
        mAvailMemory = mMemoryInfo.availMem / (1024f * 1024f);
        return mAvailMemory;
    }
    void sampling() {
        // Only PSS is refreshed here; available RAM updates only through getAvailMemory.
        genMemoryData();
    }
}
