/*
 * Shows point withdrawal or consumption records in a RecyclerView, one item_integral row per
 * WithdrawDepositBean.Item. The adapter owns a private list that setItems replaces and addItems
 * extends, and each call is followed by a full refresh. onBindViewHolder attaches a click callback
 * for the row's item and hands the item to ViewHolder.bind, which fills in the amount, time,
 * description and audit status. The consumeMode flag is fixed at construction and decides which
 * timestamp is shown and how the description is labelled and coloured.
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
import com.norrotia.course.integralCenter.model.WithdrawDepositBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class WithdrawDepositAdapter extends RecyclerView.Adapter<WithdrawDepositAdapter.ViewHolder> {
    /**
     * Backing list owned by the adapter. Callers' lists are copied into it, so later changes to a
     * passed list do not reach the rows.
     */
    private List<WithdrawDepositBean.Item> items;
    private Context context;
    private ItemClickListener itemClickListener;
    /**
     * Fixed for the adapter's life and read by bind for every row, so one adapter cannot mix
     * consumption rows and withdrawal rows.
     */
    private boolean consumeMode;

    public WithdrawDepositAdapter(Context context, boolean consumeMode, ItemClickListener itemClickListener) {
        this.items = new ArrayList<>();
        this.consumeMode = false;
        this.context = context;
        this.consumeMode = consumeMode;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Appends to the current rows, for example a further page. notifyDataSetChanged rebinds every
     * visible row, not only the new ones. Passing null makes ArrayList.addAll throw a
     * NullPointerException.
     */
    public void addItems(List<WithdrawDepositBean.Item> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Clears before copying so the rows become exactly the given list. An empty list leaves the
     * adapter with zero rows.
     */
    public void setItems(List<WithdrawDepositBean.Item> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_integral, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        WithdrawDepositBean.Item item = items.get(position);
        // A fresh listener is set on each bind so a recycled row reports the item it shows now,
        // not the one it held before. The null check lets the adapter run without a callback.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null)
                    itemClickListener.onItemClick(item);
            }
        });

        holder.bind(item);
    }

    /**
     * Non-static so that bind can read the adapter's consumeMode and context. The four view
     * lookups happen once per inflated row and are reused on every rebind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView amountView;
        private TextView timeView;
        private TextView statusView;
        private TextView auditStatusView;

        public ViewHolder(View itemView) {
            super(itemView);

            amountView = itemView.findViewById(R.id.amount);
            timeView = itemView.findViewById(R.id.time);
            statusView = itemView.findViewById(R.id.status);
            auditStatusView = itemView.findViewById(R.id.auditStatus);
        }

        public void bind(WithdrawDepositBean.Item item) {
            // The amount is always shown as a debit, so 50 points becomes "-50".
            amountView.setText(String.format("%s%s", "-", item.getPoints()));

            String time;
            // Consumption rows use only the consume time. Other rows take the first non-empty
            // value of completion, audit and submit time, so an item with only a submit time shows
            // that time.
            if (consumeMode)
                time = item.getConsumeTime();
            else {
                time = item.getCompleteTime();
                if (TextUtils.isEmpty(time))
                    time = item.getAuditTime();
                if (TextUtils.isEmpty(time))
                    time = item.getSubmitTime();
            }
            // Null becomes an empty string, so the text view still gets a string when no time
            // exists.
            if (TextUtils.isEmpty(time))
                time = "";
            // The time is read as milliseconds since the epoch. An empty or non-numeric string
            // makes Long.valueOf throw; the exception is printed and the raw string is shown, so
            // "" leaves the time blank.
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);
                Date date = new Date(Long.valueOf(time));
                time = sdf.format(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
            timeView.setText(time);

            String desp = item.getDescription();

            // Only consumption rows whose type is not 1 get grey text. For those, type 2 falls
            // back to the fixed mall label and any other type falls back to empty text. All
            // remaining rows fall back to the withdrawal label in the darker colour.
            if (consumeMode && item.getItemType() != 1) {
                if (item.getItemType() == 2) {
                    // 天猫商城
                    statusView.setText(TextUtils.isEmpty(desp) ? "天猫商城" : desp);
                    statusView.setTextColor(context.getResources().getColor(R.color.text_999999));
                } else {
                    statusView.setText(TextUtils.isEmpty(desp) ? "" : desp);
                    statusView.setTextColor(context.getResources().getColor(R.color.text_999999));
                }
            } else {
                statusView.setText(TextUtils.isEmpty(desp) ? "提现" : desp);
                statusView.setTextColor(context.getResources().getColor(R.color.text_333333));
            }

            // Status "1" and "4" show a yellow pending label, and "3" and "5" show the same red
            // failure label. "2", any other code, null or empty show no text in the default grey.
            String auditStatus = item.getAuditStatus();
            String auditStatusText = "";
            int color = R.color.black_999;
            if (!TextUtils.isEmpty(auditStatus)) {
                if ("1".equals(auditStatus)) {
                    // 待审核
                    auditStatusText = "待审核";
                    color = R.color.yellow_ff081a;
                } else if ("2".equals(auditStatus)) {
                    // status 2 shows no text
                } else if ("3".equals(auditStatus)) {
                    auditStatusText = "提现失败";
                    color = R.color.red_fef4c4e;
                } else if ("4".equals(auditStatus)) {
                    // 待打款
                    auditStatusText = "待打款";
                    color = R.color.yellow_ff081a;
                } else if ("5".equals(auditStatus)) {
                    // 提现失败
                    auditStatusText = "提现失败";
                    color = R.color.red_fef4c4e;
                }
            }
            auditStatusView.setText(auditStatusText);
            auditStatusView.setTextColor(context.getResources().getColor(color));
        }
    }

    /**
     * Receives the item bound to a row when that row is tapped.
     */
    public interface ItemClickListener {
        void onItemClick(WithdrawDepositBean.Item item);
    }
}
