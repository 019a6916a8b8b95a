/*
 * Drives the network calls of the self-check screen and hands their results to a View2.
 * launchNetworkTest loads the debug lesson. launchLesson fetches emoticons and operation emoticons
 * in parallel and merges them. uploadAvatar compresses a bitmap, encodes it and uploads it. Each
 * request runs on the io scheduler and is observed on the main thread; the first two are held in a
 * shared CompositeDisposable, while uploadAvatar hands its Disposable back to the caller.
 * onDestroy nulls the view and clears the subscriptions, so results that arrive later are dropped
 * by the null checks on view.
 */
package com.cyvozo.pellemex.mini.self_check;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.cyvozo.pellemex.mini.bean.EmoticonsResponseBean;
import com.cyvozo.pellemex.mini.bean.EmoticonsVirtualGoodsBean;
import com.cyvozo.pellemex.mini.bean.EmoticonsWareBean;
import com.cyvozo.pellemex.mini.ClassroomSession;
import com.cyvozo.pellemex.mini.LessonApi;
import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.base.http.client.ApiClient;
import com.norrotia.base.mvpbase.RequestParams;
import com.norrotia.base.utils.ActivityUtils;
import com.norrotia.base.utils.BitmapUtils;
import com.norrotia.libprotocol.bean.DebugLessonResource;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class SelfCheckPresenter implements SelfCheckContract.Presenter {

    /**
     * Set to null by onDestroy; callbacks check it before use, because a request can finish after
     * the screen is gone.
     */
    private SelfCheckContract.View2 view;
    /**
     * Collects the subscriptions of launchNetworkTest and launchLesson so onDestroy can cancel
     * them together.
     */
    private CompositeDisposable disposables;

    public SelfCheckPresenter(SelfCheckContract.View2 view) {
        this.view = view;
        disposables = new CompositeDisposable();
    }

    @Override
    public void onDestroy() {
        // Clearing view first means any callback already queued on the main thread finds null and
        // does nothing.
        view = null;
        if (disposables != null) {
            // clear disposes every held subscription but leaves the composite usable, so later
            // launch calls can still register theirs.
            disposables.clear();
        }
    }

    public boolean isNetworkAvailable() {
        // No network state is read: the result is true only when a view is attached and that view,
        // cast to an Activity, is still alive.
        return view != null && ActivityUtils.isActivityAlive((Activity) view);
    }

    @Override
    public void launchNetworkTest(Context context, final String accessToken) {
        Map<String, Object> params = new HashMap<>();
        params.put("accessToken", accessToken);
        // buildParams gets the caller's context here, while the emoticon requests below pass null.
        Map<String, Object> map = RequestParams.buildParams(context, params);

        // The token goes both as the call's own argument and inside the parameter map.
        Disposable observerDisposable = ApiClient.getInstance().createAnnotatedHostService(LessonApi.class)
                .selectDebugLessonInfo(accessToken, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<PelleMexBaseResponseBean<DebugLessonResource>>() {
                    @Override
                    public void onError(Throwable e) {
                        // Any failure of the request, such as a network error, leads to the
                        // failed-check screen.
                        if (view != null) {
                            view.showCheckFailed();
                        }
                    }

                    @Override
                    public void onNext(PelleMexBaseResponseBean<DebugLessonResource> beanPelleMexBaseResponseBean) {
                        // A response without data gives no callback at all, so the view stays as
                        // it was.
                        if (beanPelleMexBaseResponseBean != null && beanPelleMexBaseResponseBean.getData() != null) {
                            if (view != null) {
                                view.showDebugLesson(beanPelleMexBaseResponseBean.getData());
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        disposables.add(observerDisposable);
    }

    /**
     * 上课前获取所有道具
     *
     * @param accessToken
     */
    @Override
    public void launchLesson(Context context, final String accessToken) {
        // zip waits for one response from each request and pairs them. If the emoticon request
        // fails, its error ends the zip and nothing is shown. A failed operation-emoticon request
        // is turned into an empty response by fetchVirtualGoods instead.
        Observable<EmoticonsWareBean> zip = Observable.zip(fetchEmoticons(accessToken), fetchVirtualGoods(accessToken), new BiFunction<PelleMexBaseResponseBean<EmoticonsResponseBean>,
                PelleMexBaseResponseBean<EmoticonsVirtualGoodsBean>, EmoticonsWareBean>() {
            @NonNull
            @Override
            public EmoticonsWareBean apply(@NonNull PelleMexBaseResponseBean<EmoticonsResponseBean> responseBean, @NonNull PelleMexBaseResponseBean<EmoticonsVirtualGoodsBean> virtualGoodsBean) {
                // A missing response or missing data leaves the matching field null, so the
                // EmoticonsWareBean can hold one part, both or neither.
                EmoticonsResponseBean emoticonsResponseBean = null;
                EmoticonsVirtualGoodsBean emoticonsVirtualGoodsBean = null;
                if (responseBean != null && responseBean.getData() != null) {
                    emoticonsResponseBean = responseBean.getData();
                }
                if (virtualGoodsBean != null && virtualGoodsBean.getData() != null) {
                    emoticonsVirtualGoodsBean = virtualGoodsBean.getData();
                }
                return new EmoticonsWareBean(emoticonsResponseBean, emoticonsVirtualGoodsBean);
            }
        });

        DisposableObserver<EmoticonsWareBean> resultObserver = zip
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<EmoticonsWareBean>() {
                    @Override
                    public void onNext(@NotNull EmoticonsWareBean emoticonsWareBean) {
                        // isNetworkAvailable also requires the view to be a live Activity, so a
                        // result arriving after that Activity finished is dropped.
                        if (view != null && isNetworkAvailable()) {
                            //TODO presenter传过去的context不能为空
                            view.showEmoticonsWare(emoticonsWareBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
        disposables.add(resultObserver);
    }

    /**
     * The parameter map is built now. Wrapping it in just and flatMap delays creating the service
     * and the call until subscription, so that work runs on the io scheduler set in launchLesson.
     */
    private Observable<PelleMexBaseResponseBean<EmoticonsResponseBean>> fetchEmoticons(final String accessToken) {

        Map<String, Object> params = new HashMap<>();
        params.put("accessToken", accessToken);

        return Observable.just(params)
                .flatMap(new Function<Map<String, Object>, ObservableSource<PelleMexBaseResponseBean<EmoticonsResponseBean>>>() {
                    @Override
                    public ObservableSource<PelleMexBaseResponseBean<EmoticonsResponseBean>> apply(@NotNull Map<String, Object> map) {

                        Map<String, Object> params = RequestParams.buildParams(null, map);
                        return ApiClient.getInstance().createAnnotatedHostService(LessonApi.class)
                                .findAllEmoticons(accessToken, params);
                    }
                });
    }

    /**
     * Lesson id and user id are read when this method is called, not when the request is sent.
     */
    private Observable<PelleMexBaseResponseBean<EmoticonsVirtualGoodsBean>> fetchVirtualGoods(final String accessToken) {

        Map<String, Object> params = new HashMap<>();
        params.put("accessToken", accessToken);
        params.put("lessonId", ClassroomSession.getLessonUid());
        params.put("userId", SelfCheckConfig.getUserId());

        return Observable.just(params)
                .flatMap(new Function<Map<String, Object>, ObservableSource<PelleMexBaseResponseBean<EmoticonsVirtualGoodsBean>>>() {
                    @Override
                    public ObservableSource<PelleMexBaseResponseBean<EmoticonsVirtualGoodsBean>> apply(@NotNull Map<String, Object> map) {

                        Map<String, Object> params = RequestParams.buildParams(null, map);
                        return ApiClient.getInstance().createAnnotatedHostService(LessonApi.class)
                                .findOperationEmoticons(accessToken, params)
                                .onErrorReturn(new Function<Throwable, PelleMexBaseResponseBean<EmoticonsVirtualGoodsBean>>() {
                                    @Override
                                    public PelleMexBaseResponseBean<EmoticonsVirtualGoodsBean> apply(@NonNull Throwable throwable) throws Exception {
                                        return new PelleMexBaseResponseBean<>();
                                    }
                                });
                    }
                });


    }

    /**
     * The chain runs compress, encode, build parameters and upload on the io scheduler, then
     * reports to resultObserver on the main thread. The returned Disposable is not added to this
     * presenter's composite, so the caller must dispose it.
     */
    @Override
    public Disposable uploadAvatar(Context context, Bitmap bitmap, DisposableObserver<PelleMexBaseResponseBean<String>> resultObserver) {
        return Observable.just(bitmap).map(new Function<Bitmap, Bitmap>() {
            @Override
            public Bitmap apply(Bitmap bitmap) {
                // compressToLimit may return null; in that case the original bitmap is uploaded
                // unchanged.
                Bitmap bitmap1 = BitmapUtils.compressToLimit(bitmap);
                if (bitmap1 == null) {
                    bitmap1 = bitmap;
                }
                return bitmap1;
            }
        }).map(new Function<Bitmap, String>() {
            @Override
            public String apply(Bitmap bitmap) {
                return BitmapUtils.toBase64DataUri(bitmap);
            }
        }).map(new Function<String, Map<String, Object>>() {
            @Override
            public Map<String, Object> apply(String str) {
                Map<String, Object> params = new HashMap<>();
                params.put("file", str);
                // Token and lesson id come from SelfCheckConfig rather than from an argument, so
                // that config must be filled before the upload.
                params.put("accessToken", SelfCheckConfig.getToken());
                params.put("bu", 5);
                params.put("lessonId", SelfCheckConfig.getLessonUid());
                return RequestParams.buildParams(context, params);
            }
        }).flatMap(new Function<Map<String, Object>, Observable<PelleMexBaseResponseBean<String>>>() {
            @Override
            public Observable<PelleMexBaseResponseBean<String>> apply(Map<String, Object> params) {
                return ApiClient.getInstance().createAnnotatedHostService(LessonApi.class).uploadScreenshot(SelfCheckConfig.getToken(),params);
            }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(resultObserver);
    }
}
