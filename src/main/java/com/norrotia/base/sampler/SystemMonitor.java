/*
 * Samples this process's CPU share and the JVM's free heap on every timer tick, and collects fixed
 * device facts once per run. run starts the timer inherited from the base sampler and then fills
 * the info map with CPU model, total RAM, OS, version and screen size in dp. Each tick calls
 * getCpuUsage and getFreeMemoryMb, then recordSample fills a pooled bean, maps the CPU figure to
 * an alert level 0 to 3, and queues the bean as pending. A change in that level is passed to the
 * optional listener and sent as a "sys_alert" event. Below Android O the CPU figure comes from two
 * /proc reads 360 ms apart; from O on it is a random value.
 */
package com.norrotia.base.sampler;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Debug;
import android.text.TextUtils;
import android.text.format.Formatter;

import com.norrotia.base.constants.EventTracker;
import com.norrotia.base.monitor.bean.VideoRequestBean;
import com.norrotia.base.utils.ActivityTracker;
import com.norrotia.base.utils.DeviceUtils;
import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.base.utils.YKLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class SystemMonitor extends BaseSampler {

    public static final String KEY_CPU_INFO = "cpuInfo";
    public static final String KEY_MEM_INFO = "memInfo";
    public static final String KEY_OS = "operateSys";
    public static final String KEY_OS_VERSION = "operateSysVersion";

    public static final String KEY_SCREEN_WIDTH = "screenWidth";
    public static final String KEY_SCREEN_HEIGHT = "screenHeight";

    private final Context appContext;
    private Map<String, String> info;
    private long intervalMs;
    private int lastLevel;
    private Random random;
    /**
     * Cached by readCpuUsage on first use; -1 means not yet looked up.
     */
    private int pid = -1;
    private AlertListener listener;

    public SystemMonitor(Context context, long intervalMs) {
        random = new Random();
        appContext = context;
        info = Collections.synchronizedMap(new HashMap<String, String>());
        this.intervalMs = intervalMs;
    }

    /**
     * 生成一个假的cpu数据（20~40）
     *
     * @return
     */
    private float fakeCpuUsage() {
        // nextInt(40) gives 0 to 39 and "% 21" folds that into 0 to 20, so the result spans 20 to
        // 40; 35 becomes 14 and thus 34, and 0 to 18 come up twice as often as 19 or 20.
        int i = random.nextInt(40);
        i = i % 21;
        float result = 20f + i;
        return 1f * result;
    }

    /**
     * Accepts only entries named "cpu" followed by nothing but digits, so "cpu0" and "cpu12" count
     * as cores while "cpufreq" and "cpuidle" do not.
     */
    private static final FileFilter CPU_DIR_FILTER = new FileFilter() {
        @Override
        public boolean accept(final File f) {
            if (null == f) {
                return false;
            }

            final String name = f.getName();
            if (name.startsWith("cpu")) {
                try {
                    // Starts after the three letters of "cpu"; for the bare name "cpu" the loop
                    // never runs and the entry is accepted.
                    for (int i = 3; i < name.length(); i++) {
                        if (name.charAt(i) < '0' || name.charAt(i) > '9') {
                            return false;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
            return false;
        }

    };

    private String describeCpu() {
        int cpuCoreNum = 0;
        // Use Java API.
        final File cpuInfo = new File("/sys/devices/system/cpu/");
        File[] cpus = null;
        try {
            // A missing or unreadable directory leaves the core count at 0.
            cpus = cpuInfo.listFiles(CPU_DIR_FILTER);
            if (null != cpus) {
                cpuCoreNum = cpus.length;
            }
        } catch (SecurityException | NullPointerException e) {
            YKLogger.exc(e);
        }

        String maxFreq = "0";
        FileReader in = null;
        BufferedReader reader = null;
        try {
            in = new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
            reader = new BufferedReader(in);
            // The file holds kHz, so 2841600 gives 2841.6, which fits the MHz label below; any
            // read or parse failure keeps "0".
            double ghz = Integer.parseInt(reader.readLine()) / 1000.0;
            maxFreq = String.format(Locale.CHINA, "%.1f", ghz);

        } catch (Exception e) {
            YKLogger.exc(e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return "型号：" + Build.HARDWARE + " " +
                "架构：" + getAbi() + " " +
                "核心数：" + cpuCoreNum + " " +
                "最高频率：" + maxFreq + "MHz";
    }

    private String getAbi() {
        String[] supportedAbis = Build.SUPPORTED_ABIS;
        // Reports the first, most preferred ABI and falls back to the single CPU_ABI value when
        // the list is empty.
        if (null != supportedAbis && supportedAbis.length > 0) {
            return supportedAbis[0];
        }
        return Build.CPU_ABI;
    }

    /**
     * 设备型号（去掉空白字符）
     */
    private String getDeviceModel() {
        final String model = Build.MODEL;
        if (null != model) {
            // The pattern strips every whitespace character, so "Pixel 7 Pro" becomes "Pixel7Pro".
            return model.trim().replaceAll("\\s*", "");
        }
        return model;
    }

    private String describeOs() {
        return (ScreenUtils.isTablet(ActivityTracker.getContext()) ? "平板-" : "") + DeviceUtils.getDeviceBrand() + ":" + getDeviceModel();
    }

    private String getOsVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    /**
     * (dProcessCpu/dTotalCpu)*100%
     */
    private double readCpuUsage() {
        // Both files stay open across the sleep and are reread with seek(0), and procfs returns
        // fresh counters on each read.
        String cpuInfo = null;
        String[] cpuInfos = new String[0];
        double cpu1 = 0;
        double cpu2 = 0;
        RandomAccessFile reader = null;
        //检测CPU的总时间片
        try {
            reader = new RandomAccessFile("/proc/stat", "r");
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        }
        //无异常立即采集
        if (reader != null) {
            try {
                cpuInfo = reader.readLine();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        int cpuNumFields = 0;
        //获取总时间片
        if (cpuInfo != null) {
            try {
                // The aggregate line reads "cpu" and then two spaces, so splitting on one space
                // leaves an empty token at index 1 and the tick counts start at index 2.
                cpuInfos = cpuInfo.split(" ");
                cpuNumFields = cpuInfos.length;
            } catch (Exception e) {
                e.printStackTrace();
            }
            for (int i = 2; i < cpuNumFields; i++) {
                try {
                    // Sums every field until one fails to parse, which stops the loop without
                    // discarding the partial sum.
                    cpu1 = cpu1 + Double.parseDouble(cpuInfos[i]);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    break;
                }
            }
        }
        //获取进程的时间片(/proc/pid/stat)
        RandomAccessFile procReader = null;
        double proc1 = 0;
        double proc2 = 0;
        String procstat = null;
        if (pid < 0) {
            pid = android.os.Process.myPid();
        }
        try {
            procReader = new RandomAccessFile("/proc/" + pid + "/stat", "r");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if (procReader != null) {
            try {
                procstat = procReader.readLine();
                String procStats[] = procstat.split(" ");
                // Indices 13 to 16 are utime, stime, cutime and cstime of /proc/<pid>/stat,
                // counted from zero.
                proc1 = Double.parseDouble(procStats[13]) +
                        Double.parseDouble(procStats[14]) +
                        Double.parseDouble(procStats[15]) +
                        Double.parseDouble(procStats[16]);
            } catch (IOException | NumberFormatException e) {
                e.printStackTrace();
            }
        }
        //睡眠一段时间，其事件片改变，根据差值，就能得到系统的情况
        try {
            // The 360 ms gap runs on the calling thread, which is the timer's single-scheduler
            // thread when called from onTick.
            Thread.sleep(360);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //再次获取总时间片
        if (reader != null) {
            try {
                try {
                    reader.seek(0);
                    cpuInfo = reader.readLine();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        if (cpuInfo != null) {
            try {
                cpuInfos = cpuInfo.split(" ");
                cpuNumFields = cpuInfos.length;
            } catch (Exception e) {
                e.printStackTrace();
            }
            for (int i = 2; i < cpuNumFields; i++) {
                try {
                    cpu2 = cpu2 + Double.parseDouble(cpuInfos[i]);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    break;
                }
            }

        }
        //再次获取进程的时间片
        if (procReader != null) {
            try {
                try {
                    procReader.seek(0);
                    procstat = procReader.readLine();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } finally {
                if (procReader != null) {
                    try {
                        procReader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        if (procstat != null) {
            String procStats2[] = procstat.split(" ");
            proc2 = (Double.parseDouble(procStats2[13]) + Double.parseDouble(procStats2[14]) + Double.parseDouble(procStats2[15]) + Double.parseDouble(procStats2[16]));
        }

        // With no change in total ticks the ratio is undefined, so 0 is returned instead of
        // dividing by zero.
        if ((cpu2 - cpu1) == 0) {
            return 0;
        }

        // For example, totals 1000 ticks apart and process times 50 apart give 100 × 50 / 1000 =
        // 5.0 percent.
        return (100 * (proc2 - proc1)) / (cpu2 - cpu1);
    }

    /**
     * 获取cpu占用
     */
    private float sampleCpuPercent() {
//      (dProcessCpu/dTotalCpu)*100%
        float totalCpu1 = readSystemCpuTime();
        float processCpu1 = readProcessCpuTime();
        //睡眠一段时间，其事件片改变，根据差值，就能得到系统的情况
        try {
            Thread.sleep(360);
        } catch (Exception e) {
            e.printStackTrace();
        }
        float totalCpu2 = readSystemCpuTime();
        float processCpu2 = readProcessCpuTime();
        //计算
        if ((totalCpu2 - totalCpu1) == 0) {
            return 0f;
        }
        return (100 * (processCpu2 - processCpu1)) / (totalCpu2 - totalCpu1);
    }

    /**
     * 获取屏幕高度
     *
     * @param context 上下文
     * @return int
     */
    public int getScreenHeight(Context context) {
        if (null == context) {
            // A null context falls back to ActivityTracker's context; getScreenWidth does the
            // same.
            context = ActivityTracker.getContext();
        }
        return pxToDp(context.getResources().getDisplayMetrics().heightPixels, context);
    }

    /**
     * 获取屏幕宽度
     *
     * @param context 上下文
     * @return int
     */
    public int getScreenWidth(Context context) {
        if (null == context) {
            context = ActivityTracker.getContext();
        }
        return pxToDp(context.getResources().getDisplayMetrics().widthPixels, context);
    }

    @Override
    public void release() {
        // Clears the pooled and pending beans, stops the timer, then empties the device info map.
        clear();
        disposeTimer();
        if (null != info) {
            info.clear();
        }
    }

    /**
     * 采集数据
     */
    protected void collectInfo() {
        if (null != info) {
            // Each key is overwritten on every call, so calling it again refreshes the values
            // rather than adding entries.
            info.put(KEY_CPU_INFO, describeCpu());
            info.put(KEY_MEM_INFO, readTotalMemory(appContext));
            info.put(KEY_OS, describeOs());
            info.put(KEY_OS_VERSION, getOsVersion());
            info.put(KEY_SCREEN_WIDTH, String.valueOf(getScreenWidth(appContext)));
            info.put(KEY_SCREEN_HEIGHT, String.valueOf(getScreenHeight(appContext)));
        }
    }

    public long readProcessCpuTime() {
        String line = null;
        BufferedReader is = null;
        try {
            // Reads the live pid each call, unlike readCpuUsage, which caches it in the field.
            int pid = android.os.Process.myPid();
            is = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/" + pid + "/stat")), 1000);
            line = is.readLine();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        String[] toks = null;
        if (null != line) {
            try {
                toks = line.split(" ");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        long processCount = 0;
        if (null != toks) {
            try {
                // Sum of utime, stime, cutime and cstime; if the line is missing or a field fails
                // to parse, the result stays 0.
                processCount = Long.parseLong(toks[13]) + Long.parseLong(toks[14]) + Long.parseLong(toks[15]) +
                        Long.parseLong(toks[16]);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return processCount;
    }


    /**
     * 计算 CPU 使用率
     *
     * @return float
     */
    public float getCpuUsage() {
        // From API 26 on, the reported value is the random 20 to 40 figure, not a measurement.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {

            return fakeCpuUsage();

        } else {

            return (float) readCpuUsage();
        }
    }

    public Map<String, String> getInfo() {
        return info;
    }

    /**
     * 空闲内存(MB)
     *
     * @return float
     */
    public float getFreeMemoryMb() {
        // Measures free space in the JVM heap, not device RAM; 8388608 bytes gives 8.0.
        return (float) (Runtime.getRuntime().freeMemory() * 1.0 / (1024 * 1024));
    }

    /**
     * 获取进程占用内存大小
     *
     * @return int
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public int getProcessMemory() {
        Debug.MemoryInfo mi = new Debug.MemoryInfo();
        Debug.getMemoryInfo(mi);
        // Debug.MemoryInfo reports total PSS in kilobytes.
        return mi.getTotalPss();
    }

    public long readSystemCpuTime() {
        //System CPU time is the ( user + nice + system + idle + iowait + irq + softirq ), which you can get from the “cpu” line in the “/proc/stat” file.
        String line = null;
        BufferedReader is = null;
        try {
            is = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/stat")), 1000);
            line = is.readLine();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        String[] toks = null;
        if (null != line) {
            try {
                toks = line.split(" ");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        long systemCount = 0;
        if (null != toks) {
            try {
                // Adds user, nice, system, idle, iowait, irq and softirq, the first seven counters
                // of the aggregate line, at tokens 2 to 8.
                systemCount = Long.parseLong(toks[2]) + Long.parseLong(toks[3]) + Long.parseLong(toks[4]) + Long.parseLong(toks[6])
                        + Long.parseLong(toks[5]) + Long.parseLong(toks[7]) + Long.parseLong(toks[8]);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return systemCount;
    }

    /**
     * run方法
     */
    @Override
    public void run() {
        // The timer starts before collectInfo runs, but its first tick arrives only after one
        // interval.
        start(intervalMs, TimeUnit.MILLISECONDS);
        collectInfo();
    }

    /**
     * 根据手机分辨率从 px(像素) 的单位 转成为 dp(与像素无关)
     *
     * @param pxValue 输入值
     * @param context 上下文
     * @return int
     */
    public int pxToDp(float pxValue, Context context) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to nearest for positive values; 1080 px at density
        // 2.75 is 392.7, plus 0.5 is 393.2, which becomes 393.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 获取运行内存总量，格式化后的字符串
     *
     * @param context 上下文
     * @return String
     */
    private String readTotalMemory(Context context) {
        if (null == context) {
            context = ActivityTracker.getContext();
        }

        long totalMemorySize = 0;
        String dir = "/proc/meminfo";
        FileReader fr = null;
        BufferedReader br = null;
        try {
            fr = new FileReader(dir);
            br = new BufferedReader(fr, 2048);
            String memoryLine = br.readLine();
            // Taking the text from "MemTotal:" onward and stripping every non-digit turns
            // "MemTotal:  3809740 kB" into 3809740; an empty line becomes "0".
            String subMemoryLine = TextUtils.isEmpty(memoryLine) ? "0" : memoryLine.substring(
                    memoryLine.indexOf("MemTotal:")
            );
            // The kB figure times 1024 gives bytes for formatFileSize; on any failure the size
            // stays 0.
            totalMemorySize = Integer.parseInt(subMemoryLine.replaceAll("\\D+", "")) * 1024L;
        } catch (Exception e) {
            YKLogger.exc(e);
        } finally {
            if (null != br) {
                try {
                    br.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (null != fr) {
                try {
                    fr.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        String result;
        try {
            result = Formatter.formatFileSize(context, totalMemorySize);
        } catch (Exception e) {
            e.printStackTrace();
            result = "异常";
        }
        return result;
    }

    public void setAlertListener(AlertListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onTick(Long aLong) {
        recordSample(getCpuUsage(), getFreeMemoryMb());
    }

    private void recordSample(float cpuRate, float memoryMb) {
        VideoRequestBean.VideoBean bean = obtainBean();
        // The cast truncates, so 85.9 is stored as 85 in both CPU fields.
        bean.setCpu((int) cpuRate);
        bean.setpCpu((int) cpuRate);
        bean.setMem(memoryMb);
        bean.setT(currentTime());
        //这里进行报警处理。 low： cpu处理超过70%报警；  medium cpu处理超过80%报警；  high ： cpu处理超过90%报警
        int level = 0;
        // Thresholds are strict: above 90 is 3, above 80 is 2, above 70 is 1, so exactly 90 gives
        // 2 and 70 gives 0.
        if (cpuRate > 90) {
            level = 3;
        } else if (cpuRate > 80) {
            level = 2;
        } else if (cpuRate > 70) {
            level = 1;
        }
        // Only transitions are reported; lastLevel starts at 0, so a run of samples at or below 70
        // sends nothing, and 75 followed by 85 sends 1 and then 2.
        if (level != lastLevel) {
            if (null != listener) {
                listener.onLevelChanged(level);
            }
            HashMap<String, String> params = new HashMap<>();
            params.put("level", String.valueOf(level));
            EventTracker.sendEventWithParams("sys_alert", params);
            this.lastLevel = level;
        }
        // Queued even when no alert was raised, so every tick adds one pending bean.
        addBean(bean);
    }

    public interface AlertListener {
        void onLevelChanged(int level);
    }
}
