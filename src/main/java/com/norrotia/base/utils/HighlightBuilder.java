/*
 * Builds styled text for Android views around one SpannableStringBuilder. withColor and withSize
 * record a target substring and a resource id, and applyColor and applySize find that substring's
 * first occurrence and attach a foreground-color or absolute-size span to the shared builder,
 * which getBuilder hands out. The apply methods return null when there is nothing to style, so a
 * chain must check the result before continuing. The static helpers build their own spanned
 * strings and leave builder state alone.
 */
package com.norrotia.base.utils;

import android.content.Context;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;

public class HighlightBuilder {
    private Context context;
    private SpannableStringBuilder builder;
    private String text;
    private String colorText;
    private String sizeText;
    /**
     * Shared by applyColor and applySize and overwritten on each call, so they hold only the range
     * of the most recent span.
     */
    private int start = 0;
    private int end = 0;
    private int colorRes;
    private int sizeRes;

    public HighlightBuilder(Context context, String text) {
        this.context = context;
        this.text = text;
        this.builder = new SpannableStringBuilder(text);
    }

    /**
     * Whitespace-only input counts as empty, so "   " gives true.
     */
    public static boolean isEditTextEmpty(EditText editText) {
        String text = editText.getText().toString();
        if (text == null || text.trim().equals("")) {
            return true;
        }
        return false;
    }

    public HighlightBuilder withColor(String text, int colorRes) {
        this.colorText = text;
        this.colorRes = colorRes;
        return this;
    }

    public HighlightBuilder withSize(String text, int sizeRes) {
        this.sizeText = text;
        this.sizeRes = sizeRes;
        return this;
    }


    public HighlightBuilder applyColor() {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(colorText)) {
            return null;
        }
        // Only the first occurrence is styled: for text "Total 10 items" and colorText "10",
        // indexOf gives start 6 and end 8.
        if (text.contains(colorText)) {
            start = text.indexOf(colorText);
            end = start + colorText.length();
            int color;
            // The two-argument getColor, available from API 23, is called with a null theme; older
            // releases use the one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                color = context.getResources().getColor(colorRes, null);
            } else {
                color = context.getResources().getColor(colorRes);
            }
            ForegroundColorSpan span = new ForegroundColorSpan(color);
            builder.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return this;
        }
        return null;
    }

    public HighlightBuilder applySize() {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(sizeText)) {
            return null;
        }
        if (text.contains(sizeText)) {
            start = text.indexOf(sizeText);
            end = start + sizeText.length();
            // getDimensionPixelSize converts the dimension resource to whole pixels, which
            // AbsoluteSizeSpan takes as its size.
            AbsoluteSizeSpan span = new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(sizeRes));
            builder.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return this;
        }
        return null;
    }

    public SpannableStringBuilder getBuilder() {
        return builder != null ? builder : null;
    }

    public static SpannableStringBuilder colorDigits(String src, int digitsColor) {
        SpannableStringBuilder sb = new SpannableStringBuilder(src);
        for (int i = 0; i < src.length(); i++) {
            char c = src.charAt(i);
            // Only ASCII digits match, and each gets its own one-character span, so "a12" ends
            // with spans at [1,2) and [2,3).
            if (c >= '0' && c <= '9') {
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(digitsColor);
                sb.setSpan(colorSpan, i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return sb;
    }

    public static SpannableString colorRange(String source, int color, int start, int end) {
        SpannableString ss = new SpannableString(source);
        try {
            // An out-of-range pair such as start 1 and end 5 on "abc" makes setSpan throw, and the
            // catch absorbs it.
            ss.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            // 区间无效时返回未着色的文本
        }
        return ss;
    }
}
