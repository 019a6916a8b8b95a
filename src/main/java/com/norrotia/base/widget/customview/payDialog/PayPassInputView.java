/*
 * Builds its whole layout in code: a close button, the hint, a row of six bordered boxes, the
 * forgot link and a three-column pad of twelve keys. Every pad key goes through onKey, which edits
 * the private password buffer and redraws the boxes from its length, so the buffer alone decides
 * what the boxes show. Close, forgot and finish reach the outside only through the single
 * listener; with none set, taps still edit the buffer but nothing is reported.
 */
package com.norrotia.base.widget.customview.payDialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Six-digit password entry with its own number pad: a hint, six boxes showing dots, the pad,
 * "forgot password" and close. The listener gets the password when the sixth digit is typed.
 */
public class PayPassInputView extends LinearLayout {

    public interface OnPayClickListener {
        void onPassFinish(String passContent);

        void onPayClose();

        void onPayForget();
    }

    private static final int LENGTH = 6;

    private final TextView hint;
    private final TextView[] boxes = new TextView[LENGTH];
    private final StringBuilder password = new StringBuilder();
    /**
     * Null until setPayClickListener is called; each callback checks it first.
     */
    private OnPayClickListener listener;

    public PayPassInputView(Context context) {
        this(context, null);
    }

    public PayPassInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        setGravity(Gravity.CENTER_HORIZONTAL);

        TextView close = text("×", 20);
        close.setOnClickListener(v -> {
            if (listener != null) {
                listener.onPayClose();
            }
        });
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        hint = text("请输入提现密码", 15);
        addView(hint);

        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < LENGTH; i++) {
            boxes[i] = text("", 18);
            GradientDrawable border = new GradientDrawable();
            border.setStroke(dp(1), Color.parseColor("#FFE8E8E8"));
            boxes[i].setBackground(border);
            row.addView(boxes[i], new LayoutParams(dp(40), dp(40)));
        }
        addView(row);

        TextView forget = text("忘记密码？", 13);
        forget.setTextColor(Color.parseColor("#FF339AFF"));
        forget.setOnClickListener(v -> {
            if (listener != null) {
                listener.onPayForget();
            }
        });
        addView(forget);

        GridLayout pad = new GridLayout(context);
        pad.setColumnCount(3);
        // Twelve labels fill four rows of three; the empty tenth cell is a blank key that onKey
        // ignores, and the last one is the delete key.
        String[] keys = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "删除"};
        for (String key : keys) {
            TextView button = text(key, 20);
            button.setOnClickListener(v -> onKey(key));
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
            lp.width = dp(100);
            lp.height = dp(48);
            pad.addView(button, lp);
        }
        addView(pad);
    }

    private void onKey(String key) {
        // added records whether this tap appended a digit, so finishing fires only on the tap that
        // brings the length to six; another digit while full changes nothing and does not report
        // again.
        boolean added = false;
        if ("删除".equals(key)) {
            if (password.length() > 0) {
                password.deleteCharAt(password.length() - 1);
            }
        } else if (!key.isEmpty() && password.length() < LENGTH) {
            password.append(key);
            added = true;
        }
        // Boxes follow the length only: with three digits typed, boxes 0 to 2 show a dot and 3 to
        // 5 are blank; the digits themselves are never shown.
        for (int i = 0; i < LENGTH; i++) {
            boxes[i].setText(i < password.length() ? "●" : "");
        }
        if (password.length() == LENGTH && added && listener != null) {
            listener.onPassFinish(password.toString());
        }
    }

    public void setPayClickListener(OnPayClickListener listener) {
        this.listener = listener;
    }

    public void setHintText(String text) {
        hint.setText(text);
    }

    /**
     * Clears the typed digits.
     */
    public void cleanAllTv() {
        // The buffer stays full after onPassFinish until this runs, so resetting it is what lets a
        // new entry finish again.
        password.setLength(0);
        for (TextView box : boxes) {
            box.setText("");
        }
    }

    private TextView text(String value, int sp) {
        TextView view = new TextView(getContext());
        view.setText(value);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(Color.parseColor("#FF333333"));
        view.setGravity(Gravity.CENTER);
        view.setPadding(dp(8), dp(8), dp(8), dp(8));
        return view;
    }

    private int dp(int value) {
        // Converts dp to pixels for the current display and truncates; at density 3, dp(40) gives
        // 120.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
