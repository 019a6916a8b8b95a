/*
 * Holds two static helpers: one reads the last eight bytes of an array as an unsigned big-endian
 * long, and the other compares dotted version strings segment by segment as integers.
 */
package com.norrotia.online.help.utils;

import android.text.TextUtils;

public class MathUtils {

    /**
     * Right-aligns bb into eight bytes, padding the front with zeros, so {0x01, 0x02} gives 0x0102
     * = 258 and an empty array gives 0. If bb is longer than eight bytes, its leading bytes are
     * dropped.
     */
    public static long byteArrayToInt(byte[] bb) {
        byte[] temp = new byte[8];
        for (int i = temp.length - 1, j = bb.length - 1; i >= 0; i--, j--) {// 从bb的尾部(即long值的尾部)开始copy数据
            if (j >= 0)
                temp[i] = bb[j];
            else
                temp[i] = 0; // 如果发生越界,使用0代替
        }

        // Masking each byte with 0xff stops sign extension; for example, byte 0xFF adds 255 rather
        // than -1.
        return (((long) temp[0] & 0xff) << 56) +
                (((long) temp[1] & 0xff) << 48) +
                (((long) temp[2] & 0xff) << 40) +
                (((long) temp[3] & 0xff) << 32) +
                (((long) temp[4] & 0xff) << 24) +
                (((long) temp[5] & 0xff) << 16) +
                (((long) temp[6] & 0xff) << 8) +
                ((long) temp[7] & 0xff);
    }

    /**
     * 版本号比较
     * 0代表相等，1代表version1大于version2，-1代表version1小于version2
     */
    public static int compareVersion(String version1, String version2) {
        // Equal non-empty strings return 0 at once, without any parsing.
        if (!TextUtils.isEmpty(version1) && !TextUtils.isEmpty(version2) && version1.equals(version2)) {
            return 0;
        } else {
            // A null version is split as an empty string, which gives a single empty segment.
            String[] versionArray1 = (version1 == null ? "" : version1).split("\\.");
            String[] versionArray2 = (version2 == null ? "" : version2).split("\\.");
            int idx = 0;
            int minLength = Math.min(versionArray1.length, versionArray2.length);
            int diff = 0;
            try {
                // Stops at the first differing segment; for example, "1.2.3" against "1.10" gives
                // 2 - 10 = -8 at index 1, so the result is -1.
                while (idx < minLength && ((diff = Integer.parseInt(versionArray1[idx]) - Integer.parseInt(versionArray2[idx])) == 0)) {
                    ++idx;
                }
                if (diff != 0) {
                    return diff > 0 ? 1 : -1;
                }
            } catch (NumberFormatException e) {
                // A non-numeric segment ends the loop before diff is assigned, so diff stays 0 and
                // the result falls through to the length rule below.
                e.printStackTrace();
            }
            // When all shared segments match, the version with more segments wins; for example,
            // "1.2.1" against "1.2" returns 1.
            if (versionArray1.length > versionArray2.length) {
                return 1;//如果第一位相等，第一位版本号长度长的版本号大
            } else {
                return -1;
            }
        }
    }

}
