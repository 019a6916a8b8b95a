/*
 * Sends HTTP requests through OkHttp and hands back the response body as a string, or as the raw
 * body for file uploads. Apart from postJson, each method takes the OkHttpClient from LogManager's
 * config provider when LogManager is initialized and the provider is non-null. Otherwise it builds
 * a client with 10-second connect, read and write timeouts. Failures do not reach the caller as
 * checked exceptions: an IOException, or in uploadFile any Exception, ends in a null return, and
 * so does a non-successful status in every method but postJson.
 */
package com.norrotia.logmansdk.api;

import com.norrotia.logmansdk.LogManager;
import com.norrotia.logmansdk.utils.JsonUtil;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpUtil2 {

    public static String postJson(String uri, String jsonString) {
        // Uses a new default OkHttpClient on every call, ignoring the provider's client and the
        // 10-second timeouts.
        Request request = new Request.Builder().url(uri).post(RequestBody.create(MediaType.parse("application/json"), jsonString)).build();
        try {
            // The body is read whatever the status code, so an error response comes back as text;
            // only an IOException yields null.
            String response = new OkHttpClient().newCall(request).execute().body().string();
            return response;
        } catch (IOException e) {
        }
        return null;
    }

    /**
     * @param method 请求方法
     * @param uri    请求地址
     * @param arg    请求参数，可为空
     */
    public static String sendRequest(String method, String uri, Map<String, Object> arg) {
        // A null method or uri fails fast with RuntimeException before any network work.
        if (method == null) {

            throw new RuntimeException("请求方法不能为空");
        }
        if (uri == null) {
            throw new RuntimeException("url不能为空");
        }
        // HttpUrl.parse returns null for a uri it cannot parse, so such input ends in a
        // NullPointerException here instead of a null return.
        HttpUrl.Builder httpUrlBuilder = HttpUrl.parse(uri).newBuilder();
        if (arg != null) {
            for (Map.Entry<String, Object> entry : arg.entrySet()) {
                // Each entry becomes a percent-encoded query parameter, and String.valueOf turns a
                // null value into the text null; for example {page=2} on a base uri yields
                // ...?page=2.
                httpUrlBuilder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        String response = null;
        try {
            // The method string is passed through as given, with an empty form body unless it is GET or HEAD.
            Request.Builder builder = new Request.Builder().url(httpUrlBuilder.build()).method(method,
                    "GET".equals(method) || "HEAD".equals(method) ? null : new FormBody.Builder().build());
            Request request = builder.build();
            OkHttpClient client = null;
            // The provider's client is reused when available so its settings apply; the fallback
            // below keeps the call working before LogManager is initialized.
            if (LogManager.getInstance().isInitialized()
                    && LogManager.getInstance().getConfigProvider() != null) {
                client = LogManager.getInstance().getConfigProvider().getOkHttpClient();
            }
            if (client == null) {
                client = new OkHttpClient.Builder()
                        .connectTimeout(10, TimeUnit.SECONDS)
                        .readTimeout(10, TimeUnit.SECONDS)
                        .writeTimeout(10, TimeUnit.SECONDS)
                        .build();
            }
            Response okhttpResponse = client.newCall(request).execute();
            // A non-2xx status leaves response null, the same result as an I/O failure.
            if (okhttpResponse.isSuccessful()) {
                response = okhttpResponse.body().string();
            }
            okhttpResponse.close();
        } catch (IOException e) {
        }
        return response;
    }

    public static String get(String uri, Map<String, Object> arg) {
        return sendRequest("GET", uri, arg);
    }

    /**
     * 上传文件
     */
    public static ResponseBody uploadFile(String url, String filePath, String fileName) {
        try {
            OkHttpClient client = null;
            if (LogManager.getInstance().isInitialized()
                    && LogManager.getInstance().getConfigProvider() != null) {
                client = LogManager.getInstance().getConfigProvider().getOkHttpClient();
            }
            if (client == null) {
                client = new OkHttpClient.Builder()
                        .connectTimeout(10, TimeUnit.SECONDS)
                        .readTimeout(10, TimeUnit.SECONDS)
                        .writeTimeout(10, TimeUnit.SECONDS)
                        .build();
            }

            // The file goes out as one form part named file under the given fileName and is read
            // from filePath only when the request is written, so a missing file surfaces as an
            // exception and a null return.
            MultipartBody requestBody =
                    new MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            .addFormDataPart(
                                    "file",
                                    fileName,
                                    RequestBody.create(MediaType.parse("multipart/form-data"), new File(filePath)))
                            .build();
            Request request = new Request.Builder().url(url).post(requestBody).build();

            Response okhttpResponse = client.newCall(request).execute();
            if (okhttpResponse.isSuccessful()) {

                // The body is returned open and unread; the caller owns it and must read or close
                // it to free the connection.
                return okhttpResponse.body();
            }
            okhttpResponse.close();

        } catch (Exception e) {
        }
        return null;
    }



    public static String postJsonWithToken(String url, Map<String, Object> params) {

        String response = null;
        try {

            // Params are serialized with the plain Gson in toJsonValue, so the shared date format
            // is not applied.
            RequestBody requestBody = RequestBody
                    .create(MediaType.parse("application/json; charset=utf-8"),
                            JsonUtil.toJsonValue(params));
            // The token is appended unencoded after a question mark, so url must not already carry
            // a query string; a null config provider throws NullPointerException here, which the
            // IOException handler does not catch.
            url = url + "?access_token=" + LogManager.getInstance().getConfigProvider().getToken();
            Request request = new Request.Builder().url(url)
                    .post(requestBody).build();

            OkHttpClient client = null;
            if (LogManager.getInstance().isInitialized()
                    && LogManager.getInstance().getConfigProvider() != null) {
                client = LogManager.getInstance().getConfigProvider().getOkHttpClient();
            }

            if (client == null) {
                client = new OkHttpClient.Builder()
                        .connectTimeout(10, TimeUnit.SECONDS)
                        .readTimeout(10, TimeUnit.SECONDS)
                        .writeTimeout(10, TimeUnit.SECONDS)
                        .build();
            }

            Response okResponse = client.newCall(request).execute();
            if (okResponse.isSuccessful()) {
                response = okResponse.body().string();
            }
            okResponse.close();
        } catch (IOException e) {
        }
        return response;
    }



}
