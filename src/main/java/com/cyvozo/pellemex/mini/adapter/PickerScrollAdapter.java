/*
 * Feeds a picker list that appears endless. It reports Integer.MAX_VALUE items and maps each
 * position onto the name list by remainder. The constructor and setNames copy names into the
 * adapter's own list, and clear empties it.
 */
package com.cyvozo.pellemex.mini.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvozo.pellemex.mini.R;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Adapter for the picker, repeating the names endlessly
 */
public class PickerScrollAdapter extends RecyclerView.Adapter<PickerScrollAdapter.NameViewHolder> {

    private List<String> names;

    public PickerScrollAdapter( List<String> data ){
        names = new ArrayList<>();
        // Null or empty input leaves the list empty, so every bound row stays blank.
        if(data != null && !data.isEmpty()) {
            if(!names.isEmpty()){
                names.clear();
            }
            names.addAll(data);
        }
    }

    public void setNames(List<String> data) {
        // Null or empty input is ignored: the current names are kept and no refresh happens.
        if(data != null && !data.isEmpty()){
            if(!names.isEmpty()){
                names.clear();
            }
            names.addAll(data);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return Integer.MAX_VALUE;
    }

    @NotNull
    @Override
    public NameViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        View view = View.inflate( parent.getContext(), R.layout.item_recycler_picker_stu, null);
        return new NameViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NotNull NameViewHolder holder, int position) {
        // With no names, bind returns early and the recycled row keeps its old text.
        if( names.isEmpty() ){
            return;
        }
        final int staticSize = names.size();
        // Example: with 3 names, position 7 shows names[7 % 3], which is names[1].
        final int staticPosition = position % staticSize;
        if( staticSize > staticPosition ){
            String name = names.get(staticPosition);
            holder.nameText.setText(name);
        }
    }

    static class NameViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameText;
        NameViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tv_stu_name);
        }
    }

    public void clear(){
        if(names != null){
            names.clear();
        }
    }
}
