/*
 * Samples CPU usage as percentages into mCpuUsages: index 0 for this process and index 1 for the
 * whole device. sampling picks the source by SDK level. On O and above it runs "top -n 1" and
 * parses its text columns. Below O it reads /proc/stat and /proc/<pid>/stat and computes usage
 * from the change in tick counters since the previous call, so state persists between calls.
 * getCpuUsages clamps the pair and hands it out. closeFiles releases the open stat files, and a
 * later sampling reopens them.
 */
package com.cyvozo.track.event.apm.performance;

import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;

/**
 * Describe: 获取CPU的内容
 */
class CpuInfo {
    /**
     * 默认的当前进程CPU
     */
    static final float DEFAULT_APP_USAGE   = 0f;
    /**
     * 默认的Total CPU
     */
    static final float DEFAULT_TOTAL_USAGE = 0f;
    /**
     * 默认的最大Total CPU
     */
    static final float DEFAULT_MAX_USAGE   = 0f;
    /**
     * [0]当前进程的CPU使用率，[1]全机的CPU使用率
     */
    private final float[] mCpuUsages = new float[2];
    /**
     * app的累计执行时间
     */
    private Long mLastAppCpuTime;
    /**
     * cpu的累计执行时间
     */
    private Long mLastCpuTime;
    /**
     * cpu的累计空闲时间
     */
    private Long mLastCpuIdleTime;
    /**
     * Android 8.0以下的监控文件，每一行的状态，各属性有：user、nice、system、idle、iowait、irq、softirq
     */
    private RandomAccessFile mProcStatFile;
    /**
     * /proc/PID/stat中的状态信息
     */
    private RandomAccessFile mAppStatFile;

    CpuInfo() {
    }

    /**
     * 采样信息，生成CPU Usage数据。
     */
    void sampling() {
        // O and above use the top output; older versions use the /proc tick counters, which need a
        // previous sample as a baseline.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            genCpuUsageO();
        } else {
            genCpuUsageUnderO();
        }
    }

    private void genCpuUsageO() {
        Process process = null;
        BufferedReader in = null;
        try {
            //1.开启top -n 1来获取当前状态下的cpu使用情况。
            process = Runtime.getRuntime().exec("top -n 1");
            // 2.读取process结果
            in = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            // These stay at -1 until a matching header is seen. cpuIndex is set on the
            // process-table header and then used on later rows, so that header must come before
            // this process's row.
            int totalIndex = -1;
            int idleIndex = -1;
            int cpuIndex = -1;
            // 4.获取Total CPU，应用CPU占比
            while ((line = in.readLine()) != null) {
                // Lowercasing lets the keyword checks and getIndex match "PID", "%CPU", "S[%CPU]"
                // and the like.
                line = line.trim().toLowerCase();
                if (TextUtils.isEmpty(line)) {
                    continue;
                }
                //进程cpu占用情况计算
                if (line.contains("pid") && line.contains("user") && line.contains("cpu") && line.contains("mem")) {
                    cpuIndex = getIndex(line, "cpu");
                    // Example: header "pid user pr ni virt res shr s[%cpu] %mem time+ args" puts
                    // "s[%cpu]" at 7. A data row "1234 u0_a5 10 -10 1g 90m 40m s 12.0 ..." has its
                    // CPU value at 8, hence the increment.
                    if (cpuIndex != -1 && line.split("\\s+")[cpuIndex].startsWith("s[")) {
                        // The state column is joined to the CPU column in the header, e.g. "S[%CPU]".
                        cpuIndex++;
                    }
                    continue;
                }
                // Only the row whose first token equals this process id is used. If no header was
                // found, the app value keeps its previous reading.
                if (cpuIndex != -1 && line.split("\\s+")[0].equals(String.valueOf(android.os.Process.myPid()))) {
                    String[] info = line.split(("\\s+"));
                    // A row too short to reach the CPU column is skipped, leaving the old value.
                    if (info.length <= cpuIndex) {
                        continue;
                    }
                    // Example: "12.0" on a device with 4 available processors stores 3.0.
                    String usage = info[cpuIndex];
                    if (usage.endsWith("%")) {
                        usage = usage.substring(0, usage.lastIndexOf("%"));
                    }
                    /**
                     * Android O 版本下全机CPU，cpu资源是可以使用100%*核数
                     * 应用调整的CPU时间 = CPU百分比 / 核数，经过调整后的更接近当前设备真实的CPU使用百分比;
                     */
                    mCpuUsages[0] = Float.parseFloat(usage) / Runtime.getRuntime().availableProcessors();
                    continue;
                }
                //cpu全机占用情况计算
                if (line.contains("cpu") && line.contains("user") && line.contains("nice") && line.contains("sys") && line.contains("idle")) {
                    // Example summary line: "800%cpu 10%user 0%nice 20%sys 770%idle ...". Here
                    // totalIndex is 0 and idleIndex is 4, because getIndex returns the first token
                    // containing the key.
                    totalIndex = getIndex(line, "cpu");
                    idleIndex = getIndex(line, "idle");
                    if (totalIndex == -1 || idleIndex == -1) {
                        continue;
                    }
                    String[] info = line.split(("\\s+"));
                    if (info.length <= totalIndex || info.length <= idleIndex) {
                        continue;
                    }
                    String totalUsage = info[totalIndex];
                    // Cutting at the last "%" turns "800%cpu" into "800" and "770%idle" into
                    // "770".
                    if (totalUsage.contains("%")) {
                        totalUsage = totalUsage.substring(0, totalUsage.lastIndexOf("%"));
                    }
                    String idleUsage = info[idleIndex];
                    if (idleUsage.contains("%")) {
                        idleUsage = idleUsage.substring(0, idleUsage.lastIndexOf("%"));
                    }
                    float cpuTotal = Float.parseFloat(totalUsage);
                    // The busy share of total capacity: (800 - 770) * 100 / 800 = 3.75.
                    mCpuUsages[1] = ((cpuTotal - Float.parseFloat(idleUsage)) * 100) / cpuTotal;
                }

            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            //5.释放资源
            if (process != null) {
                process.destroy();
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * 查找字段对应的索引。
     *
     * @param appInfos cpu信息或则进程信息的数据
     * @param key      关键字
     * @return 关键字对应的索引
     */

    private int getIndex(String appInfos, String key) {
        // Both sides are lowercased. The result is the index of the first whitespace-separated
        // token that contains the key as a substring, or -1 when none does.
        String appInfosLower = appInfos.toLowerCase();
        String keyLow = key.toLowerCase();
        // A quick reject before splitting. Because callers pass trimmed lines, the split yields no
        // empty leading token.
        if (appInfosLower.contains(keyLow)) {
            String[] keyArr = appInfosLower.split("\\s+");
            for (int i = 0; i < keyArr.length; i++) {
                if (keyArr[i].contains(keyLow)) {
                    return i;
                }
            }

        }
        return -1;
    }

    /**
     * 在销毁时释放CPU监控的相关文件
     */
    void closeFiles() {
        try {
            if (mAppStatFile != null) {
                mAppStatFile.close();
                // Clearing each field makes genCpuUsageUnderO open the file again next time
                // instead of seeking a closed one.
                mAppStatFile = null;
            }
            if (mProcStatFile != null) {
                mProcStatFile.close();
                mProcStatFile = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取当前的CPU使用率。
     *
     * @return CPU使用率
     */
    float[] getCpuUsages() {
        // Clamps are applied in this order. Example: app 120 and total 50 gives total 120, then
        // reset to 0, then app capped to 0. Example: app 5 and total 30 are returned unchanged.
        if (mCpuUsages[0] < 0) {
            mCpuUsages[0] = DEFAULT_APP_USAGE;
        }
        if (mCpuUsages[1] < mCpuUsages[0]) {
            mCpuUsages[1] = mCpuUsages[0];
        }
        if (mCpuUsages[1] >= 100) {
            mCpuUsages[1] = 0;
        }
        if (mCpuUsages[0] > mCpuUsages[1])
            mCpuUsages[0] = mCpuUsages[1];
        // Returns the field array itself, so the next sampling overwrites what the caller holds.
        return mCpuUsages;
    }

    private void genCpuUsageUnderO() {

        try {
            //根据执行时间和CPU时间占比来计算出该进程的CPU使用率
            if (mProcStatFile == null) {
                // Each file is opened once and re-read from the start on later calls; closeFiles
                // ends this reuse.
                mProcStatFile = new RandomAccessFile("/proc/stat", "r");
            } else {
                //  这里读写指针移动到文件开始处
                mProcStatFile.seek(0);
            }
            if (mAppStatFile == null) {
                mAppStatFile = new RandomAccessFile("/proc/" + android.os.Process.myPid() + "/stat", "r");
            } else {
                //  这里读写指针移动到文件开始处
                mAppStatFile.seek(0);
            }
            // The first line of /proc/stat is the aggregate "cpu" line. Its double space after
            // "cpu" gives an empty token at index 1, so user, nice, system, idle, iowait, irq and
            // softirq sit at indexes 2 to 8, and idle is at 5.
            String cpuInfos = mProcStatFile.readLine();
            //读取/proc/pid/stat的内容
            String appCpuInfos = mAppStatFile.readLine();
            String[] cpuInfoArray = cpuInfos.split(" ");
            // Indexes 13 and 14 are utime and stime, fields 14 and 15 of /proc/<pid>/stat.
            String[] appCpuInfoArray = appCpuInfos.split(" ");
            //8.根据state信息计算时间；
            long cpuTime = Long.parseLong(cpuInfoArray[2]) + Long.parseLong(cpuInfoArray[3]) + Long.parseLong(cpuInfoArray[4])
                    + Long.parseLong(cpuInfoArray[6]) + Long.parseLong(cpuInfoArray[5])
                    + Long.parseLong(cpuInfoArray[7]) + Long.parseLong(cpuInfoArray[8]);
            //系统的空闲时间
            long cpuIdleTime = Long.parseLong(cpuInfoArray[5]);
            //app中的usertime和systemtime就是/proc/pid/stat中的信息
            long appTime = Long.parseLong(appCpuInfoArray[13]) + Long.parseLong(appCpuInfoArray[14]);
            // The first call has no baseline, so app usage is 0. Later, for example, 5 app ticks
            // out of 200 device ticks gives 2.5.
            if (mLastCpuTime == null && mLastAppCpuTime == null) {
                mCpuUsages[0] = DEFAULT_APP_USAGE;
            } else {
                mCpuUsages[0] = ((float) (appTime - mLastAppCpuTime) / (float) (cpuTime - mLastCpuTime)) * 100;
            }
            // Like the app's usage, the difference since the last sample; the first sample, with
            // no baseline, uses the counters accumulated since boot.
            mCpuUsages[1] = mLastCpuIdleTime == null ? (cpuTime - cpuIdleTime) * 100f / cpuTime
                    : (cpuTime - mLastCpuTime - (cpuIdleTime - mLastCpuIdleTime)) * 100f / (cpuTime - mLastCpuTime);
            //记录上述的的三个数值
            mLastCpuTime = cpuTime;
            // These become the baseline for the next call. All parsing happens before any
            // assignment, so a failed read leaves both usages and baselines as they were.
            mLastAppCpuTime = appTime;
            mLastCpuIdleTime = cpuIdleTime;
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

}
