/*
 * Lists the engine callbacks that AgoraEventHandler forwards, with the same parameters. A listener
 * implements this and registers there, instead of being handed to the engine itself. There are no
 * default methods, so an implementer must define every callback, even the ones it ignores.
 */
package com.cyvozo.pellemex.mini.agora.rtc;

import io.agora.rtc.IRtcEngineEventHandler;

/**
 * 声网引擎回调，由 AgoraEventHandler 转发给每个注册者
 */
public interface EventHandler {

    /**
     * speakers is the array the engine passed, shared unchanged by all registered handlers.
     */
    void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume);

    void onFirstLocalAudioFrame(int elapsed);

    void onFirstLocalVideoFrame(int width, int height, int elapsed);

    void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed);

    void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed);

    void onLastmileProbeResult(IRtcEngineEventHandler.LastmileProbeResult result);

    void onJoinChannelSuccess(String channel, int uid, int elapsed);

    void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats);

    void onNetworkQuality(int uid, int txQuality, int rxQuality);

    void onLastmileQuality(int quality);

    void onLocalAudioStateChanged(int state, int reason);

    void onLocalAudioStats(IRtcEngineEventHandler.LocalAudioStats stats);

    void onLocalVideoStateChanged(int state, int reason);

    void onLocalVideoStats(IRtcEngineEventHandler.LocalVideoStats stats);

    void onRemoteAudioStats(IRtcEngineEventHandler.RemoteAudioStats stats);

    void onRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats stats);

    void onRemoteAudioStateChanged(int uid, int state, int reason, int elapsed);

    void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed);

    void onRtcStats(IRtcEngineEventHandler.RtcStats stats);

    void onUserJoined(int uid, int elapsed);

    void onUserOffline(int uid, int reason);
}
