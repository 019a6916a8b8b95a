package com.norrotia.libpro.constants;

/**
 * 全局上报数据代码 字典
 */

public class ReportCodes {
    /**
     * 学科选择
     */
    public static final String CODE_1021 = "1021";

    /**
     * 一次合格机试
     */
    public static final String CODE_1024 = "1024";

    /**
     * 同意并进入
     */
    public static final String CODE_1027 = "1027";

    /**
     * 拒绝
     */
    public static final String CODE_1028 = "1028";

    /**
     * 立即开启
     */
    public static final String CODE_1029 = "1029";

    /**
     * 先查看
     */
    public static final String CODE_1030 = "1030";

    /**
     * 跳过
     */
    public static final String CODE_1031 = "1031";

    /**
     * 关闭通知
     */
    public static final String CODE_1032 = "1032";

}
