/*
 * Keeps a local cache of ad images in step with server responses, handling each request on the
 * IntentService worker thread. Static enqueue methods pack an event type and data into a Bundle
 * and start the service, and onHandleIntent dispatches ad-id, insert and delete events. An ad-id
 * event fetches each position's list from the API, then feeds the result back in as a new insert
 * or delete intent. Inserts download each image with FileDownloader and save a RoomConfig record
 * whose enabled flag marks success, while deletes drop the records and the cache directory of an
 * image type.
 */
package com.norrotia.base.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.norrotia.base.data.greendao.DatabaseManager;
import com.norrotia.base.http.client.ApiClient;
import com.norrotia.base.imageload.ImageApiInterface;
import com.norrotia.base.imageload.ResponseImageUrlBean;
import com.norrotia.base.mvpbase.RequestParams;
import com.norrotia.base.data.entity.RoomConfig;
import com.norrotia.base.utils.FileUtils;
import com.norrotia.base.utils.YKLogger;

import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.jetbrains.annotations.NotNull;

@Deprecated
public class ImageDownloadService extends IntentService {

    /**
     * Bundle keys and event-type values shared by the static enqueue methods, which write them,
     * and onHandleIntent and its helpers, which read them; both sides must use the same constant.
     */
    private static final String EVENT_TYPE_KEY = "event_type";
    private static final String EVENT_INSERT = "event_insert";
    private static final String EVENT_DELETE = "event_delete";
    private static final String EVENT_AD_ID = "event_ad_id";
    private static final String IMAGE_URL_KEY = "image_url";
    private static final String IMAGE_TITLE_KEY = "image_title";
    private static final String IMAGE_TYPE_KEY = "image_type";
    private static final String TEXT_COLOR_KEY = "text_color";
    private static final String IMAGE_URL_LIST_KEY = "image_url_list";
    private static final String IMAGE_TITLE_LIST_KEY = "image_title_list";
    private static final String END_TIME_LIST_KEY = "end_time_list";
    private static final String NEED_LOGIN_LIST_KEY = "need_login_list";
    private static final String ACTIVITY_ID_LIST_KEY = "activity_id_list";//活动id
    private static final String TEXT_COLOR_LIST_KEY = "text_color_list";
    private static final String AD_ID_LIST_KEY = "ad_id_list";
    private static final String ACCESS_TOKEN_KEY = "access_token";
    /**
     * Channel used only for the foreground notification posted on Android O and later.
     */
    private static final String NOTIFICATION_CHANNEL_ID = "yk_channel_id_image";
    private static final String NOTIFICATION_CHANNEL_NAME = "imageDownload";
    private static final String TAG = ImageDownloadService.class.getSimpleName();
    /**
     * Foreground notification id; onCreate replaces the initial 1 with a random value.
     */
    private int notificationId = 1;


    /**
     * On Android O and later a service started through startForegroundService must call
     * startForeground soon after, so this creates the channel and posts a bare notification under
     * notificationId; on older versions it does nothing.
     */
    private void startForegroundNotification() {
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            mNotificationManager.createNotificationChannel(mChannel);
            Notification notification = new Notification.Builder(getApplicationContext(), NOTIFICATION_CHANNEL_ID).build();
            startForeground(notificationId, notification);
        }
    }



    @Override
    public void onCreate() {
        super.onCreate();
        // nextInt(100) yields 0 to 99, so the id falls between 10 and 109; a draw of 42 gives 52.
        notificationId = new Random().nextInt(100) + 10;
        YKLogger.d(TAG, "onCreate:" + Thread.currentThread().getName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Removes the foreground notification posted by startForegroundNotification when the
            // service ends.
            stopForeground(true);
        }
        YKLogger.d(TAG, "onDestroy:");

    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // Runs on the IntentService worker thread, one intent at a time, in arrival order.
        YKLogger.i(TAG, "onHandleIntent:" + Thread.currentThread().getName());
        if (intent == null) {
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        String eventType = bundle.getString(EVENT_TYPE_KEY);
        if (TextUtils.isEmpty(eventType)) {
            return;
        }
        // Ad-id events carry no image type, so they are dispatched before the type check; delete
        // and insert need a non-null type, and any other event value is dropped.
        if (EVENT_AD_ID.equals(eventType)) {
            requestAdImages(bundle);
        } else {
            FileUtils.ImagePathEnum imagePath = (FileUtils.ImagePathEnum) bundle.getSerializable(IMAGE_TYPE_KEY);
            if (imagePath == null) {
                return;
            }
            if (EVENT_DELETE.equals(eventType)) {
                deleteImage(imagePath);
            } else if (EVENT_INSERT.equals(eventType)) {
                handleIntentImages(intent, bundle, imagePath);
            }
        }
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        YKLogger.d(TAG, "onStartCommand:");
        // Runs on the main thread for every start and before super queues the intent, so the
        // foreground call follows startForegroundService promptly.
        ensureForeground(intent);
        return super.onStartCommand(intent, flags, startId);
    }


    /**
     * No-argument constructor the system uses to create the service; the name labels the worker
     * thread.
     */
    public ImageDownloadService() {
        super("ImageDownloadThread");
    }

    public ImageDownloadService(String name) {
        super(name);
    }

    /**
     * Lets the anonymous download listener reach TAG.
     */
    static String getTag() {
        return TAG;
    }

    /**
     * Queues a single image at index 0; no text color is put, so handleIntentImages reads a null
     * color for it.
     */
    public static void enqueueImage(Context context, FileUtils.ImagePathEnum type, String imageUrl, String imageTitle) {
        Intent intent = new Intent(context, ImageDownloadService.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(IMAGE_TYPE_KEY, type);
        bundle.putString(IMAGE_URL_KEY, imageUrl);
        bundle.putString(IMAGE_TITLE_KEY, imageTitle);
        bundle.putString(EVENT_TYPE_KEY, EVENT_INSERT);
        intent.putExtras(bundle);
        startServiceSafely(context, intent);

    }

    /**
     * The lists are index-aligned: handleIntentImages reads element i from each non-null list for
     * url i, so every non-null list needs at least as many elements as imageUrlList. An empty or
     * null url list makes the insert clear the whole image type.
     */
    public static void enqueueImageList(Context context, FileUtils.ImagePathEnum type,
                                        ArrayList<String> imageUrlList,
                                        ArrayList<String> imageTitleList,
                                        ArrayList<String> textColorList,
                                        ArrayList<String> endTimesList,
                                        ArrayList<String> needLoginList,
                                        ArrayList<String> activityIdList) {
        Intent intent = new Intent(context, ImageDownloadService.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(IMAGE_TYPE_KEY, type);
        bundle.putStringArrayList(IMAGE_URL_LIST_KEY, imageUrlList);
        bundle.putStringArrayList(TEXT_COLOR_LIST_KEY, textColorList);
        bundle.putString(EVENT_TYPE_KEY, EVENT_INSERT);
        bundle.putStringArrayList(IMAGE_TITLE_LIST_KEY, imageTitleList);
        bundle.putStringArrayList(END_TIME_LIST_KEY, endTimesList);
        bundle.putStringArrayList(NEED_LOGIN_LIST_KEY, needLoginList);
        bundle.putStringArrayList(ACTIVITY_ID_LIST_KEY, activityIdList);
        intent.putExtras(bundle);
        startServiceSafely(context, intent);
    }

    /**
     * Queues removal of every record and cached file for one image type.
     */
    public static void enqueueDelete(Context context, FileUtils.ImagePathEnum type) {
        Intent intent = new Intent(context, ImageDownloadService.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(IMAGE_TYPE_KEY, type);
        bundle.putString(EVENT_TYPE_KEY, EVENT_DELETE);
        intent.putExtras(bundle);

        startServiceSafely(context, intent);
    }

    /**
     * Queues server lookups for the given ad positions; the token is optional and is left out of
     * the requests when empty.
     */
    public static void enqueueAdIds(Context context, ArrayList<Integer> ids, String accessToken) {
        Intent intent = new Intent(context, ImageDownloadService.class);
        Bundle bundle = new Bundle();
        bundle.putIntegerArrayList(AD_ID_LIST_KEY, ids);
        bundle.putString(EVENT_TYPE_KEY, EVENT_AD_ID);
        bundle.putString(ACCESS_TOKEN_KEY, accessToken);
        intent.putExtras(bundle);
        startServiceSafely(context, intent);
    }

    /**
     * Uses startForegroundService on Android O and later, which obliges onStartCommand to go
     * foreground; any exception is printed and the request is dropped without retry.
     */
    private static void startServiceSafely(Context context, Intent intent) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same eight positions as ImageDownloadLauncher, queued straight to this service.
     */
    public static void enqueueAdPositions(Context context, String accessToken) {
        ArrayList<Integer> adIds = new ArrayList<>();
        adIds.add(103);
        adIds.add(107);
        adIds.add(110);
        adIds.add(113);
        adIds.add(114);
        adIds.add(115);
        adIds.add(116);
        adIds.add(117);
        enqueueAdIds(context, adIds, accessToken);
    }

    /**
     * Drops database records by the type's splice path before removing the cache directory; an
     * empty cache path skips only the file step.
     */
    private void deleteImage(FileUtils.ImagePathEnum imagePathEnum) {
        DatabaseManager.getInstance().deleteBySplicePath(imagePathEnum.getSplicePath());
        String path = FileUtils.getImageCachePath(imagePathEnum);
        if (!TextUtils.isEmpty(path)) {
            FileUtils.deleteRecursively(path);
        }
    }




    /**
     * Sends one API request per valid position; ids that are null, zero or negative are skipped,
     * and a null or empty list ends the event with no requests.
     */
    private void requestAdImages(@NotNull Bundle bundle) {
        final ArrayList<Integer> adIds = bundle.getIntegerArrayList(AD_ID_LIST_KEY);
        if (adIds == null || adIds.isEmpty()) {
            return;
        }
        Context context = getApplicationContext();
        String accessToken = bundle.getString(ACCESS_TOKEN_KEY);
        for (final Integer id : adIds) {
            if (id == null || id <= 0) {
                continue;
            }

            // Parameters go in as a flat key, value, key, value list for
            // RequestParams.buildParams; the token pair is only included when a token is present.
            List<Object> responseParams = new ArrayList<>();
            if (!TextUtils.isEmpty(accessToken)) {
                responseParams.add("accessToken");
                responseParams.add(accessToken);
            }
            responseParams.add("adPosition");
            responseParams.add(id);
            Map<String, Object> requestParams = RequestParams.buildParams(context, responseParams);


            // Each request subscribes on its own new thread and reports on the main thread, so the
            // loop does not wait for responses; results re-enter the service as new insert or
            // delete intents instead of being handled here.
            ApiClient.getInstance().createMobileService(ImageApiInterface.class)
                    .commonQueQiaoList(requestParams)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new DisposableObserver<ResponseImageUrlBean>() {
                        @Override
                        public void onNext(ResponseImageUrlBean responseImageUrlBean) {
                            // An empty or missing list means the position has no ads now, so its
                            // cached images are cleared.
                            if (responseImageUrlBean == null
                                    || responseImageUrlBean.getData() == null
                                    || responseImageUrlBean.getData().getList() == null
                                    || responseImageUrlBean.getData().getList().isEmpty()) {
                                deleteAdImages(id);
                            } else {
                                downloadAdImages(responseImageUrlBean.getData());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed request also clears the position's cached images instead of
                            // keeping the old ones.
                            deleteAdImages(id);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * Turns one position's ad list into the parallel lists enqueueImageList expects, choosing the
     * layout by the position the response reports, not the id that was requested.
     */
    private void downloadAdImages(final ResponseImageUrlBean.DataBean adData) {
        Context context = getBaseContext();
        if (context == null) {
            return;
        }
        List<ResponseImageUrlBean.DataBean.ListBean> list =  adData.getList();
        int position = adData.getAdPosition();
        ArrayList<String> imageUrlList = new ArrayList<>();
        ArrayList<String> imageTitleList = new ArrayList<>();
        ArrayList<String> textColorList = new ArrayList<>();
        ArrayList<String> endTimesList = new ArrayList<>();
        ArrayList<String> needLoginList = new ArrayList<>();
        ArrayList<String> activityIdList = new ArrayList<>();
        // Position 103 gives two entries per ad: the selected image with the selected color, then
        // the plain picture with the normal color. Two ads give four entries, and index 2 is the
        // second ad's selected image.
        if (position == 103) {
            for (ResponseImageUrlBean.DataBean.ListBean bean : list) {
                imageTitleList.add(bean.getAdTitle());
                imageTitleList.add(bean.getAdTitle());
                imageUrlList.add(bean.getSelectedUrl());
                imageUrlList.add(bean.getPicUrl());
                textColorList.add(bean.getSelectedColor());
                textColorList.add(bean.getColor());

                endTimesList.add(String.valueOf(bean.getEndTimeStamp()));
                endTimesList.add(String.valueOf(bean.getEndTimeStamp()));

                needLoginList.add(String.valueOf(bean.getNeedLogin()));
                needLoginList.add(String.valueOf(bean.getNeedLogin()));

                activityIdList.add(bean.getId());
                activityIdList.add(bean.getId());
            }
        } else if (position == 107) {
            // Position 107 also gives two entries per ad, pairing the picture URL with the
            // selected color and the ad URL with the normal color.
            for (ResponseImageUrlBean.DataBean.ListBean bean : list) {
                imageTitleList.add(bean.getAdTitle());
                imageTitleList.add(bean.getAdTitle());
                imageUrlList.add(bean.getPicUrl());
                imageUrlList.add(bean.getAdUrl());
                textColorList.add(bean.getSelectedColor());
                textColorList.add(bean.getColor());

                endTimesList.add(String.valueOf(bean.getEndTimeStamp()));
                endTimesList.add(String.valueOf(bean.getEndTimeStamp()));

                needLoginList.add(String.valueOf(bean.getNeedLogin()));
                needLoginList.add(String.valueOf(bean.getNeedLogin()));

                activityIdList.add(bean.getId());
                activityIdList.add(bean.getId());
            }
        } else if (position == 110) {
            // Positions 110 and 113 to 117 give one entry per ad: the picture URL with its normal
            // color.
            for (ResponseImageUrlBean.DataBean.ListBean bean : list) {
                imageTitleList.add(bean.getAdTitle());
                imageUrlList.add(bean.getPicUrl());
                textColorList.add(bean.getColor());

                endTimesList.add(String.valueOf(bean.getEndTimeStamp()));

                needLoginList.add(String.valueOf(bean.getNeedLogin()));

                activityIdList.add(bean.getId());
            }
        } else if (position == 113 ) {
            for (ResponseImageUrlBean.DataBean.ListBean bean : list) {
                imageTitleList.add(bean.getAdTitle());
                imageUrlList.add(bean.getPicUrl());
                textColorList.add(bean.getColor());

                endTimesList.add(String.valueOf(bean.getEndTimeStamp()));

                needLoginList.add(String.valueOf(bean.getNeedLogin()));

                activityIdList.add(bean.getId());
            }
        }  else if (position == 114 ) {
            for (ResponseImageUrlBean.DataBean.ListBean bean : list) {
                imageTitleList.add(bean.getAdTitle());
                imageUrlList.add(bean.getPicUrl());
                textColorList.add(bean.getColor());

                endTimesList.add(String.valueOf(bean.getEndTimeStamp()));

                needLoginList.add(String.valueOf(bean.getNeedLogin()));

                activityIdList.add(bean.getId());
            }
        } else if (position == 115 ) {
            for (ResponseImageUrlBean.DataBean.ListBean bean : list) {
                imageTitleList.add(bean.getAdTitle());
                imageUrlList.add(bean.getPicUrl());
                textColorList.add(bean.getColor());

                endTimesList.add(String.valueOf(bean.getEndTimeStamp()));

                needLoginList.add(String.valueOf(bean.getNeedLogin()));

                activityIdList.add(bean.getId());
            }
        } else if (position == 116 ) {
            for (ResponseImageUrlBean.DataBean.ListBean bean : list) {
                imageTitleList.add(bean.getAdTitle());
                imageUrlList.add(bean.getPicUrl());
                textColorList.add(bean.getColor());

                endTimesList.add(String.valueOf(bean.getEndTimeStamp()));

                needLoginList.add(String.valueOf(bean.getNeedLogin()));

                activityIdList.add(bean.getId());
            }
        } else if (position == 117 ) {
            for (ResponseImageUrlBean.DataBean.ListBean bean : list) {
                imageTitleList.add(bean.getAdTitle());
                imageUrlList.add(bean.getPicUrl());
                textColorList.add(bean.getColor());

                endTimesList.add(String.valueOf(bean.getEndTimeStamp()));

                needLoginList.add(String.valueOf(bean.getNeedLogin()));

                activityIdList.add(bean.getId());
            }
        }
        // Any other position leaves every list empty, so the resulting insert clears that type's
        // images. A null image type from getImagePathEnumByPosition makes onHandleIntent drop the
        // intent.
        ImageDownloadService.enqueueImageList(context,
                FileUtils.getImagePathEnumByPosition(position),
                imageUrlList,
                imageTitleList,
                textColorList,
                endTimesList,
                needLoginList,
                activityIdList);
    }

    /**
     * Keyed by the requested position id, since on these paths there is no response to read a
     * position from.
     */
    private void deleteAdImages(final int adId) {
        Context context = getBaseContext();
        if (context == null) {
            return;
        }
        ImageDownloadService.enqueueDelete(context, FileUtils.getImagePathEnumByPosition(adId));
    }


    /**
     * A url list takes precedence over a single url. Missing companion lists fall back to an empty
     * title, null color, end time 0, needLogin false and null activity id.
     */
    private void handleIntentImages(Intent intent, Bundle bundle, FileUtils.ImagePathEnum imagePath) {
        if (intent.hasExtra(IMAGE_URL_LIST_KEY)) {
            ArrayList<String> imageUrlList = bundle.getStringArrayList(IMAGE_URL_LIST_KEY);
            ArrayList<String> imageTitleList = bundle.getStringArrayList(IMAGE_TITLE_LIST_KEY);
            ArrayList<String> textColorList = bundle.getStringArrayList(TEXT_COLOR_LIST_KEY);
            ArrayList<String> endTimesList = bundle.getStringArrayList(END_TIME_LIST_KEY);
            ArrayList<String> needLoginList = bundle.getStringArrayList(NEED_LOGIN_LIST_KEY);
            ArrayList<String> activityIdList = bundle.getStringArrayList(ACTIVITY_ID_LIST_KEY);
            // No urls means the type has nothing to show, so its records and files are removed.
            if (imageUrlList == null || imageUrlList.isEmpty()) {
                deleteImage(imagePath);
                return;
            }
            int size = imageUrlList.size();
            for (int i = 0; i < size; i++) {
                String title = imageTitleList != null ? imageTitleList.get(i) : "";
                String textColor = textColorList != null ? textColorList.get(i) : null;
                String url = imageUrlList.get(i);
                long endTimes = endTimesList != null ? Long.parseLong(endTimesList.get(i)) : 0;
                // Matches the text String.valueOf writes for a boolean, so only the exact string
                // true counts.
                boolean needLogin = needLoginList != null ? "true".equals(needLoginList.get(i)) : false;
                String activityId = activityIdList != null ? activityIdList.get(i) : null;
                // A blank url removes only this index's record; other indices and the files on
                // disk are left.
                if (TextUtils.isEmpty(url)) {
                    RoomConfig key = buildRecordKey(imagePath, url, i);
                    DatabaseManager.getInstance().deleteRecord(key);
                    continue;
                }
                downloadImage(imagePath, url, i, title, textColor, endTimes, needLogin, activityId);
            }
        } else if (intent.hasExtra(IMAGE_URL_KEY)) {
            String url = bundle.getString(IMAGE_URL_KEY);
            String title = bundle.getString(IMAGE_TITLE_KEY);
            String textColor = bundle.getString(TEXT_COLOR_KEY);
            if (TextUtils.isEmpty(url)) {
                RoomConfig key = buildRecordKey(imagePath, url, 0);
                DatabaseManager.getInstance().deleteRecord(key);
            } else {
                // Single-image inserts use index 0 with no end time, login flag or activity id.
                downloadImage(imagePath, url, 0, title, textColor, 0, false, null);
            }
        }
    }

    /**
     * Reuses a finished download when the file exists and its record is enabled, refreshing the
     * record only if end time, login flag or activity id changed. A file whose record is not
     * enabled is deleted with its record and fetched again; with no file, the image is fetched.
     */
    private void downloadImage(FileUtils.ImagePathEnum imagePath,
                               String imageUrl, int index,
                               String title, String textColor,
                               long endTimes, boolean needLogin, String activityId) {
        final String path = FileUtils.getImagePathWithName(imagePath, index, imageUrl);
        // The record is built before any check so each early exit can save it with its final
        // status.
        RoomConfig record = buildRecord(imageUrl, index, imagePath, path, title, textColor,endTimes, needLogin, activityId);
        // A url with no derivable local path is stored disabled and never downloaded.
        if (TextUtils.isEmpty(path) && !TextUtils.isEmpty(imageUrl)) {
            updateRecordStatus(record, false);
            return;
        }
        // Urls not starting with http are stored disabled as well; https passes this prefix test.
        if (!TextUtils.isEmpty(imageUrl) && !imageUrl.startsWith("http")) {
            updateRecordStatus(record, false);
            return;
        }
        boolean isEnable = false;
        long recordEndTimes = 0;
        boolean recordNeedLogin = false;
        String recordActivityId = null;

        // Looks up the saved record by url, index and splice path; its values are used only when
        // exactly one row matches, otherwise they keep their defaults and the file counts as not
        // enabled.
        final RoomConfig key = buildRecordKey(imagePath, imageUrl, index);
        List<RoomConfig> list = DatabaseManager.getInstance().queryRecords(key);
        if (null != list && list.size() == 1) {
            RoomConfig realRecord = list.get(0);
            if (null != realRecord) {
                isEnable = realRecord.isEnabled();
                recordEndTimes = realRecord.getExpireAt();
                recordNeedLogin =realRecord.isVerified();
                recordActivityId = realRecord.getToken();
            }
        }

        boolean isFilePath = FileUtils.isFilePath(path);
        if (isFilePath && !isEnable) {
            DatabaseManager.getInstance().deleteRecord(key);
            FileUtils.deleteRecursively(path);
        } else if (isFilePath && isEnable) {
            // Example: a stored end time of 1000 against a new 2000 rewrites the record as enabled
            // without downloading again.
            if (recordEndTimes != endTimes || recordNeedLogin != needLogin || !TextUtils.equals(recordActivityId, activityId)) {
                updateRecordStatus(record, true);
            }
            return;
        }

        // Outcome callbacks set the record's enabled flag: completion saves it enabled, while
        // pause, error or warning saves it disabled, so an enabled record marks a finished
        // download.
        FileDownloader.getImpl()
                .create(imageUrl)
                .setPath(path)
                .setListener(new FileDownloadSampleListener() {
                    @Override
                    protected void completed(BaseDownloadTask task) {
                        updateRecordStatus(record, true);
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        updateRecordStatus(record, false);
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        YKLogger.d(getTag(), "error:"+e.getMessage());
                        updateRecordStatus(record, false);
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                        updateRecordStatus(record, false);
                    }
                }).start();
    }

    /**
     * RoomConfig fields are reused under other names: name holds the url, level the index,
     * avatarUrl the splice path, nickname the local path, region the title, signature the text
     * color, expireAt the end time, verified the login flag and token the activity id. createdAt
     * is stamped at build time.
     */
    private RoomConfig buildRecord(String url, int index, FileUtils.ImagePathEnum imagePath, String localPath, String title, String textColor,
                                   long endTimes, boolean needLogin, String activityId) {
        RoomConfig record = new RoomConfig();
        record.setName(url);
        record.setLevel(index);
        record.setCreatedAt(System.currentTimeMillis());
        record.setAvatarUrl(imagePath.getSplicePath());
        record.setNickname(localPath);
        record.setRegion(title);
        record.setSignature(textColor);
        record.setExpireAt(endTimes);
        record.setVerified(needLogin);
        record.setToken(activityId);
        return record;
    }

    /**
     * Sets the enabled flag on the full record and hands it to saveRecord, which is how both
     * success and failure are persisted.
     */
    private void updateRecordStatus(RoomConfig record, boolean isEnable) {
        record.setEnabled(isEnable);
        DatabaseManager.getInstance().saveRecord(record);
    }

    /**
     * Lookup key of url, index and splice path only; it must use the same fields as buildRecord so
     * queries and deletes find the saved rows.
     */
    private RoomConfig buildRecordKey(FileUtils.ImagePathEnum imagePath, String url, int index) {
        RoomConfig key = new RoomConfig();
        key.setName(url);
        key.setLevel(index);
        key.setAvatarUrl(imagePath.getSplicePath());
        return key;
    }

    /**
     * A null intent gets no foreground notification.
     */
    private void ensureForeground(Intent intent) {
        if (intent == null) {
            return;
        }
        startForegroundNotification();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; callers use the start-based enqueue methods.
        return null;
    }
}
