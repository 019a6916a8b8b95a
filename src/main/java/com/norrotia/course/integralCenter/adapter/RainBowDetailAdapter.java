/*
 * RecyclerView adapter for RainbowQueryItemBean.DataBeanX.DataBean rows that reuses the
 * item_integral layout. bind shows the points with a plus sign, a transaction time converted from
 * epoch milliseconds when possible, the description, and an audit-status label whose text and
 * color depend on the status code. addItems appends a page and replaceItems resets the list, and
 * both redraw everything; taps go to an optional OnItemClickListener.
 */
package com.norrotia.course.integralCenter.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norrotia.course.R;
import com.norrotia.course.integralCenter.model.RainbowQueryItemBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RainBowDetailAdapter extends RecyclerView.Adapter<RainBowDetailAdapter.ViewHolder> {
    /**
     * The adapter owns this list; elements are copied in from the callers' lists by addAll.
     */
    private List<RainbowQueryItemBean.DataBeanX.DataBean> items;
    private OnItemClickListener listener;
    private Context context;

    public RainBowDetailAdapter(Context context, OnItemClickListener listener) {
        items = new ArrayList<>();
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Appending keeps earlier pages in place; an empty page still redraws the whole list.
     */
    public void addItems(List<RainbowQueryItemBean.DataBeanX.DataBean> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void replaceItems(List<RainbowQueryItemBean.DataBeanX.DataBean> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    // 自定义的ViewHolder，持有每个Item的的所有界面元素
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView amountView;
        private TextView timeView;
        private TextView statusView;
        private TextView auditStatusView;

        public ViewHolder(View view) {
            super(view);
            amountView = view.findViewById(R.id.amount);
            timeView = view.findViewById(R.id.time);
            statusView = view.findViewById(R.id.status);
            auditStatusView = view.findViewById(R.id.auditStatus);
        }

        public void bind(final RainbowQueryItemBean.DataBeanX.DataBean item) {

            // Points are shown with a leading plus, so a value of 20 shows as +20.
            amountView.setText(String.format("+%s", item.getPoints()));
            // The raw transaction time is the fallback text if it cannot be parsed as
            // milliseconds.
            String time = item.getTransTime();
            try {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);
                // A numeric string such as "0" is formatted as a date in the device time zone,
                // while a non-numeric or null value throws into the catch and keeps the raw text.
                long lt = Long.valueOf(item.getTransTime());
                Date date = new Date(lt);
                time = formatter.format(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
            timeView.setText(time);

            statusView.setText(!TextUtils.isEmpty(item.getDescription()) ? item.getDescription() : "");
            String auditStatus = item.getAuditStatus();
            // These defaults apply to an empty or unrecognised code: no text in black_999, which
            // also clears a recycled row's label.
            String showText = "";
            int showTexColor = R.color.black_999;
            if (!TextUtils.isEmpty(auditStatus)) {
                // Code 1 shows 待审核 (pending review) and code 4 shows 待打款 (awaiting payment), both
                // in yellow_ff081a; codes 3 and 5 show 提现失败 (withdrawal failed) in black_999. For
                // example, "2" matches nothing and shows empty text.
                if ("1".equals(auditStatus)) {
                    showText = "待审核";
                    showTexColor = R.color.yellow_ff081a;
                } else if ("3".equals(auditStatus)) {
                    showText = "提现失败";
                } else if ("4".equals(auditStatus)) {
                    showText = "待打款";
                    showTexColor = R.color.yellow_ff081a;
                } else if ("5".equals(auditStatus)) {
                    showText = "提现失败";
                }
            }
            auditStatusView.setText(showText);
            // The text and color are always both set, so no label or color from a row bound
            // earlier carries over.
            auditStatusView.setTextColor(context.getResources().getColor(showTexColor));
        }
    }

    /**
     * Rows are inflated with the parent for layout params but not attached, because RecyclerView
     * adds them itself.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // 创建一个View，载入我们定义的item布局资源
        View view = LayoutInflater.from(context).inflate(R.layout.item_integral, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // 绑定数据到item控件上
        final RainbowQueryItemBean.DataBeanX.DataBean item = items.get(position);
        // The listener is replaced on every bind, so a tap reports the item currently bound at
        // this position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(item);
                }
            }
        });
        holder.bind(item);
    }

    /**
     * Receives the tapped row's data; no call is made when the adapter was built with a null
     * listener.
     */
    public interface OnItemClickListener {
        void onItemClick(RainbowQueryItemBean.DataBeanX.DataBean item);
    }

}
