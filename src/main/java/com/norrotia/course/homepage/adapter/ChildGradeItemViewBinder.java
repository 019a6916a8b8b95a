/*
 * MultiType item binder that draws grade chips and keeps one of them selected. The selection is
 * held in selectedGrade, which starts as the grade given to the constructor. Each bind paints a
 * chip red with white text when its grade code matches selectedGrade, and grey with dark text
 * otherwise. A chip click stores the holder's grade and adapter position, redraws the whole list,
 * and passes the position to the listener.
 */
package com.norrotia.course.homepage.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norrotia.course.R;
import com.norrotia.course.homepage.bean.GradeBean;

import me.drakeet.multitype.ItemViewBinder;

public class ChildGradeItemViewBinder extends ItemViewBinder<GradeBean, ChildGradeItemViewBinder.ViewHolder> {
    private OnGradeSelectedListener listener;
    private GradeBean selectedGrade;
    /**
     * Set by clicks and by setSelectedPosition but never read while binding; -1 means nothing has
     * been clicked yet.
     */
    public int selectedPosition = -1;

    public ChildGradeItemViewBinder(OnGradeSelectedListener listener, GradeBean selectedGrade) {
        this.listener = listener;
        this.selectedGrade = selectedGrade;
    }

    public interface OnGradeSelectedListener {
        void onGradeSelected(int position);
    }

    @NonNull
    @Override
    protected ChildGradeItemViewBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_grade, parent, false);
        return new ChildGradeItemViewBinder.ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ChildGradeItemViewBinder.ViewHolder holder, @NonNull GradeBean grade) {
        // The click listener is made once per holder, so it reads the grade from this field to get
        // whatever grade the recycled holder shows now.
        holder.grade = grade;
        holder.titleTextView.setText(grade.getGradeName());
        // 选中
        GradientDrawable drawable = (GradientDrawable) holder.titleTextView.getBackground();
        // Highlight depends only on a grade-code match with selectedGrade (given at
        // construction, then updated by clicks), not on selectedPosition.
        if (selectedGrade != null && selectedGrade.getGradeCode() == grade.getGradeCode()) {
            // The cast above needs the title's background to be a GradientDrawable; both branches
            // set the fill, so a recycled chip never keeps an old highlight.
            drawable.setColor(holder.itemView.getContext().getResources().getColor(R.color.red_ef4c4f));
            holder.titleTextView.setTextColor(Color.WHITE);
        } else {
            drawable.setColor(holder.itemView.getContext().getResources().getColor(R.color.gray_f6));
            holder.titleTextView.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.black_33));
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private GradeBean grade;
        private TextView titleTextView;

        ViewHolder(View itemView) {
            super(itemView);
            titleTextView = itemView.findViewById(R.id.tv_grade_title);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition can be -1 (NO_POSITION) while the holder is being
                    // removed, and that value then reaches the listener.
                    selectedPosition = getAdapterPosition();
                    selectedGrade = grade;
                    // A full refresh is used because the old selected position is not tracked, and
                    // the previously highlighted chip must be rebound to clear it.
                    getAdapter().notifyDataSetChanged();
                    // The listener is called without a null check, so the constructor must get a
                    // non-null one.
                    listener.onGradeSelected(selectedPosition);
                }
            });
        }
    }


    /**
     * Only stores the number; it does not change selectedGrade or redraw, so the highlight stays
     * the same.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
