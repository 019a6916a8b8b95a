/*
 * Lazily builds one shared set of capture parameters: a 16 kHz sample rate, mono input, 16-bit
 * PCM, and a buffer twice the minimum size AudioRecord reports for those settings. getChannelCount
 * turns the stored channel mask into a count of channels.
 */
package com.cyvozo.pellemex.mini.recorder;

import android.media.AudioFormat;
import android.media.AudioRecord;

public class AudioConfig {
    private static AudioConfig INSTANCE = null;
    private static final int SAMPLE_RATE = 16000;

    private int sampleRate;
    private int channelConfig;
    private int audioFormat;
    private int bufferSize;

    /**
     * The first call fills every field before returning; later calls return the same instance
     * unchanged.
     */
    static AudioConfig getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new AudioConfig();
            INSTANCE.setSampleRate(SAMPLE_RATE);
            INSTANCE.setChannelConfig(AudioFormat.CHANNEL_IN_MONO); // 单声道
            INSTANCE.setAudioFormat(AudioFormat.ENCODING_PCM_16BIT); // 16bit

            // getMinBufferSize reads back the three values set just above, so those setters must
            // run first; at 16000 Hz, mono and 16 bits, one second of audio is 32000 bytes.
            int streamBufferSize = AudioRecord.getMinBufferSize(INSTANCE.getSampleRate(),
                    INSTANCE.getChannelConfig(), INSTANCE.getAudioFormat()); // 缓存大小
            INSTANCE.setBufferSize(streamBufferSize * 2);  // 缓存设置为最小值的两倍
        }
        return INSTANCE;
    }

    int getAudioFormat() {
        return audioFormat;
    }

    int getBufferSize() {
        return bufferSize;
    }

    /**
     * Maps the stored mask to a count: mono gives 1, stereo gives 2, and any other mask gives 0.
     */
    int getChannelCount() {
        int channels = 0;

        switch (channelConfig) {
            case AudioFormat.CHANNEL_IN_MONO:
                channels = 1;
                break;
            case AudioFormat.CHANNEL_IN_STEREO:
                channels = 2;
                break;
        }

        return channels;
    }

    void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    int getSampleRate() {
        return sampleRate;
    }

    void setAudioFormat(int audioFormat) {
        this.audioFormat = audioFormat;
    }

    void setBufferSize(int bufferSize) {
        this.bufferSize = bufferSize;
    }

    void setChannelConfig(int channelConfig) {
        this.channelConfig = channelConfig;
    }

    int getChannelConfig() {
        return channelConfig;
    }
}
