package com.cyvozo.inf.an.logan;

import org.json.JSONObject;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Writes log lines into one file per day (named yyyy-MM-dd under the log path) and sends those
 * files. Writes, flushes and sends run in order on one thread, so a file is never written while it
 * is being sent.
 */
public class LoganWorker {
    private static final String COPY_SUFFIX = ".copy";
    private static final ExecutorService sExecutor = Executors.newSingleThreadExecutor();

    private static File sDir;
    private static long sMaxFileBytes;
    private static Writer sWriter;
    private static String sWriterDate;

    /**
     * @param path         folder of the log files
     * @param maxFileBytes a day's file stops growing once it reaches this size
     */
    public static void init(String path, long maxFileBytes) {
        sDir = new File(path);
        sMaxFileBytes = maxFileBytes;
    }

    public static void w(String content, int type) {
        final LogRecord record = new LogRecord();
        record.content = content;
        record.contentType = type;
        record.timestamp = System.currentTimeMillis();
        record.threadName = Thread.currentThread().getName();
        record.threadId = (int) Thread.currentThread().getId();
        record.logDate = LoganUtil.formatDate(record.timestamp);
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                write(record);
            }
        });
    }

    public static void f() {
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                closeWriter();
            }
        });
    }

    /**
     * Sends the file of date (yyyy-MM-dd). Today's file is still being written, so a copy of it is
     * sent (path + ".copy"); nothing is sent when the day has no file.
     */
    public static void s(String date, final LogSender sender) {
        final LogRecord record = new LogRecord();
        record.logDate = date;
        sender.mRecord = record;
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                send(record, sender);
            }
        });
    }

    private static void write(LogRecord record) {
        if (!record.hasContent()) {
            return;
        }
        try {
            File file = new File(sDir, record.logDate);
            if (sWriter == null || !record.logDate.equals(sWriterDate)) {
                closeWriter();
                sDir.mkdirs();
                sWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, true), "UTF-8"));
                sWriterDate = record.logDate;
            }
            if (file.length() >= sMaxFileBytes) {
                return;
            }
            JSONObject line = new JSONObject();
            line.put("c", record.content);
            line.put("f", record.contentType);
            line.put("l", record.timestamp);
            line.put("n", record.threadName);
            line.put("i", record.threadId);
            sWriter.write(line.toString());
            sWriter.write('\n');
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void closeWriter() {
        if (sWriter != null) {
            try {
                sWriter.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            sWriter = null;
        }
    }

    private static void send(LogRecord record, LogSender sender) {
        closeWriter();
        File file = new File(sDir, record.logDate);
        if (!file.exists()) {
            return;
        }
        File copy = null;
        try {
            if (record.logDate.equals(LoganUtil.formatDate(System.currentTimeMillis()))) {
                copy = new File(file.getPath() + COPY_SUFFIX);
                copyFile(file, copy);
                file = copy;
            }
            record.filePath = file.getAbsolutePath();
            sender.run();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A copy the sender did not finish with is dropped; the day's file stays for the next send.
        if (!record.uploaded && copy != null) {
            copy.delete();
        }
    }

    private static void copyFile(File from, File to) throws Exception {
        InputStream in = new FileInputStream(from);
        try {
            OutputStream out = new FileOutputStream(to);
            try {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }
}
