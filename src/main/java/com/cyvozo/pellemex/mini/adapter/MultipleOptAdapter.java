/*
 * Shows one multiple-choice question's options as number cells whose selection is seeded from a
 * QuestionInfosBean and then flips on each tap. The constructor fills the selected set. Each bind
 * draws a cell from that set and installs a click handler, and toggleItem adds or removes the
 * tapped option and redraws that row. getSelectedItems exposes the set so answers can be read
 * back, and clear empties options and selection without refreshing.
 */
package com.cyvozo.pellemex.mini.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvozo.pellemex.mini.R;
import com.cyvozo.pellemex.mini.socket.QuestionInfosBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Adapter for multiple choice clicker options
 */
public class MultipleOptAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * With a null bean this is an empty list, so the grid shows no cells.
     */
    private List<String> options;
    /**
     * Keyed by option text, so two options with the same text show as selected together.
     */
    private HashSet<String> selectedItems = new HashSet<>();

    // preselects the submitted options, else the saved ones
    public MultipleOptAdapter(@Nullable QuestionInfosBean bean){
        this.options = bean == null ? new ArrayList<>(8) : bean.getOptions();
        if (bean != null){
            if(!selectedItems.isEmpty()){
                selectedItems.clear();
            }
            List<String> savedOptions = bean.getSavedOptions();
            List<String> submittedOptions = bean.getSubmittedOptions();
            // Submitted options win over saved ones. Example: submitted ["A"] with saved ["B",
            // "C"] gives {"A"}; submitted empty with saved ["B"] gives {"B"}; both empty or null
            // leave nothing selected.
            if(submittedOptions != null && !submittedOptions.isEmpty()){
                selectedItems.addAll(submittedOptions);
            }else if(savedOptions != null && !savedOptions.isEmpty()){
                selectedItems.addAll(savedOptions);
            }
        }
    }

    /**
     * Returns the set the adapter mutates, not a copy.
     */
    public Set<String> getSelectedItems() {
        return selectedItems == null ? new HashSet<>() : selectedItems;
    }

    @Override
    public int getItemCount() {
        return options == null ? 0 : options.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        if (options != null && position < options.size()) {
            final String data = options.get(position);
            final boolean isSelected = selectedItems.contains(data);
            if (holder instanceof OptionViewHolder) {
                OptionViewHolder viewHolder = (OptionViewHolder) holder;
                // An empty option string skips bind, leaving the recycled cell's previous text and
                // skin; the click handler is still set.
                if( !TextUtils.isEmpty(data)) {
                    viewHolder.bind(data, isSelected);
                }
                viewHolder.numberText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unlike ClickerOptAdapter there is no clickable gate and no listener, so
                        // every tap toggles.
                        toggleItem(data, position);
                    }
                });
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate( R.layout.item_recycler_clicker_opt, parent, false);
        return new OptionViewHolder(view);
    }

    private void toggleItem(final String data, final int position) {
        // Example: with {"A"}, tapping "B" gives {"A", "B"}, and tapping "A" then gives {"B"}.
        if (selectedItems.contains(data)) {
            selectedItems.remove(data);
        } else {
            selectedItems.add(data);
        }
        notifyItemChanged(position);
    }

    /**
     * Does not notify, so cells already bound stay on screen until they are rebound.
     */
    public void clear() {
        if(options != null) {
            options.clear();
        }
        if(selectedItems != null) {
            selectedItems.clear();
        }
    }

    static class OptionViewHolder extends RecyclerView.ViewHolder {
        private final TextView numberText;
        OptionViewHolder(View itemView) {
            super(itemView);
            numberText = (TextView) itemView.findViewById(R.id.tv_question_number);
        }
        /**
         * Uses the same skin pair as ClickerOptAdapter: the selected background and text style, or
         * the unselected ones.
         */
        void bind(String data, boolean isSelected) {
            if (numberText != null) {
                numberText.setText(data);
                numberText.setBackgroundResource(isSelected
                        ? R.drawable.shape_clicker_selected_skin
                        : R.drawable.shape_clicker_un_select_skin);
                numberText.setTextAppearance(numberText.getContext(),
                        isSelected ? R.style.SkinEf4c4fTextAppearance
                                : R.style.SkinGrayTextAppearance);
            }
        }
    }

}
