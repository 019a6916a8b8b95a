package com.norrotia.course.framework.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A RecyclerView adapter for one item layout over a list of models, with SmartViewHolder rows
 * and an optional item click listener. A subclass binds a row in one of the three bind hooks
 * (onBindViewHolder(holder, model, position), bindItem or onBindItem); they are called in that
 * order, so whichever one is overridden binds the row.
 */
public class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<SmartViewHolder> {

    private final int layoutId;
    private final List<T> list;
    private AdapterView.OnItemClickListener listener;

    public BaseRecyclerAdapter(int layoutId) {
        this(new ArrayList<T>(), layoutId, null);
    }

    public BaseRecyclerAdapter(Collection<T> collection, int layoutId) {
        this(collection, layoutId, null);
    }

    public BaseRecyclerAdapter(Collection<T> collection, int layoutId, AdapterView.OnItemClickListener listener) {
        this.list = new ArrayList<>(collection);
        this.layoutId = layoutId;
        this.listener = listener;
    }

    @NonNull
    @Override
    public SmartViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new SmartViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull SmartViewHolder holder, int position) {
        onBindViewHolder(holder, position < list.size() ? list.get(position) : null, position);
    }

    protected void onBindViewHolder(SmartViewHolder holder, T model, int position) {
        bindItem(holder, model, position);
    }

    protected void bindItem(SmartViewHolder holder, T model, int position) {
        onBindItem(holder, model, position);
    }

    protected void onBindItem(SmartViewHolder holder, T model, int position) {
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public T getItem(int position) {
        return list.get(position);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the rows with the given models and redraws.
     */
    public void refresh(Collection<T> collection) {
        list.clear();
        list.addAll(collection);
        notifyDataSetChanged();
    }

    /**
     * Replaces the rows with the given models; the caller redraws.
     */
    public void setData(Collection<T> collection) {
        list.clear();
        list.addAll(collection);
    }

    public void notifyListDataChanged() {
        notifyDataSetChanged();
    }

    /**
     * Drops the rows and the click listener.
     */
    public void release() {
        list.clear();
        listener = null;
    }
}
