/*
 * Runs one download of the builder's URL into "<fileName>.temp" under filePath. When the server
 * supports ranges it resumes from the temp file's length; once the byte count matches, it renames
 * the file to its final name. run() checks storage, network type and existing files, opens a
 * response to learn the length and range support, reconciles any stored row with that length,
 * reports start, then calls startSaveRangeFile inside a retry loop. Outcomes go to the handler,
 * and cancel() and pause() set volatile flags that the worker thread reads between buffer reads.
 * compareTo orders tasks so that higher builder priority comes first.
 */
package com.tordalia.downloadsdk.downloads;

import android.text.TextUtils;
import android.util.Log;

import com.tordalia.downloadsdk.bases.BaseRunnable;
import com.tordalia.downloadsdk.data.DownloadData;
import com.tordalia.downloadsdk.db.Db;
import com.tordalia.downloadsdk.mans.LogMan;
import com.tordalia.downloadsdk.net.OkHttpManager;
import com.tordalia.downloadsdk.receivers.NetWorkStateReceiver;
import com.tordalia.downloadsdk.utils.Utils;
import com.tordalia.downloadsdk.utils.Consts;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Response;

/**
 * @Describe downLoad handle class
 */
public class DownLoadTask extends BaseRunnable implements Comparable<DownLoadTask> {
    /**
     * Bytes read from the stream per read call, 40 KiB.
     */
    private int BUFFER_SIZE = 40 * 1024;
    private DownLoadTaskBuilder builder;
    private DownLoadProgressHandler handler;
    /**
     * Failed attempts so far; compared with the builder's retry limit after each IOException.
     */
    private int retryTimes = 0;
    /**
     * Written by cancel() on another thread and read by the worker, hence volatile.
     */
    private volatile boolean IS_CANCEL;
    private volatile boolean IS_PAUSE;
    /**
     * Bytes already in the temp file and the offset the writer is seeking to; also the start of
     * the next range request.
     */
    private volatile long downloadedBytes = 0L;
    /**
     * Length reported by the response body; -1 means the server sent none, until the stream end
     * sets it.
     */
    private volatile long totalBytes = 0L;
    private static String TEMPFILE = ".temp";

    public DownLoadTask(DownLoadTaskBuilder builder) {
        this.builder = builder;
    }

    /**
     * Only the downloaded and total lengths reach the handler; with no handler set the event is
     * skipped.
     */
    private void onStart(long totalLength, long downloadLength, String contentDisposition, boolean isSupportRange) {
        if (handler != null) {
            handler.onStart(builder, downloadLength, totalLength);
        }
    }

    /**
     * Takes effect at the next buffer read, or at the next IOException in run(), whichever comes
     * first.
     */
    public void cancel() {
        this.IS_CANCEL = true;
    }

    public DownLoadTaskBuilder getBuilder() {
        return builder;
    }

    public void onCompleted() {
        if (handler != null) {
            handler.onCompleted(builder);
        }
    }

    public void onError(final int code, final String error) {
        if (handler != null) {
            handler.onError(builder, code, error);
        }
    }

    public void onFinish(File file) {
        if (handler != null) {
            handler.onFinish(builder, file);
        }
    }

    public void onProgress(long currentSize, long totalSize, int progress) {
        if (handler != null) {
            handler.onProgress(builder, currentSize, totalSize, progress);
        }
    }

    public void pause() {
        this.IS_PAUSE = true;
    }

    @Override
    public void run() {
        Response response = null;
        RandomAccessFile randomAccessFile = null;
        try {
            int usableSize=Utils.getAvailableInternalMemorySize();
            // lowStorage is scaled by 1024 and compared with
            // Utils.getAvailableInternalMemorySize(). For example, lowStorage 2 gives a threshold
            // of 2048, and the download is refused when that size is 2048 or less.
            int storageThreshold=builder.getLowStorage()*1024;
            LogMan.d("task", "task size="+usableSize+"   yuzhi="+storageThreshold);
            if(usableSize<=storageThreshold){
                onError(Consts.ERROR_SRORAGE_LOW, "low storage!");
                onCompleted();
                return;
            }
            // Reads the receiver's static network type, so the check reflects the last state that
            // receiver recorded.
            if (!builder.isEnableForMobileData() && NetWorkStateReceiver.networkType == Consts.NETWORK_MOBILE) {
                onError(Consts.ERROR_NETMOBLIE, "mobile data no download!");
                onCompleted();
                return;
            }
            // No separator is added here; build() already guarantees filePath ends with one.
            File duplicateFile=new File(builder.getFilePath()+builder.getFileName());
            if (Utils.isFileExists(duplicateFile)&&!builder.isEnableDuplicate()) {

                onError(Consts.ERROR_GROUP_FILE_DULPLICATE, "File Duplicate error,you can set EnableDuplicate true ");
                onCompleted();
                return;
            }
            // Read before any request so the stored total can be compared with the length the
            // server reports now.
            DownloadData data = Db.getInstance().getDataByTaskHashCode(builder.getTaskHashCode());
            try {
                // If this request throws, a second request without a range is made, and its
                // response is used for the checks below.
                response = OkHttpManager.getInstance().initRequest(builder.getUrl());

            } catch (Exception e) {
                response = OkHttpManager.getInstance().initRequestNoRange(builder.getUrl());
            }
            // Without a length (-1) no range can be asked for, so such a download starts over.
            boolean isSupportRange = Utils.isSupportRange(response) && response.body().contentLength() != -1;
            LogMan.d("task", "  url=" + builder.getUrl() + "   surport range=" + isSupportRange);
            // OkHttp reports -1 when the server sends no length; the end of the stream then gives it.
            totalBytes = response.body().contentLength();
            File tempFile = Utils.createFile(builder.getFilePath(), builder.getFileName() + TEMPFILE);
            // A stored row whose total differs from the reported length is dropped with the temp
            // file, so bytes of a different size are never resumed.
            if(data!=null&&data.getTotalLength()!=totalBytes){
                Db.getInstance().deleteData(builder.getTaskHashCode());
                Utils.deleteFile(tempFile);
                tempFile = Utils.createFile(builder.getFilePath(), builder.getFileName() + TEMPFILE);
            }
            // Resume offset is the temp file's length. For example, 4000 bytes kept of 10000 means
            // the next request asks for bytes 4000 to 9999.
            if (isSupportRange) {
                if (tempFile != null && tempFile.exists()) {
                    downloadedBytes = tempFile.length();
                }
            } else {
                    Utils.deleteFile(tempFile);
                    tempFile = Utils.createFile(builder.getFilePath(), builder.getFileName() + TEMPFILE);
                    downloadedBytes = 0L;

            }
            // Reported after the offset is known; the handler inserts a fresh row only when this
            // offset is 0.
            onStart(totalBytes, downloadedBytes, "", isSupportRange);
            randomAccessFile = new RandomAccessFile(tempFile, "rw");
            // Places the writer after the bytes already on disk, so new data is appended rather
            // than overwriting them.
            randomAccessFile.seek(downloadedBytes);

            // Allows retry limit + 1 attempts. With a limit of 3 the counter runs 0 to 3, and the
            // fourth failure raises it to 4, which ends the loop.
            while (retryTimes <= builder.getRetryTimes()) {
                try {

                    startSaveRangeFile(tempFile, randomAccessFile, isSupportRange);
                    break;
                } catch (IOException e) {
                    // Cancel and pause are checked first, so an IOException after either flag is
                    // set ends the task instead of being retried.
                    if (IS_CANCEL) {
                        handler.onCancel(builder);
                        break;
                    }
                    if(IS_PAUSE){
                        handler.onPause(builder);
                        break;
                    }
                    try {
                        // Waits timeout seconds before retrying, or 10 seconds when the timeout is
                        // 0 or less.
                        Thread.sleep(builder.getTimeout()>0?builder.getTimeout()*1000:10000);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    retryTimes++;
                    LogMan.d("task", "task try times=" + retryTimes);

                    if (tempFile != null) {
                        // With range support the next attempt continues from the bytes that actually
                        // reached the temp file; otherwise it starts over from zero.
                        downloadedBytes = isSupportRange ? tempFile.length() : 0L;
                    }
                    randomAccessFile.seek(downloadedBytes);
                }
            }
            // The error fires only when the loop ended by using up its attempts, not on success,
            // cancel or pause.
            if (retryTimes > builder.getRetryTimes()) {
                onError(Consts.ERROR_NET_RETRY_OUT, "retry out of times!");
            }
            // Sent after every outcome of the run, including errors and a finished file.
            onCompleted();
        } catch (Exception e) {
            // Any other exception is reported with its full stack trace as the message.
            onError(Consts.ERROR_OTHER, Log.getStackTraceString(e));
            onCompleted();
        } finally {
            Utils.close(randomAccessFile);
            Utils.close(response);
        }
    }

    /**
     * @param tempFile        download temp file
     * @param randomAccessFile writer positioned at the resume offset
     * @param isSupportRange   is support range
     * @throws IOException
     */
    private void startSaveRangeFile(File tempFile, RandomAccessFile randomAccessFile, boolean isSupportRange) throws IOException {
        // A request is made only while bytes remain, or when the length is unknown.
        if (downloadedBytes < totalBytes || totalBytes == -1) {
            Response rangeResponse = null;
            if (isSupportRange) {
                // The range end is inclusive, hence totalBytes - 1. For example, offset 4000 of
                // 10000 asks for 4000 to 9999.
                rangeResponse = OkHttpManager.getInstance().initRequest(builder.getUrl(), downloadedBytes, totalBytes - 1);
            } else {
                rangeResponse = OkHttpManager.getInstance().initRequestNoRange(builder.getUrl());
            }
            InputStream is = null;
            if (rangeResponse != null && rangeResponse.body() != null) {
                is = rangeResponse.body().byteStream();
            }
            // Starting percentage at the resume offset, so the first report is only sent once
            // progress passes it. With totalBytes -1 the ratio is negative and falls as bytes
            // arrive, so no progress is reported for an unknown length.
            int oldProgress = (int) (downloadedBytes / (float) totalBytes * 100);
            byte[] buffer = new byte[BUFFER_SIZE];
            int length;
            try {
                if (null != is) {
                    // Flags are checked before writing, so the buffer read when cancel or pause is
                    // noticed is discarded and the loop ends with length still 0 or more.
                    while ((length = is.read(buffer)) > -1) {
                        if (IS_CANCEL) {
                            handler.onCancel(builder);
                            break;
                        }
                        if (IS_PAUSE) {
                            handler.onPause(builder);
                            break;
                        }
                        randomAccessFile.write(buffer, 0, length);
                        downloadedBytes += length;
                        // Integer percent. For example, 5120000 of 10240000 bytes gives 50.
                        int progress = (int) (downloadedBytes / (float) totalBytes * 100);
                        // Reports only when the whole percent rises, so at most about 100 progress
                        // events per download.
                        if (progress > oldProgress) {
                            onProgress(downloadedBytes, totalBytes, progress);
                            oldProgress = progress;
                        }
                    }
                    // length == -1 separates a real end of stream from a break on cancel or pause;
                    // only then does an unknown total become the byte count, so the equality check
                    // below passes.
                    if (length == -1 && totalBytes == -1) {
                        totalBytes = downloadedBytes;
                    }
                }
            } finally {
                Utils.close(is);
                Utils.close(rangeResponse);
            }
            // Closed only after a read ended without an exception.
            Utils.close(randomAccessFile);
        }
        LogMan.d("task", "dllength=" + downloadedBytes);
        // Completion needs an exact byte match. A given MD5 is compared with the temp file's
        // digest, and an empty MD5 skips the check.
        if (downloadedBytes == totalBytes) {
            if (!TextUtils.isEmpty(builder.getFileMD5()) && !builder.getFileMD5().equals(Utils.getFileMD5(tempFile))) {
                onError(Consts.ERROR_FILE_CHECK_ERROR, "md5 check error");
            } else {
                // The final name already exists: with duplicates enabled the file is renamed with
                // a minute-resolution timestamp in front of the file name; otherwise the download
                // ends in an error and the temp file stays.
                if (Utils.isFileExists(new File(builder.getFilePath() + builder.getFileName()))) {
                    if (builder.isEnableDuplicate()) {
                        String duplicateFileName = builder.getFilePath() + new SimpleDateFormat("yyyy-MM-dd-HH-mm").format(new Date())+builder.getFileName();
                        onFinish(Utils.renameFile(tempFile.getAbsolutePath(), duplicateFileName));
                    } else {
                        onError(Consts.ERROR_GROUP_FILE_DULPLICATE, "file Duplicate\uff0c you can set EnableDuplicate is true");
                    }
                } else {
                    onFinish(Utils.renameFile(tempFile.getAbsolutePath(), builder.getFilePath() + builder.getFileName()));
                }
            }
        }
        // More bytes than announced means the data does not match the reported length.
        if (downloadedBytes > totalBytes) {
            onError(Consts.ERROR_FILE_CHECK_ERROR, "file check error");
        }
    }

    /**
     * Must be set before run(); until then onStart, onProgress, onError, onFinish and onCompleted
     * are skipped.
     */
    public void setHandler(DownLoadProgressHandler handler) {
        this.handler = handler;
    }

    /**
     * Never returns 0. Higher priority sorts first, and on equal priority this task sorts after
     * the other.
     */
    @Override
    public int compareTo(DownLoadTask o) {
        return (builder.getPriority() > o.getBuilder().getPriority() ? -1 : 1);
    }
}
