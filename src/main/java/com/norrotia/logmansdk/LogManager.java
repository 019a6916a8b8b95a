package com.norrotia.logmansdk;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.norrotia.logmansdk.config.DefaultSdkConfigProvider;
import com.norrotia.logmansdk.config.SdkConfigProvider;
import com.norrotia.logmansdk.logging.LogConfig;
import com.norrotia.logmansdk.logging.LogWriter;
import com.norrotia.logmansdk.logging.Logger;

/**
 * LogMan 日志管理核心单例类
 * <p>
 * 提供日志初始化、配置管理、存储权限检测、日志写入等核心功能。
 *
 * <p>使用方法：
 * <pre>
 * LogManager.getInstance().init(application);
 * LogManager.getInstance().setConfigProvider(provider);
 * LogManager.getInstance().start(config);
 * </pre>
 */
public class LogManager {

    /**
     * 单例实现静态内部类
     */
    private static class InstanceHolder {
        /**
         * Holder idiom: the instance is created lazily, and thread-safely, the first time
         * getInstance runs, through class initialisation.
         */
        private static final LogManager INSTANCE = new LogManager();
    }

    /**
     * 获取单例实例
     *
     * @return LogManager单例
     */
    public final static LogManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /** 上下文引用 */
    private Application application;
    /** 是否已初始化 */
    private volatile boolean initialized = false;
    /** 配置提供者 */
    private SdkConfigProvider configProvider = new DefaultSdkConfigProvider();
    /** 日志写入器 */
    LogWriter writer = null;

    /**
     * 私有构造方法
     */
    private LogManager() {
    }

    /**
     * 获取 Application 上下文
     *
     * @return Application上下文，如未初始化返回null
     */
    public Application getApplication() {
        return application != null ? application : null;
    }

    /**
     * 初始化 LogMan
     *
     * @param application Application上下文
     */
    public void init(Application application) {
        // A null application is ignored, so the SDK stays uninitialised. Calling init again
        // replaces the writer with a new one that has not been started, so start must be called
        // again.
        if (application != null) {
            this.initialized = true;
            this.application = application;
            writer = new LogWriter();
        }
    }

    /**
     * 设置配置提供者
     *
     * @param provider SdkConfigProvider实例
     */
    public void setConfigProvider(SdkConfigProvider provider) {
        // Replaces the default no-op provider. LogWriter fetches the provider again for every
        // request, so a change applies to later requests.
        this.configProvider = provider;
    }

    /**
     * 启动日志写入
     *
     * @param config 日志配置对象
     */
    public synchronized void start(LogConfig config) {
        // Does nothing before init, because the writer is only created there. Repeated calls are
        // ignored by LogWriter.start.
        if (writer != null) {
            writer.start(config);
        }
    }

    /**
     * 设置调试模式
     *
     * @param debug 是否开启调试
     */
    public void setDebugEnabled(boolean debug) {
        Logger.debug = debug;
    }

    /**
     * 获取 Application 上下文（已初始化返回，否则返回 null）
     * @return Context
     */
    public Context getContext(){
        // Null before init. After init this returns the application-level context, not the
        // Application object itself.
        return initialized ? application.getApplicationContext() : null;
    }

    /**
     * 获取日志写入器
     *
     * @return LogWriter实例
     */
    public LogWriter getWriter() {
        // Throws instead of returning null before init.
        if (!initialized) throw new IllegalStateException("Please init LogMan");
        return writer;
    }

    /**
     * 获取配置提供者
     *
     * @return SdkConfigProvider当前配置
     */
    public SdkConfigProvider getConfigProvider() {
        return configProvider;
    }

    /**
     * 检查存储写权限
     *
     * @return 是否已授予存储写权限
     */
    public boolean hasStoragePermission() {
        // Any failure during the check counts as not granted. LogWriter then falls back to the
        // disk cache directory.
        try {
            if (application != null) {
                if (ContextCompat.checkSelfPermission(application,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
                    return true;
                }
            }
        } catch (Throwable e) {
        }
        return false;
    }

    /**
     * 是否已初始化
     *
     * @return true 已初始化
     */
    public boolean isInitialized() {
        return initialized;
    }

    /**
     * 日志是否可用（已初始化）
     */
    public boolean isEnabled() {
        return initialized;
    }
}
