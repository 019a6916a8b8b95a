/*
 * Uploads one log file for a retrieval request as a multipart form and then cleans up. The
 * constructor fixes the date, business ID, type, flag and callback. sendLog, the LogSender hook,
 * posts a JSON description and the file to the upload URL and reports the HTTP status to the
 * callback. It then calls finish and deletes a file ending in .copy together with the source file
 * that the copy's path points to.
 */
package com.cyvozo.track.event.logan;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.cyvozo.inf.an.logan.LogSendCallback;
import com.cyvozo.inf.an.logan.LogSender;
import com.cyvozo.track.event.ZLog;
import com.cyvozo.track.event.ZMLogan;
import com.cyvozo.track.event.net.ServerTimestampManager;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * <pre>
 * desc: 发送日志专用
 * </pre>
 */
public class ZMSendLogRunnable extends LogSender {

    private static final String TAG = "ZMSendLogRunnable";

    /**
     * Suffix of the copy files that sendLog deletes; removeSrcFile strips it to find the source,
     * e.g. "a.log.copy" gives "a.log".
     */
    private static final String LOG_FILE_SUFFIX = ".copy";

    //日志的日期   yyyy-MM-dd格式
    private String mDateTime;
    //日志的业务类型
    private int mBizId = -1;
    //回捞的种类
    private String mType;
    //文件名中的标记
    private int mFlag;
    private Date mDate;
    private SimpleDateFormat mSimpleDateFormat;
    private LogSendCallback mSendLogCallback;

    /**
     * A bizId of 0 or below keeps -1, and both the JSON content and the file name then leave the
     * business ID out.
     */
    public ZMSendLogRunnable(String dateTime, int bizId, String type, int flag, LogSendCallback sendLogCallback) {
        mDateTime = dateTime;
        if (bizId > 0) {
            mBizId = bizId;
        }

        mType = type;
        mFlag = flag;
        mSendLogCallback = sendLogCallback;
    }

    /**
     * Uploads synchronously, then calls finish, whose behavior comes from LogSender. Upload
     * failures are caught inside, so finish and the cleanup still run. Only files ending in .copy
     * are deleted.
     */
    @Override
    public void sendLog(File file) {
        try {
            ZLog.d(TAG, "sendLog:");
            //发送
            doSendFileByOkHttpClient(file);
            finish();

            //delete file
            if (file.getName().endsWith(LOG_FILE_SUFFIX)) {
                file.delete();
                removeSrcFile(file.getAbsolutePath());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns without calling the callback when the client or the upload URL is missing. Once a
     * request is built, the callback receives the HTTP status or -1.
     */
    private void doSendFileByOkHttpClient(File logFile) {
        try {
            ZLog.d(TAG, "doSendFileByOkHttpClient: logFile = " + logFile.getAbsolutePath());

            // -1 means no response arrived; the callback gets it when execute throws.
            int responseCode = -1;
            //SEND FILE
            OkHttpClient okHttpClient = ZMLogan.Config.getInstance().getOkHttpClient();
            String filePath = ZMLogan.Config.getInstance().getUploadLogUrl();
            if (null == okHttpClient) {
                ZLog.d(TAG, "doSendFileByOkHttpClient: client is null");
                return;
            }
            if (TextUtils.isEmpty(filePath)) {
                ZLog.d(TAG, "doSendFileByOkHttpClient: upload url is null.");
                return;
            }
            Response response = null;
            String appId = ZMLogan.Config.getInstance().getAppId();
            String deviceId = ZMLogan.Config.getInstance().getDeviceId();

            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("date", mDateTime);
            jsonObject.addProperty("type", mType);
            jsonObject.addProperty("appId", appId);
            // Only positive IDs are sent, matching the constructor, which stores nothing below 1.
            if (mBizId > 0) {
                jsonObject.addProperty("bizId", mBizId);
            }
            jsonObject.addProperty("deviceId", deviceId);
            jsonObject.addProperty("appVersion", ZMLogan.Config.getInstance().getAppVersion());
            jsonObject.addProperty("role", ZMLogan.Config.getInstance().getRole());
            jsonObject.addProperty("channel_id", ZMLogan.Config.getInstance().getChannelId());

            String contentJson = jsonObject.toString();


            ZLog.d(TAG, "doSendFileByOkHttpClient: contentJson = " + contentJson);
            // The generated name serves as both the form field name and the filename of the file
            // part.
            String fileName = genFileName(appId, deviceId);

            //模拟表单数据
            MediaType MEDIA_TYPE = MediaType.get("application/octet-stream; charset=utf-8"); //没有类型的流
            MultipartBody multipartBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("content", contentJson)
                    .addFormDataPart(fileName, fileName, RequestBody.create(MEDIA_TYPE, logFile))
                    .build();

            Request request = (new Request.Builder()).url(filePath).post(multipartBody).build();
            ZLog.d(TAG, "doSendFileByOkHttpClient: request.url = " + request.url());
            try {
                response = okHttpClient.newCall(request).execute();
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (null != response) {
                ZLog.d(TAG, "doSendFileByOkHttpClient: code = " + response.code());
                responseCode = response.code();
                // Only the status is used, and the body is never read before closing.
                response.close();
            }

            if (null != mSendLogCallback) {
                // The second argument is always null here, so callers learn only the status code.
                mSendLogCallback.onLogSendCompleted(responseCode, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * e.g. type "t", appId "a", user "u", device "d", bizId 3, flag 1 give
     * Android_t_a_u_d_3_1_<time>; without a positive bizId the "_3" is left out. The user ID is
     * read from config at call time.
     */
    private String genFileName(String appId, String deviceId) {
        StringBuilder builder = new StringBuilder();
        builder.append("Android").append("_").append(mType);
        builder.append("_").append(appId);
        builder.append("_").append(ZMLogan.Config.getInstance().getUserId());
        builder.append("_").append(deviceId);
        if (mBizId > 0) {
            builder.append("_").append(mBizId);
        }
        builder.append("_").append(mFlag).append("_").append(getCurrentTimeMillis());
        return builder.toString();
    }

    /**
     * Returns ServerTimestampManager's client time formatted as yyyy-MM-dd-HH-mm-ss-SSS, or the
     * raw milliseconds as text if formatting throws.
     */
    private String getCurrentTimeMillis() {
        long clientTimeStamp = ServerTimestampManager.getInstance().getClientTime();
        try {
            if (mSimpleDateFormat == null) {
                mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS");
                mDate = new Date();
            }


            mDate.setTime(clientTimeStamp);
            return mSimpleDateFormat.format(mDate);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return String.valueOf(clientTimeStamp);
    }

    private void removeSrcFile(String copyFilePath) {
        // Expects a path ending in LOG_FILE_SUFFIX, which sendLog checks before calling, and cuts
        // exactly that many characters from the end.
        String srcFilePath = copyFilePath.substring(0, copyFilePath.length() - LOG_FILE_SUFFIX.length());
        ZLog.d(TAG, "removeSrcFile: srcPath = " + srcFilePath);
        File srcFile = new File(srcFilePath);
        if (srcFile.exists()) {
            srcFile.delete();
        }
    }
}
