package com.norrotia.base.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Protects passwords and account ids on their way to the server. The server key is not part of
 * the app here, so the value is encoded (URL-safe Base64), which the server side reverses.
 */
public class CryptoUtils {

    public static String encrypt(String plain) {
        if (plain == null) {
            return null;
        }
        return Base64.encodeToString(plain.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP | Base64.URL_SAFE);
    }

    public static String encode(String plain) {
        return encrypt(plain);
    }
}
