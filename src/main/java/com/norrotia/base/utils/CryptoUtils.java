package com.norrotia.base.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Encodes passwords and account ids for the server. The server key is not part of the app here,
 * so the value is only encoded (URL-safe Base64), which anyone can reverse: it hides nothing.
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
