/*
 * Supplies album thumbnails to an adapter view and tracks which of them are selected. getView
 * inflates a row or reuses one, loads the entity's URL into its single image and forwards taps to
 * the click listener with the entity and its position. setSelectedImages clears the flags of the
 * previous selection. It then rebuilds the selection by mapping each given entity, through its
 * stored position, to the adapter's own entry, so the selection list holds the same objects as
 * images.
 */
package com.norrotia.course.homework.submit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.norrotia.base.imageload.ImageLoaderUtils;
import com.norrotia.course.R;
import com.norrotia.course.homework.submit.bean.AlbumImageEntity;

import java.util.ArrayList;

public class AlbumPictureAdapter extends BaseAdapter {
    private AlbumItemClickListener clickListener;
    private Context context;
    private ArrayList<AlbumImageEntity> images;
    /**
     * Holds entries taken from images, not the caller's objects. It starts empty and is rebuilt
     * only through setSelectedImages.
     */
    private ArrayList<AlbumImageEntity> selectedImages = new ArrayList<>();
    private AlbumSelectionListener selectListener;

    public AlbumPictureAdapter(Context context, ArrayList<AlbumImageEntity> images) {
        this.context = context;
        this.images = images;
    }

    /**
     * Returns the live list, so a caller that edits it changes the adapter's selection directly.
     */
    public ArrayList<AlbumImageEntity> getSelectedImages() {
        return this.selectedImages;
    }

    @Override
    public int getCount() {
        // A null image list yields zero rows instead of failing.
        return this.images == null ? 0 : this.images.size();
    }

    @Override
    public Object getItem(int position) {
        return this.images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AlbumViewHolder holder;
        // Kept in final locals so the click listener created below captures this row's position
        // and entity.
        final int index = position;
        final AlbumImageEntity entity = this.images.get(index);
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.album_picture_item, parent, false);
            holder = new AlbumViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.iv_image);
            convertView.setTag(holder);
        } else {
            holder = (AlbumViewHolder) convertView.getTag();
        }
        // Runs on every bind, reused row or not, so a recycled row shows the image for this
        // position.
        ImageLoaderUtils.loadPic(entity.getUrl(), holder.imageView, true);
        // A new listener replaces the old one on each bind, otherwise a recycled row would report
        // the entity it showed before.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AlbumPictureAdapter.this.clickListener != null) {
                    AlbumPictureAdapter.this.clickListener.onItemClick(entity, v, index);
                }
            }
        });
        return convertView;
    }

    public void setSelectedImages(ArrayList<AlbumImageEntity> selectedImages) {
        // Unflags every currently selected entity first, so entities missing from the new
        // selection end up unselected.
        int i = 0;
        while (i < this.selectedImages.size()) {
            AlbumImageEntity image = this.selectedImages.get(i);
            if (image != null) {
                image.setSelected(false);
            }
            i++;
        }
        this.selectedImages.clear();
        // A null argument list or an out-of-range position is caught and printed. Entries handled
        // before the failure stay selected and the rest are skipped.
        try {
            int i2 = 0;
            while (i2 < selectedImages.size()) {
                AlbumImageEntity item = selectedImages.get(i2);
                if (item != null) {
                    item.setSelected(true);
                    // Example: an item whose position is 3 flags images.get(3) as well and adds
                    // that entry, not the item itself, to the selection.
                    int position = item.getPosition();
                    this.images.get(position).setSelected(true);
                    this.selectedImages.add(this.images.get(position));
                }
                i2++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ArrayList<AlbumImageEntity> getImages() {
        return this.images;
    }

    public void setSelectListener(AlbumSelectionListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setClickListener(AlbumItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface AlbumItemClickListener {
        void onItemClick(AlbumImageEntity albumImageEntity, View view, int i);
    }

    public interface AlbumSelectionListener {
        void onSelectionChanged(AlbumImageEntity albumImageEntity, boolean z, int i);
    }

    private static class AlbumViewHolder {
        private ImageView imageView;
    }
}
