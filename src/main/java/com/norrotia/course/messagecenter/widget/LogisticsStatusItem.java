/*
 * Shows one step of a logistics timeline. It inflates its own layout into itself and keeps the
 * date, time and status texts and a bottom view, which callers fill, toggle or switch to a
 * highlight color.
 */
package com.norrotia.course.messagecenter.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.norrotia.course.R;

public class LogisticsStatusItem extends ConstraintLayout {
    private TextView tvStatus;
    private View vBottom;
    private boolean isShowBottom;
    private TextView tvDate;
    private TextView tvTime;

    public LogisticsStatusItem(Context context) {
        this(context,null);
    }
    public LogisticsStatusItem(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public LogisticsStatusItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context,attrs);
    }
    private void initViews(Context context, AttributeSet attrs) {
        // Inflating with this as the root attaches the layout's children directly, so the
        // findViewById lookups below search this item's own subtree.
        inflate(context, R.layout.logistics_status_item,this);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvDate = (TextView) findViewById(R.id.tv_date);
        tvStatus = (TextView) findViewById(R.id.tv_status);
        vBottom = findViewById(R.id.v_bottom);
    }

    //高亮
    public void highlight(){
        //字体颜色高亮
        tvDate.setTextColor(Color.parseColor("#FF6FB2FF"));
        tvTime.setTextColor(Color.parseColor("#FF6FB2FF"));
        tvStatus.setTextColor(Color.parseColor("#FF6FB2FF"));
    }

    public void setShowBottom(boolean isShowBottom){
        if (isShowBottom){
            vBottom.getLayoutParams();
            vBottom.setVisibility(View.VISIBLE);
        }else {
            // INVISIBLE rather than GONE keeps the bottom view's space, so the row height is the
            // same either way.
            vBottom.setVisibility(View.INVISIBLE);
        }
    }

    public void setStatusText(String text) {
        tvStatus.setText(text);
    }

    /**
     * 时间格式 yyyy-MM-dd HH:mm:ss
     */
    public void setTimeText(String timeText){
        // timeText must not be null, because split runs outside the try. For a value shaped
        // yyyy-MM-dd HH:mm:ss, substring(5,10) keeps MM-dd and substring(0,5) keeps HH:mm.
        String[] dateAndTime = timeText.split(" ");
        try {
            tvDate.setText(dateAndTime[0].substring(5,10));
            tvTime.setText(dateAndTime[1].substring(0,5));
        }catch (Exception e){
            tvDate.setText(dateAndTime[0]);
            tvTime.setText(dateAndTime.length > 1 ? dateAndTime[1] : "");
        }
    }
}
