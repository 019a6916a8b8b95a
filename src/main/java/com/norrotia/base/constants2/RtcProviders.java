/*
 * Defines string constants naming three real-time communication providers and two line labels
 * whose values are Chinese text, so compare them by exact string.
 */
package com.norrotia.base.constants2;

public class RtcProviders {
    /**
     * 腾讯
     */
    public static final String TENCENT = "TENCENT";
    /**
     * ZEGO
     */
    public static final String ZEGO = "ZEGO";
    /**
     * 声网
     */
    public static final String AGORA = "AGORA";

    /**
     * 线路一
     */
    public static final String LINE_1 = "线路一";

    /**
     * 线路二
     */
    public static final String LINE_2 = "线路二";
}
