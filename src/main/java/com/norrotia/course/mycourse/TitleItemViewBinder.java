/*
 * Multitype binder that shows a String item as a title row, inflating title_item_layout and
 * writing the string into its tv_title text view.
 */
package com.norrotia.course.mycourse;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norrotia.course.R;

import me.drakeet.multitype.ItemViewBinder;

class TitleItemViewBinder extends ItemViewBinder<String, TitleItemViewBinder.TitleViewHolder> {

    @NonNull
    @Override
    protected TitleViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.title_item_layout, parent,false);
        return new TitleViewHolder(view);

    }

    @Override
    protected void onBindViewHolder(@NonNull TitleViewHolder holder, @NonNull String model) {
        // If the layout has no tv_title view, findViewById returned null and the text is not set.
        if (null != holder.titleView) {
            holder.titleView.setText(model);
        }

    }


    static class TitleViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private String title;
        TitleViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.tv_title);
        }
    }
}
