/*
 * Lazily builds one shared OkHttpClient for the SDK, with header and RPC-info interceptors, fixed
 * timeouts, and TLS that defers to the platform's default trust store and hostname verifier.
 * getOkHttpClient creates the client on its first call under a class lock. createSSLSocketFactory
 * must run before mTrustManager is read, because it is what fills that static field.
 */
package com.zenvevio.lib.whiteboard.spark;

import com.cyvozo.track.event.net.RpcInfoInterceptor;
import com.dorlario.kit.net.DorlarioHeaderInterceptor;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class SparkHttpHelper {

    /**
     * Volatile so that a thread that skips the lock still sees a fully built client once another
     * thread has published it.
     */
    private static volatile OkHttpClient okHttpClient;

    private static TrustManager mTrustManager;

    // Delegates certificate checks to the platform's default trust store
    static class TrustManager implements X509TrustManager {
        private final X509TrustManager defaultTrustManager;

        TrustManager() throws GeneralSecurityException {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Initialising with a null KeyStore selects the system's default certificates, and the
            // first trust manager the factory returns is used.
            factory.init((KeyStore) null);
            defaultTrustManager = (X509TrustManager) factory.getTrustManagers()[0];
        }

        @Override
        public void checkClientTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
            defaultTrustManager.checkClientTrusted(x509Certificates, s);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
            defaultTrustManager.checkServerTrusted(x509Certificates, s);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return defaultTrustManager.getAcceptedIssuers();
        }
    }

    private static SSLSocketFactory createSSLSocketFactory() {
        SSLSocketFactory ssfFactory = null;
        try {
            // Assigned as a side effect so that the builder can read it afterwards. On any
            // exception the stack trace is printed and null is returned.
            mTrustManager = new TrustManager();
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, new TrustManager[]{mTrustManager}, new SecureRandom());
            ssfFactory = sc.getSocketFactory();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ssfFactory;

    }

    public static OkHttpClient getOkHttpClient() {
        // Double-checked locking. The unsynchronised check keeps later calls lock-free, and the
        // second check inside the lock stops two threads that both saw null from each building a
        // client.
        if (okHttpClient == null) {
            synchronized (SparkHttpHelper.class) {
                if (okHttpClient == null) {
                    // The logger's log method is empty, so the BODY-level output this interceptor
                    // formats is discarded.
                    HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {

                        @Override
                        public void log(String message) {
                        }
                    });
                    logInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
                    DorlarioHeaderInterceptor dorlarioInterceptor = new DorlarioHeaderInterceptor();
                    RpcInfoInterceptor rpcInfoInterceptor = new RpcInfoInterceptor(new String[]{
                            "kids-active.eduaxis.example",
                    });
                    // Java evaluates arguments left to right, so by the time the sslSocketFactory
                    // call reads mTrustManager as its second argument, createSSLSocketFactory()
                    // has already set it.
                    okHttpClient = new OkHttpClient.Builder()
                            .addInterceptor(dorlarioInterceptor)
                            .addInterceptor(rpcInfoInterceptor)
                            .addNetworkInterceptor(logInterceptor)
                            .connectTimeout(15, TimeUnit.SECONDS)
                            .readTimeout(30, TimeUnit.SECONDS)
                            .writeTimeout(30, TimeUnit.SECONDS)
                            .sslSocketFactory(createSSLSocketFactory(), mTrustManager)
                            .hostnameVerifier(new HostnameVerifier() {
                                @Override
                                public boolean verify(String host, SSLSession session) {
                                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(host, session);
                                }
                            })
                            .build();
                }
            }
        }
        return okHttpClient;
    }
}
