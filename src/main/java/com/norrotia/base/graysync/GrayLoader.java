/*
 * Fetches a user's rules from the server, turns them into a map keyed by rule id, and keeps a
 * per-user JSON copy in an internal file named after the uid. fetchGrayRules caches the response
 * data on success. On any failure it falls back to that file, and it fails only when neither
 * source yields rules. loadCacheRules reads the same file synchronously, so a caller can have
 * rules before the network answers. toRuleMap is the shared step that turns a GrayBean into the
 * map both paths return.
 */
package com.norrotia.base.graysync;

import android.content.Context;

import com.google.gson.Gson;
import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.base.gray.bean.GrayBean;
import com.norrotia.base.http.client.ApiClient;
import com.norrotia.base.mvpbase.ApiException;
import com.norrotia.base.mvpbase.RequestParams;
import com.norrotia.base.utils.ActivityTracker;
import com.norrotia.base.utils.FileUtils;
import com.norrotia.base.utils.JsonUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class GrayLoader {

    /**
     * Each item key becomes a map key, its value becomes the entry's name, and the config's single
     * version is copied into every entry. For items {"a":"x","b":"y"} with version "2", the result
     * has two entries, both with version "2". Returns an empty map when config or items is null.
     */
    private static Map<String, GrayBean.ConfigGrayBean> toRuleMap(GrayBean b) {
        Map<String, GrayBean.ConfigGrayBean> map = new HashMap<>();
        if (b.getConfig() != null && b.getConfig().getItems() != null) {
            GrayBean.ConfigBean config = b.getConfig();
            Map<String, String> items = config.getItems();
            String version = config.getVersion();
            Set<String> keys = items.keySet();
            for(String key: keys) {
                GrayBean.ConfigGrayBean grayItem = new GrayBean.ConfigGrayBean();
                grayItem.setVersion(version);
                grayItem.setName(items.get(key));

                map.put(key, grayItem);
            }
        }
        return map;
    }

    public static Disposable fetchGrayRules(final Context context, String accessToken,
                                     final long uid, DisposableObserver<Map<String, GrayBean.ConfigGrayBean>> observer) {
        Map<String, Object> params = new WeakHashMap<>();
        params.put("accessToken", accessToken);
        // The token is added before buildParams, so it travels in the request body as well as in
        // the access_token query parameter.
        params = RequestParams.buildParams(context, params);
        // The network call, the cache write and the cache read run on the io scheduler, and
        // results reach the observer on the Android main thread. The returned Disposable is the
        // observer itself.
        return ApiClient.getInstance().createMainService(GraySyncApi.class)
                .postCrumbSync(accessToken, params)
                .flatMap(new Function<PelleMexBaseResponseBean<GrayBean>, ObservableSource<Map<String, GrayBean.ConfigGrayBean>>>() {
                    @Override
                    public ObservableSource<Map<String, GrayBean.ConfigGrayBean>> apply(PelleMexBaseResponseBean<GrayBean> pelleMexBaseResponseBean) throws Exception {
                        // Only code "0" counts as success. Any other code becomes an ApiException
                        // carrying the server's message and code, which the fallback below then
                        // handles like a network error.
                        if ("0".equals(pelleMexBaseResponseBean.getCode())) {

                            String json = new Gson().toJson(pelleMexBaseResponseBean.getData());
                            // Stores the raw data as JSON, so toRuleMap can rebuild the map from
                            // the file later. The file uses ActivityTracker's context, not the
                            // context parameter.
                            FileUtils.writeStringToInternalFile(json, ActivityTracker.getContext(), uid + "_gray_docs_cache.txt", Context.MODE_PRIVATE);

                            return Observable.just(toRuleMap(pelleMexBaseResponseBean.getData()));
                        }
                        return Observable.error(new ApiException(pelleMexBaseResponseBean.getMessage(), pelleMexBaseResponseBean.getCode()));
                    }
                }).onErrorResumeNext(new Function<Throwable, ObservableSource<? extends Map<String, GrayBean.ConfigGrayBean>>>() {

                    // Falls back to the last cached rules when the request fails
                    @Override
                    public ObservableSource<? extends Map<String, GrayBean.ConfigGrayBean>> apply(Throwable e) throws Exception {
                        String json = FileUtils.readStringFromInternalFile(ActivityTracker.getContext(),
                                uid + "_gray_docs_cache.txt", "utf-8");
                        GrayBean b = JsonUtils.fromJson2(json, GrayBean.class);
                        if (b == null) {
                            // The observer receives an error only here, when neither the request
                            // nor the cache produced rules.
                            return Observable.error(new ApiException("no gray cache", "111"));
                        }
                        return Observable.just(toRuleMap(b));
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
    }

    public static Map<String, GrayBean.ConfigGrayBean> loadCacheRules(long uid) {
        String json = FileUtils.readStringFromInternalFile(ActivityTracker.getContext(),
                uid + "_gray_docs_cache.txt", "utf-8");
        GrayBean b = JsonUtils.fromJson2(json, GrayBean.class);
        // Null comes back only when parsing yields null; a parsed bean with no items gives an
        // empty map instead.
        if (b == null) {
            return null;
        }
        return toRuleMap(b);
    }
}
