/*
 * Binds a GradeCategory item to a row inflated from item_father_grade and writes the category
 * title into the grade_title text view. The MultiType binder creates one holder for each inflated
 * row and then calls onBindViewHolder for every item shown in that row, so binding only replaces
 * the text.
 */
package com.norrotia.course.homepage.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norrotia.course.R;
import com.norrotia.course.homepage.bean.GradeCategory;

public class GradeCategoryViewBinder extends me.drakeet.multitype.ItemViewBinder<GradeCategory, GradeCategoryViewBinder.GradeViewHolder> {

    @Override
    protected void onBindViewHolder(@NonNull GradeViewHolder holder, @NonNull GradeCategory category) {
        holder.titleView.setText(category.title);
    }

    @NonNull
    @Override
    protected GradeViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new GradeViewHolder(inflater.inflate(R.layout.item_father_grade, parent, false));
    }

    static class GradeViewHolder extends RecyclerView.ViewHolder {

        @NonNull
        private final TextView titleView;

        GradeViewHolder(@NonNull View itemView) {
            super(itemView);
            // The view is looked up once here, so rebinding a recycled row does not search the
            // hierarchy again.
            titleView = itemView.findViewById(R.id.grade_title);
        }
    }

}
