/*
 * Turns text, or a file's bytes, into an MD5 digest of 32 hex characters; encrypt only forwards to
 * md5. Text is hashed from its UTF-8 bytes in one call, while a file is fed to the digest in 8 KB
 * chunks. Both paths share toHex and give "" instead of throwing.
 */
package com.norrotia.base.utils;

import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * MD5 digests as lower-case hex, used for request signs, session ids and file checks.
 */
public class EncryptUtils {

    public static String encrypt(String text) {
        return md5(text);
    }

    public static String md5(String text) {
        if (text == null) {
            return "";
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            return toHex(digest.digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * MD5 of a file's bytes, "" if it cannot be read.
     */
    public static String md5File(String path) {
        try (InputStream in = new FileInputStream(path)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                digest.update(buffer, 0, n);
            }
            return toHex(digest.digest());
        } catch (Exception e) {
            return "";
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking gives 0..255 and %02x pads to two digits, so byte -1 becomes "ff" and 10
            // becomes "0a".
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
