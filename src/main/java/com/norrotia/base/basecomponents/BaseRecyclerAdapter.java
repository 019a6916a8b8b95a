/*
 * Shows a list with one row layout, keeping its own copy of the items and leaving all binding to a
 * ViewHolderCallback. The callback gets the holder, this adapter and the position, and can read
 * the row through getItem.
 */
package com.norrotia.base.basecomponents;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of one layout whose items are bound by a ViewHolderCallback.
 */
public class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    private final List<T> data = new ArrayList<>();
    private final int layoutResId;
    private final ViewHolderCallback callback;

    public BaseRecyclerAdapter(int layoutResId, ViewHolderCallback callback) {
        this.layoutResId = layoutResId;
        this.callback = callback;
    }

    public void setData(List<T> items) {
        // Copies into the internal list, so later edits to the caller's list are not shown until
        // setData runs again; null leaves the list empty.
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // Without a callback, rows are inflated but left unbound.
        if (callback != null) {
            callback.onBindItem(holder, this, position, getItemViewType(position));
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
