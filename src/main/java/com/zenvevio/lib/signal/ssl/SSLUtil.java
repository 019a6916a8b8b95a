/*
 * Builds a TLS SSLContext from two optional inputs. A server certificate becomes the sole entry of
 * an in-memory trust store, so only that certificate anchors trust. A BKS keystore supplies client
 * keys. Any input left null is passed to init as null managers, which falls back to the platform
 * defaults.
 */
package com.zenvevio.lib.signal.ssl;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * 信令 socket 的 SSLContext
 */
public class SSLUtil {

    /**
     * @param certificate 服务端证书（X.509），为 null 时使用系统信任的证书
     * @param bksFile     客户端证书库（BKS），为 null 时不带客户端证书
     * @param password    客户端证书库密码
     */
    public static SSLContext getSslContext(InputStream certificate, InputStream bksFile, String password) throws Exception {
        TrustManagerFactory trustManagerFactory = null;
        if (certificate != null) {
            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null creates an empty keystore; entries cannot be set before load.
            trustStore.load(null, null);
            Certificate cert = CertificateFactory.getInstance("X.509").generateCertificate(certificate);
            trustStore.setCertificateEntry("server", cert);
            trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(trustStore);
        }
        KeyManagerFactory keyManagerFactory = null;
        if (bksFile != null) {
            // The same password opens the keystore and unlocks its private keys in init below.
            char[] pass = password == null ? null : password.toCharArray();
            KeyStore keyStore = KeyStore.getInstance("BKS");
            keyStore.load(bksFile, pass);
            keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagerFactory.init(keyStore, pass);
        }
        SSLContext sslContext = SSLContext.getInstance("TLS");
        // A null SecureRandom argument makes the context use its default source of randomness. The
        // input streams are not closed here, so the caller keeps them.
        sslContext.init(keyManagerFactory == null ? null : keyManagerFactory.getKeyManagers(),
                trustManagerFactory == null ? null : trustManagerFactory.getTrustManagers(), null);
        return sslContext;
    }
}
