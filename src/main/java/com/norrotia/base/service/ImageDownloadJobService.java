/*
 * Keeps locally cached images for advertising positions in sync with database records, as a queued
 * background job. Static enqueue helpers put one of three kinds of work into a Bundle under a
 * single job ID, and onHandleWork picks the branch from the event value. Ad-id work calls a
 * network API for each id and turns each response into new insert or delete work rather than
 * acting on it directly. Insert work downloads each URL to a per-type path with FileDownloader and
 * saves a RoomConfig record whose enabled flag records the outcome. Delete work removes a type's
 * records and its cache directory.
 */
package com.norrotia.base.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.FixedJobIntentService;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.norrotia.base.data.greendao.DatabaseManager;
import com.norrotia.base.http.client.ApiClient;
import com.norrotia.base.imageload.ImageApiInterface;
import com.norrotia.base.imageload.ResponseImageUrlBean;
import com.norrotia.base.data.entity.RoomConfig;
import com.norrotia.base.mvpbase.RequestParams;
import com.norrotia.base.utils.FileUtils;
import com.norrotia.base.utils.YKLogger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.jetbrains.annotations.NotNull;

/**
 * 运营位图片下载
 */
@Deprecated
public class ImageDownloadJobService extends FixedJobIntentService {

    /**
     * Extra keys plus the three event values; the value stored under EXTRA_EVENT_TYPE picks the
     * branch in onHandleWork.
     */
    private static final String EXTRA_EVENT_TYPE = "event_type";
    private static final String EVENT_INSERT = "event_insert";
    private static final String EVENT_DELETE = "event_delete";
    private static final String EVENT_AD_ID = "event_ad_id";

    /**
     * Single-image extras, read only by the single-URL branch of handleInsertWork; none of the
     * enqueue helpers in this class writes them.
     */
    private static final String EXTRA_IMAGE_URL = "image_url";
    private static final String EXTRA_IMAGE_TITLE = "image_title";
    private static final String EXTRA_IMAGE_TYPE = "image_type";
    private static final String EXTRA_TEXT_COLOR = "text_color";

    /**
     * Parallel lists: element i of every list describes the same image, and handleInsertWork reads
     * them all by the same index.
     */
    private static final String EXTRA_IMAGE_URL_LIST = "image_url_list";
    private static final String EXTRA_IMAGE_TITLE_LIST = "image_title_list";
    private static final String EXTRA_END_TIME_LIST = "end_time_list";
    private static final String EXTRA_NEED_LOGIN_LIST = "need_login_list";
    private static final String EXTRA_ACTIVITY_ID_LIST = "activity_id_list";
    private static final String EXTRA_TEXT_COLOR_LIST = "text_color_list";
    private static final String EXTRA_AD_ID_LIST = "ad_id_list";
    private static final String EXTRA_ACCESS_TOKEN = "access_token";

    /**
     * Unique job ID for this service.
     */
    public static final int JOB_ID = 10100;
    private static final String TAG = ImageDownloadJobService.class.getSimpleName();

    @Override
    public void onCreate() {
        super.onCreate();
        YKLogger.d(TAG, "onCreate:" + Thread.currentThread().getName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        YKLogger.d(TAG, "onDestroy:");
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        YKLogger.i(TAG, "onHandleWork:" + Thread.currentThread().getName());
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }

        String eventType = bundle.getString(EXTRA_EVENT_TYPE);
        if (TextUtils.isEmpty(eventType)) {
            return;
        }

        // Ad-id work is dispatched before the image type is read, because enqueueAdIds never puts
        // an image type in the bundle.
        if (EVENT_AD_ID.equals(eventType)) {
            requestAdImages(bundle);
            return;
        }

        // Insert and delete work both need an image type; without one, the work is dropped with no
        // effect.
        FileUtils.ImagePathEnum imageType = (FileUtils.ImagePathEnum) bundle.getSerializable(EXTRA_IMAGE_TYPE);
        if (imageType == null) {
            return;
        }

        if (EVENT_DELETE.equals(eventType)) {
            deleteImage(imageType);
        } else if (EVENT_INSERT.equals(eventType)) {
            handleInsertWork(intent, bundle, imageType);
        }
    }

    /**
     * Only logs, then defers to the superclass.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        YKLogger.d(TAG, "onStartCommand:");

        return super.onStartCommand(intent, flags, startId);
    }

    static String getTag() {
        return TAG;
    }

    /**
     * 运营位图片加入到队列进行下载，IntentService 会对队列进行管理
     */
    public static void enqueueInsert(Context context, FileUtils.ImagePathEnum imageType, ArrayList<String> imageUrls, ArrayList<String> imageTitles, ArrayList<String> textColors, ArrayList<String> endTimes, ArrayList<String> needLogins, ArrayList<String> activityIds) {
        // The lists are put into the bundle as given. A null or empty URL list later causes the
        // whole image type to be deleted instead of downloaded.
        Intent intent = new Intent(context, ImageDownloadJobService.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_IMAGE_TYPE, imageType);
        bundle.putStringArrayList(EXTRA_IMAGE_URL_LIST, imageUrls);
        bundle.putStringArrayList(EXTRA_TEXT_COLOR_LIST, textColors);
        bundle.putString(EXTRA_EVENT_TYPE, EVENT_INSERT);
        bundle.putStringArrayList(EXTRA_IMAGE_TITLE_LIST, imageTitles);
        bundle.putStringArrayList(EXTRA_END_TIME_LIST, endTimes);
        bundle.putStringArrayList(EXTRA_NEED_LOGIN_LIST, needLogins);
        bundle.putStringArrayList(EXTRA_ACTIVITY_ID_LIST, activityIds);
        intent.putExtras(bundle);
        ImageDownloadJobService.enqueue(context, intent);
    }

    /**
     * 删除一个运营位的所有图片数据
     */
    public static void enqueueDelete(Context context, FileUtils.ImagePathEnum imageType) {
        // Carries only the image type, which is all that deleteImage needs.
        Intent intent = new Intent(context, ImageDownloadJobService.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_IMAGE_TYPE, imageType);
        bundle.putString(EXTRA_EVENT_TYPE, EVENT_DELETE);
        intent.putExtras(bundle);
        ImageDownloadJobService.enqueue(context, intent);
    }

    /**
     * 通过广告位接口拉取图片到本地
     */
    public static void enqueueAdIds(Context context, ArrayList<Integer> list, String accessToken) {
        // The access token travels with the ids so requestAdImages can add it to every request.
        Intent intent = new Intent(context, ImageDownloadJobService.class);
        Bundle bundle = new Bundle();
        bundle.putIntegerArrayList(EXTRA_AD_ID_LIST, list);
        bundle.putString(EXTRA_EVENT_TYPE, EVENT_AD_ID);
        bundle.putString(EXTRA_ACCESS_TOKEN, accessToken);
        intent.putExtras(bundle);
        ImageDownloadJobService.enqueue(context, intent);
    }

    /**
     * 加入 JobIntentService 队列，任务按顺序依次执行
     */
    private static void enqueue(Context context, Intent work) {
        // A failure to enqueue is caught and printed, so that work is lost without reaching the
        // caller.
        try {
            enqueueWork(context, ImageDownloadJobService.class, JOB_ID, work);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除运营位图片
     */
    private void deleteImage(FileUtils.ImagePathEnum imageType) {
        // Database rows for the type are removed before the files; an empty cache path skips the
        // file deletion.
        DatabaseManager.getInstance().deleteBySplicePath(imageType.getSplicePath());
        String dir = FileUtils.getImageCachePath(imageType);
        if (!TextUtils.isEmpty(dir)) {
            FileUtils.deleteRecursively(dir);
        }
    }

    /**
     * 请求广告位列表接口
     */
    private void requestAdImages(@NotNull Bundle bundle) {
        // A missing or empty id list is a no-op.
        ArrayList<Integer> adIdList = bundle.getIntegerArrayList(EXTRA_AD_ID_LIST);
        if (adIdList == null || adIdList.isEmpty()) {
            return;
        }

        // Each positive id gets its own request, and null or non-positive ids are skipped. The
        // requests are subscribed but not awaited, so this method returns while they are still in
        // flight.
        final Context context = getApplicationContext();
        String accessToken = bundle.getString(EXTRA_ACCESS_TOKEN);
        for (Integer adId : adIdList) {
            if (adId == null || adId <= 0) {
                continue;
            }

            // A fresh map is built for each id. The access token is added only when it is
            // non-empty, while adPosition is always set.
            Map<String, Object> requestParams = new WeakHashMap<>();
            if (!TextUtils.isEmpty(accessToken)) {
                requestParams.put("accessToken", accessToken);
            }
            requestParams.put("adPosition", adId);
            // The map returned by buildParams replaces the local one and is what gets sent.
            requestParams = RequestParams.buildParams(context, requestParams);
            ApiClient.getInstance().createMobileService(ImageApiInterface.class).commonQueQiaoList(requestParams)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableObserver<ResponseImageUrlBean>() {
                        @Override
                        public void onNext(ResponseImageUrlBean responseImageUrlBean) {
                            // A null body, null data or a null or empty list means the position
                            // has nothing to show, so its cached images are cleared through delete
                            // work for the requested id.
                            if (responseImageUrlBean == null || responseImageUrlBean.getData() == null || responseImageUrlBean.getData().getList() == null || responseImageUrlBean.getData().getList().isEmpty()) {
                                deleteAdPosition(adId);
                                return;
                            }

                            processAdData(responseImageUrlBean.getData());
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed request clears the position the same way as an empty
                            // response.
                            deleteAdPosition(adId);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * AD Bean 解析
     */
    private void processAdData(ResponseImageUrlBean.DataBean listData) {
        // Flattens the response beans into six parallel lists and queues them as insert work.
        Context context = getBaseContext();
        if (context == null) {
            return;
        }

        List<ResponseImageUrlBean.DataBean.ListBean> list = listData.getList();
        // The position comes from the response data, not from the requested id. It chooses both
        // the list layout below and the image type passed to enqueueInsert.
        int adPosition = listData.getAdPosition();
        // 图片
        ArrayList<String> imageUrls = new ArrayList<>();
        // 标题
        ArrayList<String> imageTitles = new ArrayList<>();
        // 字体颜色
        ArrayList<String> textColors = new ArrayList<>();
        // 结束时间
        ArrayList<String> endTimes = new ArrayList<>();
        // 需要登录
        ArrayList<String> needLogins = new ArrayList<>();
        // 活动 ID
        ArrayList<String> activityIds = new ArrayList<>();
        // Each bean here produces two entries, with the selected URL and selected color first,
        // then the normal ones. For example, with two beans, indexes 0 and 1 belong to bean 0 and
        // indexes 2 and 3 to bean 1. Titles, end times, login flags and ids are added twice so
        // every list stays the same length.
        if (adPosition == 103) {
            for (ResponseImageUrlBean.DataBean.ListBean bean : list) {
                // 标题
                imageTitles.add(bean.getAdTitle());
                imageTitles.add(bean.getAdTitle());
                // 图片
                imageUrls.add(bean.getSelectedUrl());
                imageUrls.add(bean.getPicUrl());
                // 颜色
                textColors.add(bean.getSelectedColor());
                textColors.add(bean.getColor());
                // 结束时间
                endTimes.add(String.valueOf(bean.getEndTimeStamp()));
                endTimes.add(String.valueOf(bean.getEndTimeStamp()));
                // 是否需要登录
                needLogins.add(String.valueOf(bean.getNeedLogin()));
                needLogins.add(String.valueOf(bean.getNeedLogin()));
                // 活动 ID
                activityIds.add(bean.getId());
                activityIds.add(bean.getId());
            }
        } else if (adPosition == 107) {
            // Also two entries per bean: the picture URL is paired with the selected color, and
            // the ad URL with the normal color.
            for (ResponseImageUrlBean.DataBean.ListBean bean : list) {
                // 标题
                imageTitles.add(bean.getAdTitle());
                // 标题
                imageTitles.add(bean.getAdTitle());
                // 图片
                imageUrls.add(bean.getPicUrl());
                // 广告地址
                imageUrls.add(bean.getAdUrl());
                // 颜色
                textColors.add(bean.getSelectedColor());
                // 颜色
                textColors.add(bean.getColor());
                // 结束时间
                endTimes.add(String.valueOf(bean.getEndTimeStamp()));
                // 结束时间
                endTimes.add(String.valueOf(bean.getEndTimeStamp()));
                // 是否需要登录
                needLogins.add(String.valueOf(bean.getNeedLogin()));
                // 是否需要登录
                needLogins.add(String.valueOf(bean.getNeedLogin()));
                // 活动 ID
                activityIds.add(bean.getId());
                // 活动 ID
                activityIds.add(bean.getId());
            }
        } else if (adPosition == 110) {
            // One entry per bean, using the picture URL and normal color.
            for (ResponseImageUrlBean.DataBean.ListBean bean : list) {
                // 标题
                imageTitles.add(bean.getAdTitle());
                // 图片
                imageUrls.add(bean.getPicUrl());
                // 颜色
                textColors.add(bean.getColor());
                // 结束时间
                endTimes.add(String.valueOf(bean.getEndTimeStamp()));
                // 是否需要登录
                needLogins.add(String.valueOf(bean.getNeedLogin()));
                // 活动 ID
                activityIds.add(bean.getId());
            }
        } else if (adPosition == 113) {
            // Same one-entry-per-bean layout as the previous branch.
            for (ResponseImageUrlBean.DataBean.ListBean bean : list) {
                // 标题
                imageTitles.add(bean.getAdTitle());
                // 图片
                imageUrls.add(bean.getPicUrl());
                // 颜色
                textColors.add(bean.getColor());
                // 结束时间
                endTimes.add(String.valueOf(bean.getEndTimeStamp()));
                // 是否需要登录
                needLogins.add(String.valueOf(bean.getNeedLogin()));
                // 活动 ID
                activityIds.add(bean.getId());
            }
        } else if (adPosition == 114) {
            // Same one-entry-per-bean layout.
            for (ResponseImageUrlBean.DataBean.ListBean bean : list) {
                // 标题
                imageTitles.add(bean.getAdTitle());
                // 图片
                imageUrls.add(bean.getPicUrl());
                // 颜色
                textColors.add(bean.getColor());
                // 结束时间
                endTimes.add(String.valueOf(bean.getEndTimeStamp()));
                // 是否需要登录
                needLogins.add(String.valueOf(bean.getNeedLogin()));
                // 活动 ID
                activityIds.add(bean.getId());
            }
        } else if (adPosition == 115) {
            // Same one-entry-per-bean layout.
            for (ResponseImageUrlBean.DataBean.ListBean bean : list) {
                // 标题
                imageTitles.add(bean.getAdTitle());
                // 图片
                imageUrls.add(bean.getPicUrl());
                // 颜色
                textColors.add(bean.getColor());
                // 结束时间
                endTimes.add(String.valueOf(bean.getEndTimeStamp()));
                // 是否需要登录
                needLogins.add(String.valueOf(bean.getNeedLogin()));
                // 活动 ID
                activityIds.add(bean.getId());
            }
        } else if (adPosition == 116) {
            // Same one-entry-per-bean layout.
            for (ResponseImageUrlBean.DataBean.ListBean bean : list) {
                // 标题
                imageTitles.add(bean.getAdTitle());
                // 图片
                imageUrls.add(bean.getPicUrl());
                // 颜色
                textColors.add(bean.getColor());
                // 结束时间
                endTimes.add(String.valueOf(bean.getEndTimeStamp()));
                // 是否需要登录
                needLogins.add(String.valueOf(bean.getNeedLogin()));
                // 活动 ID
                activityIds.add(bean.getId());
            }
        } else if (adPosition == 117) {
            // Same one-entry-per-bean layout.
            for (ResponseImageUrlBean.DataBean.ListBean bean : list) {
                // 标题
                imageTitles.add(bean.getAdTitle());
                // 图片
                imageUrls.add(bean.getPicUrl());
                // 颜色
                textColors.add(bean.getColor());
                // 结束时间
                endTimes.add(String.valueOf(bean.getEndTimeStamp()));
                // 是否需要登录
                needLogins.add(String.valueOf(bean.getNeedLogin()));
                // 活动 ID
                activityIds.add(bean.getId());
            }
        }
        // For any other position the lists stay empty. If that position maps to an image type,
        // handleInsertWork then deletes that type's images. Exceptions from the lookup or from
        // enqueueing are caught and printed.
        try {
            enqueueInsert(context, FileUtils.getImagePathEnumByPosition(adPosition), imageUrls, imageTitles, textColors, endTimes, needLogins, activityIds);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除运营位
     */
    private void deleteAdPosition(int position) {
        // Receives the id that was requested, not a position read from any response.
        Context context = getBaseContext();
        if (context == null) {
            return;
        }

        try {
            enqueueDelete(context, FileUtils.getImagePathEnumByPosition(position));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 运营位图片下载
     */
    private void handleInsertWork(Intent intent, Bundle bundle, FileUtils.ImagePathEnum imageType) {
        // The list extra takes precedence; the single-URL extra is consulted only when no list key
        // is present.
        if (intent.hasExtra(EXTRA_IMAGE_URL_LIST)) {
            ArrayList<String> imageUrls = bundle.getStringArrayList(EXTRA_IMAGE_URL_LIST);
            ArrayList<String> imageTitles = bundle.getStringArrayList(EXTRA_IMAGE_TITLE_LIST);
            ArrayList<String> textColors = bundle.getStringArrayList(EXTRA_TEXT_COLOR_LIST);
            ArrayList<String> endTimes = bundle.getStringArrayList(EXTRA_END_TIME_LIST);
            ArrayList<String> needLogins = bundle.getStringArrayList(EXTRA_NEED_LOGIN_LIST);
            ArrayList<String> activityIds = bundle.getStringArrayList(EXTRA_ACTIVITY_ID_LIST);
            // A null or empty URL list removes every record and file of the type.
            if (imageUrls == null || imageUrls.isEmpty()) {
                deleteImage(imageType);
                return;
            }

            // The URL list sets the count, so every other list that is non-null must have at least
            // that many elements. A missing list gives a default: an empty title, a null color, an
            // end time of 0, a login flag of false and a null activity id.
            int size = imageUrls.size();
            for (int i = 0; i < size; i++) {
                String imageTitle = imageTitles != null ? imageTitles.get(i) : "";
                String textColor = (textColors != null) ? textColors.get(i) : null;
                String imageUrl = imageUrls.get(i);
                long endTime = (endTimes != null) ? Long.parseLong(endTimes.get(i)) : 0L;
                // Only the exact string "true" sets the flag; any other value, including null,
                // gives false.
                boolean needLogin = (needLogins != null) && ("true".equals(needLogins.get(i)));
                String activityId = (activityIds != null) ? activityIds.get(i) : null;
                // An empty URL at an index removes the record for that slot, matched by URL, index
                // and type path, and no download starts.
                if (TextUtils.isEmpty(imageUrl)) {
                    RoomConfig bean = createBasicRecord(imageType, imageUrl, i);
                    DatabaseManager.getInstance().deleteRecord(bean);
                    continue;
                }

                downloadImage(imageType, imageUrl, i, imageTitle, textColor, endTime, needLogin, activityId);
            }
        } else if (intent.hasExtra(EXTRA_IMAGE_URL)) {
            // The single-image case always uses index 0 and has no end time, login flag or
            // activity id.
            String imageUrl = bundle.getString(EXTRA_IMAGE_URL);
            String imageTitle = bundle.getString(EXTRA_IMAGE_TITLE);
            String textColor = bundle.getString(EXTRA_TEXT_COLOR);
            if (TextUtils.isEmpty(imageUrl)) {
                RoomConfig bean = createBasicRecord(imageType, imageUrl, 0);
                DatabaseManager.getInstance().deleteRecord(bean);
                return;
            }

            downloadImage(imageType, imageUrl, 0, imageTitle, textColor, 0L, false, null);
        }
    }

    /**
     * 图片下载
     */
    private void downloadImage(FileUtils.ImagePathEnum imageType, String imageUrl, int index, String imageTitle, String textColor, long endTime, boolean needLogin, String activityId) {
        // The full record is built before any checks, so each outcome saves the same fields and
        // differs only in the enabled flag.
        String path = FileUtils.getImagePathWithName(imageType, index, imageUrl);
        RoomConfig bean = createImageRecord(imageUrl, index, imageType, path, imageTitle, textColor, endTime, needLogin, activityId);
        // A non-empty URL without a usable local path is saved as disabled and not downloaded.
        if (TextUtils.isEmpty(path) && !TextUtils.isEmpty(imageUrl)) {
            updateRecordState(bean, false);
            return;
        }

        // URLs that do not start with "http" (https also matches) are saved as disabled without a
        // download.
        if (!TextUtils.isEmpty(imageUrl) && !imageUrl.startsWith("http")) {
            updateRecordState(bean, false);
            return;
        }

        boolean oldIsVerified = false;
        boolean oldIsEnable = false;
        String oldToken = null;
        long oldExpireAt = 0;
        // The lookup key is URL, index and type path. The old values are used only when exactly
        // one row matches; zero or several matches leave the old enabled flag false.
        RoomConfig basicRecord = createBasicRecord(imageType, imageUrl, index);
        List<RoomConfig> list = DatabaseManager.getInstance().queryRecords(basicRecord);
        boolean isPathValid = FileUtils.isFilePath(path);
        // 若已经存在对应记录
        if (list != null && list.size() == 1) {
            RoomConfig oldBean = list.get(0);
            if (oldBean != null) {
                oldIsEnable = oldBean.isEnabled();
                oldExpireAt = oldBean.getExpireAt();
                oldIsVerified = oldBean.isVerified();
                oldToken = oldBean.getToken();
            }
        }

        // 本地文件路径可用
        if (isPathValid) {
            // 如果本地文件路径可用，但是数据库不可用
            if (!oldIsEnable) {
                // A file exists, but its record is missing or disabled, so both the record and the
                // file are removed and execution falls through to a fresh download.
                DatabaseManager.getInstance().deleteRecord(basicRecord);
                FileUtils.deleteRecursively(path);
            } else if (oldIsEnable) { // 如果本地文件路径可用，且数据库可用，判断配置是否改变
                // The file is present and enabled, so no download happens. The record is saved
                // again, still enabled, only if the end time, login flag or activity id differs.
                // For example, a stored end time of 100 and a new one of 200 triggers the save,
                // while identical values write nothing.
                boolean isExpireAtChanged = oldExpireAt != endTime;
                boolean isVerifyChanged = oldIsVerified != needLogin;
                boolean isTokenChanged = !TextUtils.equals(oldToken, activityId);
                if (isExpireAtChanged || isVerifyChanged || isTokenChanged) {
                    updateRecordState(bean, true);
                }
                return;
            }
        }

        // The download runs asynchronously, so onHandleWork can return before any callback fires.
        // Completion saves the record as enabled, while an error, a pause or a warning saves it as
        // disabled.
        FileDownloader.getImpl().create(imageUrl).setPath(path).setListener(new FileDownloadSampleListener() {
            @Override
            protected void completed(BaseDownloadTask task) {
                updateRecordState(bean, true);
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                YKLogger.d(TAG, "error:" + e.getMessage());

                updateRecordState(bean, false);
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                updateRecordState(bean, false);
            }

            @Override
            protected void warn(BaseDownloadTask task) {

                updateRecordState(bean, false);
            }
        }).start();
    }

    /**
     * 创建 RoomConfig
     */
    private RoomConfig createImageRecord(String imageUrl, int index, FileUtils.ImagePathEnum imageType, String path, String imageTitle, String textColor, long endTime, boolean needLogin, String activityId) {
        // Stores the URL as name, the index as level, the type path as avatar URL, the local path
        // as nickname, the title as region and the color as signature. It also stamps the creation
        // time.
        RoomConfig bean = new RoomConfig();
        bean.setName(imageUrl);
        bean.setLevel(index);
        bean.setCreatedAt(System.currentTimeMillis());
        bean.setAvatarUrl(imageType.getSplicePath());
        bean.setNickname(path);
        bean.setRegion(imageTitle);
        bean.setSignature(textColor);
        bean.setExpireAt(endTime);
        bean.setVerified(needLogin);
        bean.setToken(activityId);
        return bean;
    }

    /**
     * 更新 RoomConfig
     */
    private void updateRecordState(RoomConfig bean, boolean enabled) {
        // The whole record is saved together with the new flag, so every field built in
        // createImageRecord is written each time.
        bean.setEnabled(enabled);
        DatabaseManager.getInstance().saveRecord(bean);
    }

    /**
     * 创建 RoomConfig（根据 url 存）
     */
    private RoomConfig createBasicRecord(FileUtils.ImagePathEnum imageType, String imageUrl, int index) {
        // Holds only URL, index and type path, the fields used as the key for the queries and
        // deletes above.
        RoomConfig record = new RoomConfig();
        record.setName(imageUrl);
        record.setLevel(index);
        record.setAvatarUrl(imageType.getSplicePath());
        return record;
    }
}
