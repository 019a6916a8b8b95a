/*
 * Keeps a self-signed RSA CA in a JKS file, which also serves as the trust store, and signs a
 * certificate for each host on first use. The constructor creates the file only when it is
 * missing: it writes a temporary file and then moves it into place, and if the move finds the file
 * already there it drops its own copy and loads the existing one. One leaf key pair, made per
 * instance, backs every host's certificate, and accept caches one socket factory per host. Call
 * trustInJvm before the client connects; accept then turns each tunnelled socket into a
 * server-mode TLS socket.
 */
package stub;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.asn1.x509.KeyUsage;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.Socket;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * The stand-in server's TLS (with the JVM's first TLS provider: Conscrypt under Robolectric): a CA kept in a JKS file (made on first use; the same file is the
 * trust store), and for each host that the app calls a certificate signed by it, made on the fly.
 */
final class Tls {
    static final String PASSWORD = "changeit";
    private static final char[] PASS = PASSWORD.toCharArray();
    private static final SecureRandom RANDOM = new SecureRandom();

    final File file;
    private final X509Certificate ca;
    private final PrivateKey caKey;
    private final KeyPair leaf;
    private final Map<String, SSLSocketFactory> factories = new ConcurrentHashMap<>();

    Tls(File file) throws Exception {
        this.file = file.getAbsoluteFile();
        if (!this.file.exists()) {
            KeyPair pair = rsa();
            X500Name name = new X500Name("CN=Stand-in server CA");
            X509Certificate cert = certificate(name, pair.getPublic(), name, pair.getPrivate(), null);
            KeyStore ks = KeyStore.getInstance("JKS");
            ks.load(null, null);
            ks.setKeyEntry("ca-key", pair.getPrivate(), PASS, new Certificate[]{cert});
            ks.setCertificateEntry("ca", cert);
            this.file.getParentFile().mkdirs();
            File tmp = File.createTempFile("stub-ca", ".tmp", this.file.getParentFile());
            try (OutputStream out = new FileOutputStream(tmp)) {
                ks.store(out, PASS);
            }
            try {
                Files.move(tmp.toPath(), this.file.toPath());
            } catch (FileAlreadyExistsException e) {
                tmp.delete();
            }
        }
        KeyStore ks = load();
        ca = (X509Certificate) ks.getCertificate("ca");
        caKey = (PrivateKey) ks.getKey("ca-key", PASS);
        leaf = rsa();
    }

    /** Makes the JVM trust the CA: the trust store properties (read by OkHttp) and the default SSLContext. */
    void trustInJvm() throws Exception {
        System.setProperty("javax.net.ssl.trustStore", file.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "JKS");
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(load());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, tmf.getTrustManagers(), null);
        SSLContext.setDefault(context);
        HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
    }

    /** The server side of TLS on a CONNECT tunnel to host. */
    SSLSocket accept(Socket socket, String host) throws Exception {
        SSLSocketFactory factory = factories.get(host);
        if (factory == null) {
            X509Certificate cert = certificate(new X500Name("CN=" + host), leaf.getPublic(),
                    X500Name.getInstance(ca.getSubjectX500Principal().getEncoded()), caKey, host);
            KeyStore ks = KeyStore.getInstance("JKS");
            ks.load(null, null);
            ks.setKeyEntry("host", leaf.getPrivate(), PASS, new Certificate[]{cert, ca});
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, PASS);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), null, null);
            factories.put(host, factory = context.getSocketFactory());
        }
        SSLSocket ssl = (SSLSocket) factory.createSocket(socket, host, socket.getPort(), true);
        ssl.setUseClientMode(false);
        return ssl;
    }

    private KeyStore load() throws Exception {
        KeyStore ks = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(file)) {
            ks.load(in, PASS);
        }
        return ks;
    }

    private static KeyPair rsa() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", "SunRsaSign");
        generator.initialize(2048);
        return generator.generateKeyPair();
    }

    /** A CA certificate when host is null, else one for host. */
    private static X509Certificate certificate(X500Name subject, PublicKey key, X500Name issuer, PrivateKey signer, String host) throws Exception {
        long now = System.currentTimeMillis();
        JcaX509v3CertificateBuilder builder = new JcaX509v3CertificateBuilder(issuer, new BigInteger(63, RANDOM),
                new Date(now - 86_400_000L), new Date(now + 3650 * 86_400_000L), subject, key);
        builder.addExtension(Extension.basicConstraints, true, new BasicConstraints(host == null));
        if (host == null) {
            builder.addExtension(Extension.keyUsage, true, new KeyUsage(KeyUsage.keyCertSign | KeyUsage.cRLSign));
        } else {
            int type = host.matches("[0-9.]+|.*:.*") ? GeneralName.iPAddress : GeneralName.dNSName;
            builder.addExtension(Extension.subjectAlternativeName, false, new GeneralNames(new GeneralName(type, host)));
        }
        return new JcaX509CertificateConverter().setProvider("SUN").getCertificate(
                builder.build(new JcaContentSignerBuilder("SHA256withRSA").setProvider("SunRsaSign").build(signer)));
    }
}
