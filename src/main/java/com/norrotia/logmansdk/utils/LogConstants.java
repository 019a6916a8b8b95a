/*
 * Holds the one-letter type codes that Logger writes into each line, the CRLF line separator and
 * its bytes, the crash tag, two thread names and two level markers.
 */
package com.norrotia.logmansdk.utils;

/**
 * 用于处理常量
 */

public class LogConstants {

    /**
     * 默认
     */
    public final static String typeNotice = "N";
    /**
     * 错误信息
     */
    public final static String typeError = "C";
    /**
     * 堆栈信息
     */
    public final static String typeStack = "S";
    /***
     * 信息
     */
    public final static String typeInfo = "I";

    /**
     * 行分割符号
     */
    public final static String lineSeparator = "\r\n";

    /**
     * Encoded once, with the platform default charset, when the class loads.
     */
    public final static byte[] lineSeparatorBytes = lineSeparator.getBytes();

    /**
     * 崩溃日志标签
     */
    public final static String tagCrash = "CRASH";


    /**
     * 检查线程
     */
    public final static String threadCheckNetwork = "thread_logman_checknetwork";

    /**
     * 写入mmap线程
     */
    public final static String threadWriteMmap = "thread_logman_writemmap";

    /**
     * 日志文件中日志对应的信息
     */
    public final static String levelOne = "1";
    /**
     * 第二层次日志文件描述
     */
    public final static String levelTwo = "2";


}
