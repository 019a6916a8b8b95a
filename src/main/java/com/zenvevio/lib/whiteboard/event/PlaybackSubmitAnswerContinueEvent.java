package com.zenvevio.lib.whiteboard.event;

/**
 * 回放器中选择图片互动再次获取 WebView快照
 */
public class PlaybackSubmitAnswerContinueEvent {
    /**
     * 再次获取 WebView快照
     */
    public static class WebViewSnapshotEvent {
    }
}
