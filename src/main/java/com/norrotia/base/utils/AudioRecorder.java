/*
 * Records microphone audio to a file as AMR narrow-band and, while recording, reports loudness
 * through the listener every 100 ms. startRecording creates the MediaRecorder and a Handler if
 * needed, configures and starts the recorder, then begins a poll that reschedules itself. release
 * stops the recorder and removes every pending poll from the handler. Setup errors reach the
 * listener's onError; errors while polling or stopping are only printed.
 */
package com.norrotia.base.utils;

import android.media.MediaRecorder;
import android.os.Handler;

public class AudioRecorder {

    /**
     * Ten minutes: 1000 × 60 × 10 = 600000 ms, passed to setMaxDuration.
     */
    public static final int MAX_DURATION_MS = 1000 * 60 * 10;

    public interface RecordListener {

        void onError(String message);

        void onAmplitude(int amplitude);
    }

    private MediaRecorder recorder;

    private Handler handler;

    private RecordListener listener;

    public void setRecordListener(RecordListener listener) {
        this.listener = listener;
    }

    public void startRecording(String outputPath) {
        if (recorder == null) {
            recorder = new MediaRecorder();
        }
        if (handler == null) {
            // new Handler() binds to the calling thread's Looper, so startRecording must run on a
            // thread that has one; polls then run on that thread.
            handler = new Handler();
        }

        try {
            // MediaRecorder needs this order: source, then format, then encoder and file, then
            // prepare before start.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(outputPath);
            recorder.setMaxDuration(MAX_DURATION_MS);

            recorder.prepare();
            recorder.start();

            pollAmplitude();
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the recorder is released and cleared so the next call builds a fresh one;
            // the handler is kept.
            recorder.release();
            recorder = null;
            if (listener != null) {
                listener.onError(e.getMessage());
            }
        }
    }

    public void release() {
        try {
            if (recorder != null) {
                try {
                    // stop can throw, for example right after a start with nothing recorded;
                    // catching it here lets release still run.
                    recorder.stop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                recorder.release();
                recorder = null;
            }
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            pollAmplitude();
        }
    };

    private void pollAmplitude() {
        if (recorder != null) {
            try {
                double ratio = recorder.getMaxAmplitude() / (double) 1;
                // getMaxAmplitude gives the peak since the previous call, so a peak of 100 reports
                // 20 × log10(100) = 40. Peaks of 0 or 1 report nothing.
                if (ratio > 1) {
                    double db = 20 * Math.log10(ratio);
                    if (listener != null) {
                        listener.onAmplitude((int) db);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Reposts itself every 100 ms until release clears the handler or the recorder
                // becomes null.
                if (handler != null) {
                    handler.postDelayed(pollRunnable, 100);
                }
            }
        }
    }

}
