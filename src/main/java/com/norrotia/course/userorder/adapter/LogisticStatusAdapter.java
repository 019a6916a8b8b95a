/*
 * Builds one page per logistics entry for a ViewPager, showing the course title, a shipping
 * status, and either the entry's content or a highlighted contact string. setData swaps in the
 * caller's list and refreshes the pager. instantiateItem inflates a fresh view for each position
 * and adds it to the container, and destroyItem removes that view again. Taps are reported through
 * LogisticItemListener with an action type and the page index.
 */
package com.norrotia.course.userorder.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.norrotia.base.utils.HighlightBuilder;
import com.norrotia.base.utils.YKLogger;
import com.norrotia.course.R;
import com.norrotia.course.userorder.bean.OrderDetailBean;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class LogisticStatusAdapter extends PagerAdapter {
    private List<OrderDetailBean.DataBean.LogsticsDetailLogsticsInfo> data = new ArrayList<OrderDetailBean.DataBean.LogsticsDetailLogsticsInfo>();
    private LogisticItemListener listener;
    /**
     * The context is held through a WeakReference and read again on each inflation and each string
     * lookup.
     */
    private WeakReference<Context> contextRef;

    public LogisticStatusAdapter(Context context) {
        this.contextRef = new WeakReference<Context>(context);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // The identity check pairs each page with the exact view that instantiateItem returned,
        // which is also the view destroyItem removes.
        return view == o;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public float getPageWidth(int position) {
        // With two or more entries, each page takes 0.85 of the width so the next page shows at
        // the edge; a single entry fills the pager.
        if (data.size() > 1) {
            return 0.85f;
        } else {
            return 1.0f;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        YKLogger.i("LogisticStatusAdapter", "method destroyItem be calling", new Object[0]);
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        YKLogger.i("LogisticStatusAdapter", "method instantiateItem be calling:"+position, new Object[0]);
        LayoutInflater inflater = LayoutInflater.from(contextRef.get());

        View view = inflater.inflate(R.layout.order_detail_logistic_item, container, false);

        View viewSplit = view.findViewById(R.id.view_split);
        // The divider follows the page width: three entries give 0.85 and show it, while one entry
        // gives 1.0 and hides it.
        if (getPageWidth(position) < 1f) {
            viewSplit.setVisibility(View.VISIBLE);
        } else {
            viewSplit.setVisibility(View.GONE);
        }

        TextView tvCourseName = view.findViewById(R.id.tv_course_name);

        TextView tvDetail = view.findViewById(R.id.tv_detail);

        TextView tvStatus = view.findViewById(R.id.tv_status);

        final OrderDetailBean.DataBean.LogsticsDetailLogsticsInfo logisticsInfo = data.get(position);
        tvCourseName.setText(logisticsInfo.getCourseTitle());
        // Status 3 shows the shipped label with the entry's content, falling back to the contact
        // text when the content is empty; any other status shows the pending label with the
        // contact text.
        if (logisticsInfo.getLogsticsStatus() == 3) {
            tvStatus.setText("已发货");
            if (!TextUtils.isEmpty(logisticsInfo.getContent())) {
                tvDetail.setText(logisticsInfo.getContent());
            } else {
                // Passes the contact string and the range 7 to 11 to HighlightBuilder.colorRange
                // for colouring.
                final SpannableString ss = HighlightBuilder.colorRange(contextRef.get().getResources()
                        .getString(R.string.contact_string), Color.parseColor("#FF6FB2FF"), 7, 11);
                tvDetail.setText(ss);
                // Type 0 is sent only from the contact text, together with the position captured
                // from this call.
                tvDetail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onItemAction(0, position);
                        }
                    }
                });
            }
        } else {
            final SpannableString ss = HighlightBuilder.colorRange(contextRef.get().getResources()
                    .getString(R.string.contact_string), Color.parseColor("#FF6FB2FF"), 7, 11);
            tvStatus.setText("待发货");
            tvDetail.setText(ss);
            tvDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onItemAction(0, position);
                    }
                }
            });
        }

        // Type 1 comes from a tap anywhere else on the page. When the detail text shows the
        // contact string it handles its own clicks, so a tap there sends type 0 instead.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemAction(1, position);
                }
            }
        });

        container.addView(view);
        return view;
    }

    public void setData(List<OrderDetailBean.DataBean.LogsticsDetailLogsticsInfo> data) {
        // Keeps the caller's list itself rather than a copy; notifyDataSetChanged makes the pager
        // read the new count.
        this.data = data;
        notifyDataSetChanged();
    }

    public interface LogisticItemListener {
        /**
         * type is 0 for a contact-text tap and 1 for a page tap; index is the page position.
         */
        void onItemAction(int type, int index);
    }

    public void setListener(LogisticItemListener listener) {
        this.listener = listener;
    }
}
