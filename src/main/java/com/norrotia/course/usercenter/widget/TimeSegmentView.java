/*
 * Shows a title above a three-column grid of time segments with one highlighted choice. It can
 * also fire a long click on a segment found by id. SegmentAdapter binds each TimeSegmentBean,
 * showing its time, and attaches a SegmentClickListener. A tap resets the previous row's
 * background, highlights the tapped row, reports segment, position and dataTag to
 * OnSegmentClickListener and records selectedPosition. performLongClickById sends a Boolean
 * payload through notifyItemChanged, and the payload-aware bind acts on it after a normal rebind.
 * Unlike setList in the grade grid, setList here keeps the current selection.
 */
package com.norrotia.course.usercenter.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norrotia.course.R;
import com.norrotia.course.usercenter.bean.TimeSegmentBean;

import java.util.ArrayList;
import java.util.List;

public class TimeSegmentView extends LinearLayout {
    /**
     * Number of grid columns in the GridLayoutManager.
     */
    private static final int SPAN_COUNT = 3;
    private OnSegmentClickListener callback;

    public String getDataTag() {
        return dataTag;
    }

    public void setDataTag(String dataTag) {
        this.dataTag = dataTag;
    }

    /**
     * Caller-defined string sent back with every segment click.
     */
    private String dataTag;
    private RecyclerView recyclerView = null;
    private TextView titleView;
    private View rootView;

    /**
     * Replaces the rows without clearing selectedPosition or lastClickListener. If a click was
     * recorded, the row at the old selectedPosition in the new list is drawn selected. list must
     * be non-null for addAll.
     */
    public void setList(List<TimeSegmentBean> list) {
        this.dataList.clear();
        this.dataList.addAll(list);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setOnclickCallBack(OnSegmentClickListener listener) {
        this.callback = listener;
    }

    private List<TimeSegmentBean> dataList = new ArrayList<>();
    private SegmentAdapter adapter = null;
    /**
     * Data index of the most recent click, used when binding to draw the highlight again.
     */
    private int selectedPosition = 0;
    /**
     * Listener of the most recent click. Its holder is reset on the next click, and while it is
     * null no row is drawn selected.
     */
    private SegmentClickListener lastClickListener;

    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setTitleSize(int titleSize) {
        if (titleView != null) {
            // TextView.setTextSize with one argument treats the value as sp.
            titleView.setTextSize(titleSize);
        }
    }

    public interface OnSegmentClickListener {
        void onSegmentClick(TimeSegmentBean bean, int position, String tag);
    }

    public TimeSegmentView(Context context) {
        super(context);
        initView();
    }

    public TimeSegmentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TimeSegmentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Reuses the same grid layout resources as the grade selector, with a title and a
        // RecyclerView. It is added with full width and wrapped height, and nested scrolling is
        // turned off.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.grade_item_layout, null);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), SPAN_COUNT);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        titleView = (TextView) rootView.findViewById(R.id.title);
        adapter = new SegmentAdapter();
        recyclerView.setAdapter(adapter);
        ViewGroup.LayoutParams rootParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(rootView, rootParams);
    }

    /**
     * Created on every bind, capturing the segment, holder and position current at that bind.
     */
    class SegmentClickListener implements OnClickListener {
        TimeSegmentBean segment;
        SegmentViewHolder holder;
        int position;

        public SegmentClickListener(TimeSegmentBean segment, SegmentViewHolder holder, int position) {
            this.segment = segment;
            this.holder = holder;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (segment != null && holder != null) {
                // Restores the normal background of the previously clicked row before highlighting
                // this one.
                if (lastClickListener != null) {
                    lastClickListener.holder.itemLayout.setBackground(getResources().getDrawable(R.drawable.grade_bg_normal));
                }
                holder.itemLayout.setBackground(getResources().getDrawable(R.drawable.grade_bg_selected));
                if (callback != null) {
                    callback.onSegmentClick(segment, position, dataTag);
                }
                selectedPosition = position;
            }
            // Remembered even when segment or holder is null.
            lastClickListener = this;
        }
    }

    class SegmentViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout itemLayout;
        TextView textView;

        public SegmentViewHolder(@NonNull View itemView) {
            super(itemView);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.ll_item);
            textView = (TextView) itemView.findViewById(R.id.iv_text);
        }
    }

    class SegmentAdapter extends RecyclerView.Adapter<SegmentViewHolder> {

        @Override
        public SegmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.grade_item_view, null);
            SegmentViewHolder itemViewHolder = new SegmentViewHolder(itemView);
            return itemViewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull SegmentViewHolder holder, int position, @NonNull List<Object> payloads) {
            // Always rebinds fully first, so the payload only adds behaviour.
            onBindViewHolder(holder, position);
            try {
                if (payloads != null) {
                    // Only the first payload is read. An empty payload list, from a normal full
                    // bind, makes get(0) throw, and the catch turns that into a plain bind.
                    boolean isLongClick = (Boolean) payloads.get(0);
                    if (isLongClick) {
                        // Fires whatever long-click handling itemLayout has, on the freshly
                        // rebound row.
                        holder.itemLayout.performLongClick();
                    }
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void onBindViewHolder(@NonNull SegmentViewHolder holder, int position) {
            if (holder == null) {
                return;
            }
            TimeSegmentBean bean = dataList.get(position);
            SegmentClickListener itemClickListener = new SegmentClickListener(bean, holder, position);
            holder.itemLayout.setOnClickListener(itemClickListener);
            holder.textView.setText(bean.getTime());
            // Resets the background first because holders are recycled. The highlight then comes
            // back only for selectedPosition, and only once any click has been recorded.
            holder.itemLayout.setBackground(getResources().getDrawable(R.drawable.grade_bg_normal));
            if (lastClickListener != null && position == selectedPosition) {
                holder.itemLayout.setBackground(getResources().getDrawable(R.drawable.grade_bg_selected));
            }
        }

        @Override
        public int getItemViewType(int position) {
            // All rows share a single view type.
            return 0;
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }
    }

    /**
     * Finds a segment by comparing segmentId with String.valueOf(getId()). With no break, the last
     * match wins when ids repeat, and unknown ids do nothing.
     */
    public void performLongClickById(String segmentId) {
        int position = -1;
        for (int i = 0; i < dataList.size(); i++) {
            TimeSegmentBean bean = dataList.get(i);
            if (TextUtils.equals(segmentId, String.valueOf(bean.getId()))) {
                position = i;
            }
        }
        if (position != -1) {
            if (adapter != null) {
                // The payload routes this update to the payload-aware onBindViewHolder, which
                // rebinds the row and then long-clicks it. RecyclerView may merge payloads, and
                // only the first is read.
                adapter.notifyItemChanged(position, new Boolean(true));
            }
        }
    }
}
