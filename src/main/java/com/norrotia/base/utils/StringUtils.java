/*
 * Provides static string helpers for the Android UI. They cover emptiness checks, URL encoding,
 * simple HTML handling, half- and full-width conversion, random strings and identifiers, and
 * number and price formatting. They also include builders that attach size, color and bold spans
 * to a new SpannableStringBuilder over the whole string. The helpers are independent apart from
 * isEmpty, which several use as an early exit, so the literal "null" comes back unchanged from
 * most of them and as "" from extractLinkText.
 */
package com.norrotia.base.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    private static String alphabet = "abcdefghijklmnopqrstuvwxyz";

    public static boolean isSameString(String s1, String s2) {
        return ValueUtils.isEqual(s1, s2);
    }


    /**
     * 该方法会在编码出现异常的时候返回默认值
     */
    public static String urlEncode(String str, String defaultValue) {
        // Empty strings, including the literal "null", are returned unencoded.
        if (isEmpty(str)) {
            return str;
        }
        try {
            // URLEncoder applies form encoding, so a space becomes "+" rather than "%20".
            return URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return defaultValue;
        }
    }

    /**
     * 提取html中的超链接文字 如: extractLinkText("<a name=\"haha\">nihao</a>")
     * 返回nihao
     */
    public static String extractLinkText(String hrefString) {
        if (isEmpty(hrefString)) {
            return "";
        }
        // The greedy leading .* lets the last anchor in the string win, so "<a>x</a><a>y</a>"
        // gives "y"; without DOTALL, a line break anywhere stops the match and the input is
        // returned as it was.
        Pattern pattern = Pattern.compile(".*<[\\s]*a[\\s]*.*>(.+?)<[\\s]*/a[\\s]*>.*",
                Pattern.CASE_INSENSITIVE);
        Matcher match = pattern.matcher(hrefString);
        if (match.matches()) {
            return match.group(1);
        }
        return hrefString;
    }

    /**
     * 半角转全角，空格（32）转换为全角空格（12288）
     */
    public static String toFullWidth(String src) {
        if (isEmpty(src)) {
            return src;
        }
        char[] a = src.toCharArray();
        for (int i = 0; i < a.length; i++) {
            if (a[i] == 32) {
                a[i] = 12288;
            } else if (a[i] >= 33 && a[i] <= 126) {
                // 65248 is the offset between the printable ASCII block 33 to 126 and its
                // full-width forms, so 'A' (65) becomes 65313.
                a[i] = (char) (a[i] + 65248);
            } else {
                a[i] = a[i];
            }
        }
        return new String(a);
    }

    /**
     * 反转html转义字符<code> "&lt;" => "<" ， "&gt;" => ">", "&amp;" => "&", "&quot;" =>
     * "\""</code>
     *
     * @return 备注：仅支持 "<", ">", "&", "\""
     */
    public static String unescapeHtml(String src) {
        if (isEmpty(src)) {
            return src;
        }
        // &amp; is replaced after &lt; and &gt;, so "&amp;lt;" ends as the literal "&lt;".
        return src.replaceAll("&lt;", "<").replaceAll("&gt;", ">")
                .replaceAll("&amp;", "&").replaceAll("&quot;", "\"");
    }

    public static boolean isBlank(final String str) {
        // Whitespace-only strings count as blank, unlike with isEmpty, but the literal "null" does
        // not.
        return (str == null || str.trim().length() == 0 || str.equals(""));
    }

    public static boolean isEmpty(String str) {
        // The literal "null" counts as empty, but "  " does not.
        return str == null || str.length() == 0 || str.equals("null") || str.equals("");
    }

    /**
     * 该方法会在编码出现异常的时候抛出RuntimeException
     */
    public static String urlEncodeOrThrow(String str) {
        // Same empty shortcut as urlEncode.
        if (isEmpty(str)) {
            return str;
        }
        try {
            return URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("UnsupportedEncodingException occurred. ", e);
        }
    }

    /**
     * 将传入的字符串首字母转化为大写
     */
    public static String capitalize(String src) {
        if (isEmpty(src)) {
            return src;
        }
        char firstLetter = src.charAt(0);
        // A digit, a symbol or an already uppercase first letter leaves the string as it is.
        if (Character.isLetter(firstLetter) && !Character.isUpperCase(firstLetter)) {
            StringBuilder builder = new StringBuilder(src.length());
            builder.append(Character.toUpperCase(firstLetter)).append(src.substring(1));
            return builder.toString();
        }
        return src;
    }

    /**
     * 随机生成字符串，小写字母
     */
    public static String randomString(int length) {
        StringBuffer stringBuffer = new StringBuffer();
        final int maxNum = alphabet.length();
        int i; // 生成的随机数
        int count = 0; // 已生成的字符个数
        // A length of zero or below skips the loop and yields an empty string.
        while (count < length) {
            // RandomUtils.randomInt(26) yields 0 to 25 uniformly, one index per letter of alphabet.
            i = RandomUtils.randomInt(maxNum);// 生成的数最大为maxNum-1
            stringBuffer.append(alphabet.charAt(i));
            count++;
        }
        return stringBuffer.toString();
    }

    /**
     * 随机生成0到maxNum之间的整数
     *
     * @param maxNum 极大值
     */
    public static int randomInt(int maxNum) {
        // Rounding makes maxNum itself reachable and gives both ends half the weight: with maxNum
        // 2, [0, 0.5) gives 0, [0.5, 1.5) gives 1 and [1.5, 2) gives 2.
        return (int) Math.round(Math.random() * maxNum);
    }

    public static SpannableStringBuilder colorSpan(Context context, String string, int start, int end, int colorRes) {
        SpannableStringBuilder sb = new SpannableStringBuilder(string);
        // start and end must satisfy 0 <= start <= end <= string length, or setSpan throws.
        ForegroundColorSpan redSpan = new ForegroundColorSpan(context.getResources().getColor(colorRes));
        sb.setSpan(redSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;
    }

    public static SpannableStringBuilder sizeSpan(Context context, String string, int start, int end, int sizeRes) {
        SpannableStringBuilder sb = new SpannableStringBuilder(string);
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(sizeRes));
        sb.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;
    }

    /**
     * 全角转半角，全角空格（12288）转换为空格（32）
     */
    public static String toHalfWidth(String src) {
        if (isEmpty(src)) {
            return src;
        }
        char[] a = src.toCharArray();
        for (int i = 0; i < a.length; i++) {
            if (a[i] == 12288) {
                a[i] = (char) 32;
            } else if (a[i] >= 65281 && a[i] <= 65374) {
                a[i] = (char) (a[i] - 65248);
            } else {
                a[i] = a[i];
            }
        }
        return new String(a);
    }

    public static SpannableStringBuilder sizeAndColorSpan(Context context, String string, int start, int end,
                                                          int sizeRes, int colorRes) {
        SpannableStringBuilder sb = new SpannableStringBuilder(string);
        // Both spans cover the same [start, end) range, so the resized text is exactly the
        // recolored text.
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(sizeRes));
        sb.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(colorRes));
        sb.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;
    }

    public static String formatPrice(double price) {
        BigDecimal bg = BigDecimal.valueOf(price);
        // ROUND_DOWN truncates toward zero instead of rounding, so 12.349 becomes 12.34 and -3.456
        // becomes -3.45. BigDecimal.valueOf starts from the double's shortest decimal form, so
        // 19.99 is not pulled down to 19.98.
        double v = bg.setScale(2, BigDecimal.ROUND_DOWN).doubleValue();
        // A whole value prints without decimals, so 5.0 gives "5", while any fraction keeps two
        // places, so 5.1 gives "5.10".
        if (Math.ceil(v) == Math.floor(v)) {
            return String.valueOf((int) v);
        }
        return new DecimalFormat("0.00").format(v);
    }

    public static String toQueryString(Map<String, String> params) {
        StringBuffer sb = new StringBuffer();
        Set<String> keys = params.keySet();
        int len = keys.size();
        // Keys and values are appended without URL encoding, in the map's iteration order. The
        // countdown in len leaves out the '&' after the last pair, and a null value prints as
        // "null".
        for (String key : keys) {
            sb.append(key);
            sb.append("=");
            sb.append(params.get(key));
            --len;
            if (len > 0) {
                sb.append("&");
            }
        }
        return sb.toString();
    }

    public static SpannableStringBuilder boldSizeSpan(Context context, String string, int start, int end,
                                                      int sizeRes) {
        SpannableStringBuilder sb = new SpannableStringBuilder(string);
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(sizeRes));
        sb.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        StyleSpan b = new StyleSpan(Typeface.BOLD);
        sb.setSpan(b, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;
    }

    /**
     * 格式化数字
     */
    public static String formatNumber(double number) {
        int n1 = (int) number;
        int n2 = (int) (number * 1000);

        // The number counts as whole when its first three decimals are zero. 2.0004 gives n2 2000,
        // equal to 2 * 1000, so the result is "2". 2.5 gives 2500 and is formatted as "2.50".
        if (n1 * 1000 == n2) {
            return String.valueOf(n1);
        }
        return new DecimalFormat("######0.00").format(number);
    }

    public static SpannableStringBuilder sizeColorBoldSpan(Context context, String string, int start, int end,
                                                           int sizeRes, int colorRes) {
        SpannableStringBuilder sb = new SpannableStringBuilder(string);
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(sizeRes));
        sb.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(colorRes));
        sb.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        sb.setSpan(boldSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;
    }

    public static String formatDecimal(double value, String... formatPattern) {
        // Only the first extra argument is used; the default "0.##" drops trailing zeros, so 3.10
        // prints "3.1" and 3.0 prints "3".
        String pattern = formatPattern.length == 0 ? "0.##" : formatPattern[0];
        DecimalFormat df = new DecimalFormat(pattern);
        return df.format(value);
    }

    public static String randomUuid() {
        Random rand = new Random();
        StringBuffer uid = new StringBuffer();
        for (int i = 0; i < 32; i++) {
            // Dashes go in before digits 8, 12, 16 and 20, giving the 8-4-4-4-12 layout of 36
            // characters. Each digit is drawn independently, so no UUID version or variant digits
            // are set.
            if (i == 8 || i == 12 || i == 16 || i == 20)
                uid.append('-');
            uid.append(Integer.toHexString(rand.nextInt(16)));
        }
        return uid.toString().toUpperCase();
    }

    /**
     * 格式化数字保留一位小数
     */
    public static String formatNumberOneDecimal(double number) {
        int n1 = (int) number;
        int n2 = (int) (number * 1000);

        // This is the same whole-number test as formatNumber, but the fallback keeps one decimal.
        // So 2.04 fails the test yet prints "2.0" under DecimalFormat's half-even rounding.
        if (n1 * 1000 == n2) {
            return String.valueOf(n1);
        }
        return new DecimalFormat("######0.0").format(number);
    }

    public static String nullToEmpty(String src) {
        // Only null is replaced; the literal "null", which isEmpty treats as empty, is returned
        // unchanged.
        if (src == null) {
            return "";
        }
        return src;
    }
}
