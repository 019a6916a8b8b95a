/*
 * Keeps one singleton that builds a shared OkHttpClient and several Retrofit instances, each bound
 * to a base URL taken from a host map. init supplies the Context and an environment name, which
 * decides body logging and the TLS setup when the client is first built. initHosts then builds
 * each named Retrofit once, plus a Retrofit for every map key, after which the create*Service
 * methods hand out service proxies. Requests carry the current header map, copied under this
 * instance's lock by a network interceptor, and hostnames are resolved through HttpDnsHelper2's
 * instance.
 */
package com.norrotia.base.http.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.norrotia.base.http.UKHost;
import com.norrotia.base.http.ukhttp.net.utils.ALog;
import com.norrotia.base.http.ukhttp.net.utils.HttpDnsHelper2;
import com.norrotia.base.http.ukhttp.net.utils.LogUtils;
import com.norrotia.base.http.ukhttp.net.utils.NetworkUtils;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ApiClient {
    /**
     * Double-checked singleton: volatile ensures threads that skip the lock see a fully
     * constructed object.
     */
    private static volatile ApiClient instance;
    /**
     * Each named Retrofit is assigned once, under the class lock, and never replaced, so a later
     * initHosts with different URLs leaves these unchanged.
     */
    private static volatile Retrofit mainRetrofit;
    private static volatile Retrofit mobileRetrofit;
    private static volatile Retrofit reportRetrofit;
    private static volatile Retrofit hostRetrofit;
    private static volatile Retrofit fontRetrofit;
    /**
     * Fixed base for the font Retrofit; unlike the others it does not come from the host map.
     */
    private final String fontBaseUrl = "https://cdn.example/font/";
    /**
     * Read by headerInterceptor on every request; every mutator is synchronized on this instance,
     * the same lock the interceptor holds while copying.
     */
    private HashMap<String, String> headers = new HashMap<>();
    /**
     * Built lazily by getOkHttpClient and replaced as a whole by addInterceptor.
     */
    private OkHttpClient okHttpClient;
    private Context context;
    /**
     * Empty until init; any value other than the two release names turns on body logging and the
     * custom trust manager and hostname verifier.
     */
    private String environment = "";
    /**
     * One Retrofit per key of the map given to initHosts, looked up by createAnnotatedHostService
     * through the UKHost hostname.
     */
    private ConcurrentHashMap<String, Retrofit> hostRetrofits = new ConcurrentHashMap<>();


    private void initFontRetrofit(String baseUrl) {
        // The outer null check avoids taking the lock once built; the inner one stops two racing
        // threads from both building, the same pattern each init method uses.
        if (fontRetrofit == null) {
            synchronized (ApiClient.class) {
                if (fontRetrofit == null) {
                    fontRetrofit = new Retrofit.Builder()
                            .baseUrl(baseUrl)
                            .client(getOkHttpClient())
                            .addConverterFactory(ScalarsConverterFactory.create())
                            .addConverterFactory(GsonConverterFactory.create(createGson()))
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .build();
                }
            }
        }
    }

    private void initHostRetrofit(String baseUrl) {
        if (hostRetrofit == null) {
            synchronized (ApiClient.class) {
                if (hostRetrofit == null) {
                    hostRetrofit = new Retrofit.Builder()
                            .baseUrl(baseUrl)
                            .client(getOkHttpClient())
                            .addConverterFactory(ScalarsConverterFactory.create())
                            .addConverterFactory(GsonConverterFactory.create(createGson()))
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .build();
                }
            }
        }
    }

    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way to get the client; nothing is configured until init
     * and initHosts run.
     */
    private ApiClient() {

    }

    private void initMobileRetrofit(String baseUrl) {
        if (mobileRetrofit == null) {
            synchronized (ApiClient.class) {
                if (mobileRetrofit == null) {
                    mobileRetrofit = new Retrofit.Builder()
                            .baseUrl(baseUrl)
                            // Call callbacks on the main thread, as Retrofit does on Android.
                            .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                            .client(getOkHttpClient())
                            .addConverterFactory(ScalarsConverterFactory.create())
                            .addConverterFactory(GsonConverterFactory.create(createGson()))
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .build();
                }
            }
        }
    }


    private void initMonitorRetrofit(String baseUrl) {
        if (monitorRetrofit == null) {
            synchronized (ApiClient.class) {
                if (monitorRetrofit == null) {
                    monitorRetrofit = new Retrofit.Builder()
                            .baseUrl(baseUrl)
                            .client(getOkHttpClient())
                            .addConverterFactory(ScalarsConverterFactory.create())
                            .addConverterFactory(GsonConverterFactory.create(createGson()))
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .build();
                }
            }
        }
    }

    private void initReportRetrofit(String baseUrl) {
        if (reportRetrofit == null) {
            synchronized (ApiClient.class) {
                if (reportRetrofit == null) {
                    reportRetrofit = new Retrofit.Builder()
                            .baseUrl(baseUrl)
                            .client(getOkHttpClient())
                            .addConverterFactory(ScalarsConverterFactory.create())
                            .addConverterFactory(GsonConverterFactory.create(createGson()))
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .build();
                }
            }
        }
    }


    /**
     * Needs initHosts to have run first; before that mobileRetrofit is null and this throws
     * NullPointerException, as do the other create*Service methods for their own Retrofit.
     */
    public <T> T createMobileService(Class<T> tClass) {
        return mobileRetrofit.create(tClass);
    }

    /**
     * Must run before the first getOkHttpClient call: the client is cached, so the environment
     * seen at build time fixes its logging level and TLS settings.
     */
    public void init(Context context, String environment) {
        this.context = context;
        this.environment = environment;
        LogUtils.setChannel(environment);
    }

    /**
     * Builds a new Retrofit on each call, unlike the once-only init methods. Retrofit asks
     * converter factories in the order added, so String and primitive bodies go to the scalars
     * converter before Gson, which accepts any type. The base URL must be non-null and end in a
     * slash when it has a path, or Retrofit throws.
     */
    public Retrofit buildRetrofit(@NonNull String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(getOkHttpClient())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(createGson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * A null key is ignored; a key not in the map is a no-op.
     */
    public synchronized void removeHeader(@Nullable String key) {
        if (key != null && key.length() >= 0) {
            headers.remove(key);
        }
    }

    /**
     * Returns the live map the interceptor reads, not a copy.
     */
    public Map<String, String> getHeaders() {
        return headers;
    }

    /**
     * Added as a network interceptor, so it runs for each request OkHttp actually sends, redirects
     * and retries included. header() replaces any value of the same name already on the request,
     * so a map entry overrides a per-call header; entries with a null key or value are skipped.
     */
    private Interceptor headerInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            //获取request
            Request request = chain.request();
            //获取request的创建者builder
            Request.Builder builder = request.newBuilder();
            // Holds the same lock as addHeader, clearHeaders and the other synchronized mutators,
            // so the map cannot change during iteration.
            synchronized (ApiClient.this) {
                if (!headers.isEmpty()) {

                    for (String headKey : headers.keySet()) {
                        if (headKey != null && headers.get(headKey) != null) {
                            builder.header(headKey, headers.get(headKey));
                        }
                    }
                }
                // Logs the whole map on every request, even when it is empty.
                LogUtils.logWarning(headers.toString());
            }
            builder.method(request.method(), request.body());
            return chain.proceed(builder.build());
        }
    };


    /**
     * Installed only outside the release environments by newOkHttpClientBuilder; server chains are
     * still checked, by the platform default trust manager.
     */
    private TrustManager[] trustManagers = new TrustManager[]{
            new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) {

                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    // Looks up the platform trust manager afresh on each handshake; any failure
                    // there surfaces as CertificateException and fails the handshake.
                    platformTrustManager().checkServerTrusted(chain, authType);
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }
            }
    };


    /**
     * A null KeyStore makes the factory load the system default trust store, and the first
     * X509TrustManager it offers is returned. Algorithm or keystore errors are wrapped in
     * CertificateException so checkServerTrusted throws only its declared type.
     */
    private static X509TrustManager platformTrustManager() throws CertificateException {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager tm : factory.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    return (X509TrustManager) tm;
                }
            }
        } catch (NoSuchAlgorithmException | KeyStoreException e) {
            throw new CertificateException(e);
        }
        throw new CertificateException("No X509TrustManager available");
    }

    /**
     * Reads the keys host_url, mobile_less_url, report_url and url_type_monitor. On the first
     * call, a missing key hands its init method a null base URL, which Retrofit rejects with an
     * exception. host_url goes to resolveAndRemember before any Retrofit is built. Named Retrofits
     * are built only once, but every call rebuilds the per-key entries with the current client.
     */
    public void initHosts(HashMap<String, String> hosts) {
        String hostUrl = hosts.get("host_url");
        HttpDnsHelper2.getInstance().resolveAndRemember(hostUrl);

        initMainRetrofit(hosts.get("host_url"));
        initMobileRetrofit(hosts.get("mobile_less_url"));
        initReportRetrofit(hosts.get("report_url"));
        // hostRetrofit and mainRetrofit both get host_url, as two separate Retrofit instances.
        initHostRetrofit(hosts.get("host_url"));
        initFontRetrofit(fontBaseUrl); //字体 baseurl 无变量,写死
        initMonitorRetrofit(hosts.get("url_type_monitor"));

        // Every entry, including the four read above, gets its own Retrofit under its key; for
        // example, the host_url entry is later found under "host_url".
        for (Map.Entry<String, String> entry : hosts.entrySet()) {
            hostRetrofits.put(entry.getKey(), buildRetrofit(entry.getValue()));
            System.out.println("jdoe: inithost::" + entry.getValue());
        }
    }


    private void initMainRetrofit(String baseUrl) {
        if (mainRetrofit == null) {
            synchronized (ApiClient.class) {
                if (mainRetrofit == null) {
                    mainRetrofit = new Retrofit.Builder()
                            .baseUrl(baseUrl)
                            .client(getOkHttpClient())
                            .addConverterFactory(ScalarsConverterFactory.create())
                            .addConverterFactory(GsonConverterFactory.create(createGson()))
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .build();
                }
            }
        }
    }


    public <T> T createHostService(Class<T> tClass) {
        return hostRetrofit.create(tClass);
    }

    public <T> T createMainService(Class<T> service) {
        return mainRetrofit.create(service);
    }

    /**
     * Built from the url_type_monitor entry, the same key MONITOR_URL_KEY holds.
     */
    private Retrofit monitorRetrofit;

    public <T> T createMonitorService(Class<T> tClass) {
        return monitorRetrofit.create(tClass);
    }


    public <T> T createReportService(Class<T> service) {
        return reportRetrofit.create(service);
    }

    private Interceptor cacheInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            if (!NetworkUtils.isNetworkConnected(context)) {
                //if there is no network, Cache-Control set only-if-cached will force okhttp to get contents from the cache even if it is expired
                request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
                LogUtils.logDebug("no network Get from cache");
            }
            Response response = chain.proceed(request);
            if (NetworkUtils.isNetworkConnected(context)) {

                // Read the Cache-Control header from the request
                String cacheControl = request.cacheControl().toString();
                // set the max-age value for Cache-Control header of the response to return online data from cache
                return response.newBuilder()
                        .removeHeader("Pragma")            // remove header first
                        .header("Cache-Control", cacheControl)
                        .header("Cache-Control", "public, max-age=3600")
                        .build();
            } else {
                return response.newBuilder()
                        .removeHeader("Pragma")            // remove header first
                        .header("Cache-Control", "public, only-if-cached, max-stale=86400")
                        .build();
            }

        }
    };
    static final long CACHE_MAX_AGE_SECONDS = 24 * 60 * 60; //1DAY
    public static final String CACHE_CONTROL_OFFLINE = "only-if-cached, max-stale=" + CACHE_MAX_AGE_SECONDS;
    public static final String CACHE_CONTROL_ONLINE = "Cache-Control: public, max-age=3600";
    public static final String USER_AGENT = "User-Agent: Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.11 (KHTML, like Gecko) Chrome/23.0.1271.95 Safari/537.11";

    /**
     * Returns a fresh builder on each call, with logging as an application interceptor,
     * HttpDnsHelper2 as resolver, headerInterceptor as network interceptor and 30-second connect,
     * read and write timeouts. The release environments keep OkHttp's default TLS socket factory
     * and hostname verifier.
     */
    public OkHttpClient.Builder newOkHttpClientBuilder() {
        OkHttpClient.Builder okBuilder = new OkHttpClient.Builder();

        okBuilder.addInterceptor(createLoggingInterceptor())
                .dns(HttpDnsHelper2.getInstance())
                .addNetworkInterceptor(headerInterceptor)
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS);
        if (!("release".equals(environment) || "vivoRelease".equals(environment))) {
            try {
                // Create a trust manager that validates certificate chains against the platform trust store
                SSLContext sslContext = SSLContext.getInstance("SSL");
                sslContext.init(null, trustManagers, new java.security.SecureRandom());
                // Create an ssl socket factory with that trust manager
                final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
                okBuilder.sslSocketFactory(sslSocketFactory);
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (KeyManagementException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            // Defers to the platform default HttpsURLConnection verifier, looked up on every
            // verify call.
            okBuilder.hostnameVerifier(new HostnameVerifier() {
                public boolean verify(String hostname, SSLSession session) {
                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                }
            });
        }
        return okBuilder;
    }

    /**
     * Sends each log line to ALog with an httpBody prefix, at BODY level outside the release
     * environments and NONE inside them.
     */
    private HttpLoggingInterceptor createLoggingInterceptor() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(
                new HttpLoggingInterceptor.Logger() {
                    @Override
                    public void log(String message) {
                        ALog.i("httpBody" + message);
                    }
                }
        );
        return loggingInterceptor.setLevel((!("release".equals(environment) || "vivoRelease".equals(environment))) ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
    }

    public <T> T createFontService(Class<T> fontClass) {
        return fontRetrofit.create(fontClass);
    }

    /**
     * Synchronized on this instance, so it also waits on the header mutators. Returns null when
     * the interface lacks UKHost or its hostname is empty. A hostname with no entry in
     * hostRetrofits makes the lookup null, the create call throws, and the catch prints it, so
     * null comes back here too. For example, hostname "report_url" uses the Retrofit built from
     * that key.
     */
    public synchronized <T> T createAnnotatedHostService(@NonNull Class<T> tClass) {
        T result = null;
        try {
            UKHost ukHost = tClass.getAnnotation(UKHost.class);
            if (ukHost != null) {
                String hostname = ukHost.hostname();
                if (!TextUtils.isEmpty(hostname)) {
                    result = hostRetrofits.get(hostname).create(tClass);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Builds on the first call and caches the result; later calls, including those from each init
     * method, reuse it until addInterceptor swaps it.
     */
    public OkHttpClient getOkHttpClient() {
        if (okHttpClient != null) {
            return okHttpClient;
        }
        okHttpClient = newOkHttpClientBuilder().build();
        return okHttpClient;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Each Retrofit gets its own Gson; the Z in the date pattern is a numeric offset such as
     * +0800.
     */
    private Gson createGson() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        Gson gson = gsonBuilder.create();
        return gson;
    }

    /**
     * Builds a new client from the current one with the interceptor appended, so it runs inside
     * the logging interceptor. Retrofits built earlier keep the client they were given; only those
     * built afterwards see the new one, so call this before initHosts for every service to be
     * affected.
     */
    public void addInterceptor(Interceptor interceptor) {
        if (okHttpClient == null) {
            getOkHttpClient();
        }
        okHttpClient = okHttpClient.newBuilder()
                .addInterceptor(interceptor)
                .build();
    }

    /**
     * Replaces any existing value for the key; the change applies from the next request
     * headerInterceptor handles.
     */
    public synchronized void addHeader(@NonNull String key, @NonNull String value) {
        if (key != null && key.length() >= 0) {
            headers.put(key, value);
        }
    }

    public synchronized void clearHeaders() {
        headers.clear();
    }

    /**
     * Unlike removeHeader, a null name is passed through, and HashMap.remove(null) removes a null
     * key if one is present.
     */
    public synchronized void removeHeaderByName(@Nullable String headerName) {
        headers.remove(headerName);
    }

    /**
     * Same key that initHosts reads for the monitor base URL.
     */
    public static final String MONITOR_URL_KEY = "url_type_monitor";

    /**
     * Stores the given map itself rather than a copy, so later changes the caller makes to it
     * reach outgoing requests; a null map leaves the current headers in place.
     */
    public synchronized void replaceHeaders(@NonNull HashMap<String, String> newHeaders) {
        if (newHeaders != null && newHeaders.size() >= 0) {
            headers = newHeaders;
        }
    }
}
