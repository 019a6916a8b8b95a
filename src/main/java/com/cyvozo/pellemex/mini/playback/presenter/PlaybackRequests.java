/*
 * Builds and sends the playback HTTP requests as static helpers. Most methods start from
 * buildBaseParams, add their fields, and pass the map together with a function to
 * RequestHelper.request. That function calls the matching LessonApi method on ApiClient's main
 * service, with the token as the first argument, or CoreApplication.getMobile() for
 * requestTaskItem and requestProdInfo. addTag instead runs its own RxJava chain, which compresses,
 * saves and encodes the image before uploading it. The three report methods return void, so their
 * Disposable is dropped and only the observer passed in can stop them.
 */
package com.cyvozo.pellemex.mini.playback.presenter;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.cyvozo.pellemex.mini.LessonApi;
import com.cyvozo.pellemex.mini.playback.bean.PlaybackChatBean;
import com.cyvozo.pellemex.mini.playback.bean.PlaybackQuestionItemBean;
import com.cyvozo.pellemex.mini.playback.bean.PlaybackRedPacketBean;
import com.cyvozo.pellemex.mini.playback.bean.PlaybackRedPacketNumberBean;
import com.cyvozo.pellemex.mini.playback.bean.PlaybackSubmitAnswerBean;
import com.cyvozo.pellemex.mini.playback.bean.ResponsePlaybackFinishBean;
import com.cyvozo.pellemex.mini.playback.bean.ResponsePlaybackWatchBean;
import com.cyvozo.pellemex.mini.playback.bean.ResponseReplayProgressBean;
import com.cyvozo.pellemex.mini.playback.bean.ResponseTagAddBean;
import com.cyvozo.pellemex.mini.playback.bean.ResponseTagDelBean;
import com.cyvozo.pellemex.mini.playback.bean.ResponseTagFindAllBean;
import com.norrotia.base.application.CoreApplication;
import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.base.http.client.ApiClient;
import com.norrotia.base.mvpbase.RequestHelper;
import com.norrotia.base.mvpbase.RequestParams;
import com.norrotia.base.utils.BitmapUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class PlaybackRequests {

    /**
     * 查询标记列表.
     *
     * @param context
     * @param lessonId
     * @param prodId
     * @param classId
     * @param callback
     */
    public static Disposable findAllTags(final Context context, final int lessonId, String prodId, int classId,
            final String token, long userId, DisposableObserver<ResponseTagFindAllBean> callback) {
        // Tag lookup is scoped by lesson, user, product and class.
        Map<String, Object> params = buildBaseParams();
        params.put("lessonId", lessonId);
        params.put("userId", userId);
        params.put("prodId", prodId);
        params.put("classId", classId);

        // The function receives a map from RequestHelper.request and sends it to findAllTags, with
        // token as a separate first argument; the same pattern repeats in the methods below.
        return RequestHelper.request(params, callback, new Function<Map<String, Object>, Observable<?>>() {
            @Override
            public Observable<?> apply(@NonNull Map<String, Object> stringObjectMap) {
                return ApiClient.getInstance().createMainService(LessonApi.class).findAllTags(token, stringObjectMap);
            }
        });
    }

    /**
     * 添加标记.
     *
     * @param context
     * @param lessonId
     * @param prodId
     * @param classId
     * @param image
     * @param progress
     * @param token
     * @param userId
     * @param callback
     * @return
     */
    public static Disposable addTag(final Context context, final int lessonId, String prodId, int classId,
            Bitmap image, long progress, final String token, final long userId, DisposableObserver<ResponseTagAddBean> callback) {
        // Observable.just rejects a null image by throwing a NullPointerException right here, not
        // through the callback. The cast holds because subscribeWith returns callback itself,
        // which is a Disposable.
        return (Disposable) Observable.just(image)
                .map(new Function<Bitmap, Bitmap>() {
                    @Override
                    public Bitmap apply(Bitmap bitmap) {
                        return bitmap;
                    }
                })
                .map(new Function<Bitmap, Bitmap>() {
                    @Override
                    public Bitmap apply(@NonNull Bitmap bitmap) {
                        // Each stage feeds the next, so the bitmap saved to the gallery and the
                        // one encoded for upload are both whatever compressToLimit returned.
                        return BitmapUtils.compressToLimit(bitmap);
                    }
                })
                .map(new Function<Bitmap, Bitmap>() {
                    @Override
                    public Bitmap apply(@NonNull Bitmap bitmap) {
                        return BitmapUtils.saveBitmapToGallery(context, bitmap);
                    }
                })
                .map(new Function<Bitmap, String>() {
                    @Override
                    public String apply(Bitmap bitmap) {
                        // The image travels as the string from toBase64DataUri, stored as a value
                        // in the parameter map.
                        return BitmapUtils.toBase64DataUri(bitmap);
                    }
                })
                .map(new Function<String, Map<String, Object>>() {
                    @Override
                    public Map<String, Object> apply(String s) {
                        // The parameters are built only after the image stages finish, inside the
                        // chain on the io thread.
                        Map<String, Object> params = buildBaseParams();
                        params.put("lessonId", lessonId);
                        params.put("userId", userId);
                        params.put("progress", progress);
                        params.put("prodId", prodId);
                        params.put("classId", classId);
                        // buildParams runs before file is put, so the encoded image is added
                        // afterwards and never passes through buildParams. The map buildParams
                        // returns replaces the local one.
                        params = RequestParams.buildParams(context, params);
                        params.put("file", s);
                        return params;
                    }
                })
                .flatMap(new Function<Map<String, Object>, Observable<ResponseTagAddBean>>() {
                    @Override
                    public Observable<ResponseTagAddBean> apply(@NonNull Map<String, Object> stringObjectMap) {
                        return ApiClient.getInstance().createMainService(LessonApi.class).addTag(token, stringObjectMap);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(callback);
    }

    /**
     * 删除标记.
     *
     * @param context
     * @param lessonId
     * @param prodId
     * @param classId
     * @param data
     * @param userId
     * @param callback
     * @return
     */
    public static Disposable deleteTag(Context context, final int lessonId, String prodId, int classId,
            String data, final String token, final long userId, DisposableObserver<ResponseTagDelBean> callback) {
        // The data argument is sent under tagId.
        Map<String, Object> params = buildBaseParams();
        params.put("lessonId", lessonId);
        params.put("userId", userId);
        params.put("tagId", data);
        params.put("prodId", prodId);
        params.put("classId", classId);

        return RequestHelper.request(params, callback, new Function<Map<String, Object>, Observable<?>>() {
            @Override
            public Observable<?> apply(@NonNull Map<String, Object> stringObjectMap) {
                return ApiClient.getInstance().createMainService(LessonApi.class).deleteTag(token, stringObjectMap);
            }
        });
    }

    /**
     * 回放播放完成进度上报.
     *
     * @param context
     * @param lessonId
     * @param watchDuration
     * @param classId
     * @param groupId
     * @param prodId
     * @param token
     * @param userId
     * @param callback
     */
    public static void reportFinish(Context context, final int lessonId, long watchDuration, int classId, int groupId,
            final String prodId, final String token, final long userId, DisposableObserver<ResponsePlaybackFinishBean> callback) {
        // Returns void: the Disposable from RequestHelper.request is dropped, so this request can
        // only be stopped by disposing callback.
        Map<String, Object> params = buildBaseParams();
        params.put("lessonId", lessonId);
        params.put("watchDuration", watchDuration);
        params.put("classId", classId);
        params.put("groupId", groupId);
        params.put("prodId", prodId);
        params.put("userId", userId);

        RequestHelper.request(params, callback, new Function<Map<String, Object>, Observable<?>>() {
            @Override
            public Observable<?> apply(@NonNull Map<String, Object> stringObjectMap) {
                return ApiClient.getInstance().createMainService(LessonApi.class).finishPlaybackWatch(token, stringObjectMap);
            }
        });
    }

    /**
     * 回放调用埋点（进入观看）.
     *
     * @param context
     * @param lessonId
     * @param classId
     * @param groupId
     * @param prodId
     * @param token
     * @param userId
     * @param callback
     */
    public static void reportWatch(Context context, final int lessonId, int classId, int groupId,
            String prodId, final String token, final long userId, DisposableObserver<ResponsePlaybackWatchBean> callback) {
        // Has the same shape as reportFinish without a duration; likewise, it can only be stopped
        // through callback.
        Map<String, Object> params = buildBaseParams();
        params.put("lessonId", lessonId);
        params.put("classId", classId);
        params.put("groupId", groupId);
        params.put("prodId", prodId);
        params.put("userId", userId);

        RequestHelper.request(params, callback, new Function<Map<String, Object>, Observable<?>>() {
            @Override
            public Observable<?> apply(@NonNull Map<String, Object> stringObjectMap) {
                return ApiClient.getInstance().createMainService(LessonApi.class).watchPlayback(token, stringObjectMap);
            }
        });
    }

    /**
     * 回放进度上报.
     *
     * @param context
     * @param lessonId
     * @param classId
     * @param groupId
     * @param prodId
     * @param replayTotalTime
     * @param replayWatchTime
     * @param token
     * @param userId
     * @param callback
     */
    public static void reportReplayProgress(Context context, final int lessonId, int classId, int groupId,
            String prodId, long replayTotalTime, long replayWatchTime,
            final String token, final long userId, DisposableObserver<ResponseReplayProgressBean> callback) {
        // Both times are sent exactly as given, with no unit conversion here.
        Map<String, Object> params = buildBaseParams();
        params.put("lessonId", lessonId);
        params.put("replayTotalTime", replayTotalTime);
        params.put("replayWatchTime", replayWatchTime);
        params.put("classId", classId);
        params.put("groupId", groupId);
        params.put("prodId", prodId);
        params.put("userId", userId);

        RequestHelper.request(params, callback, new Function<Map<String, Object>, Observable<?>>() {
            @Override
            public Observable<?> apply(@NonNull Map<String, Object> stringObjectMap) {
                return ApiClient.getInstance().createMainService(LessonApi.class).reportReplayProgress(token, stringObjectMap);
            }
        });
    }

    /**
     * 回放有关上课任务.
     *
     * @param context
     * @param taskCode
     * @param itemId
     * @param callback
     */
    public static Disposable requestTaskItem(final Context context, final String taskCode, Object itemId,
            DisposableObserver<PelleMexBaseResponseBean> callback) {
        // The endpoint's first argument is CoreApplication.getMobile(), the same value
        // buildBaseParams puts under accessToken, rather than a token parameter. itemId is put in
        // as whatever object the caller passes.
        Map<String, Object> params = buildBaseParams();
        params.put("taskCode", taskCode);
        params.put("itemId", itemId);
        return RequestHelper.request(params, callback, new Function<Map<String, Object>, Observable<?>>() {
            @Override
            public Observable<?> apply(@NonNull Map<String, Object> stringObjectMap) {
                return ApiClient.getInstance().createMainService(LessonApi.class).completeTask(CoreApplication.getMobile(), stringObjectMap);
            }
        });
    }

    /**
     * 标记第一次学习.
     *
     * @param context
     * @param prodId
     * @param callback
     */
    public static Disposable requestProdInfo(Context context, String prodId, DisposableObserver<Object> callback) {
        // Only the product id is added; markFirstLearn also gets getMobile() as its first
        // argument.
        Map<String, Object> params = buildBaseParams();
        params.put("prodId", prodId);

        return RequestHelper.request(params, callback, new Function<Map<String, Object>, Observable<?>>() {
            @Override
            public Observable<?> apply(@NonNull Map<String, Object> stringObjectMap) {
                return ApiClient.getInstance().createMainService(LessonApi.class).markFirstLearn(CoreApplication.getMobile(), stringObjectMap);
            }
        });
    }

    /**
     * 查询题目.
     *
     * @param context
     * @param lessonId
     * @param prodId
     * @param token
     * @param callback
     */
    public static Disposable requestQuestion(Context context, final int lessonId, String prodId, final String token,
            DisposableObserver<PelleMexBaseResponseBean<PlaybackQuestionItemBean>> callback) {
        // Questions are looked up by lesson and product only, with no user id.
        Map<String, Object> params = buildBaseParams();
        params.put("lessonId", lessonId);
        params.put("prodId", prodId);

        return RequestHelper.request(params, callback, new Function<Map<String, Object>, Observable<?>>() {
            @Override
            public Observable<?> apply(@NonNull Map<String, Object> stringObjectMap) {
                return ApiClient.getInstance().createMainService(LessonApi.class).findPlaybackExamList(token, stringObjectMap);
            }
        });
    }

    /**
     * 查询红包数量.
     *
     * @param context
     * @param lessonId
     * @param prodId
     * @param token
     * @param userId
     * @param callback
     */
    public static Disposable requestRedPacket(Context context, final int lessonId, String prodId, final String token, final long userId,
            DisposableObserver<PelleMexBaseResponseBean<PlaybackRedPacketBean>> callback) {
        // Unlike the question query, this one carries the user id.
        Map<String, Object> params = buildBaseParams();
        params.put("lessonId", lessonId);
        params.put("prodId", prodId);
        params.put("userId", userId);

        return RequestHelper.request(params, callback, new Function<Map<String, Object>, Observable<?>>() {
            @Override
            public Observable<?> apply(@NonNull Map<String, Object> stringObjectMap) {
                return ApiClient.getInstance().createMainService(LessonApi.class).findPlaybackRedPacketList(token, stringObjectMap);
            }
        });
    }

    /**
     * 查询抢到的红包的数量.
     *
     * @param context
     * @param lessonId
     * @param prodId
     * @param token
     * @param userId
     * @param redPacketSeq
     * @param callback
     * @return
     */
    public static Disposable requestRedPacketNumber(Context context, final int lessonId, String prodId, final String token, final long userId, long redPacketSeq,
            DisposableObserver<PelleMexBaseResponseBean<PlaybackRedPacketNumberBean>> callback) {
        // redPacketSeq selects the red packet whose number is requested.
        Map<String, Object> params = buildBaseParams();
        params.put("lessonId", lessonId);
        params.put("prodId", prodId);
        params.put("userId", userId);
        params.put("redPacketSeq", redPacketSeq);

        return RequestHelper.request(params, callback, new Function<Map<String, Object>, Observable<?>>() {
            @Override
            public Observable<?> apply(@NonNull Map<String, Object> stringObjectMap) {
                return ApiClient.getInstance().createMainService(LessonApi.class).grabPlaybackRedPacket(token, stringObjectMap);
            }
        });
    }

    /**
     * 提交答案.
     *
     * @param context
     * @param answers
     * @param lessonId
     * @param prodId
     * @param token
     * @param userId
     * @param questionId
     * @param callback
     */
    public static Disposable submitAnswer(Context context, final List<Object> answers, final int lessonId, String prodId, final String token,
            final long userId, final String questionId,
            DisposableObserver<PelleMexBaseResponseBean<PlaybackSubmitAnswerBean>> callback) {
        // answers goes into the map as the List itself under answerSignal, not spread into
        // separate fields.
        Map<String, Object> params = buildBaseParams();
        params.put("questionId", questionId);
        params.put("lessonId", lessonId);
        params.put("prodId", prodId);
        params.put("userId", userId);
        params.put("answerSignal", answers);
        return RequestHelper.request(params, callback, new Function<Map<String, Object>, Observable<?>>() {
            @Override
            public Observable<?> apply(@NonNull Map<String, Object> stringObjectMap) {
                // The received map is rebuilt by RequestParams.buildParamsKeepFields with a null
                // Context and answerSignal named in the field list. The returned map, not the
                // received one, is what submitPlaybackExam sends.
                List<String> fields = new ArrayList<>();
                fields.add("answerSignal");
                stringObjectMap = RequestParams.buildParamsKeepFields(null, stringObjectMap, fields);
                return ApiClient.getInstance().createMainService(LessonApi.class).submitPlaybackExam(token, stringObjectMap);
            }
        });
    }

    /**
     * 查询聊天记录.
     *
     * @param context
     * @param startRD
     * @param endRD
     * @param lessonId
     * @param attr
     * @param token
     * @param findSerNum
     * @param callback
     */
    public static Disposable requestChat(Context context, final long startRD, final long endRD, final int lessonId,
            String attr, final String token, final int findSerNum, String role, DisposableObserver<PelleMexBaseResponseBean<PlaybackChatBean>> callback) {
        // Chat is looked up for the startRD to endRD range within the lesson; attr carries
        // whatever text the caller gives.
        Map<String, Object> params = buildBaseParams();
        params.put("startRD", startRD);
        params.put("lessonId", lessonId);
        params.put("attr", attr);
        params.put("endRD", endRD);
        // Zero means no sequence number and the key is left out: 5 sends findSerNum=5, while 0
        // sends nothing for it.
        if (findSerNum != 0) {
            params.put("findSerNum", findSerNum);
        }
        params.put("role", role);

        return RequestHelper.request(params, callback, new Function<Map<String, Object>, Observable<?>>() {
            @Override
            public Observable<?> apply(@NonNull Map<String, Object> stringObjectMap) {
                return ApiClient.getInstance().createMainService(LessonApi.class).findPlaybackChatMessages(token, stringObjectMap);
            }
        });
    }

    /**
     * Returns a new WeakHashMap holding accessToken set to CoreApplication.getMobile(), so
     * requests never share a parameter map. Keys are held weakly, but every key put in this file
     * is a string literal, which stays strongly reachable, so these entries remain.
     */
    @NonNull
    public static Map<String, Object> buildBaseParams() {
        Map<String, Object> params = new WeakHashMap<>();
        params.put("accessToken", CoreApplication.getMobile());
        return params;
    }
}
