/*
 * Compound header view that inflates its layout into itself and shows a question count and a
 * percentage rate. All three standard view constructors run the same inflation, so the two text
 * views exist before setStats is called.
 */
package com.pellemex.exercises.chapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pellemex.exercises.R;
import com.norrotia.base.utils.StringUtils;

public class ExerciseHeader extends LinearLayout {
    private TextView questionNumberText;
    private TextView rateText;

    public ExerciseHeader(Context context) {
        super(context);
        initViews();
    }

    public ExerciseHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ExerciseHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View rootView = inflater.inflate(R.layout.exe_view_exercise_header, this, true);
        questionNumberText = rootView.findViewById(R.id.tv_question_number);
        rateText = rootView.findViewById(R.id.tv_question_rate);
    }

    /**
     * No scaling happens here. progress is formatted by StringUtils.formatNumber and a percent
     * sign is appended, so callers pass a value that is already a percentage.
     */
    public void setStats(int totalQuestions, double progress) {
        questionNumberText.setText(String.valueOf(totalQuestions));
        rateText.setText(StringUtils.formatNumber(progress) + "%");
    }
}
