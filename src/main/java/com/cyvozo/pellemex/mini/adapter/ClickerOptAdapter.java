/*
 * Shows answer options as tappable number cells and tracks which are selected, in single-choice
 * mode (at most one) or multiple-choice mode. setData loads a fresh option list and resets both
 * the selection and clickability. Each bind draws a cell from the shared selected set and installs
 * a click handler that calls toggleItem while clicks are enabled. toggleItem updates the set,
 * refreshes the affected rows and tells the OnSelectListener whether anything remains selected.
 * clear drops the listener and empties both collections without refreshing the view.
 */
package com.cyvozo.pellemex.mini.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvozo.pellemex.mini.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Adapter for single or multiple choice clicker options
 */
public class ClickerOptAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * questionType is compared against these two values in toggleItem; with any other value a tap
     * changes no selection, but the listener is still called.
     */
    public static final String SINGLE_CHOICE_TYPE = "SINGLE_CHOICE_QUESTION";
    public static final String MULTIPLE_CHOICE_TYPE = "MULTIPLE_CHOICE_QUESTION";

    private List<String> mDatas = new ArrayList<>(8);
    /**
     * Holds selected option strings keyed by text rather than position, so two options with
     * identical text show as selected together.
     */
    private HashSet<String> selectedItems = new HashSet<>();
    /**
     * Gates the click handlers; setClickable sets it and setData turns it back on.
     */
    private boolean selectable = true;
    private String questionType;

    /**
     * Returns the live set the adapter mutates, not a copy, so later taps show up in it.
     */
    public Set<String> getSelectedItems() {
        return selectedItems == null ? new HashSet<>() : selectedItems;
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        if (mDatas != null && position < mDatas.size()) {
            final String data = mDatas.get(position);
            final boolean isSelected = selectedItems.contains(data);
            if (holder instanceof OptionViewHolder) {
                OptionViewHolder viewHolder = (OptionViewHolder) holder;
                // An empty option string skips bind, so a recycled cell keeps whatever text and
                // skin it last showed; the click handler is still installed.
                if( !TextUtils.isEmpty(data)) {
                    viewHolder.bind(data, isSelected);
                }
                // The listener is replaced on every bind so that it carries this row's text and
                // position.
                viewHolder.numberText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (selectable) {
                            toggleItem(data, position);
                        }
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

    public interface OnSelectListener {
        // position, hasSelected
        void onSelectChanged(int position, boolean hasSelected);
    }

    private OnSelectListener listener;
    public void setListener(OnSelectListener mListener) {
        listener = mListener;
    }

    public void setClickable(boolean value) {
        selectable = value;
    }

    /**
     * @param data
     * @param questionType: single or multiple
     */
    public void setData(List<String> data, String questionType) {
        // Replaces the contents in place and clears the selection, so a new question never starts
        // with answers from the previous one.
        this.questionType = questionType;
        if(mDatas == null){
            mDatas = new ArrayList<String>(8);
        }else{
            mDatas.clear();
        }
        if (selectedItems != null) {
            selectedItems.clear();
        }
        // Clicks are enabled again for each new question, even if setClickable(false) was called
        // before.
        selectable = true;
        if(data != null){
            mDatas.addAll(data);
        }
        notifyDataSetChanged();
    }

    private void toggleItem(final String data, final int position) {
        // Single choice: tapping the selected option deselects it, and tapping another replaces
        // the selection, e.g. {"A"} then tapping "B" gives {"B"}. Two rows change, so every row is
        // rebound.
        if (SINGLE_CHOICE_TYPE.equals(questionType)) {
            if (selectedItems != null) {
                if (selectedItems.contains(data)) {
                    selectedItems.remove(data);
                } else {
                    selectedItems.clear();
                    selectedItems.add(data);
                }
            }
            notifyDataSetChanged();
        } else if (MULTIPLE_CHOICE_TYPE.equals(questionType)) {
            if (selectedItems != null) {
                if (selectedItems.contains(data)) {
                    selectedItems.remove(data);
                } else {
                    selectedItems.add(data);
                }
            }
            notifyItemChanged(position);
        }
        // Example: in single choice with {"B"}, tapping "B" again at position 1 leaves the set
        // empty and reports (1, false).
        if(listener != null){
            listener.onSelectChanged(position, selectedItems != null && !selectedItems.isEmpty());
        }
    }

    /**
     * There is no notify call here, so rows already on screen stay until they are next bound.
     */
    public void clear() {
        if(listener != null){
            listener = null;
        }
        if(mDatas != null){
            mDatas.clear();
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
         * Selected cells get the selected background and text style; all others get the unselected
         * pair.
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
