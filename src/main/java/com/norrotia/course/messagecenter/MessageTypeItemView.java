/*
 * Compound list row for one message category: it inflates the message_type_item layout into
 * itself, then applies three optional XML attributes for the divider, icon and title. Callers fill
 * the unread badge, latest content and time through setters, and click listeners go to the inner
 * container rather than to this view.
 */
package com.norrotia.course.messagecenter;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.norrotia.base.widget.customview.LinearLayoutBgColor;
import com.norrotia.course.R;

public class MessageTypeItemView extends LinearLayout {
    private TextView cntView;
    private TextView timeView;
    private TextView nameView;
    private TextView contentView;
    private ImageView iconView;
    private View splitView;
    private LinearLayoutBgColor container;
    /***控件显示****/
    private boolean showSplit;
    /**
     * showSplit defaults to false as a field but to true when read from XML, so a view built with
     * only a Context hides its divider while an XML-declared one without the attribute shows it.
     */
    private int iconResId;
    private String title;

    public MessageTypeItemView(Context context) {
        this(context, null);
    }

    public MessageTypeItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessageTypeItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.O_MR1)
    public MessageTypeItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);

    }

    private void initView(Context context, AttributeSet attrs) {
        // Passing this as the root attaches the inflated layout to this view and returns this
        // view, so the lookups below search the inflated children.
        View view = View.inflate(context, R.layout.message_type_item, this);
        container = view.findViewById(R.id.ll_type);
        cntView = view.findViewById(R.id.tv_cnt);
        timeView = view.findViewById(R.id.tv_time);
        nameView = view.findViewById(R.id.tv_name);
        contentView = view.findViewById(R.id.tv_content);
        iconView = view.findViewById(R.id.iv_icon);
        splitView = view.findViewById(R.id.view);
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.message_type_item);
            showSplit = array.getBoolean(R.styleable.message_type_item_mtItemHasSplit, true);
            iconResId = array.getResourceId(R.styleable.message_type_item_mtItemIcon, 0);
            title = array.getString(R.styleable.message_type_item_mtItemTitle);

            // Recycling returns the array for reuse, so it must come after all three reads.
            array.recycle();
        }

        if (!showSplit) {
            splitView.setVisibility(View.INVISIBLE);
        } else {
            splitView.setVisibility(View.VISIBLE);
        }
        // getResourceId yields 0 when the attribute is absent, and in that case no image is set
        // here.
        if (iconResId > 0) {
            iconView.setImageResource(iconResId);
        }
        nameView.setText(title);
    }

    public void setIvIcon(int resId) {
        iconView.setImageResource(resId);
    }

    public void setMsgCnt(int cnt) {
        // For example, 150 shows 99+, 7 shows 7, and 0 or any negative count hides the badge while
        // keeping its space.
        if (cnt > 99) {
            cntView.setVisibility(View.VISIBLE);
            cntView.setText("99+");
        } else if (cnt > 0 && cnt <= 99) {
            cntView.setVisibility(View.VISIBLE);
            cntView.setText(cnt + "");
        } else {
            cntView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Overrides the visibility setMsgCnt chose, until the next call to either method.
     */
    public void setMsgCntVisible(int visibility) {
        cntView.setVisibility(visibility);
    }

    public void setMsgContent(String text) {
        contentView.setText(text);
    }

    public void setMsgTime(String time) {
        timeView.setText(time);
    }

    public void setMsgTimeVisible(int visibility) {
        timeView.setVisibility(visibility);
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        // super is never called, so this view itself holds no listener; only clicks that reach the
        // container fire it.
        container.setOnClickListener(l);
    }

    public void setViewSplitVisible(int visibility) {
        splitView.setVisibility(visibility);
    }
}
