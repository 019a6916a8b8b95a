/*
 * Wraps one microphone AudioRecord, built from the shared AudioConfig settings, behind
 * package-private start, read and stop calls. stop releases the recorder and clears the field, so
 * read works only between start and stop, and a stopped capture cannot be started again.
 */
package com.cyvozo.pellemex.mini.recorder;

import android.media.AudioRecord;
import android.media.MediaRecorder;

public class AudioCapture {
    private AudioConfig config;
    private AudioRecord audioRecord;

    AudioCapture() {
        this.config = AudioConfig.getInstance();
        this.audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
                config.getSampleRate(), config.getChannelCount(),
                config.getAudioFormat(), config.getBufferSize());
    }

    AudioConfig getConfig() {
        return config;
    }

    void start() {
        if (audioRecord != null) {
            try {
                // A failure to start is printed and swallowed, so the caller gets no signal that
                // recording did not begin.
                audioRecord.startRecording();
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
    }

    void stop() {
        if (audioRecord != null) {
            try {
                // release runs in finally, so the recorder is freed and the field cleared even
                // when stop throws.
                audioRecord.stop();
            } finally {
                audioRecord.release();
                audioRecord = null;
            }
        }
    }


    int read(byte[] audioBuffer,int offsetInBytes,int sizeInBytes){
        return audioRecord.read(audioBuffer,offsetInBytes,sizeInBytes);
    }
}
