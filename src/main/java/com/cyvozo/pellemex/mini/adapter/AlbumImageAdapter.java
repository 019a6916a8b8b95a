/*
 * Backs an image-picking grid in which each cell loads a local file with Glide and shows whether
 * its AlbumImageEntity is checked. The checked flag is stored on the entity in the shared list,
 * not in the recycled cell views, so it survives scrolling. Tapping the image only reports the
 * entity, the cell view and its position to the click listener. Tapping the check view flips the
 * entity's flag and repaints the check view. It then recounts every checked entity in the list and
 * passes the flag and that total to the check listener.
 */
package com.cyvozo.pellemex.mini.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cyvozo.pellemex.mini.R;
import com.cyvozo.pellemex.mini.bean.AlbumImageEntity;

import java.io.File;
import java.util.List;

/**
 * 相册选图的网格：点图片预览，点右上角勾选
 */
public class AlbumImageAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Shared list that holds the checked state of each image; getCount treats null as an empty
     * grid.
     */
    private final List<AlbumImageEntity> images;
    private OnItemCheckListener onItemCheckListener;
    private OnItemClickListener onItemClickListener;

    public AlbumImageAdapter(Context context, List<AlbumImageEntity> images) {
        this.context = context;
        this.images = images;
    }

    public void setOnItemCheckListener(OnItemCheckListener listener) {
        this.onItemCheckListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public int getCount() {
        return images == null ? 0 : images.size();
    }

    @Override
    public AlbumImageEntity getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Scans the whole list on every call, so each toggle costs one pass over all images; with
     * three entities of which two are checked it returns 2.
     */
    private int getCheckedCount() {
        int count = 0;
        for (AlbumImageEntity entity : images) {
            if (entity.isChecked()) {
                count++;
            }
        }
        return count;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.mini_item_album_image, parent, false);
        }
        final AlbumImageEntity entity = getItem(position);
        ImageView imageView = convertView.findViewById(R.id.iv_album_image);
        final ImageView checkView = convertView.findViewById(R.id.iv_album_check);
        // The entity's url is wrapped in a File, so it must be a file-system path rather than a
        // web address.
        Glide.with(context).load(new File(entity.getUrl())).into(imageView);
        // A recycled convertView still shows the previous cell's selection, so the selection is
        // reset from the entity on every bind.
        checkView.setSelected(entity.isChecked());
        // Copied into a final local so the click listener below can hand the whole cell to
        // onItemClick.
        final View itemView = convertView;
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(entity, itemView, position);
                }
            }
        });
        checkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped before the recount so the total includes this tap: checking
                // a third image while two are checked reports true and 3.
                entity.setChecked(!entity.isChecked());
                checkView.setSelected(entity.isChecked());
                if (onItemCheckListener != null) {
                    onItemCheckListener.onItemCheck(entity, entity.isChecked(), getCheckedCount());
                }
            }
        });
        return convertView;
    }

    public interface OnItemCheckListener {
        void onItemCheck(AlbumImageEntity data, boolean isCheck, int selectItemCount);
    }

    public interface OnItemClickListener {
        void onItemClick(AlbumImageEntity data, View view, int position);
    }
}
