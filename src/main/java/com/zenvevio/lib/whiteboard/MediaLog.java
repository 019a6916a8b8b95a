/*
 * Static helpers that report video-player actions as analytics events: open, start, pause, resume,
 * seek, resize and close. Each helper builds a fresh map whose "location" key names the action. It
 * adds the media id and, where given, the playback position under "progress". It then hands the
 * map to send(HashMap), which picks the analytics agent in release builds and stdout otherwise.
 * The class holds no state, so calls may come in any order.
 */
package com.zenvevio.lib.whiteboard;

import android.widget.FrameLayout;

import app.env.EnvConfig;

import com.norrotia.libprotocol.common.AgentConstant;

import java.util.HashMap;

/**
 * Log 规则
 * Log Name
 * open 展示视频
 * <p>
 * startPlay 开始播放
 * <p>
 * pause 暂停
 * resume 恢复播放
 * <p>
 * seek  跳播
 * <p>
 * adjust 切换视频尺寸大小
 * <p>
 * close 关闭视频播放器
 */

public class MediaLog {

    /**
     * Event name given to the analytics agent, and also part of the debug print prefix.
     */
    public static final String MEDIA_PLAYER = "media_player";

    public static void startPlayPlayer(String mediaId, long currentTime) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("location", "startPlay");
        params.put("mediaId", mediaId);
        params.put("progress", currentTime);
        send(params);
    }

    public static void closePlayer(String mediaId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("location", "close");
        params.put("mediaId", mediaId);
        send(params);
    }

    /**
     * A null params object logs nothing. Only the four margins are recorded, not width or height,
     * so an adjust event shows the player's offset inside its FrameLayout.
     */
    public static void setLayoutParams(FrameLayout.LayoutParams playParams) {
        if (playParams == null) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("location", "adjust");
        params.put("left", playParams.leftMargin);
        params.put("top", playParams.topMargin);
        params.put("right", playParams.rightMargin);
        params.put("bottom", playParams.bottomMargin);
        send(params);

    }

    /**
     * Only open records the media URL; later events identify the video by mediaId alone.
     */
    public static void open(String mediaUrl, String mediaId, long progress) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("location", "open");
        params.put("mediaId", mediaId);
        params.put("mediaUrl", mediaUrl);
        params.put("progress", progress);
        send(params);
    }

    public static void pausePlayer(String mediaId, long currentTime) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("location", "pause");
        params.put("mediaId", mediaId);
        params.put("progress", currentTime);
        send(params);
    }

    public static void resumePlayer(String mediaId, long currentTime) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("location", "resume");
        params.put("mediaId", mediaId);
        params.put("progress", currentTime);
        send(params);
    }

    public static void seekPlayer(String mediaId, long currentTime) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("location", "seek");
        params.put("mediaId", mediaId);
        params.put("progress", currentTime);
        send(params);
    }

    /**
     * The location value is stored as given, so its toString is what shows in debug output; no
     * progress is attached.
     */
    public static void send(Object pLocation, String mediaId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("location", pLocation);
        params.put("mediaId", mediaId);
        send(params);
    }

    /**
     * Release builds report to the analytics agent. Other builds only print to stdout, prefixed
     * "norrotia_media_player:".
     */
    public static void send(HashMap<String, Object> params) {
        if (EnvConfig.isReleaseEnv()) {
            AgentConstant.onEventForLesson(MEDIA_PLAYER, params);
        } else {
            System.out.println("norrotia_" + MEDIA_PLAYER + ":" +
                    params.toString());
        }
    }
}
