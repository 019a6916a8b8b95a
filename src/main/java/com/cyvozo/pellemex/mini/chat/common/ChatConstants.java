/*
 * Shared chat constants; AlbumImageSelectActivity returns RESULT_OK_CODE with an img_url extra
 * when an image is confirmed in its preview.
 */
package com.cyvozo.pellemex.mini.chat.common;

public class ChatConstants {
    public static final int LESSON_CODE_PRIMARY = 112;
    public static final int LESSON_CODE_SECONDARY = 113;
    /**
     * 相册选择图片后返回给调用方的结果码
     */
    public static final int RESULT_OK_CODE = 0X20;

    public static final String NO_TARGET_ID = "-100";

    public static final int ITEM_SIZE_DP = 400;
    public static final int MAX_LINE_COUNT = 25;
}
