/*
 * Shows one level of address choices in a RecyclerView and reports taps on them. Each row is
 * inflated from layout_ry_item_address and filled from an AddressItem's name and selected flag.
 * Each row also gets a click handler that passes the item and its adapter position to the
 * registered OnItemClickListener. The list comes in through setItems and is kept by reference, so
 * selection flags changed on the same objects elsewhere show up the next time a row is bound.
 */
package com.norrotia.course.usercenter.widget.address;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norrotia.course.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址列表适配器
 */
public class AddressDataBeanAdapter<T extends AddressItem> extends RecyclerView.Adapter<AddressDataBeanAdapter.AddressViewHolder> {

    /**
     * Taken from the parent in onCreateViewHolder; it is null until the first row is created.
     */
    private Context context;
    /**
     * Starts empty, so getItemCount returns 0 until setItems runs.
     */
    private List<T> items = new ArrayList<>();
    private OnItemClickListener itemClickListener;

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull AddressViewHolder addressViewHolder, @SuppressLint("RecyclerView") int position) {
        // Guards against a position past the end of the current list; such a row keeps whatever it
        // showed before.
        if (items.size() > position) {
            AddressItem item = items.get(position);
            if (null != item) {
                boolean isSelected = item.isSelected();
                String addressName = item.getAddressName();
                addressViewHolder.nameView.setText(addressName);

                // INVISIBLE rather than GONE keeps the icon's space, so the row layout does not
                // shift when the selection changes.
                addressViewHolder.selectedIcon.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
                addressViewHolder.itemContainer.setBackgroundResource(isSelected ? R.drawable.bg_item_address_selected
                        : R.drawable.bg_item_white);
            }

            // The listener is replaced on every bind so that it carries this row's current item
            // and position; a recycled view does not report the item it showed earlier.
            addressViewHolder.itemContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != itemClickListener) {
                        itemClickListener.onItemClick(item, position);
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public AddressViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        context = viewGroup.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.layout_ry_item_address, viewGroup, false);
        return new AddressViewHolder(view);
    }

    /**
     * A null list is ignored and the old list stays. The given list is stored without copying, and
     * every row is redrawn.
     */
    protected void setItems(List<T> items) {
        if (null != items) {
            this.items = items;
            notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnItemClickListener {

        void onItemClick(AddressItem item, int recyclerViewPosition);
    }


    /**
     * Looks up the row's views once per inflated row so that binding does not search the view tree
     * again.
     */
    static class AddressViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        ImageView selectedIcon;
        RelativeLayout itemContainer;

        AddressViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_address_name);
            selectedIcon = itemView.findViewById(R.id.iv_selected);
            itemContainer = itemView.findViewById(R.id.rl_item);
        }
    }
}
