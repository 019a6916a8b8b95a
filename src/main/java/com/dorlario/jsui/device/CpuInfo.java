/*
 * Estimates CPU load as a percentage, either for the whole device or for this app's process. On
 * Android O and later it runs "top -n 1" and scrapes the text; on earlier releases it parses the
 * first line of /proc/stat, and of this process's /proc/<pid>/stat, through RandomAccessFile
 * handles opened once and rewound on each later call. The earlier-release app and total readers
 * share the /proc/stat handle, and the app reader also keeps the previous jiffy totals so each
 * call measures the interval since the last. getCpuInfo is the public entry: it picks the
 * total-usage path by SDK level and returns the value as a string.
 */
package com.dorlario.jsui.device;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;

public class CpuInfo {

    /**
     * Previous totals for getAppCPUUsageUnderO; null until its first successful read, which only
     * stores them and returns 0.
     */
    private Long mLastCpuTime;
    private Long mLastAppCpuTime;
    /**
     * Kept open across calls and seeked to 0 before each reuse, since a RandomAccessFile otherwise
     * continues reading from where the last read stopped.
     */
    private RandomAccessFile mProcStatFile;
    private RandomAccessFile mAppStatFile;

    /**
     * Gives the share of elapsed device jiffies spent by this process: if the device total rose by
     * 400 and the app's utime plus stime by 20 since the last call, the result is 100 * 20 / 400 =
     * 5.0; any exception returns 0.
     */
    private float getAppCPUUsageUnderO() {
        float cpuRate = 0f;
        try {

            // If either handle is missing, both are reopened, replacing any /proc/stat handle
            // opened by the total-usage reader.
            if (mProcStatFile != null && mAppStatFile != null) {
                mProcStatFile.seek(0L);
                mAppStatFile.seek(0L);
            } else {
                /**
                 * 读取CPU 信息
                 */
                mProcStatFile = new RandomAccessFile("/proc/stat", "r");
                /**
                 * 获取 app cpu 使用信息
                 */
                mAppStatFile = new RandomAccessFile("/proc/" + android.os.Process.myPid() + "/stat", "r");
            }
            String procStatString = mProcStatFile.readLine();
            String appStatString = mAppStatFile.readLine();
            // The first /proc/stat line is "cpu" followed by two spaces, so a single-space split
            // leaves index 1 empty and puts user, nice, system, idle, iowait, irq and softirq at
            // indexes 2 to 8.
            String[] procStats = procStatString.split(" ");
            String[] appStats = appStatString.split(" ");
            long cpuTime = Long.parseLong(procStats[2]) + Long.parseLong(procStats[3]) + Long.parseLong(procStats[4])
                    + Long.parseLong(procStats[5]) + Long.parseLong(procStats[6]) + Long.parseLong(procStats[7])
                    + Long.parseLong(procStats[8]);
            // Indexes 13 and 14 are the utime and stime fields of /proc/<pid>/stat, counted while
            // the command name field holds no spaces.
            long appTime = Long.parseLong(appStats[13]) + Long.parseLong(appStats[14]);
            // There is no earlier sample to diff against yet, so the first call only records a
            // baseline.
            if (mLastCpuTime == null && mLastAppCpuTime == null) {
                mLastCpuTime = cpuTime;
                mLastAppCpuTime = appTime;
                return cpuRate;
            }

            // An unchanged device total between two calls makes this a float division by zero,
            // giving NaN or infinity rather than an exception.
            cpuRate = 100f * (float) (appTime - mLastAppCpuTime)
                    / (float) (cpuTime - mLastCpuTime);
            mLastCpuTime = cpuTime;
            mLastAppCpuTime = appTime;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return cpuRate;
    }

    /**
     * Uses counters accumulated since boot, not a delta: a total of 1000 with idle 750 gives 100 *
     * 250 / 1000 = 25.0; a missing file or bad line returns 0.
     */
    private float getCpuTotalUsageUnderO() {
        float cpuRate = 0f;
        try {

            if (mProcStatFile == null) {
                mProcStatFile = new RandomAccessFile("/proc/stat", "r");
            } else {
                mProcStatFile.seek(0L);
            }

            String procStatString = mProcStatFile.readLine();

            String[] procStats = procStatString.split(" ");

            // Index 5 is the idle counter, given the empty token from the double space after
            // "cpu".
            long idle = Long.parseLong(procStats[5]);
            long cpu = Long.parseLong(procStats[2]) + Long.parseLong(procStats[3]) + Long.parseLong(procStats[4]) + Long.parseLong(procStats[5])
                    + Long.parseLong(procStats[6]) + Long.parseLong(procStats[7]) + Long.parseLong(procStats[8]);

            cpuRate = 100f * (cpu - idle) / cpu;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return cpuRate;
    }

    /**
     * Uses the first top line naming cpu, user, nice, sys and idle, reads the tokens where "cpu"
     * and "idle" first appear, strips any "%" and its suffix, and returns 100 * (first - idle) /
     * first. For a line such as "800%cpu 12%user 0%nice 8%sys 780%idle", 800 and 780 give 100 * 20
     * / 800 = 2.5.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private float getCpuTotalUsageO() {
        float cpuUser = 0.0f;
        Process process = null;
        try {
            process = Runtime.getRuntime().exec("top -n 1");

            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            String temp;
            while ((line = reader.readLine()) != null) {

                // Lower-casing lets the keyword checks match whatever case the header uses.
                temp = line.trim().toLowerCase();
                if (!TextUtils.isEmpty(temp) && temp.contains("cpu")
                        && temp.contains("user")
                        && temp.contains("nice")
                        && temp.contains("sys")
                        && temp.contains("idle")) {
                    int user_index = getIndex(temp, "cpu");
                    int idle_index = getIndex(temp, "idle");
                    if (user_index != -1 && idle_index != -1) {
                        // Positions from getIndex line up with this split because both split the
                        // same trimmed line on the same whitespace pattern.
                        String[] strings = temp.split("\\s+");
                        // top 的结果[user nice sys idle iow irq sirq host]
                        if (strings.length > user_index && strings.length > idle_index) {
                            String user_tmp = strings[user_index];
                            if (user_tmp.contains("%"))
                                user_tmp = user_tmp.substring(0, user_tmp.lastIndexOf("%"));
                            String idle_tmp = strings[idle_index];
                            if (idle_tmp.contains("%"))
                                idle_tmp = idle_tmp.substring(0, idle_tmp.lastIndexOf("%"));
                            // A non-numeric token makes parseFloat throw NumberFormatException,
                            // which this method does not catch.
                            float user_f = Float.parseFloat(user_tmp);
                            float idle_f = Float.parseFloat(idle_tmp);
                            cpuUser = 100.0f * (user_f - idle_f) / user_f;
                            return cpuUser;
                        }
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (process != null) {
                // The top process is destroyed in finally whether or not a value was found.
                process.destroy();
            }
        }

        return 0;
    }

    /**
     * Remembers the column of the latest line with a token containing "CPU", then on the first
     * line starting with this process id reads that column, strips "%" and divides by the core
     * count: 24% on 8 cores gives 3.0; lines seen before any such header are skipped.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private float getAppCpuUsageO() {
        Process process = null;
        try {
            process = Runtime.getRuntime().exec("top -n 1");
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            String temp;
            int cpu_index = -1;
            while ((line = reader.readLine()) != null) {
                temp = line.trim();
                if (TextUtils.isEmpty(temp))
                    continue;
                int tempIndex = getIndex(temp, "CPU");
                if (tempIndex != -1) {
                    cpu_index = tempIndex;
                    continue;
                }
                if (temp.startsWith(String.valueOf(android.os.Process.myPid()))) {
                    if (cpu_index == -1) {
                        continue;
                    }
                    String[] strings = temp.split("\\s+");
                    if (strings.length <= cpu_index) {
                        continue;
                    }
                    String cpu = strings[cpu_index];
                    if (cpu.endsWith("%"))
                        cpu = cpu.substring(0, cpu.lastIndexOf("%"));
                    float rate = Float.parseFloat(cpu) / Runtime.getRuntime().availableProcessors();

                    return rate;
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        return 0;
    }

    /**
     * Returns the zero-based position of the first whitespace-separated token containing flag,
     * ignoring case, or -1; for example "pid user %cpu" with "cpu" gives 2. The outer contains
     * check is case-sensitive, so the line must hold flag in its exact case first.
     */
    private int getIndex(String line, String flag) {

        if (line.contains(flag)) {
            String[] strings = line.split("\\s+");
            for (int i = 0; i < strings.length; i++) {
                if (strings[i].toLowerCase().contains(flag.toLowerCase())) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Returns text such as "2.5"; before O the figure comes from /proc/stat, otherwise from top.
     */
    public String getCpuInfo() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? String.valueOf(getCpuTotalUsageO()) : String.valueOf(getCpuTotalUsageUnderO());
    }
}
