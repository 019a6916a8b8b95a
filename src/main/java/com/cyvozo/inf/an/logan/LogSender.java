package com.cyvozo.inf.an.logan;

import java.io.File;

/**
 * Sends the log file of one day. LoganWorker runs it on its own thread with the file to send; the
 * sender calls finish() once it is done with the file.
 */
public abstract class LogSender implements Runnable {
    LogRecord mRecord;

    public abstract void sendLog(File file);

    @Override
    public void run() {
        sendLog(new File(mRecord.filePath));
    }

    protected void finish() {
        mRecord.uploaded = true;
    }
}
