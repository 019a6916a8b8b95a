/*
 * Shows a title above a three-column grid of grade options and keeps track of one highlighted
 * choice. The layout is inflated once in the constructor. GradeAdapter binds each
 * UserCenterGradeBean to a row and gives it an ItemClickListener. A tap gives the old row its
 * normal background, highlights the tapped row and reports bean, position and dataTag to the
 * registered OnItemClickListener. Selection lives in two fields, selectedPosition and
 * lastClickListener. setList clears both, and binding reads both to decide which row is drawn
 * selected. selectByCode chooses an item by code by sending a click to its row.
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
import com.norrotia.course.usercenter.bean.UserCenterGradeBean;

import java.util.ArrayList;
import java.util.List;

public class GradeView extends LinearLayout {
    /**
     * Number of grid columns in the GridLayoutManager.
     */
    private static final int SPAN_COUNT = 3;
    private OnItemClickListener callback;

    public String getDataTag() {
        return dataTag;
    }

    public void setDataTag(String dataTag) {
        this.dataTag = dataTag;
    }

    /**
     * Caller-defined string sent back with every click, so one listener can tell several GradeView
     * instances apart.
     */
    private String dataTag;
    private RecyclerView recyclerView = null;
    private TextView titleView;
    private View rootView;
    private List<UserCenterGradeBean> dataList = new ArrayList<>();
    private GradeAdapter adapter = null;
    /**
     * Data index of the most recent click, read by onBindViewHolder to redraw the highlight after
     * a rebind.
     */
    private int selectedPosition = 0;
    /**
     * Listener of the most recent click. Its holder gets the normal background on the next click,
     * and while it is null no row is drawn selected.
     */
    private ItemClickListener lastClickListener;

    /**
     * Copies list into dataList instead of keeping the caller's list, and clears the selection, so
     * a new list starts with nothing highlighted. list must be non-null because ArrayList.addAll
     * throws on null.
     */
    public void setList(List<UserCenterGradeBean> list) {
        lastClickListener = null;
        selectedPosition = 0;
        this.dataList.clear();
        this.dataList.addAll(list);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setOnclickCallBack(OnItemClickListener listener) {
        this.callback = listener;
    }

    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(UserCenterGradeBean bean, int position, String typeTag);
    }

    public GradeView(Context context) {
        super(context);
        initView();
    }

    public GradeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GradeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflated without a parent and then added with MATCH_PARENT width and WRAP_CONTENT
        // height. The layout's own root parameters are not used.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.grade_item_layout, null);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), SPAN_COUNT);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(layoutManager);
        // The grid does not join nested scrolling, so a scrolling parent handles the scroll.
        recyclerView.setNestedScrollingEnabled(false);
        titleView = (TextView) rootView.findViewById(R.id.title);
        adapter = new GradeAdapter();
        recyclerView.setAdapter(adapter);
        ViewGroup.LayoutParams rootParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(rootView, rootParams);
    }

    /**
     * 根据Code选择
     */
    public void selectByCode(String code) {
        // Finds the first item whose code, turned into a String, equals code. For example, a
        // numeric code of 12 matches "12". It stays at -1 when nothing matches, and then nothing
        // is selected.
        int selectPosition = -1;
        for (int i = 0; i < dataList.size(); i++) {
            UserCenterGradeBean gradeBean = dataList.get(i);
            if (TextUtils.equals(code, String.valueOf(gradeBean.getCode()))) {
                selectPosition = i;
                break;
            }
        }
        try {
            if (selectPosition != -1 && recyclerView != null) {
                // getChildAt counts attached row views, not adapter positions. The click reaches
                // the matching item only when its row is attached at that same child index, and
                // otherwise nothing happens.
                if(recyclerView.getChildCount() > selectPosition) {
                    ItemViewHolder itemViewHolder = (ItemViewHolder) recyclerView.getChildViewHolder(recyclerView.getChildAt(selectPosition));
                    // A simulated click runs ItemClickListener.onClick, so the highlight and the
                    // callback behave exactly as they do for a tap.
                    itemViewHolder.itemLayout.performClick();
                }
            }
        } catch (Exception e) {
            // Any failure here, such as a failed cast of the holder, is printed and the selection
            // is skipped.
            e.printStackTrace();
        }
    }

    /**
     * One listener is created on every bind. It captures the bean, holder and position current at
     * that bind.
     */
    class ItemClickListener implements OnClickListener {
        UserCenterGradeBean bean;
        ItemViewHolder holder;
        int position;

        public ItemClickListener(UserCenterGradeBean bean, ItemViewHolder holder, int position) {
            this.bean = bean;
            this.holder = holder;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (bean != null && holder != null) {
                // Gives the previously clicked row its normal background before the new row is
                // highlighted.
                if (lastClickListener != null) {
                    lastClickListener.holder.itemLayout.setBackground(getResources().getDrawable(R.drawable.grade_bg_normal));
                }
                holder.itemLayout.setBackground(getResources().getDrawable(R.drawable.grade_bg_selected));
                if (callback != null) {
                    callback.onItemClick(bean, position, dataTag);
                }
                selectedPosition = position;
            }
            // Remembered even when bean or holder is null.
            lastClickListener = this;
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout itemLayout;
        TextView textView;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.ll_item);
            textView = (TextView) itemView.findViewById(R.id.iv_text);
        }
    }

    class GradeAdapter extends RecyclerView.Adapter<ItemViewHolder> {

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.grade_item_view, null);
            ItemViewHolder itemViewHolder = new ItemViewHolder(itemView);
            return itemViewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, int position, @NonNull List<Object> payloads) {
            // Payloads are ignored, and every partial update is a full rebind.
            onBindViewHolder(holder, position);
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
            if (holder == null) {
                return;
            }
            UserCenterGradeBean bean = dataList.get(position);
            ItemClickListener itemClickListener = new ItemClickListener(bean, holder, position);
            holder.itemLayout.setOnClickListener(itemClickListener);
            holder.textView.setText(bean.getValue());
            // Every bind first resets the background, because recycled holders can still carry a
            // highlight. For example, after a tap on item 2, selectedPosition and
            // lastClickListener.position are both 2, so a rebind highlights only row 2.
            holder.itemLayout.setBackground(getResources().getDrawable(R.drawable.grade_bg_normal));
            if (lastClickListener != null && lastClickListener.position == selectedPosition && position == selectedPosition) {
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
}
