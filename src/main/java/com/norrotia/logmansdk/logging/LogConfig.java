package com.norrotia.logmansdk.logging;

/**
 * 日志配置对象
 */
public class LogConfig {
    /** 日志目录名 */
    private String logDir;
    /** 上传目录 */
    private String uploadDir;
    /** 最大文件大小（默认2MB） */
    private int maxFileSizeMb = 2; // 默认2MB
    /** 保留天数（默认7天） */
    private int retentionDays = 7;
    /**  是否开启调试 */
    private boolean debug;

    /**
     * 获取日志目录
     * @return 日志目录
     */
    public String getLogDir() {
        return logDir;
    }

    /**
     * 设置最大文件大小
     * @param maxFileSizeMb 最大文件大小（MB）
     */
    public void setMaxFileSizeMb(int maxFileSizeMb) {
        // Value is in megabytes. LogWriter multiplies it by 1024 * 1024 in int arithmetic, so 2
        // becomes 2,097,152 bytes.
        this.maxFileSizeMb = maxFileSizeMb;
    }

    /**
     * 设置日志目录
     * @param logDir 日志目录
     */
    public void setLogDir(String logDir) {
        this.logDir = logDir;
    }

    /**
     * 设置是否调试模式
     * @param debug 是否调试
     */
    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    /**
     * 获取最大文件大小
     * @return 最大文件大小（MB）
     */
    public int getMaxFileSizeMb() {
        return maxFileSizeMb;
    }

    /**
     * 设置保留天数
     * @param retentionDays 保留天数
     */
    public void setRetentionDays(int retentionDays) {
        // Date folders older than this are deleted when the writer starts. For example, 7 days is
        // 604,800,000 ms.
        this.retentionDays = retentionDays;
    }

    /**
     * 获取保留天数
     * @return 保留天数
     */
    public int getRetentionDays() {
        return retentionDays;
    }

    /**
     * 获取上传目录
     * @return 上传目录
     */
    public String getUploadDir() {
        return uploadDir;
    }

    /**
     * 设置上传目录
     * @param uploadDir 上传目录
     */
    public void setUploadDir(String uploadDir) {
        // Used as the parent of the log root only when write-storage permission is granted.
        this.uploadDir = uploadDir;
    }

    /**
     * 是否调试
     * @return 是否调试
     */
    public boolean isDebug() {
        return debug;
    }
}
