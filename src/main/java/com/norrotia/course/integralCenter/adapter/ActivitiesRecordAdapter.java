/*
 * RecyclerView adapter that shows ActivityBean.Item rows, each inflated from item_integral and
 * filled by ViewHolder.bind with the amount, a formatted time, the description and a frozen-points
 * notice. Callers append pages with addItems or reset the list with replaceItems, and both redraw
 * the whole list through notifyDataSetChanged. A tap on a row is passed to the optional
 * OnItemClickListener along with that row's item.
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
import com.norrotia.course.integralCenter.model.ActivityBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ActivitiesRecordAdapter extends RecyclerView.Adapter<ActivitiesRecordAdapter.ViewHolder> {
    /**
     * The adapter owns this list: addItems and replaceItems copy elements into it, so later
     * changes to a caller's list are not seen here.
     */
    private List<ActivityBean.Item> items;
    private OnItemClickListener listener;
    private Context context;

    /**
     * The context is used both to inflate rows and to resolve the notice string and color in bind.
     */
    public ActivitiesRecordAdapter(Context context, OnItemClickListener listener) {
        items = new ArrayList<>();
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void addItems(List<ActivityBean.Item> items) {
        // An empty page still triggers a full redraw, and passing a null list throws from addAll.
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Clearing before addAll makes a refresh replace the rows instead of appending to them.
     */
    public void replaceItems(List<ActivityBean.Item> items) {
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

        public void bind(final ActivityBean.Item item) {

            // The amount is shown with a leading plus, so an amount of 50 shows as +50.
            amountView.setText(String.format("+%s", item.getAmount()));
            String time = item.getTime();
            try {
                // The time string is read as epoch milliseconds and formatted in the device time
                // zone; for example, "0" on a UTC device becomes 1970-01-01 00:00:00.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);
                // A non-numeric or null time makes the parse throw, and the catch leaves the raw
                // string to be shown unchanged.
                long lt = Long.valueOf(item.getTime());
                Date date = new Date(lt);
                time = formatter.format(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
            timeView.setText(time);
            // An empty or null description shows as an empty string, which also clears text left
            // over from a recycled holder.
            statusView.setText(!TextUtils.isEmpty(item.getDescription()) ? item.getDescription() : "");

            // Only rows with positive freeze points show the app_caihongbi_detail_opt notice in
            // color_FF9B1A; for example, 0 or -5 takes the else branch.
            if (item != null && item.getFreezePoints() > 0) {
                auditStatusView.setVisibility(View.VISIBLE);
                auditStatusView.setText(context.getResources().getString(R.string.app_caihongbi_detail_opt));
                auditStatusView.setTextColor(context.getResources().getColor(R.color.color_FF9B1A));
            } else {
                // Setting GONE here keeps a recycled holder from showing an earlier row's notice.
                auditStatusView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Inflating with the parent but attachToRoot false gives the row the parent's layout params
     * and lets RecyclerView attach it itself.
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
        final ActivityBean.Item item = items.get(position);
        // A new listener is set on each bind, so a tap reports the item at this position and not
        // one from the holder's earlier binding.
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
     * Receives the tapped row's item; the adapter skips the call when no listener was given.
     */
    public interface OnItemClickListener {
        void onItemClick(ActivityBean.Item item);
    }
}
