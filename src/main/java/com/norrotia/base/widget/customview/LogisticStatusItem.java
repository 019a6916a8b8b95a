/*
 * A RelativeLayout row for one logistics status entry. It inflates its own layout, keeps
 * references to the date, time, status and bottom divider views, and exposes setters that fill
 * them. setTimeText splits one timestamp string into short date and time parts.
 */
package com.norrotia.base.widget.customview;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.norrotia.ubase.R;

public class LogisticStatusItem extends RelativeLayout {

    private View splitBottom;
    private TextView tvTime;
    private TextView tvDate;
    private TextView tvStatus;
    private boolean showBottom;

    public LogisticStatusItem(Context context) {
        // Every constructor reaches initView, so the child views exist whether the row is inflated
        // or built in code.
        this(context, null, 0);
    }


    public LogisticStatusItem(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LogisticStatusItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public LogisticStatusItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    private void initView(Context context, @Nullable AttributeSet attrs) {
        //需要传入this，这样当前view就有这个layout了
        View.inflate(context, R.layout.logistic_item, this);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvDate = (TextView) findViewById(R.id.tv_date);
        tvStatus = (TextView) findViewById(R.id.tv_status);
        splitBottom = (View) findViewById(R.id.v_bottom);
    }

    public void setIsFirstItem() {

        // Sets one fixed colour on all three texts; no method here restores the layout's original
        // colours.
        tvDate.setTextColor(Color.parseColor("#FF6FB2FF"));
        tvTime.setTextColor(Color.parseColor("#FF6FB2FF"));
        tvStatus.setTextColor(Color.parseColor("#FF6FB2FF"));
    }


    public void setShowBottom(boolean showBottom) {
        if (showBottom) {
            splitBottom.getLayoutParams();
            splitBottom.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the divider's space in the layout, so the row height stays the same
            // either way.
            splitBottom.setVisibility(View.INVISIBLE);
        }
    }

    public void setStatusText(String text) {
        tvStatus.setText(text);
    }

    public void setTimeText(String text) {
        // Expects text like "yyyy-MM-dd HH:mm:ss". Chars 5 to 9 of the date give "MM-dd", and
        // chars 0 to 4 of the time give "HH:mm". Shorter parts fall back to the raw pieces. Text
        // without a space shows an empty time.
        String[] split = text.split(" ");
        try {
            tvDate.setText(split[0].substring(5, 10));
            tvTime.setText(split[1].substring(0, 5));
        } catch (Exception e) {
            // The catch rewrites both views, so a date that was already shortened is replaced by
            // the raw date part.
            tvDate.setText(split[0]);
            tvTime.setText(split.length > 1 ? split[1] : "");
        }
    }
}
