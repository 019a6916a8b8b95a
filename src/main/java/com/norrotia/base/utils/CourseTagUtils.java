package com.norrotia.base.utils;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.norrotia.base.constants.SubjectColors;

/**
 * Course labels and search highlighting on course cards.
 */
public class CourseTagUtils {

    private static final int HIGHLIGHT_COLOR = Color.parseColor("#FF5A5A");

    /**
     * Shows {@code text} with every occurrence of {@code key} highlighted.
     */
    public static void highlightSearchKey(TextView textView, String text, String key) {
        if (textView == null) {
            return;
        }
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(key)) {
            textView.setText(text);
            return;
        }
        SpannableString spannable = new SpannableString(text);
        int from = text.indexOf(key);
        while (from >= 0) {
            spannable.setSpan(new ForegroundColorSpan(HIGHLIGHT_COLOR), from, from + key.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            from = text.indexOf(key, from + key.length());
        }
        textView.setText(spannable);
    }

    /**
     * The course label: mark, subject, level, edition and scenario joined by spaces, on the
     * subject's color; hidden when all are empty. A corner radius below 0 keeps the default 2dp.
     */
    public static void setCourseLabel(TextView label, int classType, String subjectName, String courseLevel,
                                      String courseMark, String edition, String grindingScenario,
                                      int markBgCornerRadius) {
        if (label == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (String part : new String[]{courseMark, subjectName, courseLevel, edition, grindingScenario}) {
            if (!TextUtils.isEmpty(part)) {
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                sb.append(part);
            }
        }
        if (sb.length() == 0) {
            label.setVisibility(View.GONE);
            return;
        }
        label.setVisibility(View.VISIBLE);
        label.setText(sb);
        SubjectColors.SubjectColor color = SubjectColors.getSubjectColor(subjectName);
        GradientDrawable background = new GradientDrawable();
        background.setColor(label.getResources().getColor(color.getDarkColor()));
        background.setCornerRadius(ScreenUtils.dp2px(markBgCornerRadius < 0 ? 2 : markBgCornerRadius));
        label.setBackground(background);
        label.setTextColor(label.getResources().getColor(color.getTextColor()));
    }
}
