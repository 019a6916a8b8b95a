/*
 * Holds one player channel's host, trace and courseware IDs, orientation, and a level that retry
 * steps through. The highest allowed level is 2 in portrait and 3 in landscape, retry wraps back
 * to 1 past that, and refresh clears the host and resets the level to 1.
 */
package com.dorlario.zml.zmlkit.core;

public class ZmlPlayer {
    //播放器的通道级别
    public int level = 1;
    //是否竖屏
    public boolean portrait;
    //课件host
    public String host;
    //traceID
    public String traceID = "";
    //coursewareID
    public String coursewareID = "";

    public String getHost() {
        return host;
    }

    public String getTraceID() {
        return traceID;
    }

    /**
     * 是否已降级超过最大级别（竖屏为2，横屏为3）
     *
     * @return
     */
    public boolean isDemotionMax() {
        if (portrait) {
            if (level <= 2) {
                return false;
            }
        } else {
            if (level <= 3) {
                return false;
            }
        }
        return true;
    }

    /**
     * 重试，降级；超过最大级别时回到1
     */
    public void retry() {
        // E.g. landscape at level 3: level becomes 4, isDemotionMax is true, so level wraps to 1;
        // as a result the level never exceeds the maximum once retry returns.
        this.level++;
        if (this.isDemotionMax()) {
            this.level = 1;
        }
    }

    /**
     * 重置
     */
    public void refresh() {
        this.host = "";
        this.level = 1;
    }
}
