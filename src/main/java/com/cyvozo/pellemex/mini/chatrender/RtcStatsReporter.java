/*
 * Checks Agora RTC statistics against fixed thresholds and reports the outcome through
 * AgentConstant.onEventForLesson under one event name per stream kind. A failed check sends stats
 * false plus an error string joined from the label of each failed test. A passing check returns
 * true and sends stats true unless muted. Remote reports carry the uid, while local reports are
 * sent only while the stream is enabled and publishing.
 */
package com.cyvozo.pellemex.mini.chatrender;

import com.norrotia.libprotocol.common.AgentConstant;

import io.agora.rtc.IRtcEngineEventHandler;

import java.util.HashMap;

public class RtcStatsReporter {

    public static boolean reportRemoteAudioStats(IRtcEngineEventHandler.RemoteAudioStats stats, boolean mute) {
        int receivedBitrate = stats.receivedBitrate;
        int networkTransportDelay = stats.networkTransportDelay;
        int audioLossRate = stats.audioLossRate;
        int quality = stats.quality;
        int uid = stats.uid;

        // Fails on any of: zero received bitrate, transport delay above 50, loss rate above 10, or
        // quality 4 or 5.
        if (receivedBitrate == 0 || networkTransportDelay > 50 || audioLossRate > 10 || quality == 4 || quality == 5) {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("stats", false);
            hashMap.put("uid", String.valueOf(uid));
            StringBuilder error = new StringBuilder();
            // Only the first label lacks a leading comma. Bitrate 0 with loss 15 gives
            // "receivedBitrate==0,audioLossRate>10", while a delay of 80 alone gives
            // ",networkTransportDelay>50".
            if (receivedBitrate == 0) {
                error.append("receivedBitrate==0");
            }
            if (networkTransportDelay > 50) {
                error.append(",networkTransportDelay>50");
            }
            if (audioLossRate > 10) {
                error.append(",audioLossRate>10");
            }
            if (quality >= 4) {
                error.append(",quality>4");
            }
            hashMap.put("error", error.toString());
            // Remote failure events are sent whether or not mute is set; mute suppresses only the
            // success event.
            AgentConstant.onEventForLesson("remote_audioStats", hashMap);
        } else {
            if (!mute) {
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("stats", true);
                hashMap.put("uid", String.valueOf(uid));
                AgentConstant.onEventForLesson("remote_audioStats", hashMap);
            }
            return true;
        }

        return false;
    }

    public static boolean reportRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats stats, boolean mute) {
        int receivedBitrate = stats.receivedBitrate;
        int decoderOutputFrameRate = stats.decoderOutputFrameRate;
        int rendererOutputFrameRate = stats.rendererOutputFrameRate;
        int packetLossRate = stats.packetLossRate;
        int uid = stats.uid;

        // Same shape as the audio report: fails when bitrate, decoder frame rate or renderer frame
        // rate is 0, or packet loss exceeds 10.
        if (receivedBitrate == 0 || decoderOutputFrameRate == 0 || rendererOutputFrameRate == 0 || packetLossRate > 10) {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("stats", false);
            hashMap.put("uid", String.valueOf(uid));
            StringBuilder error = new StringBuilder();
            if (receivedBitrate == 0) {
                error.append("receivedBitrate==0");
            }
            if (decoderOutputFrameRate == 0) {
                error.append(",decoderOutputFrameRate==0");
            }
            if (rendererOutputFrameRate == 0) {
                error.append(",rendererOutputFrameRate==0");
            }
            if (packetLossRate > 10) {
                error.append(",packetLossRate>0");
            }
            hashMap.put("error", error.toString());
            AgentConstant.onEventForLesson("remote_videoStats", hashMap);
        } else {
            if (!mute) {
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("stats", true);
                hashMap.put("uid", String.valueOf(uid));
                AgentConstant.onEventForLesson("remote_videoStats", hashMap);
            }
            return true;
        }

        return false;
    }

    public static boolean reportLocalVideoStats(IRtcEngineEventHandler.LocalVideoStats stats, boolean videoEnabled, boolean publishing, boolean mute) {
        int sentBitrate = stats.sentBitrate;
        int sentFrameRate = stats.sentFrameRate;
        int encoderOutputFrameRate = stats.encoderOutputFrameRate;
        int rendererOutputFrameRate = stats.rendererOutputFrameRate;

        // Fails when any of the four sent or output rates is 0. The failure event goes out only
        // while video is enabled and publishing, but false is returned either way.
        if (sentBitrate == 0 || sentFrameRate == 0 || encoderOutputFrameRate == 0 || rendererOutputFrameRate == 0 ) {
            if (videoEnabled && publishing) {
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("stats", false);
                StringBuilder error = new StringBuilder();
                if (sentBitrate == 0) {
                    error.append("sentBitrate==0");
                }
                if (sentFrameRate == 0) {
                    error.append(",sentFrameRate==0");
                }
                if (encoderOutputFrameRate == 0) {
                    error.append(",encoderOutputFrameRate==0");
                }
                if (rendererOutputFrameRate == 0) {
                    error.append(",rendererOutputFrameRate==0");
                }
                hashMap.put("error", error.toString());
                AgentConstant.onEventForLesson("local_videoStats", hashMap);
            }
        } else {
            // The success event also needs mute off, yet true is returned whenever the checks
            // pass.
            if (!mute && videoEnabled && publishing) {
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("stats", true);
                AgentConstant.onEventForLesson("local_videoStats", hashMap);
            }
            return true;
        }

        return false;
    }

    public static boolean reportLocalAudioStats(IRtcEngineEventHandler.LocalAudioStats stats, boolean audioEnabled, boolean publishing, boolean mute) {
        int numChannels = stats.numChannels;
        int sentSampleRate = stats.sentSampleRate;

        // Only numChannels and sentSampleRate are tested, and a failure is reported only while
        // audio is enabled and publishing.
        if (numChannels == 0 || sentSampleRate == 0 || sentSampleRate == 0) {
            if (publishing && audioEnabled) {
                if (audioEnabled && publishing) {
                    HashMap<String, Object> hashMap = new HashMap<>();
                    // Here the failure flag is stored as the string "false", while the success
                    // event stores a boolean.
                    hashMap.put("stats", String.valueOf(false));
                    StringBuilder error = new StringBuilder();
                    if (numChannels == 0) {
                        error.append("numChannels==0");
                    }
                    if (sentSampleRate == 0) {
                        error.append(",sentSampleRate==0");
                    }
                    // This test repeats the sample-rate test, so a zero sentSampleRate appends
                    // both ",sentSampleRate==0" and ",sentBitrate==0".
                    if (sentSampleRate == 0) {
                        error.append(",sentBitrate==0");
                    }
                    hashMap.put("error", error.toString());
                    AgentConstant.onEventForLesson("local_audioStats", hashMap);
                }
            }
        } else {
            if (!mute && audioEnabled && publishing) {
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("stats", true);
                AgentConstant.onEventForLesson("local_audioStats", hashMap);
            }
            return true;
        }

        return false;
    }

    public static void ignoreEvent(int uid, int openStatus, int delayTime) {
    }
}
