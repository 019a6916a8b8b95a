/*
 * Feeds preview images into a RecyclerView, loading each entity's URL with loadPicFitSize into the
 * single image of its row. The adapter has no click handling and no way to replace the list after
 * construction. The list is read directly, so it must be non-null, and changes the caller makes to
 * it appear only after a notify call on this adapter.
 */
package com.norrotia.course.homework.submit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norrotia.base.imageload.ImageLoaderUtils;
import com.norrotia.course.R;
import com.norrotia.course.homework.submit.bean.AlbumImageEntity;

import java.util.ArrayList;

public class PreviewImageAdapter extends RecyclerView.Adapter<PreviewImageAdapter.PreviewViewHolder> {
    private Context context;
    private ArrayList<AlbumImageEntity> images;

    public PreviewImageAdapter(Context context, ArrayList<AlbumImageEntity> images) {
        this.images = images;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull PreviewViewHolder holder, int position) {
        // Only the image is rebound, because the row holds no other per-position state to reset.
        ImageLoaderUtils.loadPicFitSize(this.images.get(position).getUrl(), holder.imageView);
    }

    @Override
    public int getItemCount() {
        return this.images.size();
    }

    @Override
    @NonNull
    public PreviewViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PreviewViewHolder(LayoutInflater.from(this.context).inflate(R.layout.preview_item, parent, false));
    }

    public interface PreviewCheckListener {
        void onCheckChanged(AlbumImageEntity albumImageEntity, boolean z, int i);
    }

    class PreviewViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;

        PreviewViewHolder(View itemView) {
            super(itemView);
            this.imageView = (ImageView) itemView.findViewById(R.id.iv_item_img);
        }
    }
}
