/*
 * Derives a client event id as the lowercase 32-character MD5 hex of the joined index fields, or
 * "" if hashing fails.
 */
package com.cyvozo.track.event.utils;

import java.security.MessageDigest;

public class MD5Util {

    /**
     * MD5 hex of the four unique-index fields joined with "_", used as the client event id.
     */
    public static String encrypt(long timeStamp, int counter, String deviceId, String resourceType) {
        try {
            // Example: 1000, 2, "d", "r" join to "1000_2_d_r".
            String value = timeStamp + "_" + counter + "_" + deviceId + "_" + resourceType;
            byte[] digest = MessageDigest.getInstance("MD5").digest(value.getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Masking with 0xf drops sign extension of negative bytes, so each byte yields
                // exactly two hex digits.
                builder.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
