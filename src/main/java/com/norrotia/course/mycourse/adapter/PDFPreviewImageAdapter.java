/*
 * Displays one image per row from a list of paths in a RecyclerView, sizing each image view to the
 * screen width before loading the path into it.
 */
package com.norrotia.course.mycourse.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.course.R;
import com.norrotia.course.util.CourseViewUtils;

import java.util.List;

public class PDFPreviewImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list is stored as is, so later changes to it reach the RecyclerView only after
     * this adapter is notified.
     */
    private List<String> imagePaths;

    public PDFPreviewImageAdapter(List<String> imagePaths) {
        this.imagePaths = imagePaths;
    }

    @Override
    public int getItemCount() {
        return imagePaths == null ? 0 : imagePaths.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (!(viewHolder instanceof PdfImageViewHolder)) {
            return;
        }
        if (imagePaths == null || position >= imagePaths.size()) {
            return;
        }
        String imagePath = imagePaths.get(position);
        ((PdfImageViewHolder) viewHolder).bindImage(imagePath, ((PdfImageViewHolder) viewHolder).imageView);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new PdfImageViewHolder(inflater.inflate(R.layout.recycle_item_preview_pdf_image, parent, false));
    }

    static class PdfImageViewHolder extends RecyclerView.ViewHolder {

        /**
         * Found by id in the constructor rather than bound by annotation.
         */
        ImageView imageView;

        public PdfImageViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_pdf);
        }

        /**
         * Sets the width to the screen width and the height to two thirds of it before loading; a
         * 1080px-wide screen gives 1080 by 720. The adapter passes the holder's own imageView as
         * the view argument.
         */
        public void bindImage(String imagePath, ImageView imageView) {
            ViewGroup.LayoutParams lp = imageView.getLayoutParams();
            lp.width = ScreenUtils.getScreenWidth();
            lp.height = ScreenUtils.getScreenWidth() * 2 / 3;
            imageView.setLayoutParams(lp);
            CourseViewUtils.loadImageAutoHeight(imagePath, imageView);
        }

    }
}
