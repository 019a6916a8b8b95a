/*
 * Runs the main screen's network requests and reports their results to the MainView passed in.
 * requestAccessToken caches a token. When grade info is cached, it also sets the API header and
 * calls clearCompleteInfo, which submits student info and then blanks that cached grade info.
 * requestOperationImage compares the latest operation, as JSON, with the copy stored for the
 * current user, and sets up a background image download when it changed or its cached file is
 * gone. requestPrizeToken and requestAccessToken ignore errors.
 */
package com.norrotia.course.framework;

import android.content.Context;
import android.text.TextUtils;

import com.tordalia.downloadsdk.downloads.DownLoadTaskBuilder;
import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.base.http.client.ApiClient;
import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.base.mvpbase.RequestParams;
import com.norrotia.base.utils.CacheUtils;
import com.norrotia.base.utils.EncryptUtils;
import com.norrotia.base.utils.FileUtils;
import com.norrotia.base.utils.JsonUtils;
import com.norrotia.base.utils.JsonUtils2;
import com.norrotia.course.apiservice.CourseApi;
import com.norrotia.course.apiservice.CourseApiService;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.framework.bean.PrizeTokenBean;
import com.norrotia.course.framework.prefs.AppPrefs;
import com.norrotia.course.homework.webview.FreeLessonFragment;
import com.norrotia.course.login.CompleteInfoActivity;
import com.norrotia.course.usercenter.bean.OperationBean;
import com.norrotia.course.usercenter.bean.TMallInfoBean;
import com.norrotia.course.util.InitUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Map;


public class MainModel implements MainContract.MainRequestApi {
    /**
     * Callbacks that check it for null skip reporting when it is absent.
     */
    private final MainContract.MainView view;

    public MainModel(MainContract.MainView view) {
        this.view = view;
    }

    private Disposable clearCompleteInfo() {
        // initStub runs before the submit, and initReserved runs after it both on error and on
        // completion.
        InitUtil.initStub();
        return CourseApi.submitStudentInfo(new DisposableObserver<PelleMexBaseResponseBean<Object>>() {
            @Override
            public void onNext(PelleMexBaseResponseBean<Object> bean) {
                //保存清除数据
                CacheUtils.put(CompleteInfoActivity.GRADE_INFO_KEY, "");
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                InitUtil.initReserved();
            }

            @Override
            public void onComplete() {
                InitUtil.initReserved();
            }
        });
    }

    @Override
    public Disposable requestBackgroundUrl() {
        return CourseApi.queryLoginGuide(new DisposableObserver<String>() {
            @Override
            public void onNext(String response) {
                //解析背景图片url
                String resultObject = JsonUtils2.getString(JsonUtils2.getJSONObject(JsonUtils2.getJSONObject(response,
                        "data", null), "planParam", null), "bgUrl", null);
                if (view != null) {
                    view.showBackgroundUrl(resultObject);
                }

            }

            @Override
            public void onError(Throwable e) {
                // A failure is reported as a null URL.
                view.showBackgroundUrl(null);

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public Disposable requestOperations() {
        return CourseApi.queryOperation(20, -1, new ApiObserver<PelleMexBaseResponseBean<OperationBean>>() {
            @Override
            public void doNext(PelleMexBaseResponseBean<OperationBean> resultObject) {
                if (view != null) {
                    view.showOperations(resultObject.getData());
                }
            }

            @Override
            public void doCompleted() {

            }

            @Override
            public void doError(Throwable throwable) {
                if (view != null) {
                    view.showOperationError(throwable.getMessage());
                }
            }
        });
    }


    public Disposable requestPrizeToken() {
        return CourseApi.getPrizeToken(new DisposableObserver<PelleMexBaseResponseBean<PrizeTokenBean>>() {

            @Override
            public void onNext(PelleMexBaseResponseBean<PrizeTokenBean> prizeTokenBeanPelleMexBaseResponseBean) {
                // Stored under the "token" key; since onError is empty, a failed call leaves any
                // earlier cached token in place.
                CacheUtils.put("token", prizeTokenBeanPelleMexBaseResponseBean.getData().getToken());
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }


    @Override
    public Disposable requestTMallInfo() {
        // The access token goes in as a call argument. subscribeOn io with observeOn main makes
        // the view callbacks run on the main thread.
        Map<String, Object> map = RequestParams.buildParams(null, CourseApi.createBaseParams());
        return ApiClient.getInstance().createMobileService(CourseApiService.class).generateTmallSignature(PellemexDaoAppLib.instance().getAccessToken(), map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ApiObserver<PelleMexBaseResponseBean<TMallInfoBean>>() {

                    @Override
                    public void doNext(PelleMexBaseResponseBean<TMallInfoBean> tMallInfoBeanResultObject) {
                        if (view != null) {
                            view.showTMallInfo(tMallInfoBeanResultObject.getData());
                        }
                    }

                    @Override
                    public void doCompleted() {

                    }

                    @Override
                    public void doError(Throwable throwable) {
                        if (view != null) {
                            view.showTMallError(throwable.getMessage());
                        }
                    }
                });
    }


    @Override
    public Disposable requestAccessToken() {
        return CourseApi.getUkeSourceToken(new DisposableObserver<PelleMexBaseResponseBean<String>>() {
            @Override
            public void onNext(PelleMexBaseResponseBean<String> token) {
                        // The token is cached before the grade-info check, so it is stored even
                        // when the method returns early.
                        CacheUtils.put(FreeLessonFragment.zmTokenKey, token.getData());
                        String gradeInfo = CacheUtils.get(CompleteInfoActivity.GRADE_INFO_KEY);
                        // With no cached grade info, the header is not updated and no student info
                        // is submitted.
                        if (TextUtils.isEmpty(gradeInfo)) {
                            return;
                        }
                        //更新api的token
                        ApiClient.getInstance().addHeader("accessToken", token.getData());
                        clearCompleteInfo();
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public Disposable requestOperationImage(Context context) {
        return CourseApi.fetchOperation(19, -1).map(new Function<PelleMexBaseResponseBean<OperationBean>, Boolean>() {
                    @Override
                    public Boolean apply(@NonNull PelleMexBaseResponseBean<OperationBean> response) throws Exception {
                        // A null response or null data clears the stored splash info for this user
                        // and reports that there is no new image.
                        if (response == null) {
                            AppPrefs.setSplashInfo("", PellemexDaoAppLib.instance().getUserId());
                            return false;
                        }

                        OperationBean operation = response.getData();
                        if (operation == null) {
                            AppPrefs.setSplashInfo("", PellemexDaoAppLib.instance().getUserId());
                            return false;
                        }
                        // Change detection compares the operation serialized to JSON with the JSON
                        // stored for this user by setSplashInfo.
                        String savedSplashJson = JsonUtils.toJson3(operation);
                        String oldJson = AppPrefs.getSplashInfo(PellemexDaoAppLib.instance().getUserId());

                        String bgUrl = operation.getBackgroundSource();
                        // The cache file name is the MD5 of the URL, an underscore and the URL's
                        // suffix, so the same URL always maps to the same file.
                        String md5 = EncryptUtils.md5(bgUrl);
                        String im_end = FileUtils.getFileSuffix(bgUrl);
                        boolean isNewImg = false;
                        String cacheAddress = null;
                        // If getFilesDir returns null, cacheAddress stays null; the splash JSON is
                        // still saved below but no download is set up.
                        File file = context.getFilesDir();
                        if (file != null) {
                            File img = new File(file.getPath(), "img_res_cache");
                            if (!img.exists()) {
                                img.mkdirs();
                            }
                            cacheAddress = img.toString();
                        }
                        if (TextUtils.isEmpty(oldJson) || !oldJson.equals(savedSplashJson)) {
                            isNewImg = true;
                        } else {
                            // Even with unchanged JSON, a missing cached file counts as new, so
                            // the image is fetched again.
                            if (!new File(context.getFilesDir().getPath() + "/img_res_cache/" + md5 + "_" + im_end).exists()) {
                                isNewImg = true;
                            }
                        }

                        if (isNewImg && !TextUtils.isEmpty(bgUrl)) {

                            // The JSON is saved before the download is built. If that download
                            // never produces the file, the next call still sees the same JSON, and
                            // the existence check above marks the image as new again.
                            AppPrefs.setSplashInfo(savedSplashJson, PellemexDaoAppLib.instance().getUserId());
                            if (!TextUtils.isEmpty(cacheAddress)) {
                                // The builder uses the cache folder, the MD5-based file name,
                                // mobile data allowed and two retries.
                                new DownLoadTaskBuilder()
                                        .setFilePath(cacheAddress)
                                        .setFileName(md5 + "_" + im_end)
                                        .setEnableForMobileData(true)
                                        .setLowStorage(1)
                                        .setRetryTimes(2)
                                        .setUrl(bgUrl)
                                        .build();
                            }
                        }

                        // The boolean goes to an empty consumer; only errors are acted on, by
                        // printing them.
                        return isNewImg;
                    }
                }).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isNewImg) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        e.printStackTrace();
                    }
                });
    }
}
