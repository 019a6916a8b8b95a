/*
 * Mutable holder for one log entry plus its file and upload details; hasContent reports whether
 * content is non-null and non-empty.
 */
package com.cyvozo.inf.an.logan;

import android.text.TextUtils;

class LogRecord {
    int threadId;
    int priority = -1;
    String extra =  "";
    long timestamp;
    String content;
    String logDate;
    String threadName;
    int contentType;
    int retryCount;
    boolean uploaded;
    String fileName;
    String filePath;
    String uploadUrl;
    String host;

    boolean hasContent() {
        return !TextUtils.isEmpty(content);
    }
}
