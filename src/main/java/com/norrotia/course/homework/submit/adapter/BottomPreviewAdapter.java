/*
 * Shows a list of thumbnails in a RecyclerView, gives the checked entries a red rectangle
 * background, and reports taps with the tapped adapter position and its entity. setItems swaps in
 * a new list and rebinds every row. The adapter keeps the list reference it is given, so the
 * caller's later changes reach it, but they need a notify call to appear on screen.
 */
package com.norrotia.course.homework.submit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.norrotia.base.imageload.ImageLoaderUtils;
import com.norrotia.course.R;
import com.norrotia.course.homework.submit.bean.AlbumImageEntity;

import java.util.List;

public class BottomPreviewAdapter extends RecyclerView.Adapter<BottomPreviewAdapter.BottomPreviewViewHolder> {
    private Context context;
    private List<AlbumImageEntity> items;
    public BottomItemClickListener itemClickListener;

    @Override
    public int getItemCount() {
        // items must not be null, since its size is read with no check.
        return this.items.size();
    }

    public void setOnItemClickListener(BottomItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    @NonNull
    public BottomPreviewViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BottomPreviewViewHolder(LayoutInflater.from(this.context).inflate(R.layout.bootm_preview_item, parent, false));
    }

    @Override
    @RequiresApi(api = 16)
    public void onBindViewHolder(@NonNull final BottomPreviewViewHolder holder, int position) {
        ImageLoaderUtils.loadPic(this.items.get(position).getUrl(), holder.imageView);
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens, not captured at bind time, so it
                // stays correct after insertions or removals without a rebind. The check below
                // rejects the -1 that a holder reports while its position is unknown, and any
                // index past the end of the list.
                int position = holder.getAdapterPosition();
                if (position > -1 && position < BottomPreviewAdapter.this.items.size() && BottomPreviewAdapter.this.itemClickListener != null) {
                    BottomPreviewAdapter.this.itemClickListener.onItemClick(position, BottomPreviewAdapter.this.items.get(position));
                }
            }
        });
        // Both branches set the background, so a recycled holder loses the red frame when its new
        // entry is not checked.
        if (this.items.get(position).isChecked()) {
            holder.imageView.setBackground(ContextCompat.getDrawable(this.context, R.drawable.bg_rectangle_red));
        } else {
            holder.imageView.setBackground(null);
        }
    }

    public void setItems(List<AlbumImageEntity> items) {
        this.items = items;
        // Rebinds every row, which is what makes changed checked flags visible.
        notifyDataSetChanged();
    }

    public BottomPreviewAdapter(Context context, List<AlbumImageEntity> items) {
        this.context = context;
        this.items = items;
    }

    class BottomPreviewViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;

        public BottomPreviewViewHolder(View itemView) {
            super(itemView);
            this.imageView = (ImageView) itemView.findViewById(R.id.bottom_imageview_item);
        }
    }

    public interface BottomItemClickListener {
        void onItemClick(int i, AlbumImageEntity albumImageEntity);
    }
}
