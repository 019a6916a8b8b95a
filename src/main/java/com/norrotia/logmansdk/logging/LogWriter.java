/*
 * Queues log lines posted from any thread and appends them, on a single writer thread, into
 * memory-mapped 64 KiB windows of a per-date log file. Meanwhile a HandlerThread deletes expired
 * date folders and polls the server for upload requests. start must run first: it fixes the log
 * root, starts the handler thread, queues the first scan and a one-time expiry sweep, then starts
 * the writer. When an upload targets the live file, the handler thread pauses the writer and
 * closes the mapping at the saved write end. It then reads the file, reopens it and resumes the
 * writer. Every request carries parameters signed by LogManager's config provider.
 */
package com.norrotia.logmansdk.logging;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.norrotia.logmansdk.LogManager;
import com.norrotia.logmansdk.api.HttpUtil2;
import com.norrotia.logmansdk.model.ApiResponse;
import com.norrotia.logmansdk.model.UploadRecord;
import com.norrotia.logmansdk.model.UploadRecordResponse;
import com.norrotia.logmansdk.task.PeriodicTask;
import com.norrotia.logmansdk.utils.DateUtil;
import com.norrotia.logmansdk.utils.DeviceInfo;
import com.norrotia.logmansdk.utils.FileUtils2;
import com.norrotia.logmansdk.utils.JsonUtil;
import com.norrotia.logmansdk.utils.LogConstants;
import com.norrotia.logmansdk.utils.ThreadUtil;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.BufferOverflowException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class LogWriter {

    public static final int MSG_UPLOAD = 0x02;
    /**
     * Handled on the handler thread to delete date folders older than the retention period; start
     * sends it exactly once.
     */
    public static final int MSG_CHECK_EXPIRED = 1001;
    /**
     * Unbounded queue of pending log Messages: write offers into it without blocking, and
     * MmapWriterThread.run is the only code that takes from it.
     */
    private LinkedBlockingQueue<Message> messageQueue = new LinkedBlockingQueue<>();
    private PeriodicTask scanTask = null;
    /**
     * The single writer; uploadLogFiles also uses it to spot the file being written and briefly
     * close it.
     */
    private MmapWriterThread mmapWriter = null;
    private LogConfig config;
    private String logRootDir;
    /**
     * Delay between upload scans: 1000 * 60 * 1 + 30 * 1000 = 90,000 ms, read again each time the
     * scan reschedules itself.
     */
    public static long checkIntervalMs = 1000 * 60 * 1 + 30 * 1000;
    /**
     * Appended to the chosen base directory to form logRootDir; date folders are created beneath
     * it.
     */
    public static String LOG_DIR_NAME = "Logman";
    private Handler handler = null;
    private HandlerThread thread = null;
    /**
     * Set once and never reset, so start runs its setup only the first time, and later calls
     * ignore their config.
     */
    private volatile boolean started = false;

    /**
     * Quits only the handler thread's looper, ending expiry sweeps and upload scans; the writer
     * thread is not touched here.
     */
    public void stop() {
        if (thread != null) {
            thread.quit();
        }
    }

    /**
     * The Message's obj must be a String, because the writer casts it and writes getBytes() with
     * the default charset; any other obj is dropped by the writer's catch.
     */
    public void write(@NonNull Message message) {
        messageQueue.offer(message);
    }

    public synchronized void start(LogConfig config) {
        if (this.started) {
            return;
        }
        this.started = true;
        // A null config falls back to LogConfig defaults of 2 MB files and 7 days retention.
        this.config = config != null ? config : new LogConfig();
        // With storage permission the root is <uploadDir>/Logman, otherwise <disk cache
        // dir>/Logman; openFile recomputes it the same way only if it is still empty.
        logRootDir = LogManager.getInstance().hasStoragePermission() ? this.config.getUploadDir() + File.separator + LOG_DIR_NAME
                : FileUtils2.getDiskCacheDir(LogManager.getInstance().getContext()) + File.separator + LOG_DIR_NAME;

        thread = new HandlerThread("thread_logman_checknetwork");
        thread.start();
        // Scans, the expiry sweep and uploads all run on this one looper, so they never overlap
        // each other.
        handler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_CHECK_EXPIRED) {
                    // Example: retentionDays 7 gives 604,800,000 ms, so a folder whose name parses
                    // to 8 days ago is deleted and one from 6 days ago is kept.
                    long maxAgeMs = TimeUnit.DAYS.toMillis(LogWriter.this.config.getRetentionDays());
                    long now = System.currentTimeMillis();
                    List<String> list = FileUtils2.listFileNames(logRootDir);
                    if (null != list) {
                        for (String folderName : list) {
                            long folderTimeMs = DateUtil.parseFileTime(folderName);
                            if (now - folderTimeMs > maxAgeMs) {
                                FileUtils2.deleteFolder(new File(logRootDir + File.separator + folderName));
                            }
                        }
                    }
                }
            }
        };
        // Fetches upload records, acts on each, then reposts itself, so polling repeats every
        // checkIntervalMs until the looper quits.
        scanTask = new PeriodicTask(){
            @Override
            public void run() {
                super.run();
                ApiResponse apiResponse = fetchUploadRecords();
                // Only code "0" counts as success; a null response (empty body) goes straight to
                // rescheduling.
                if (apiResponse != null && TextUtils.equals(apiResponse.getCode(), "0")) {
                    // The response is an UploadRecordResponse, so data holds the
                    // List<UploadRecord> parsed by JsonUtil.
                    List<UploadRecord> records = (List<UploadRecord>) apiResponse.getData();
                    if (records != null && !records.isEmpty()) {
                        for (UploadRecord record : records) {
                            // Records whose status is not 1 are ignored.
                            if (null != record && record.getStatus() == 1) {
                                //需要上传文件
                                if (null != record.getFileNames() && record.getFileNames().size() > 0 && record.getRetryCount() == 2 ) { //只处理重试次数为2的日志
                                    // Only the first name is used, resolved as a folder under
                                    // logRootDir; uploadLogFiles then sends every file inside it.
                                    // A status-1 record takes at most one of the two paths, since
                                    // the provider path needs retryCount other than 2.
                                    List<String> fileNames = record.getFileNames();
                                    String fileName = logRootDir + File.separator + fileNames.get(0);
                                    uploadLogFiles(fileName);
                                }
                                //交给配置提供者处理
                                if (record.getRetryCount() != 2 && LogManager.getInstance().getConfigProvider() != null) {
                                    LogManager.getInstance().getConfigProvider().reportRecord(record);
                                }

                            }
                        }
                    }
                }
                // Removing pending copies first keeps at most one scan queued; the next run fires
                // checkIntervalMs later.
                handler.removeCallbacks(scanTask);
                handler.postDelayed(scanTask, checkIntervalMs);
            }
        };
        // The first scan runs at once, and the expiry sweep is queued behind it on the same
        // thread.
        handler.post(scanTask);
        handler.sendEmptyMessage(MSG_CHECK_EXPIRED);

        // The constructor opens the file on the caller's thread while start holds its lock; it has
        // to follow the config assignment because the maxFileBytes initializer reads config.
        mmapWriter = new MmapWriterThread();
        Thread writeThread = ThreadUtil.newThread("thread_logman_writemmap", mmapWriter);
        writeThread.start();
    }

    /**
     * Uses the provider's host only when it is non-empty and starts with https, else a built-in
     * default; with no provider it returns "", so callers get a path-only URL. Callers append
     * paths directly, relying on the host's trailing slash.
     */
    private String getBaseUrl() {
        if (LogManager.getInstance().getConfigProvider() != null) {
            String baseUrl = LogManager.getInstance().getConfigProvider().getHostUrl();
            if (TextUtils.isEmpty(baseUrl) || !baseUrl.startsWith("https")) {
                baseUrl = "https://api.example/";
            }
            return baseUrl;
        }
        return "";
    }

    /**
     * Canonical paths resolve ".." and symlinks; the root itself or anything strictly beneath it
     * passes. Appending the separator keeps a sibling such as Logman2 from matching root Logman,
     * and any IOException counts as outside.
     */
    private boolean isInsideLogRoot(File file) {
        try {
            String root = new File(logRootDir).getCanonicalPath();
            String path = file.getCanonicalPath();
            return path.equals(root) || path.startsWith(root + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * fileName is a folder path: each non-empty file directly inside it is base64-encoded into a
     * signed JSON body and posted one at a time.
     */
    private void uploadLogFiles(String fileName) {
        if (!isInsideLogRoot(new File(fileName))) {
            return;
        }
        List<String> list = FileUtils2.listFileNames(fileName);
        if (null != list) {
            for (String fileNamea : list) {
                File file = new File(fileName + File.separator + fileNamea);
                if (!file.exists() || file.length() <= 0) {
                    continue;
                }
                String baseUrlx = null;
                if (LogManager.getInstance().getConfigProvider() != null) {
                    String baseUrl = LogManager.getInstance().getConfigProvider().getHostUrl();
                    if (TextUtils.isEmpty(baseUrl) || !baseUrl.startsWith("https")) {
                        baseUrl = "https://api.example/";
                    }
                    // The path ends with the user ID and file type 2, matching the fileType
                    // parameter below.
                    baseUrlx = baseUrl + "bc-mt/common/uploadOSSUrlV2/" + LogManager.getInstance().getConfigProvider().getUserId() +"/"+"2";
                }
                HashMap<String,Object> params = new HashMap<>();
                params.put("accessToken", LogManager.getInstance().getConfigProvider().getToken());
                params.put("fileName",fileNamea);
                params.put("userId",LogManager.getInstance().getConfigProvider().getUserId());
                params.put("fileType","2");
                // The file field is added to the map signing returns, so the provider must return
                // a non-null, mutable map.
                Map<String, Object> finalParams = LogManager.getInstance().getConfigProvider().getSignParames(params);
                // The live file must be flushed and unmapped before reading so the base64 holds
                // every line written so far. closeChannel pauses the writer and saves the end
                // offset; reopenFile maps a new window from that offset and resumes.
                if (mmapWriter != null && TextUtils.equals(fileNamea, mmapWriter.fileName)  ) {
                    if (mmapWriter != null) {
                        mmapWriter.closeChannel();
                    }
                    finalParams.put("file", "data:text/plain;base64," + FileUtils2.readFileAsBase64(file));
                    if (mmapWriter != null) {
                        mmapWriter.reopenFile();
                    }
                } else {
                    finalParams.put("file", "data:text/plain;base64," + FileUtils2.readFileAsBase64(file));
                }
                // The response is not checked; the loop goes on to the next file.
                HttpUtil2.postJsonWithToken(baseUrlx,finalParams);
            }
        }
    }

    /**
     * 获取上传记录列表
     *
     * @return 记录列表
     */
    private UploadRecordResponse fetchUploadRecords() {
        // Posts the signed user ID to the records endpoint and parses the body; an empty or null
        // body yields null.
        String baseUrl = getBaseUrl() + "bc-mt/courseGray/getUserUploadDataByUserId";
        Map<String, Object> params = new HashMap<>();
        params.put("useId", LogManager.getInstance().getConfigProvider().getUserId());
        Map<String, Object> params1 = LogManager.getInstance().getConfigProvider().getSignParames(params);
        String resultStr = HttpUtil2.postJsonWithToken(baseUrl, params1);
        if (!TextUtils.isEmpty(resultStr)) {
            UploadRecordResponse resp =
                    JsonUtil.fromJson(resultStr, UploadRecordResponse.class);
            return resp;
        }
        return null;
    }

    /**
     * The only consumer of messageQueue. Lines are appended into a mapped window that starts where
     * the previous lines ended. pause and resume hold writes back while the file is closed for
     * upload.
     */
    private class MmapWriterThread extends PeriodicTask {
        private File logFile;
        private String dateDir;
        /**
         * Date folder and file name of the live log; both are kept across a reopen, so the same
         * file continues after an upload.
         */
        private String fileName;
        private volatile FileChannel fileChannel;
        /**
         * Shared by the writer loop, closeChannel and resume; writing while holding it keeps
         * closeChannel from unmapping a buffer in the middle of a put.
         */
        private final Object lock = new Object();
        private boolean paused = false;
        private boolean stopped = false;
        /**
         * Each window spans 65,536 bytes from mapStart. Mapping past the end grows the file, so
         * its length rises by whole windows, not per line.
         */
        private int mapSize = 64 * 1024;
        /**
         * Computed in int: 2 MB gives 2 * 1024 * 1024 = 2,097,152, while a setting of 2048 or more
         * overflows before widening to long.
         */
        private long maxFileBytes = config.getMaxFileSizeMb() * 1024 * 1024;
        private volatile RandomAccessFile randomAccessFile;
        private volatile MappedByteBuffer mappedBuffer;
        private String header = "";
        /**
         * File offset where the current window starts; buffer position p is file offset mapStart +
         * p.
         */
        private long mapStart = 0;
        /**
         * Offset just past the last written byte, saved when a window closes; -1 means nothing
         * saved, so openFile starts at the file length instead.
         */
        private long writeEnd = -1;

        public MmapWriterThread() {
            buildHeader();
            // Only this first open writes the header.
            openFile(true);
        }

        private void openFile(boolean addHeader) {
            try {
                // Names are chosen only when unset, giving <date>/<pid>_<timestamp>.log.
                if (TextUtils.isEmpty(dateDir) || TextUtils.isEmpty(fileName)) {
                    dateDir = DateUtil.formatDate(System.currentTimeMillis());
                    fileName = android.os.Process.myPid() + "_" + DateUtil.formatTimestamp() + ".log";
                }
                if (TextUtils.isEmpty(logRootDir)) {
                    logRootDir = LogManager.getInstance().hasStoragePermission() ? config.getUploadDir() + File.separator + LOG_DIR_NAME
                            : FileUtils2.getDiskCacheDir(LogManager.getInstance().getContext()) + File.separator + LOG_DIR_NAME;
                }

                logFile = FileUtils2.createFile(logRootDir + File.separator + dateDir, fileName);
                // An existing file already over the limit is replaced by a fresh name; the saved
                // offset is dropped and the header is forced on.
                if (logFile.length() > maxFileBytes) {
                    fileName = android.os.Process.myPid() + "_" + DateUtil.formatTimestamp() + ".log";
                    logFile = FileUtils2.createFile(logRootDir + File.separator + dateDir, fileName);
                    addHeader = true; // 重建文件后需写入头部
                    writeEnd = -1;
                }
                randomAccessFile = new RandomAccessFile(logFile, "rw");
                fileChannel = randomAccessFile.getChannel();
                // Example: first window at 0 with 1,200 bytes written; closeChannel saves 1,200
                // while length is 65,536 from the map. The reopen maps 1,200 to 66,736, continuing
                // right after the last line rather than after the zero-filled tail.
                mapStart = writeEnd >= 0 ? writeEnd : logFile.length();
                writeEnd = -1;
                mappedBuffer = fileChannel.map(FileChannel.MapMode.READ_WRITE, mapStart, mapSize);
                // A reopen passes false so the header is not repeated mid-file.
                if (addHeader) {
                    mappedBuffer.put(header.getBytes());
                    mappedBuffer.put(LogConstants.lineSeparatorBytes);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Header lines are joined with CRLF; the last has none because openFile appends the line
         * separator after it.
         */
        private void buildHeader() {
            StringBuilder builder = new StringBuilder();
            builder.append("---ProcessTime---:".concat(DateUtil.formatDate(System.currentTimeMillis())))
                    .append("\r\n");
            builder.append("Package:".concat(DeviceInfo.getPackageName(LogManager.getInstance().getApplication())))
                    .append("\r\n");
            builder.append("AppVersion:".concat(DeviceInfo.getVersionName(LogManager.getInstance().getApplication())))
                    .append("\r\n");
            builder.append("ProcessId:").append(android.os.Process.myPid()).append("\r\n");
            builder.append("MainThreadId:".concat(DeviceInfo.getMainThreadId(LogManager.getInstance().getApplication())))
                    .append("\r\n");
            builder.append("Branch:".concat(DeviceInfo.getBranch())).append("\r\n");
            builder.append("Model:".concat(DeviceInfo.getModel())).append("\r\n");
            builder.append("OSVersion:".concat(DeviceInfo.getOsVersion())).append("\r\n");
            builder.append("MemInfo:".concat(DeviceInfo.getMemInfo(LogManager.getInstance().getContext())))
                    .append("\r\n");
            builder.append("CPUInfo:".concat(DeviceInfo.getCpuInfo()));
            header = builder.toString();
        }

        //重新打开文件并恢复写入
        private void reopenFile() {
            // Must follow closeChannel: openFile maps from the writeEnd it saved, and resume
            // releases the writer it paused.
            openFile(false);
            resume();
        }
        /**
         * Pauses first, then under lock saves writeEnd, forces dirty pages to disk and closes
         * channel and file; taking lock waits out any put in progress.
         */
        public void closeChannel() {
            synchronized (lock) {
                pause();
                try {
                    if (mappedBuffer != null) {
                        writeEnd = mapStart + mappedBuffer.position();
                        mappedBuffer.force();
                        mappedBuffer = null;
                    }
                    if (fileChannel != null) {
                        fileChannel.close();
                        fileChannel = null;
                    }
                    if (randomAccessFile != null) {
                        randomAccessFile.close();
                        randomAccessFile = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * resume clears paused again and wakes the writer; a writer blocked in take sees stopped
         * only after the next message arrives and is written.
         */
        public void stop() {
            paused = true;
            stopped = true;
            resume();
        }

        /**
         * Called with lock already held; wait releases it so closeChannel and resume can enter,
         * and the caller's while loop rechecks paused after each wake.
         */
        public void waitIfPaused() {
            synchronized (lock) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Only sets the flag; the writer sees it on its next message, after any write in progress.
         */
        public void pause() {
            paused = true;
        }

        public void resume() {
            // Cleared before notifyAll, so the woken writer's while (paused) check exits.
            paused = false;
            synchronized (lock) {
                lock.notifyAll();
            }
        }

        /**
         * Block on take, wait while paused, append the line plus separator. When the window is
         * full, map the next window or start a new file and retry the line once; a second failure
         * ends the thread.
         */
        @Override
        public void run() {
            while (!Thread.interrupted()) {
                if (stopped) {
                    break;
                }
                if (null == messageQueue) {
                    continue;
                }

                Message takeMsg = null;
                try {
                    takeMsg = messageQueue.take();
                    synchronized (lock) {
                        // A while rather than an if, so a wake-up with paused still set waits
                        // again.
                        while (paused) {
                            waitIfPaused();
                        }
                        try {
                            // 正常写入
                            mappedBuffer.put(((String) takeMsg.obj).getBytes());
                            mappedBuffer.put(LogConstants.lineSeparatorBytes);
                            takeMsg.recycle();
                        } catch (BufferOverflowException exception) {
                            exception.printStackTrace();
                            // 关闭当前文件并创建新文件
                            try {
                                if (mappedBuffer != null) {
                                    // Example: mapStart 0 and position 65,530 save writeEnd
                                    // 65,530.
                                    writeEnd = mapStart + mappedBuffer.position();
                                    mappedBuffer.force();
                                    mappedBuffer = null;
                                }
                                // Length counts mapped but unwritten space. With 2 MB and 64 KiB
                                // windows, the roll comes once the mapped extent passes 2,097,152;
                                // openFile then sees the same oversize length, picks a new name
                                // and forces the header despite the false.
                                if (logFile.length() > maxFileBytes) {
                                    fileChannel.close();
                                    randomAccessFile.close();
                                    openFile(false);
                                } else {
                                    // Otherwise the next window starts exactly at the saved end,
                                    // on the same channel.
                                    mapStart = writeEnd;
                                    writeEnd = -1;
                                    mappedBuffer = fileChannel.map(FileChannel.MapMode.READ_WRITE, mapStart,
                                            mapSize);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // 重新写入当前消息，失败则结束写入线程
                            try {
                                // A line longer than a window fails again, e.g. 70,000 bytes
                                // against 65,536, and the break ends the writer.
                                mappedBuffer.put(((String) takeMsg.obj).getBytes());
                                mappedBuffer.put(LogConstants.lineSeparatorBytes);
                                takeMsg.recycle();
                            } catch (Exception e) {
                                e.printStackTrace();
                                break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Reached on stop, interruption or the retry break: flushes and closes the file and
            // leaves paused set.
            closeChannel();
        }
    }

    /**
     * 上传指定的日志文件
     */
    public void uploadFile(final String source,final String fileName, String fileType) {
        // source is the path read and fileName the name reported; a missing source returns without
        // sending, and the URL path ends in userId/fileType.
        File file = new File(source);
        if (!file.exists() ) {
            return ;
        }

        HashMap<String,Object> params = new HashMap<>();
        params.put("accessToken", LogManager.getInstance().getConfigProvider().getToken());
        params.put("fileName",fileName);
        params.put("userId",LogManager.getInstance().getConfigProvider().getUserId());
        params.put("fileType",fileType);
        Map<String, Object> finalParams = LogManager.getInstance().getConfigProvider().getSignParames(params);
        finalParams.put("file", "data:text/plain;base64," + FileUtils2.readFileAsBase64(file));
        HttpUtil2.postJsonWithToken(getBaseUrl() + "bc-mt/common/uploadOSSUrlV2/" + LogManager.getInstance().getConfigProvider().getUserId()+ "/"+fileType, finalParams);

    }

    /**
     * 上传成功后回调接口
     */
    public void reportUploadSuccess(String fileType) {
        // Posts the signed current user ID and file type to the success endpoint; the response is
        // not read.
        HashMap<String,Object> params = new HashMap<>();
        params.put("currUserId",LogManager.getInstance().getConfigProvider().getUserId());
        params.put("fileType",fileType);
        Map<String, Object> finalParams = LogManager.getInstance().getConfigProvider().getSignParames(params);
        HttpUtil2.postJsonWithToken(getBaseUrl() + "bc-mt/courseGray/uploadSuccess", finalParams);
    }

}
