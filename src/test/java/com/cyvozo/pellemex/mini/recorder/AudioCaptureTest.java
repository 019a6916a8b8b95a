/*
 * Builds an AudioCapture, checks that its config reports a 16000 Hz sample rate, then starts
 * capture, reads one buffer sized by the config and expects a positive byte count. The capture is
 * stopped afterwards, and start must come before read.
 */
package com.cyvozo.pellemex.mini.recorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The microphone is recorded as 16 kHz mono 16-bit PCM. */
@RunWith(RobolectricTestRunner.class)
public class AudioCaptureTest {

    @Test
    public void recordsPcmFromTheMicrophone() {
        AudioCapture capture = new AudioCapture();
        assertEquals(16000, capture.getConfig().getSampleRate());
        capture.start();
        byte[] buffer = new byte[capture.getConfig().getBufferSize()];
        assertTrue(capture.read(buffer, 0, buffer.length) > 0);
        capture.stop();
    }
}
