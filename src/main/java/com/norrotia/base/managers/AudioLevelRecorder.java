/*
 * Records microphone audio to a file as AMR narrow-band and reports loudness in decibels to a
 * callback while recording. start configures a MediaRecorder, starts it and begins a polling loop
 * that reposts itself on a Handler. stop releases the recorder and removes pending posts, which
 * ends that loop. The no-argument Handler binds to the calling thread's Looper, so start needs a
 * thread that has one.
 */
package com.norrotia.base.managers;

import android.media.MediaRecorder;
import android.os.Handler;

public class AudioLevelRecorder {
    private MediaRecorder recorder;
    private Handler handler;
    /**
     * 600,000 ms, ten minutes, passed to setMaxDuration.
     */
    public static final int MAX_DURATION_MS = 60 * 10 * 1000;
    private Runnable amplitudePoller = new Runnable() {
        @Override
        public void run() {
            pollAmplitude();
        }
    };

    private RecordCallback listener;

    // Reports the current level in decibels and re-schedules itself every 100 ms while recording
    private void pollAmplitude() {
        if (recorder != null) {
            // getMaxAmplitude gives the peak since the previous call, so each tick reports the
            // loudest sample of the last 100 ms.
            double amplitudeFraction = recorder.getMaxAmplitude() / 1.0;
            // Values 0 and 1 are skipped, since log10 would give negative infinity or 0; for
            // example 1000 gives 20 * 3 = 60 dB.
            if (amplitudeFraction > 1) {
                double amplitudeDecibels = 20 * Math.log10(amplitudeFraction);
                if (listener != null) {
                    listener.onAmplitude((int) amplitudeDecibels);
                }
            }
            if (handler != null) {
                handler.postDelayed(amplitudePoller, 100);
            }
        }
    }

    public void stop() {
        try {
            if (recorder != null) {
                try {
                    // stop throws RuntimeException when no valid audio was captured; catching it
                    // lets release still run.
                    recorder.stop();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                recorder.release();
                recorder = null;
            }
            if (handler != null) {
                //避免handler post内存泄露问题
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void start(String mfileFullName) {
        if (recorder == null) {
            recorder = new MediaRecorder();
        }
        if (handler == null) {
            handler = new Handler();
        }
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            // MediaRecorder requires the output format before the encoder, and every setter before
            // prepare.
            recorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(mfileFullName);
            recorder.setMaxDuration(MAX_DURATION_MS);
            recorder.prepare();
            recorder.start();
            pollAmplitude();
        } catch (Exception e) {
            // The recorder is dropped but the handler kept; e.getMessage() may be null.
            e.printStackTrace();
            recorder.release();
            recorder = null;
            if (listener != null) {
                listener.onError(e.getMessage());
            }
        }
    }

    public void setListener(RecordCallback listener) {
        this.listener = listener;
    }

    public interface RecordCallback {
        void onError(String error);

        void onAmplitude(int amplitude);
    }
}
