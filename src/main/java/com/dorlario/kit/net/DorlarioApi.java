/*
 * A singleton that hands the environment's OkHttpClient to DorlarioOKHttpServer on first use and
 * wraps its GET and POST calls. Each wrapper logs the request as a link log (task 30101 for GET,
 * 30102 for POST), then enqueues it. On success it logs the body and forwards the body and parsed
 * data. On failure it logs the error message and forwards only that string. Every log passes
 * through the IDorlarioLog methods here, which stamp the tag and stack before handing the log to
 * EngineLog.
 */
package com.dorlario.kit.net;

import com.google.gson.Gson;
import com.dorlario.dai.DaiLog;
import com.dorlario.engine.log.EngineLog;
import com.dorlario.engine.open.DorlarioProvider;
import com.dorlario.kit.log.IDorlarioLog;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Singleton around DorlarioOKHttpServer. Every request, success and failure is logged with tag and
 * stack "dorlario_api".
 */
public class DorlarioApi implements IDorlarioLog {

    /**
     * volatile lets other threads see a fully built instance once the double-checked lock below
     * publishes it.
     */
    private static volatile DorlarioApi instance;

    private DorlarioApi() {
        // Runs once, inside the lock, so the environment's OkHttpClient must be available before
        // the first getInstance.
        DorlarioOKHttpServer.INSTANCE.client(DorlarioProvider.getEnv().okHttpClient());
    }

    public static DorlarioApi getInstance() {
        // The outer check skips locking after creation; the inner one stops two threads that both
        // saw null from building two instances.
        if (instance == null) {
            synchronized (DorlarioApi.class) {
                if (instance == null) {
                    instance = new DorlarioApi();
                }
            }
        }
        return instance;
    }

    @Override
    public void coreLog(DaiLog log) {
        // The tag and stack are set after the caller's values, so every log from this class
        // carries "dorlario_api" for both; the other two log methods do the same.
        EngineLog.coreLog(log.setTag("dorlario_api").setStack("dorlario_api"));
    }

    @Override
    public void errorLog(DaiLog log) {
        EngineLog.errorLog(log.setTag("dorlario_api").setStack("dorlario_api"));
    }

    @Override
    public void linkLog(DaiLog log) {
        EngineLog.linkLog(log.setTag("dorlario_api").setStack("dorlario_api"));
    }

    /**
     * @param url      GET链接地址
     * @param clazz    请求方法所带泛型类型
     * @param callback 回调函数
     * @param <T>      json数据对象，根据接口来定，需要把类型对象传入
     */

    public <T> void reqGet(String url, final Class<T> clazz, final DorlarioApiCallBack callback) {
        // clazz must be non-null, since its simple name is read before the request is sent.
        linkLog(new DaiLog().setTaskId(30101)
                .setParams("reqURL", url)
                .setParams("clazz", clazz.getSimpleName()));

        DorlarioOKHttpServer.INSTANCE.enqueueGet(url, clazz, new DorlarioHttpCallback<T>() {
            @Override
            public void onSuccess(@NotNull String bodyStr, @Nullable T data, @NotNull DorlarioBaseBean<T> bean) {
                // A success is marked with core param req=true and records the full response body.
                DorlarioApi.this.linkLog(new DaiLog().setTaskId(30101)
                        .setCoreParams("req", true)
                        .setParams("clazz", clazz.getSimpleName())
                        .setParams("body", bodyStr));

                // data may be null per its annotation, and the wrapping bean is not passed on.
                callback.onSuccess(bodyStr, data);
            }

            @Override
            public void onFail(@NotNull Exception e) {
                DorlarioApi.this.errorLog(new DaiLog().setTaskId(30101)
                        .setCoreParams("req", false)
                        .setParams("errMsg", e.getMessage()));

                // Only the message reaches the caller; the exception type and stack are dropped,
                // and getMessage can be null.
                callback.onFail(e.getMessage());
            }
        });
    }

    /**
     * @param url         POST链接地址
     * @param requestCode 请求码
     * @param data        POST链接地址所带参数
     * @param clazz       请求方法所带泛型类型
     * @param callback    回调函数
     * @param <T>         json数据对象，根据接口来定，需要把类型对象传入
     */

    public <T> void reqPost(String url, final int requestCode, Map<String, Object> data, final Class<T> clazz, final DorlarioApiCallBack callback) {

        linkLog(new DaiLog().setTaskId(30102)
                .setParams("reqURL", url)
                .setParams("reqParams", data)
                .setParams("clazz", clazz.getSimpleName()));

        // The request map is serialized with Gson; a null map becomes the JSON text "null". Inside
        // onSuccess, data names the parsed response, shadowing the request map.
        DorlarioOKHttpServer.INSTANCE.enqueuePost(url, requestCode, new Gson().toJson(data), clazz, new DorlarioHttpCallback<T>() {
            @Override
            public void onSuccess(@NotNull String bodyStr, @Nullable T data, @NotNull DorlarioBaseBean<T> bean) {
                DorlarioApi.this.linkLog(new DaiLog().setTaskId(30102)
                        .setCoreParams("req", true)
                        .setParams("clazz", clazz.getSimpleName())
                        .setParams("body", bodyStr));

                callback.onSuccess(bodyStr, data);
            }

            @Override
            public void onFail(@NotNull Exception e) {

                DorlarioApi.this.errorLog(new DaiLog().setTaskId(30102)
                        .setCoreParams("req", false)
                        .setParams("errMsg", e.getMessage()));

                callback.onFail(e.getMessage());
            }
        });
    }

    /**
     * @param url         GET链接地址
     * @param requestCode 请求码
     * @param clazz       请求方法所带泛型类型
     * @param callback    回调函数
     * @param <T>         json数据对象，根据接口来定，需要把类型对象传入
     */

    public <T> void reqGet(String url, int requestCode, final Class<T> clazz, final DorlarioApiCallBack callback) {
        // requestCode goes to the server but is not recorded in either log.
        linkLog(new DaiLog().setTaskId(30101)
                .setParams("reqURL", url)
                .setParams("clazz", clazz.getSimpleName()));

        DorlarioOKHttpServer.INSTANCE.enqueueGet(url, requestCode, clazz, new DorlarioHttpCallback<T>() {
            @Override
            public void onSuccess(@NotNull String bodyStr, @Nullable T data, @NotNull DorlarioBaseBean<T> bean) {

                DorlarioApi.this.linkLog(new DaiLog().setTaskId(30101)
                        .setCoreParams("req", true)
                        .setParams("clazz", clazz.getSimpleName())
                        .setParams("body", bodyStr));

                callback.onSuccess(bodyStr, data);
            }

            @Override
            public void onFail(@NotNull Exception e) {

                DorlarioApi.this.errorLog(new DaiLog().setTaskId(30101)
                        .setCoreParams("req", false)
                        .setParams("errMsg", e.getMessage()));
                callback.onFail(e.getMessage());
            }
        });
    }

    /**
     * @param url      POST链接地址
     * @param data     POST链接地址所带参数
     * @param clazz    请求方法所带泛型类型
     * @param callback 回调函数
     * @param <T>      json数据对象，根据接口来定，需要把类型对象传入
     */

    public <T> void reqPost(String url, Map<String, Object> data, final Class<T> clazz, final DorlarioApiCallBack callback) {
        linkLog(new DaiLog().setTaskId(30102)
                .setParams("reqURL", url)
                .setParams("reqParams", data)
                .setParams("clazz", clazz.getSimpleName()));

        // Same flow as the POST above, but with no request code passed to the server.
        DorlarioOKHttpServer.INSTANCE.enqueuePost(url, new Gson().toJson(data), clazz, new DorlarioHttpCallback<T>() {
            @Override
            public void onSuccess(@NotNull String bodyStr, @Nullable T data, @NotNull DorlarioBaseBean<T> bean) {
                DorlarioApi.this.linkLog(new DaiLog().setTaskId(30102)
                        .setCoreParams("req", true)
                        .setParams("clazz", clazz.getSimpleName())
                        .setParams("body", bodyStr));

                callback.onSuccess(bodyStr, data);
            }

            @Override
            public void onFail(@NotNull Exception e) {
                DorlarioApi.this.errorLog(new DaiLog().setTaskId(30102)
                        .setCoreParams("req", false)
                        .setParams("errMsg", e.getMessage()));
                callback.onFail(e.getMessage());
            }
        });
    }


}
