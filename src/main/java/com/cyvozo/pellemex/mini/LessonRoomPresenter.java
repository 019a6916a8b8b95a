/*
 * Drives the classroom screen's server traffic: each public method builds a parameter map, calls
 * one endpoint through ApiClient, and hands the parsed result to the held view callbacks or stores
 * it in shared state such as ClassroomSession, OnlineHelpDataConfig, SharedPrefsUtils or
 * LessonLivePreferenceHelper. Most handlers act only on a response whose code is "0" and silently
 * drop errors. Inline RxJava chains subscribe on the IO scheduler and observe on the Android main
 * thread. Subscriptions go into one CompositeDisposable. onDestroy clears the view reference and
 * disposes that set, so every callback checks view (or isViewAttached) before touching it.
 */
package com.cyvozo.pellemex.mini;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.google.gson.reflect.TypeToken;
import com.cyvozo.pellemex.mini.bean.ClassroomGlobalConfigBean;
import com.cyvozo.pellemex.mini.bean.EmoticonsResponseBean;
import com.cyvozo.pellemex.mini.bean.EmoticonsVirtualGoodsBean;
import com.cyvozo.pellemex.mini.bean.EmoticonsWareBean;
import com.cyvozo.pellemex.mini.bean.HomeworkState;
import com.cyvozo.pellemex.mini.bean.HotChatMsgResponseBean;
import com.cyvozo.pellemex.mini.bean.NewCourseLesson;
import com.cyvozo.pellemex.mini.bean.RecommendCourseBean;
import com.cyvozo.pellemex.mini.bean.ResponseLessonMaterialBean;
import com.cyvozo.pellemex.mini.bean.ResponseLessonNewStatusBean;
import com.cyvozo.pellemex.mini.bean.SkinBean;
import com.cyvozo.pellemex.mini.bean.UploadSignDotBean;
import com.cyvozo.pellemex.mini.chatrender.LessonEventLogger;
import com.cyvozo.pellemex.mini.chatrender.LogUploader;
import com.cyvozo.pellemex.mini.classroom.ClassroomContract;
import com.cyvozo.pellemex.mini.skin.SkinLoader;
import com.cyvozo.pellemex.mini.skin.SkinPrefs;
import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.base.http.client.ApiClient;
import com.norrotia.base.mvpbase.RequestHelper;
import com.norrotia.base.mvpbase.RequestParams;
import com.norrotia.base.report.ReportApi;
import com.norrotia.base.report.bean.ResultBean;
import com.norrotia.base.update.uke.bean.DataBean;
import com.norrotia.base.utils.ActivityTracker;
import com.norrotia.base.utils.ActivityUtils;
import com.norrotia.base.utils.AppInfoUtils;
import com.norrotia.base.utils.BitmapUtils;
import com.norrotia.base.utils.DeviceUtils;
import com.norrotia.base.utils.EncryptUtils;
import com.norrotia.base.utils.ImageCompressor;
import com.norrotia.base.utils.JsonUtils;
import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.base.utils.SharedPrefsUtils;
import com.norrotia.base.utils.StringUtils;
import com.norrotia.base.utils.TimeFormatUtils;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.base.utils.YKLogger;
import com.norrotia.libprotocol.common.AgentConstant;
import com.norrotia.online.help.OnlineHelpDataConfig;
import com.norrotia.online.help.apiservice.OnlineHelpPresenter;
import com.norrotia.online.help.bean.FilterRuleResp;
import com.norrotia.online.help.bean.WorkOrderDetailBean;
import com.norrotia.online.help.manager.LessonLivePreferenceHelper;

import io.reactivex.annotations.NonNull;
import io.reactivex.ObservableSource;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

import org.jetbrains.annotations.NotNull;

public class LessonRoomPresenter implements ClassroomContract.ClassroomView2 {

    /**
     * Receiver of every result callback; it is set once by the constructor and set to null by
     * onDestroy, after which results are dropped.
     */
    private ClassroomContract.ClassroomPresenter view;
    /**
     * Collects the subscriptions started by the request methods so onDestroy can cancel them
     * together; uploadImage returns its disposable to the caller instead, and the reportEvent
     * image upload is not added here.
     */
    private CompositeDisposable disposables;

    /**
     * Binds the callback target and creates a fresh CompositeDisposable; the presenter is meant to
     * live until onDestroy, since a disposed composite cancels anything added later.
     */
    public LessonRoomPresenter(ClassroomContract.ClassroomPresenter view) {
        this.view = view;
        disposables = new CompositeDisposable();
    }

    /**
     * Reads only the image header (inJustDecodeBounds), so no pixel memory is allocated, and
     * returns {width, height}; e.g. a 1280x720 file yields {1280, 720}.
     */
    private int[] readImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int imageWidth = options.outWidth;
        int imageHeight = options.outHeight;
        // When the header cannot be read, BitmapFactory leaves a non-positive size, so a fixed
        // 960x540 pair is returned instead of zero or negative dimensions.
        if (imageHeight <= 0 || imageWidth <= 0) {
            imageWidth = 960;
            imageHeight = 540;
        }

        return new int[]{imageWidth, imageHeight};
    }

    @Override
    public void showError(String rechargeId) {
        // Calls fetchServerTime with rechargeId as the request argument; RequestHelper passes that
        // value into the function below and delivers results to this observer, whose errors are
        // ignored.
        Disposable observerDisposable = RequestHelper.request(
                rechargeId,
                new DisposableObserver<ResultBean>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ResultBean resultBean) {
                        // Only a code of "0" is accepted; the data field is untyped, so its
                        // numeric value may arrive as either Double or Long and both forms are
                        // handled below.
                        if (resultBean != null && "0".equals(resultBean.getCode())) {
                            Object countObject = resultBean.getData();
                            // Gson parses an untyped JSON number as Double, so 12 arrives as 12.0
                            // and longValue() turns it back into 12; any other data type is
                            // ignored.
                            if (countObject instanceof Double) {
                                long count = ((Double) countObject).longValue();
                                if (view != null) {
                                    view.onReportResult(count);
                                }
                            } else if (countObject instanceof Long) {
                                long count = (Long) countObject;

                                if (view != null) {
                                    view.onReportResult(count);
                                }
                            }
                        }
                    }
                },
                new Function<String, Observable<?>>() {
                    @NonNull
                    @Override
                    public Observable<?> apply(@NonNull String s) throws Exception {
                        return ApiClient.getInstance().createReportService(ReportApi.class).fetchServerTime(s);
                    }
                });
        disposables.add(observerDisposable);
    }

    @Override
    public void showTip(String accessToken) {
        // Fetches the classroom-wide configuration with an otherwise empty parameter map built by
        // RequestParams.buildParams.
        Disposable disposable = RequestHelper.request(
                accessToken,
                new DisposableObserver<ClassroomGlobalConfigBean>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ClassroomGlobalConfigBean classroomGlobalConfigBean) {
                        if (classroomGlobalConfigBean != null && "0".equals(classroomGlobalConfigBean.getCode()) && classroomGlobalConfigBean.getData() != null) {
                            // The whole config object is stored in ClassroomSession first, even if
                            // it is null or has no items, so later readers see the latest server
                            // copy.
                            ClassroomSession.setGlobalConfig(classroomGlobalConfigBean.getData().getConfig());

                            ClassroomGlobalConfigBean.Config config = classroomGlobalConfigBean.getData().getConfig();
                            if (config != null) {
                                if (config.getItems() != null) {
                                    if (config.getItems().getWorkOrderPattern() != null) {
                                        String patternJson = config.getItems().getWorkOrderPattern();
                                        // The work-order pattern arrives as a JSON string inside
                                        // the config and is parsed into a list of
                                        // OnlineHelpDataConfig.WorkOrderPattern, then handed to
                                        // the online-help singleton.
                                        List workOrderPatternList = JsonUtils.fromJsonWithType(patternJson, new TypeToken<List<OnlineHelpDataConfig.WorkOrderPattern>>() {
                                        });
                                        OnlineHelpDataConfig.getInstance().setPattern(workOrderPatternList);
                                    }
                                }
                            }
                        }
                    }
                },
                new Function<String, Observable<?>>() {
                    @NonNull
                    @Override
                    public Observable<?> apply(@NonNull String s) throws Exception {
                        Map<String, Object> paramList = RequestParams.buildParams(null, (Map<String, Object>) null);
                        return ApiClient.getInstance().createAnnotatedHostService(LessonApi.class).syncClassroomConfig(s, paramList);
                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void startTimer(Context context, String accessToken, String lessonId) {
        // accessToken is put in the map and also captured for the call below; the service receives
        // it as a separate argument as well as inside the map.
        WeakHashMap<String, Object> map = new WeakHashMap();
        map.put("accessToken", accessToken);
        map.put("lessonId", lessonId);
        Disposable disposable = RequestHelper.request(
                map,
                new DisposableObserver<HomeworkState>() {

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(HomeworkState homeworkState) {
                        if (homeworkState == null || homeworkState.getData() == null) {
                            return;
                        }

                        // getData() is a Boolean: null was filtered above, false is ignored, and
                        // only true triggers onHomeworkReady.
                        if (homeworkState.getData()) {
                            if (view != null) {
                                view.onHomeworkReady();
                            }
                        }
                    }

                },
                new Function<Map<String, Object>, Observable<?>>() {
                    @NonNull
                    @Override
                    public Observable<?> apply(@NonNull Map<String, Object> paramsList) throws Exception {
                        return ApiClient.getInstance().createAnnotatedHostService(LessonApi.class).hasHomework(accessToken, paramsList);
                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void updateStatus(Context context, String accessToken, String userId) {
        // The ticket lookup takes its token, lesson uid and user id from ClassroomSession, not
        // from the method arguments.
        Disposable disposable = OnlineHelpPresenter.getTicketDetail(
                context,
                ClassroomSession.getToken(),
                ClassroomSession.getLessonUid(),
                ClassroomSession.getUserId(),
                new DisposableObserver<WorkOrderDetailBean>() {

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(WorkOrderDetailBean workOrderDetailBean) {

                        if (!"0".equals(workOrderDetailBean.getCode()) || workOrderDetailBean.getData() == null || workOrderDetailBean.getData().getState() == null) {
                            return;
                        }

                        long state = workOrderDetailBean.getData().getState();

                        // The group id is saved before the state test, so it is recorded even when
                        // the state is 0.
                        OnlineHelpDataConfig.getInstance().setGroupId(workOrderDetailBean.getData().getGroupId());

                        // A state of 0 produces no callback; any other value, e.g. 2, notifies the
                        // view through onTicketUpdated.
                        if (state != 0) {
                            if (view != null) {
                                view.onTicketUpdated();
                            }

                        }
                    }
                });

        disposables.add(disposable);
    }

    @Override
    public void onDestroy() {
        // Clearing view before disposing means a result already queued on the main thread finds
        // view null and is dropped instead of reaching a destroyed screen.
        view = null;
        if (disposables != null) {
            // After dispose, the composite cancels any disposable added later right away, so
            // requests started after onDestroy never deliver.
            disposables.dispose();
        }
    }

    public boolean isViewAttached() {
        // Treats the view as attached only if it is non-null and, cast to a Context, is still
        // alive according to ActivityUtils.
        return view != null && ActivityUtils.isContextAlive((Context) view);
    }

    @SuppressLint("CheckResult")
    @Override
    public void leaveRoom(final Context context, final String accessToken, final String lessonId, final String classId) {
        Map<String, Object> paramsMap = new WeakHashMap<>();
        paramsMap.put("accessToken", accessToken);
        paramsMap.put("classId", classId);
        paramsMap.put("lessonId", lessonId);
        // The device field is one space-separated string: brand, model, OS version and the channel
        // id read from app metadata.
        paramsMap.put("device", DeviceUtils.getBrand() + " " + DeviceUtils.getModel() + " " + DeviceUtils.getOsVersion() + " " + AppInfoUtils.getChannelId(context, "UMENG_CHANNEL"));
        // Fetches the lesson material for this lesson and class; both the result and any error go
        // to the view on the main thread.
        Disposable disposable = Observable.just(paramsMap)
                .flatMap(new Function<Map<String, Object>, ObservableSource<ResponseLessonMaterialBean>>() {
                    @Override
                    public ObservableSource<ResponseLessonMaterialBean> apply(Map<String, Object> paramsMap) throws Exception {
                        // buildParams runs inside flatMap, so it executes at subscription time on
                        // the IO thread rather than on the caller's thread.
                        paramsMap = RequestParams.buildParams(null, paramsMap);
                        return ApiClient.getInstance().createAnnotatedHostService(LessonApi.class).selectLessonBeforeLive(accessToken, paramsMap);
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<ResponseLessonMaterialBean>() {
                    @Override
                    public void onNext(ResponseLessonMaterialBean bean) {
                        if (view != null) {
                            view.onLessonMaterial(bean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            // No server code is available on a transport failure, so null is
                            // passed as the code together with the exception message.
                            view.onLessonMaterialError(null, e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

        disposables.add(disposable);
    }

    @Override
    public void openUrl(Context context, String accessToken) {
        // Requests the quick-reply chat list; only a non-null data payload is forwarded, and
        // errors are dropped.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("accessToken", accessToken);
        Disposable observerDisposable = RequestHelper.request(
                paramsMap,
                new DisposableObserver<PelleMexBaseResponseBean<HotChatMsgResponseBean>>() {

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(PelleMexBaseResponseBean<HotChatMsgResponseBean> bean) {
                        if (bean != null && bean.getData() != null && view != null) {
                            view.onHotChatMessages(bean.getData());
                        }
                    }
                },
                new Function<Map<String, Object>, Observable<?>>() {
                    @NonNull
                    @Override
                    public Observable<?> apply(@NonNull Map<String, Object> paramsMap) throws Exception {
                        return ApiClient.getInstance().createAnnotatedHostService(LessonApi.class).findChatRapidList(accessToken, paramsMap);
                    }
                });
        disposables.add(observerDisposable);
    }

    /**
     * Returns the file's bytes as a Base64 string, or null when the file is null or reading fails;
     * the stream is closed in finally on both paths.
     */
    private static String encodeFileToBase64(File file) {
        if (file == null) {
            return null;
        }
        String imgString = null;
        FileInputStream imageInFile = null;
        try {
            imageInFile = new FileInputStream(file);
            // The buffer is sized from available() and filled by one read call, so the result
            // covers what the stream reports as readable at once.
            byte[] imgByte = new byte[imageInFile.available()];
            imageInFile.read(imgByte);
            // Base64.DEFAULT inserts line breaks about every 76 output characters; the server
            // receives that text unchanged after the data URI prefix.
            imgString = Base64.encodeToString(imgByte, Base64.DEFAULT);
        } catch (Exception e) {
            LessonEventLogger.logDevError("bt_room_chat_pic", "file_to_base64_error", e);
        } finally {
            if (imageInFile != null) {
                try {
                    imageInFile.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return imgString;
    }

    /**
     * Builds the virtual-goods emoticon request from the token plus the session's lesson uid and
     * user id; it is only one input of the zip in openLesson.
     */
    private Observable<PelleMexBaseResponseBean<EmoticonsVirtualGoodsBean>> fetchEmoticonGoods(final String accessToken) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("accessToken", accessToken);
        map.put("lessonId", ClassroomSession.getLessonUid());
        map.put("userId", ClassroomSession.getUserId());

        // Wrapping the map in just plus flatMap defers building the parameters and issuing the
        // request until the zip subscribes.
        return Observable.just(map).flatMap(new Function<Map<String, Object>, ObservableSource<PelleMexBaseResponseBean<EmoticonsVirtualGoodsBean>>>() {
            @Override
            public ObservableSource<PelleMexBaseResponseBean<EmoticonsVirtualGoodsBean>> apply(@NotNull Map<String, Object> map) {
                Map<String, Object> paramsMap = RequestParams.buildParams(null, map);
                return ApiClient.getInstance().createAnnotatedHostService(LessonApi.class)
                        .findOperationEmoticons(accessToken, paramsMap)
                        // 出错时返回空数据，让 zip 照常合并
                        .onErrorReturn(new Function<Throwable, PelleMexBaseResponseBean<EmoticonsVirtualGoodsBean>>() {
                            @Override
                            public PelleMexBaseResponseBean<EmoticonsVirtualGoodsBean> apply(@NonNull Throwable throwable) throws Exception {
                                // A failed goods request becomes an empty bean whose data is null,
                                // so zip still emits and openLesson just has no virtual emoticons.
                                PelleMexBaseResponseBean<EmoticonsVirtualGoodsBean> errorData = new PelleMexBaseResponseBean<>();
                                return errorData;
                            }
                        });
            }
        });
    }

    /**
     * Fetches the standard emoticon packs; unlike the goods request it has no fallback, so its
     * failure ends the zip in openLesson with an error.
     */
    private Observable<PelleMexBaseResponseBean<EmoticonsResponseBean>> fetchEmoticonPacks(final String accessToken) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("accessToken", accessToken);
        return Observable.just(map).flatMap(new Function<Map<String, Object>, ObservableSource<PelleMexBaseResponseBean<EmoticonsResponseBean>>>() {
            @Override
            public ObservableSource<PelleMexBaseResponseBean<EmoticonsResponseBean>> apply(@NotNull Map<String, Object> map) {
                Map<String, Object> paramsMap = RequestParams.buildParams(null, map);
                return ApiClient.getInstance().createAnnotatedHostService(LessonApi.class).findAllEmoticons(accessToken, paramsMap);
            }
        });
    }

    @Override
    public void openPage(Context context, String accessToken, String lessonId) {
        // Starts collection of the RTC logs through the LogUploader singleton; no request is made
        // and nothing is added to disposables.
        LogUploader.getInstance(context).collectRtcLogs();
    }

    @Override
    public void startTimer(Context context, String accessToken) {
        // Asks whether a questionnaire should be triggered; only the token goes into the map.
        WeakHashMap<String, Object> map = new WeakHashMap<>();
        map.put("accessToken", accessToken);

        Disposable disposable = RequestHelper.request(
                map,
                new DisposableObserver<PelleMexBaseResponseBean<Integer>>() {

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(PelleMexBaseResponseBean<Integer> pelleMexBaseResponseBean) {
                        // The Integer payload is passed on only when the response exists, has data
                        // and has code "0"; everything else is dropped.
                        if (pelleMexBaseResponseBean == null
                                || pelleMexBaseResponseBean.getData() == null
                                || !"0".equals(pelleMexBaseResponseBean.getCode())) {
                            return;
                        }

                        if (view != null) {
                            view.onQuestionnaireResult(pelleMexBaseResponseBean.getData());
                        }
                    }
                }, new Function<Map<String, Object>, Observable<?>>() {
                    @NonNull
                    @Override
                    public Observable<?> apply(@NonNull Map<String, Object> paramsList) throws Exception {
                        return ApiClient.getInstance().createAnnotatedHostService(QuestionnaireApi.class)
                                .getQuestionnaireTrigger(accessToken, paramsList);
                    }
                });
        disposables.add(disposable);
    }

    /**
     * 压缩图片并把压缩后的宽高写入 imageSize
     *
     * @return 压缩后的文件路径，失败时为 null
     */
    private String compressImageToFile(Context context, String originImgPath, int[] imageSize, String callTs) {
        // Writes the compressed image into a ZmCompressDir folder under the external cache, stores
        // its size in imageSize, posts the local path to the view and returns that path, or null
        // on any failure.
        String compressedImgPath = null;
        try {
            // getExternalCacheDir can return null when external storage is unavailable; the
            // resulting exception is caught below and the method returns null.
            String cacheDir = context.getExternalCacheDir().getAbsolutePath() + File.separator + "ZmCompressDir";
            File compressedImageFile = new ImageCompressor.Builder(context)
                    .setDestinationDir(cacheDir)
                    .build()
                    .compressToFile(new File(originImgPath));
            // The size is read from the compressed file, not the original, so the width and height
            // sent later match the uploaded image.
            int[] compressedSize = readImageSize(compressedImageFile == null ? null : compressedImageFile.getAbsolutePath());
            // imageSize belongs to reportEvent; filling it here lets the upload-success handler
            // reuse the same dimensions without decoding the file again.
            imageSize[0] = compressedSize[0];
            imageSize[1] = compressedSize[1];
            if (compressedImageFile != null) {
                // The view gets the local file first, on the main thread, e.g.
                // {"img_url":"/cache/ZmCompressDir/a.jpg","img_size":{"width":1280,"height":720}}.
                // The upload result arrives later under the same callTs.
                final String content = String.format(Locale.US, "{\"img_url\":\"%s\",\"img_size\":{\"width\":%d,\"height\":%d}}", compressedImageFile.getAbsolutePath(), imageSize[0], imageSize[1]);

                // 压缩后的图片
                io.reactivex.android.schedulers.AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                    @Override
                    public void run() {
                        if (view != null) {
                            view.onImageCompressed(content, callTs);
                        }
                    }
                });
            }
            // A null compressor result is only logged; no local preview is posted and the method
            // returns null.
            if (compressedImageFile == null) {
                LessonEventLogger.logDevEvent("bt_room_chat_pic", "file is null");
            }

            // The path returned here feeds the Base64 step of reportEvent's pipeline.
            compressedImgPath = compressedImageFile != null ? compressedImageFile.getAbsolutePath() : null;
        } catch (Exception e) {
            LessonEventLogger.logDevError("bt_room_chat_pic", "bitmap_file_to_string_error", e);
        }

        return compressedImgPath;
    }

    /**
     * 调用筛选规则api
     */
    @Override
    public void joinRoom(Context context, String accessToken, String lessonId) {

        // On code "0" with non-null data, the filter rules are saved; errors and any other
        // response leave the stored rule unchanged.
        Disposable observerDisposable = OnlineHelpPresenter.getFilterRule(
                context, accessToken, lessonId,
                new DisposableObserver<FilterRuleResp>() {

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(FilterRuleResp resp) {
                        if (!"0".equals(resp.getCode())) {
                            return;
                        }

                        if (resp.getData() == null) {
                            return;
                        }

                        // The rule data is re-serialized to a JSON string because
                        // LessonLivePreferenceHelper stores it as text.
                        String filterRuleIdsString = JsonUtils.toJson(resp.getData());
                        LessonLivePreferenceHelper.setFilterRule(filterRuleIdsString);

                    }
                });

        disposables.add(observerDisposable);
    }

    /**
     * 构造假数据
     */
    public PelleMexBaseResponseBean<List<SkinBean>> buildSampleSkins() {
        // Parses a fixed JSON literal into a response with code "0" and one skin entry; no network
        // call is made.
        return JsonUtils.fromJsonWithType("{\n" +
                "  \"code\": \"0\",\n" +
                "  \"message\": \"\",\n" +
                "  \"data\": [\n" +
                "    {\n" +
                "      \"goodsId\": 70,\n" +
                "      \"goodsKey\": \"sadfsadfasd\",\n" +
                "      \"goodsName\": \"皮肤测试\",\n" +
                "      \"goodsUpdateTime\": 1622882248000,\n" +
                "      \"itemId\": 343,\n" +
                "      \"skinUrl\": \"https://skins.example/virtualGoods/theme/pctheme-70.zip\",\n" +
                "      \"skinMd5\": \"56727d9deaa792a5eefa1384b78bda07\",\n" +
                "      \"color1\": \"#e2534d\",\n" +
                "      \"userId\": \"828\"\n" +
                "    }\n" +
                "  ],\n" +
                "  \"success\": true\n" +
                "}", new TypeToken<PelleMexBaseResponseBean<List<SkinBean>>>() {
        });
    }

    @Override
    public void reportEvent(Context context, String accessToken, String imgPath) {
        // 压缩图片
        final int[] imageSize = new int[2];
        // callTs is the session user id followed by the current time string; it tags both the
        // local-preview callback and the later upload result so the view can pair them.
        final String callTs = ClassroomSession.getUserId() + TimeFormatUtils.currentTime();
        // Compresses the image, Base64-encodes it, builds the upload parameters and posts them,
        // all on the IO thread; the subscription is not added to disposables, so results are
        // guarded with isViewAttached.
        Observable.just(imgPath).map(new Function<String, String>() {
            @Override
            public String apply(String originImgPath) {
                return compressImageToFile(context, originImgPath, imageSize, callTs);
            }
        }).map(new Function<String, String>() {
            @Override
            public String apply(String compressFileImgPath) {
                // Encodes the compressed file produced by the previous step, not the original
                // image.
                return encodeFileToBase64(new File(compressFileImgPath));
            }
        }).map(new Function<String, Map<String, Object>>() {
            @Override
            public Map<String, Object> apply(String fileToSend) {
                // An empty encoding means compression or reading failed, so no upload map is
                // built.
                if(StringUtils.isEmpty(fileToSend)) {
                    // 压缩文件出错
                    return null;
                }

                Map<String, Object> videoMap = new WeakHashMap<>();
                videoMap.put("accessToken", accessToken);
                // fileName is the current time in milliseconds, giving each upload a distinct
                // name.
                videoMap.put("fileName", System.currentTimeMillis());
                Map<String, Object> videoParamList = RequestParams.buildParams(context, videoMap);

                // The file is added after buildParams, so buildParams never sees the large Base64
                // payload; it is sent as a JPEG data URI.
                videoParamList.put("file", "data:image/jpeg;base64," + fileToSend);

                return videoParamList;
            }
        }).flatMap(new Function<Map<String, Object>, Observable<PelleMexBaseResponseBean>>() {
            @Override
            public Observable<PelleMexBaseResponseBean> apply(Map<String, Object> videoParamList) {
                return ApiClient.getInstance().createAnnotatedHostService(LessonApi.class).uploadImage(accessToken, videoParamList);
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<PelleMexBaseResponseBean>() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure in compression, encoding or upload reaches this handler and
                        // reports an upload error under the same callTs.
                        if (isViewAttached()) {
                            view.onImageUploaded(false, "上传异常", callTs);
                        }
                    }

                    @Override
                    public void onNext(PelleMexBaseResponseBean videoUploadResponseBean) {
                        if (isViewAttached()) {
                            if (videoUploadResponseBean != null) {
                                if ("0".equals(videoUploadResponseBean.getCode())) {
                                    // On code "0" the data is the uploaded image URL; e.g. URL u
                                    // with a 1280x720 image gives
                                    // {"img_url":"u","img_size":{"width":1280,"height":720}}, the
                                    // same shape as the local preview.
                                    String content = String.format(Locale.US, "{\"img_url\":\"%s\",\"img_size\":{\"width\":%d,\"height\":%d}}", (String) videoUploadResponseBean.getData(), imageSize[0], imageSize[1]);
                                    view.onImageUploaded(true, content, callTs);
                                } else {
                                    // A non-"0" server code goes to the view as is, together with
                                    // callTs.
                                    view.onImageUploadFailed(videoUploadResponseBean.getCode(), callTs);
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public void clearCache(Context context) {
        // The stored update flag, URL and version are cleared before the request, so a failed
        // check leaves no stale "new version" state.
        SharedPrefsUtils.setBoolean("check_has_new_version", false);
        SharedPrefsUtils.putString("download_url", "");
        SharedPrefsUtils.putString("clt_version", "");

        Map<String, Object> map = new WeakHashMap();
        // The device info is encrypted with EncryptUtils before being sent as sectionUpdate;
        // sourceModule is fixed to 1.
        map.put("sectionUpdate", EncryptUtils.encrypt(DeviceUtils.getDeviceInfo(context)));
        map.put("sourceModule", 1);
        map.put("accessToken", ClassroomSession.getToken());
        // Queries for an app update; the result only updates SharedPreferences and never reaches
        // the view.
        Disposable disposable = Observable.just(map).flatMap(new Function<Map<String, Object>, ObservableSource<PelleMexBaseResponseBean<DataBean>>>() {

            @Override
            public ObservableSource<PelleMexBaseResponseBean<DataBean>> apply(Map<String, Object> paramsMap) throws Exception {
                paramsMap = RequestParams.buildParams(null, paramsMap);
                return ApiClient.getInstance().createAnnotatedHostService(QuestionnaireApi.class).getAppUpdate(paramsMap);
            }
        })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<PelleMexBaseResponseBean<DataBean>>() {
                    @Override
                    public void onNext(PelleMexBaseResponseBean<DataBean> dataBean) {
                        if (dataBean == null || dataBean.getData() == null) {
                            return;
                        }

                        // Records when the check succeeded; this is written only when data is
                        // present.
                        SharedPrefsUtils.putLong("check_update", System.currentTimeMillis());
                        // The new-version flag is true only if the server's client version is
                        // newer than the installed one according to AppInfoUtils.isVersionNewer.
                        SharedPrefsUtils.setBoolean("check_has_new_version", AppInfoUtils.isVersionNewer(context, dataBean.getData().getCltVersion()));
                        SharedPrefsUtils.putString("download_url", dataBean.getData().getUrl());
                        SharedPrefsUtils.putString("clt_version", dataBean.getData().getCltVersion());
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
        disposables.add(disposable);

    }

    @Override
    public void recordWatchTime(Context context, String accessToken, String imgFilePath, String lessonId,
                                String prodId, String classId, String userId, long ts) {
        Map<String, Object> map = new WeakHashMap<>();
        map.put("accessToken", accessToken);
        map.put("lessonId", lessonId);
        map.put("userId", userId);
        map.put("prodId", prodId);
        map.put("classId", classId);
        // A ts of 0 means none was given, so the key is left out of the request.
        if (0 != ts) {
            map.put("ts", ts);
        }
        Map<String, Object> requestParams = RequestParams.buildParams(context, map);
        // The image path is added after buildParams, so it is not part of the map that buildParams
        // processes.
        requestParams.put("file", imgFilePath);
        // Calls addSignDot directly instead of through RequestHelper; the outcome is shown only as
        // a toast and nothing reaches the view.
        Disposable disposable = ApiClient.getInstance().
                createAnnotatedHostService(LessonApi.class)
                .addSignDot(accessToken, requestParams)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<UploadSignDotBean>() {

                    @Override
                    public void onNext(UploadSignDotBean rt) {
                        // A non-"0" code shows the server's message; success shows a fixed string
                        // resource.
                        if (!"0".equals(rt.getCode())) {
                            ToastUtils.showShortToast(rt.getMessage());
                        } else {
                            ToastUtils.showShortToastRes(R.string.sign_dot_ok_first);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShortToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void reportEvent(Context context, String accessToken, String lessonId, String classId) {
        // Only class and lesson ids go into the map; the token is passed to the service
        // separately.
        Map<String, Object> map = new WeakHashMap<>();
        map.put("classId", classId);
        map.put("lessonId", lessonId);
        Disposable disposable = RequestHelper.request(
                map,
                new DisposableObserver<ResponseLessonNewStatusBean>() {

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ResponseLessonNewStatusBean responseLessonNewStatusBean) {
                        if (responseLessonNewStatusBean == null || !"0".equals(responseLessonNewStatusBean.getCode())) {
                            return;
                        }

                        ResponseLessonNewStatusBean.DataBean data = responseLessonNewStatusBean.getData();
                        if (data == null) {
                            return;
                        }

                        NewCourseLesson courseLesson = data.getCourseLesson();

                        if (courseLesson == null) {
                            return;
                        }

                        // Copies two fields of the returned course lesson into ClassroomSession:
                        // getEduLessonId through setSessionState and getTeaUserId through
                        // setServerTimeOffset.
                        ClassroomSession.setSessionState(courseLesson.getEduLessonId());

                        ClassroomSession.setServerTimeOffset(courseLesson.getTeaUserId());
                    }
                },
                new Function<Map<String, Object>, Observable<?>>() {
                    @NonNull
                    @Override
                    public Observable<?> apply(@NonNull Map<String, Object> map) throws Exception {
                        return ApiClient.getInstance().createAnnotatedHostService(LessonApi.class).selectOneLesson(accessToken, map);
                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void saveSettings(Context context, Map<String, String> paramsList) {
        // Adds the screen size and fixed device labels to the caller's map, which is modified in
        // place, then reports it as an IN_LESSON event.
        ScreenUtils.ScreenSize screenSize = new ScreenUtils.ScreenSize(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());
        List<ScreenUtils.ScreenSize> screenSizeList = new ArrayList<>();
        screenSizeList.add(screenSize);

        Map<String, List<ScreenUtils.ScreenSize>> resolutionMap = new HashMap<>(1);
        resolutionMap.put("screens", screenSizeList);

        // The screen entry is wrapped as {"screens":[...]} with the single current screen size,
        // serialized to a JSON string.
        paramsList.put("resolutionRatio", JsonUtils.toJson(resolutionMap));

        // Voice, video and speaker are always sent as these fixed default labels; classType comes
        // from AgentConstant.getLessonType().
        paramsList.put("voiceInfo", "default_voice");
        paramsList.put("videoInfo", "default_video");
        paramsList.put("speakerInfo", "default_speaker");
        paramsList.put("classType", String.valueOf(AgentConstant.getLessonType()));

        final String token = ClassroomSession.getToken();

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("accessToken", token);
        // The device details travel nested under data, next to the event name and the session
        // token.
        paramsMap.put("event", "IN_LESSON");
        paramsMap.put("data", paramsList);

        Disposable disposable = RequestHelper.request(
                paramsMap,
                new DisposableObserver<PelleMexBaseResponseBean<Boolean>>() {
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }

                    // The Boolean result is ignored; only errors are printed.
                    @Override
                    public void onNext(PelleMexBaseResponseBean<Boolean> response) {

                    }
                },
                new Function<Map<String, Object>, Observable<?>>() {
                    @NonNull
                    @Override
                    public Observable<?> apply(@NonNull Map<String, Object> map) throws Exception {
                        return ApiClient.getInstance().createAnnotatedHostService(LessonApi.class).pushDeviceInfo(token, map);
                    }
                }
        );
        disposables.add(disposable);
    }

    @Override
    public void openLesson(Context context, String accessToken) {

        // zip waits for both emoticon requests and emits one combined bean; a packs failure ends
        // the stream in the empty onError, while a goods failure has already been turned into an
        // empty bean.
        Observable<EmoticonsWareBean> combine = Observable.zip(fetchEmoticonPacks(accessToken), fetchEmoticonGoods(accessToken), new io.reactivex.functions.BiFunction<PelleMexBaseResponseBean<EmoticonsResponseBean>, PelleMexBaseResponseBean<EmoticonsVirtualGoodsBean>, EmoticonsWareBean>() {
            @Override
            @NonNull
            public EmoticonsWareBean apply(@NonNull PelleMexBaseResponseBean<EmoticonsResponseBean> emoticonsResponseBeanPelleMexBaseResponseBean, @NonNull PelleMexBaseResponseBean<EmoticonsVirtualGoodsBean> emoticonsVirtualGoodsBeanPelleMexBaseResponseBean) {
                // 需要处理返回的数据解析异常或者 data 为空的情况
                EmoticonsResponseBean defaultEmoticons = (emoticonsResponseBeanPelleMexBaseResponseBean == null || emoticonsResponseBeanPelleMexBaseResponseBean.getData() == null) ? null : emoticonsResponseBeanPelleMexBaseResponseBean.getData();
                // Either side may lack data, e.g. after the goods fallback, so each part is
                // reduced to null instead of throwing; the bean can hold one or two nulls.
                EmoticonsVirtualGoodsBean virtualEmojis = (emoticonsVirtualGoodsBeanPelleMexBaseResponseBean == null || emoticonsVirtualGoodsBeanPelleMexBaseResponseBean.getData() == null) ?
                        null : emoticonsVirtualGoodsBeanPelleMexBaseResponseBean.getData();
                return new EmoticonsWareBean(defaultEmoticons, virtualEmojis);
            }
        });

        DisposableObserver<EmoticonsWareBean> observer = combine.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<EmoticonsWareBean>() {
                    @Override
                    public void onNext(@NotNull EmoticonsWareBean emoticonsWareBean) {

                        // isViewAttached also checks that the view, as a Context, is still alive
                        // before the emoticons are delivered.
                        if (view != null && isViewAttached()) {
                            view.onEmoticonsLoaded(emoticonsWareBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }

                });
        disposables.add(observer);
    }

    @Override
    public Disposable uploadImage(Context context, Bitmap img_bitmap, DisposableObserver<PelleMexBaseResponseBean<String>> observer) {
        // Compresses and uploads a screenshot bitmap; the returned disposable and the observer
        // belong to the caller, who must dispose it because it is not tracked here.
        return Observable.just(img_bitmap)
                .map(new Function<Bitmap, Bitmap>() {
                    @Override
                    public Bitmap apply(Bitmap originBitmap) {
                        // If compression yields null, the original bitmap is uploaded unchanged.
                        Bitmap compressedBitmap = BitmapUtils.compressToLimit(originBitmap);
                        return compressedBitmap == null ? originBitmap : compressedBitmap;
                    }
                })
                .map(new Function<Bitmap, String>() {
                    @Override
                    public String apply(Bitmap bitmap) {
                        return BitmapUtils.toBase64DataUri(bitmap);
                    }
                })
                .map(new Function<String, Map<String, Object>>() {
                    @Override
                    public Map<String, Object> apply(String base64Image) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("file", base64Image);
                        map.put("accessToken", ClassroomSession.getToken());
                        // The token, lesson uid and class come from ClassroomSession rather than
                        // from parameters, and bu is fixed to 5.
                        map.put("bu", 5);
                        map.put("lessonId", ClassroomSession.getLessonUid());
                        map.put("classId", ClassroomSession.getClazz());
                        // Unlike several other requests, buildParams receives the context here.
                        Map<String, Object> videoParamList = RequestParams.buildParams(context, map);
                        return videoParamList;
                    }
                })
                .flatMap(new Function<Map<String, Object>, Observable<PelleMexBaseResponseBean<String>>>() {
                    @Override
                    public Observable<PelleMexBaseResponseBean<String>> apply(Map<String, Object> videoParamList) {
                        return ApiClient.getInstance().createAnnotatedHostService(LessonApi.class).uploadScreenshot(ClassroomSession.getToken(), videoParamList);
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(observer);
    }

    @Override
    public void submitAnswer(Context context, String accessToken, String lessonId, Map<String, Object> answer) {
        Map<String, Object> paramsMap = new WeakHashMap<>();
        paramsMap.put("accessToken", accessToken);
        paramsMap.put("lessonId", lessonId);
        // Answer entries are copied after the token and lesson id, so an answer key named
        // accessToken or lessonId replaces those values.
        paramsMap.putAll(answer);
        Disposable disposable = RequestHelper.request(
                paramsMap,
                new DisposableObserver<PelleMexBaseResponseBean<Object>>() {

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShortToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(PelleMexBaseResponseBean<Object> resp) {
                        // Success needs code "0" and a live view; if the code is "0" but view is
                        // null, control reaches the else branch and the server message is shown as
                        // a toast.
                        if (null != resp && "0".equals(resp.getCode()) && view != null) {
                            view.onAnswerSubmitted(resp.getData());
                        } else {
                            if (null != resp) {
                                ToastUtils.showShortToast(resp.getMessage());
                            }
                        }
                    }

                },
                new Function<Map<String, Object>, Observable<?>>() {

                    @Override
                    public Observable<?> apply(@NonNull Map<String, Object> paramsList) throws Exception {
                        return ApiClient.getInstance().createAnnotatedHostService(QuestionnaireApi.class).postQuestionnaireResult(accessToken, paramsList);
                    }
                }
        );
        disposables.add(disposable);
    }

    @Override
    public void showOptions(List<Integer> param, String accessToken) {
        Map<String, Object> paramsMap = new WeakHashMap<>();
        // The id list is the only map entry; the token is passed to the service separately.
        paramsMap.put("param", param);

        Disposable disposable = RequestHelper.request(
                paramsMap,
                new DisposableObserver<PelleMexBaseResponseBean<List<RecommendCourseBean>>>() {

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShortToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(PelleMexBaseResponseBean<List<RecommendCourseBean>> resp) {
                        if (null == resp || resp.getData() == null || view == null) {
                            return;
                        }
                        view.onRecommendCourses(resp.getData());
                    }

                },
                new Function<Map<String, Object>, Observable<?>>() {

                    @Override
                    public Observable<?> apply(@NonNull Map<String, Object> paramsList) throws Exception {
                        return ApiClient.getInstance().createAnnotatedHostService(LessonApi.class).listRecommendCoursesByIds(accessToken, paramsList);
                    }
                }
        );
        disposables.add(disposable);
    }

    @Override
    public void showMessage(String accessToken) {
        Map<String, Object> paramsMap = new WeakHashMap<>();
        paramsMap.put("deviceType", 0);
        paramsMap.put("userId", ClassroomSession.getUserId());
        // Unlike most methods, the parameters are built at once on the calling thread, not inside
        // the IO chain.
        paramsMap = RequestParams.buildParams(null, paramsMap);
        Disposable disposable = ApiClient.getInstance().createAnnotatedHostService(LessonApi.class).queryUserSkin(accessToken, paramsMap)
                .onErrorReturn(new Function<Throwable, PelleMexBaseResponseBean<List<SkinBean>>>() {
                    @Override
                    public PelleMexBaseResponseBean<List<SkinBean>> apply(@NonNull Throwable throwable) throws Exception {
                        // A failed skin query is logged with at most 200 characters of its stack
                        // trace and replaced by an empty bean whose data is null.
                        LessonEventLogger.logDevEvent("bt_skin", "getSkinsError" + ActivityTracker.truncate(YKLogger.getThrowableLog(throwable), 200));
                        return new PelleMexBaseResponseBean<>();
                    }
                })
                .map(new Function<PelleMexBaseResponseBean<List<SkinBean>>, List<SkinBean>>() {
                    @Override
                    public List<SkinBean> apply(@NonNull PelleMexBaseResponseBean<List<SkinBean>> list) {
                        // A missing data list maps to null instead of an empty list.
                        if (list == null || list.getData() == null) {
                            return null;
                        }
                        List<SkinBean> skinBeans = list.getData();
                        // 我们需要在这里扫描本地的皮肤，给 skinKey 更新下本地版本信息
                        StringBuilder builder = new StringBuilder();
                        builder.append("used_skins:");
                        // Builds a log line of all returned goods ids, e.g. ids 70 and 71 give
                        // "used_skins:70,71," with a trailing comma.
                        for (int i = 0; i < skinBeans.size(); i++) {
                            SkinBean bean = skinBeans.get(i);
                            builder.append(bean.getGoodsId());
                            builder.append(",");
                            // A skin counts as downloaded when its zip exists locally; its stored
                            // MD5 is then attached so the caller can compare it with the server's
                            // skinMd5.
                            if (SkinLoader.isSkinZipExists(bean.getGoodsKey())) {
                                bean.setDownloaded(true);
                                bean.setLocalZipMd5(SkinPrefs.getZipMd5(bean.getGoodsKey()));
                            } else {
                                bean.setDownloaded(false);
                            }
                        }
                        LessonEventLogger.logDevEvent("bt_skin", "getSkinsSuccess:" + builder.toString());
                        return skinBeans;
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<List<SkinBean>>() {
                    @Override
                    public void onNext(@NonNull List<SkinBean> list) {
                        if (view != null) {
                            view.onSkinsLoaded(list);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Errors that escape the fallback above, such as one from the mapping
                        // step, are only logged with the same 200-character limit.
                        LessonEventLogger.logDevEvent("bt_skin", "getSkinsError" + ActivityTracker.truncate(YKLogger.getThrowableLog(e), 200));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        disposables.add(disposable);
    }
}
