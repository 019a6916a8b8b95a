/*
 * Lays out homework picture slots in an adapter view, one square cell per entry, each labelled
 * with a one-based question number. A cell whose entry has a local path shows that image with
 * rounded corners and a delete button. Any other cell shows an add area instead. Taps on the add
 * area, the image and the delete button reach SelectPicListener with the cell's position, and the
 * image tap passes through SelectPicClickListener so that its around advice runs first.
 */
package com.norrotia.course.homework.submit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norrotia.base.imageload.ImageLoaderUtils;
import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.course.R;
import com.norrotia.course.homework.submit.bean.SelectImageEntity;

import java.util.List;

public class SelectPicAdapter extends BaseAdapter {
    private Context context;
    /**
     * The width in pixels given to both sides of every cell, which makes each cell square.
     */
    private int itemWidth;
    SelectPicListener listener;
    private List<SelectImageEntity> selectImages;

    public interface SelectPicListener {
        void onAddClick(int i);

        void onDeleteClick(int i);

        void onImageClick(int i);
    }

    public SelectPicAdapter(Context context, List<SelectImageEntity> selectImages, int itemWidth, SelectPicListener listener) {
        this.context = context;
        this.selectImages = selectImages;
        this.itemWidth = itemWidth;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return this.selectImages == null ? 0 : this.selectImages.size();
    }

    @Override
    public Object getItem(int position) {
        return this.selectImages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SelectPicViewHolder holder;
        if (convertView == null || position == this.selectImages.size()) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.homework_pic_item, parent, false);
            holder = new SelectPicViewHolder();
            holder.addLayout = (RelativeLayout) convertView.findViewById(R.id.add_img_layout);
            holder.indexText = (TextView) convertView.findViewById(R.id.tv_img_index);
            holder.imageLayout = (FrameLayout) convertView.findViewById(R.id.homework_img_layout);
            holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
            holder.indexText2 = (TextView) convertView.findViewById(R.id.tv_img_index2);
            holder.deleteButton = (ImageView) convertView.findViewById(R.id.iv_delete_img);
            convertView.setTag(holder);
        } else {
            holder = (SelectPicViewHolder) convertView.getTag();
        }
        // Numbers are one-based, so position 0 is labelled as question 1. Both labels are set on
        // every bind, so a recycled cell never keeps the number of another position.
        holder.indexText.setText("第" + (position + 1) + "道题");
        holder.indexText2.setText("第" + (position + 1) + "道题");
        // An empty list, a null entry or a null local path all show the add button.
        if (this.selectImages.isEmpty() || this.selectImages.get(position) == null || this.selectImages.get(position).getLocalPath() == null) {
            // Both branches set both visibilities, because a recycled cell may arrive in the other
            // state.
            holder.addLayout.setVisibility(View.VISIBLE);
            holder.imageLayout.setVisibility(View.GONE);
        } else {
            holder.addLayout.setVisibility(View.GONE);
            holder.imageLayout.setVisibility(View.VISIBLE);
            // dp2px turns the 4dp corner radius into pixels for the current screen density.
            ImageLoaderUtils.loadRoundedWithCenterCrop(this.selectImages.get(position).getLocalPath(), holder.imageView, ScreenUtils.dp2px(4.0f));
        }
        // The listeners are recreated on every bind, so they report this position and not the one
        // the recycled cell had before.
        holder.addLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener from the constructor is called with no null check, so it must be
                // non-null.
                SelectPicAdapter.this.listener.onAddClick(position);
            }
        });
        holder.imageLayout.setOnClickListener(new SelectPicClickListener(this, position));
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectPicAdapter.this.listener.onDeleteClick(position);
            }
        });
        // The cell was inflated with the AbsListView as its parent, so its params have that type.
        // For example, an itemWidth of 240 makes the cell 240 by 240 pixels.
        AbsListView.LayoutParams params = (AbsListView.LayoutParams) convertView.getLayoutParams();
        params.height = params.width = this.itemWidth;
        convertView.setLayoutParams(params);
        return convertView;
    }

    public void refresh(int width) {
        notifyDataSetChanged();
    }

    class SelectPicViewHolder {
        private RelativeLayout addLayout;
        private ImageView deleteButton;
        private TextView indexText;
        private TextView indexText2;
        private FrameLayout imageLayout;
        private ImageView imageView;
    }
}
