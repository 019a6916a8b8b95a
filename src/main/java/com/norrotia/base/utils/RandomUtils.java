package com.norrotia.base.utils;

import java.util.Random;

/**
 * Static helpers for random strings, ranged ints, in-place shuffles and random picks, plus
 * converting an int to Chinese numerals. Each call creates its own Random.
 */
public class RandomUtils {
    public static final String ALPHANUMERIC = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    public static final String DIGITS = "0123456789";
    public static final String LETTERS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    public static final String UPPERCASE = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    public static final String LOWERCASE = "abcdefghijklmnopqrstuvwxyz";

    /**
     * Indexed by the number of digits to the right of the current one. For example, the leading
     * digit of a 5-digit number takes index 4, "万".
     */
    static String[] CHINESE_UNITS = {"",   "十",  "百",  "千", "万", "十", "百", "千", "亿", "十", "百", "千", "万亿"};
    static char[]   CHINESE_DIGITS = {'零','一', '二', '三',  '四', '五',  '六',   '七',   '八',  '九', };

    /**
     * 随机生成一个字符串
     *
     * @param symbolSeed 字符候选
     * @param count      长度
     * @return 当symbolSeed 或 count 无效，返回 null
     */
    public static String randomString(String symbolSeed, int count) {
        // A null or empty seed returns null before toCharArray is reached.
        if (StringUtils.isEmpty(symbolSeed)) return null;
        return randomString(
                symbolSeed.toCharArray(),
                count
        );
    }

    /**
     * 生成随机值 [0, bound)
     *
     * @param bound 上限
     */
    public static int randomInt(int bound) {
        return randomInt(0, bound);
    }

    /**
     * 生成随机大写字母
     *
     * @param count call {@link #randomString(String, int)} with {@link #UPPERCASE UPPERCASE}
     */
    public static String randomUppercase(int count) {
        return randomString(UPPERCASE, count);
    }

    /**
     * 生成随机字母
     *
     * @param count call {@link #randomString(String, int)} with {@link #LETTERS LETTERS}
     */
    public static String randomLowercaseLetters(int count) {
        return randomString(LETTERS, count);
    }

    /**
     * 生成随机小写字母
     *
     * @param count call {@link #randomString(String, int)} with {@link #LOWERCASE LOWERCASE}
     */
    public static String randomLowercase(int count) {
        return randomString(LOWERCASE, count);
    }

    /**
     * 生成随机数字
     *
     * @param count call {@link #randomString(String, int)} with {@link #DIGITS DIGITS}
     */
    public static String randomDigits(int count) {
        return randomString(DIGITS, count);
    }

    /**
     * 生成随机字符序列
     *
     * @param count call {@link #randomString(String, int)} with {@link #ALPHANUMERIC ALPHANUMERIC}
     */
    public static String randomAlphanumeric(int count) {
        return randomString(ALPHANUMERIC, count);
    }

    /**
     * 随机生成一个符号序列
     *
     * @param symbolSeed 字符候选
     * @param count      长度
     * @return 当symbolSeed 或 count 无效，返回 null
     */
    public static String randomString(char[] symbolSeed, int count) {
        // An empty seed returns null, because nextInt(0) would throw.
        if (symbolSeed == null || symbolSeed.length == 0) return null;
        // A count of 0 passes this check and yields "". Only a negative count returns null.
        if (count < 0) return null;
        StringBuilder sb = new StringBuilder(count);
        Random r = new Random();
        for (int i = 0; i < count; i++) {
            sb.append(symbolSeed[r.nextInt(symbolSeed.length)]);
        }
        return sb.toString();
    }

    /**
     * 返回 [min, max) 之间的随机整数
     */
    public static int randomInt(int min, int max) {
        // A reversed range returns 0 rather than throwing.
        if (min > max) return 0;
        // An empty range [min, min) returns min, which also keeps nextInt from seeing 0.
        if (min == max) return min;
        Random random = new Random();
        int dif = max - min;

        return min + random.nextInt(dif);
    }

    /**
     * 用于将 Array 扰乱（shuffle）
     *
     * @param independentArray
     * @return 如果 independentArray 无效，则返回 false。
     */
    public static boolean shuffle(Object[] independentArray) {
        if (independentArray == null) return false;
        // The number of swaps is itself random in [0, length), so an array may come back
        // untouched.
        return shuffle(independentArray, randomInt(independentArray.length));
    }

    /**
     * @param independentArray
     * @param size
     * @return 如果 independentArray 无效，或 size 超过 independentArray 容量时，返回 false。
     */
    public static boolean shuffle(Object[] independentArray, int size) {
        // Reorders the caller's array in place and returns no copy.
        if (independentArray == null || size < 0) return false;
        int dataLength = independentArray.length;
        if (dataLength < size) return false;

        int pickIndex;
        int swapIndex;
        for (int i = 1; i <= size; i++) {
            pickIndex = dataLength - i;
            // swapIndex is always in [0, pickIndex), so an element never swaps with itself. When
            // pickIndex is 0, randomInt returns 0.
            swapIndex = randomInt(pickIndex);

            Object temp = independentArray[pickIndex];
            independentArray[pickIndex] = independentArray[swapIndex];
            independentArray[swapIndex] = temp;
        }
        return true;
    }

    /**
     * 随机挑选 ints 中的元素，并返回挑选出的数组
     *
     * @param ints
     * @return 如果 ints 无效，则返回 null。
     */
    public static int[] pickRandomInts(int[] ints) {
        if (ints == null) return null;
        // The pick count is random in [0, length), so the result may be an empty array.
        return pickRandomInts(ints, randomInt(ints.length));
    }

    /**
     * 随机挑选 ints 中的元素，并返回挑选出的数组
     *
     * @param ints
     * @param size 挑: pick
     * @return 如果 ints 无效，或超出返回容量，则返回 null。
     */
    public static int[] pickRandomInts(int[] ints, int size) {
        // The source array is reordered in place. Each picked value is moved to the tail so it
        // cannot be drawn again.
        if (ints == null || size < 0) return null;
        int dataLength = ints.length;
        if (dataLength < size) return null;

        // A size of 0 returns an empty array, and a size equal to the length draws every element
        // once.
        int[] picks = new int[size];

        int pickIndex;
        int swapIndex;
        for (int i = 1; i <= size; i++) {
            pickIndex = dataLength - i;
            swapIndex = randomInt(pickIndex + 1);

			/* pick */
            picks[i - 1] = ints[swapIndex];

			/* swap */
            int temp = ints[pickIndex];
            ints[pickIndex] = ints[swapIndex];
            ints[swapIndex] = temp;
        }

        return picks;
    }


    /**
     * Worked values from this code: 105 gives "一百零五", 10 gives "十", 15 gives "十五", and 1000 gives
     * "一千". A zero adds "零" only when the digit before it is nonzero.
     */
    public static String toChineseNumber(int number) {
        if (number == 0) return "零";
        String sign = number < 0 ? "负" : "";
        long abs = Math.abs((long) number);
        char[] chars = String.valueOf(abs).toCharArray();
        int len = chars.length;

        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < len; i++) {
            int ch = Integer.valueOf("" + chars[i]);

            boolean currentZero = ch == 0;

            String unit = CHINESE_UNITS[len - 1 - i];


            if (currentZero) {
                if ('0' != chars[i - 1]) {
                    sb.append(CHINESE_DIGITS[ch]);
                }
            } else {
                sb.append(CHINESE_DIGITS[ch]);
                sb.append(unit);
            }
            if (currentZero && len - 1 - i > 0 && (len - 1 - i) % 4 == 0 && hasNonZero(chars, i - 3, i)) {
                int at = sb.length() > 0 && sb.charAt(sb.length() - 1) == '零' ? sb.length() - 1 : sb.length();
                sb.insert(at, unit);
            }
        }

        // Numbers from 11 to 19 drop the leading "一", so "一十五" becomes "十五".
        if (abs > 10 && abs < 20) {
            return sign + (sb.toString().startsWith("一") ? sb.toString().substring(1, sb.length()) : sb.toString());
        } else {
            if (number % 10 == 0) {
                String res = null;
                // A trailing zero leaves a dangling "零", as in "一千零", which is cut off here.
                if (sb.toString().endsWith("零")) {
                    res = sb.toString().substring(0, sb.length() - 1);
                }

                // Only 10 drops its leading "一". 20, for example, stays "二十".
                return sign + (res.startsWith("一") && abs == 10 ? res.substring(1, res.length()) : res);
            } else {
                return sign + sb.toString();
            }
        }
    }

    private static boolean hasNonZero(char[] chars, int from, int to) {
        for (int k = Math.max(0, from); k < to; k++) {
            if (chars[k] != '0') return true;
        }
        return false;
    }
}
