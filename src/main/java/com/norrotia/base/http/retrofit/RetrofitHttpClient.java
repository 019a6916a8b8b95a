/*
 * Implements the HTTP client contract with OkHttp and Retrofit. A caller sets a base URL and
 * optionally a client builder; build then creates the OkHttpClient and the Retrofit instance that
 * createService uses, caching one proxy per interface. An interceptor reads the shared header map
 * on every request, so setHeaders takes effect without rebuilding, but only builders made by
 * createClientBuilder carry that interceptor.
 */
package com.norrotia.base.http.retrofit;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.GsonBuilder;
import com.norrotia.base.http.HttpClient;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RetrofitHttpClient implements HttpClient {
    private String baseUrl;
    private Retrofit retrofit;
    private OkHttpClient client;
    private OkHttpClient.Builder clientBuilder;
    //所有的service创建
    private ConcurrentHashMap<Class, Object> services = new ConcurrentHashMap<>();
    private Map<String, Object> headers = new HashMap<>();
    /**
     * Adds each header whose key and value are both non-null, converting values with
     * String.valueOf; header() replaces any value the request already had, so a map entry of "uid"
     * to 42 is sent as uid: 42.
     */
    private Interceptor interceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Request.Builder builder = request.newBuilder();
            if (!headers.isEmpty()) {
                Iterator<String> it = headers.keySet().iterator();
                while (it.hasNext()) {
                    String key = it.next();
                    if (key != null && headers.get(key) != null) {
                        builder.header(key, String.valueOf(headers.get(key)));
                    }
                }
            }
            builder.method(request.method(), request.body());
            Request tokenRequest = builder.build();
            return chain.proceed(tokenRequest);
        }
    };

    /**
     * Returns a new builder with the header interceptor and 30-second connect, read and write
     * timeouts; setClientBuilder falls back to it when not given an OkHttp builder.
     */
    public OkHttpClient.Builder createClientBuilder() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS);

        SSLContext sc = null;
        try {
            // If getting or initialising the context throws, the stack trace is printed and the
            // builder keeps OkHttp's default socket factory.
            sc = SSLContext.getInstance("SSL");
            // 使用系统默认的证书校验
            sc.init(null, null, new SecureRandom());
            builder.sslSocketFactory(sc.getSocketFactory());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        builder.hostnameVerifier(new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession sslSession) {
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, sslSession);
            }
        });

        return builder;
    }

    @Override
    public void release() {
        // Drops the client, Retrofit, base URL and builder and empties the service cache; the
        // headers map is kept.
        clientBuilder = null;
        retrofit = null;
        client = null;
        baseUrl = null;
        services.clear();
        services = null;
    }

    @Override
    public HttpClient build() {
        // With no builder set, the client uses OkHttp defaults and has no header interceptor, so
        // setHeaders has no effect on its requests.
        if (this.clientBuilder == null) {
            client = new OkHttpClient();
        } else {
            client = this.clientBuilder.build();
        }
        // The scalars converter comes first, so String and primitive bodies use it and other types
        // fall through to Gson; Retrofit needs the base URL set beforehand.
        retrofit = new Retrofit.Builder()
                .baseUrl(this.baseUrl)
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        return this;
    }

    @Override
    public OkHttpClient getClient() {
        return client;
    }

    @Override
    public OkHttpClient.Builder getClientBuilder() {
        return clientBuilder;
    }

    @Override
    public Retrofit createRetrofit(@NonNull String baseUrl) {
        // Builds a separate, uncached Retrofit for another base URL on the client from the latest
        // build, with the same converters and RxJava2 adapter.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    @Override
    public HttpClient setBaseUrl(@Nullable String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    @Override
    public String getBaseUrl() {
        return this.baseUrl;
    }

    @Override
    public <C> HttpClient setClientBuilder(C builder) {
        if (builder instanceof OkHttpClient.Builder) {
            this.clientBuilder = (OkHttpClient.Builder) builder;
        } else {
            // Any argument that is not an OkHttp builder, null included, gets a fresh default
            // builder instead.
            this.clientBuilder = createClientBuilder();
        }
        return this;
    }

    @Override
    public <T> T createService(@NonNull Class<T> service) {
        // Returns null until build has created Retrofit.
        if (retrofit != null) {
            // The first call for an interface class creates its proxy and stores it; later calls
            // return the stored one.
            T ser = (T) services.get(service);
            if (ser == null) {
                ser = retrofit.create(service);
                services.put(service, ser);
            }
            return ser;
        }
        return null;
    }

    @Override
    public HttpClient setHeaders(Map<String, Object> headers) {
        // Null is ignored and the previous map kept; a non-null map is stored as is, so later
        // changes to it reach outgoing requests.
        if (headers != null) {
            this.headers = headers;
        }
        return this;
    }
}
