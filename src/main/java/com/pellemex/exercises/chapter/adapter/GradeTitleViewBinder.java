/*
 * Binds plain String items in a MultiType list to header rows inflated from exe_item_father_grade,
 * writing each string into the row's grade_title view.
 */
package com.pellemex.exercises.chapter.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pellemex.exercises.R;

import me.drakeet.multitype.ItemViewBinder;

public class GradeTitleViewBinder extends ItemViewBinder<String, GradeTitleViewBinder.GradeTitleViewHolder> {

    @NonNull
    @Override
    protected GradeTitleViewBinder.GradeTitleViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        // Inflates against the RecyclerView parent without attaching, so the row gets its layout
        // params while the RecyclerView adds it itself.
        return new GradeTitleViewHolder(layoutInflater.inflate(R.layout.exe_item_father_grade, viewGroup, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull GradeTitleViewBinder.GradeTitleViewHolder gradeTitleViewHolder, @NonNull String title) {
        gradeTitleViewHolder.titleView.setText(title);
    }

    /**
     * Looks the title view up once per holder, so each bind only calls setText.
     */
    static class GradeTitleViewHolder extends RecyclerView.ViewHolder{
        @NonNull
        private final TextView titleView;
        GradeTitleViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.grade_title);
        }
    }
}
