package com.cyvozo.inf.an.logan;

/**
 * Result of sending one log file: the HTTP status code, or -1 when no response arrived.
 */
public interface LogSendCallback {
    void onLogSendCompleted(int statusCode, byte[] data);
}
