/*
 * Turns each SelectedTagBean into one TextView row inflated from exe_item_grade, mirroring its
 * selected flag onto the view. Clicks go to the listener given at construction.
 */
package com.pellemex.exercises.chapter.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pellemex.exercises.R;
import com.pellemex.exercises.chapter.bean.SelectedTagBean;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Binds a selectable grade tag and reports clicks by adapter position.
 */
public class ChildGradeItemViewBinder extends ItemViewBinder<SelectedTagBean, ChildGradeItemViewBinder.ViewHolder> {
    private ChildGradeItemViewBinder.OnItemClickListener listener;

    public ChildGradeItemViewBinder(ChildGradeItemViewBinder.OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected ChildGradeItemViewBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        View itemView = layoutInflater.inflate(R.layout.exe_item_grade, viewGroup, false);
        return new ChildGradeItemViewBinder.ViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(@NonNull ChildGradeItemViewBinder.ViewHolder holder, @NonNull SelectedTagBean childGradeTagBean) {
        holder.titleView.setText(childGradeTagBean.getName());
        // Sets the view's selected state, which state-list resources in the layout can react to;
        // it is set on every bind, so a recycled row does not keep an old state.
        holder.titleView.setSelected(childGradeTagBean.getSelected());
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;

        ViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_grade_title);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time, so it follows moves of the row; it can
                    // be RecyclerView.NO_POSITION (-1) while the item is being removed, and that
                    // value is passed on as is.
                    listener.onItemClick(getAdapterPosition());
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
