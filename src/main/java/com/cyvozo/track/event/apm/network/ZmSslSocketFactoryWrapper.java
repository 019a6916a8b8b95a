/*
 * Forwards every SSLSocketFactory method unchanged to an inner factory. A static helper installs
 * such a forwarding factory into an existing OkHttpClient by reflection, so the client's TLS
 * sockets are created through this class.
 */
package com.cyvozo.track.event.apm.network;

import android.util.Log;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.net.ssl.SSLSocketFactory;

import okhttp3.OkHttpClient;

/**
 * 对于基于https的 SocketFactory 统一封装
 */
public class ZmSslSocketFactoryWrapper extends SSLSocketFactory {

    private static final String TAG = "ZmSslSocketFactoryWrapp";
    /**
     * The inner factory that does all the work; getSslSocketFactory returns it.
     */
    private SSLSocketFactory mSslSocketFactoryWrapper;

    public ZmSslSocketFactoryWrapper(SSLSocketFactory sslSocketFactory) {
        Log.d(TAG, "ZmSslSocketFactoryWrapper: wrapper.");
        mSslSocketFactoryWrapper = sslSocketFactory;
    }

    /**
     * Replaces the client's sslSocketFactory field with a wrapper around the value it holds. The instanceof
     * check stops repeated calls from nesting wrappers. A null client is ignored. A reflection
     * failure, such as the field being absent, is printed and the client is left unchanged.
     */
    public static void wrapper(OkHttpClient okHttpClient) {
        try {
            if (okHttpClient != null && !(okHttpClient.sslSocketFactory() instanceof ZmSslSocketFactoryWrapper)) {
                Class okHttpClientClazz = OkHttpClient.class;
                // getDeclaredField finds only fields declared on OkHttpClient itself, so this
                // lookup depends on that exact private field name.
                Field socketFactoryField = okHttpClientClazz.getDeclaredField("sslSocketFactory");
                socketFactoryField.setAccessible(true);
                // The current factory is read through the public accessor and becomes the inner
                // factory of the new instance.
                SSLSocketFactory sslSocketFactory = okHttpClient.sslSocketFactory();
                ZmSslSocketFactoryWrapper sslSocketFactoryWrapper =  new ZmSslSocketFactoryWrapper(sslSocketFactory);
                socketFactoryField.set(okHttpClient, sslSocketFactoryWrapper);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return mSslSocketFactoryWrapper.getDefaultCipherSuites();
    }

    /**
     * Returns the inner factory, for callers that need the one being forwarded to.
     */
    public final SSLSocketFactory getSslSocketFactory() {
        return mSslSocketFactoryWrapper;
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return mSslSocketFactoryWrapper.getSupportedCipherSuites();
    }

    /**
     * Each createSocket overload passes its arguments straight through, so the returned socket and
     * any exception come from the inner factory.
     */
    @Override
    public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
        return mSslSocketFactoryWrapper.createSocket(host, port);
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort)
        throws IOException, UnknownHostException {
        return mSslSocketFactoryWrapper.createSocket(host, port, localHost, localPort);
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return mSslSocketFactoryWrapper.createSocket(host, port);
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort)
        throws IOException {
        return mSslSocketFactoryWrapper.createSocket(address, port, localAddress, localPort);
    }

    /**
     * Layers TLS over an already connected socket; autoClose decides whether closing the TLS
     * socket also closes the underlying one.
     */
    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        return mSslSocketFactoryWrapper.createSocket(socket, host, port, autoClose);
    }
}
