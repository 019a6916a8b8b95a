/*
 * Shows a dropdown list of text labels with one highlighted and reports a single outcome to
 * OnItemClickListener: the tapped position, or -1 when the window is dismissed without a tap. The
 * constructor builds WrongTypeItem flags from the labels and selected index, then initView
 * inflates the layout and attaches ItemAdapter, which reads the shared items array.
 * notifyOnDismiss decides whether a dismissal reports -1, and the dismiss handler clears the
 * listener the first time it runs.
 */
package com.pellemex.exercises.errorHomework.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellemex.exercises.R;

public class WrongTypePopupWindow extends PopupWindow {
    private Context context;
    private ItemAdapter adapter;
    private View contentView;
    private RecyclerView recyclerView;
    /**
     * Parallel to the labels; at most one entry has selected set, the one at selectedIndex.
     */
    private WrongTypeItem[] items;
    private OnItemClickListener listener;
    private int selectedIndex = 0;
    /**
     * Turned off by an item tap so the dismissal that follows does not also report -1.
     */
    private boolean notifyOnDismiss = true;

    public WrongTypePopupWindow(Context context, String[] labels, int selectedIndex, OnItemClickListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        // Items must exist before initView creates the adapter that reads them.
        setItems(labels, selectedIndex);
        setTouchable(true);
        setOutsideTouchable(true);
        // A background drawable is set so outside taps can dismiss the window and trigger the -1
        // report.
        setBackgroundDrawable(context.getResources().getDrawable(android.R.color.transparent));
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // After an item tap notifyOnDismiss is false, so only the tapped position was
                // reported; after an outside tap or a plain dismiss, -1 is reported.
                if (notifyOnDismiss && WrongTypePopupWindow.this.listener != null) {
                    WrongTypePopupWindow.this.listener.onItemClick(-1);
                }
                // Clearing the listener means this instance reports at most one result; later taps
                // only dismiss it.
                WrongTypePopupWindow.this.listener = null;
            }
        });
        initView();
    }

    /**
     * Example: labels {"All","Choice","Fill"} with selectedIndex 1 give flags false, true, false,
     * while an index outside the labels marks none. The adapter is not notified here, so a later
     * call shows only on the next rebind.
     */
    public void setItems(String[] labels, int selectedIndex) {
        this.selectedIndex = selectedIndex;
        items = new WrongTypeItem[labels.length];
        for (int i = 0; i < labels.length; i++) {
            items[i] = new WrongTypeItem(labels[i], (selectedIndex == i) ? true : false);
        }
    }

    /**
     * Both index and the current selectedIndex must lie within items; the whole list is redrawn so
     * both rows change colour.
     */
    public void select(int index) {
        items[selectedIndex].setSelected(false);
        items[index].setSelected(true);
        selectedIndex = index;
        adapter.notifyDataSetChanged();
    }

    public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ViewHolder> {

        public class ViewHolder extends RecyclerView.ViewHolder {
            private TextView textView;

            public ViewHolder(View v) {
                super(v);
                textView = v.findViewById(R.id.list_item);
            }

            /**
             * The position is captured at each bind, so a click reports the row that the view
             * currently shows.
             */
            private void bind(final int position, WrongTypeItem item) {
                textView.setText(item.getText());
                textView.setTextColor(item.isSelected() ? textView.getResources().getColor(R.color.red_EF4C4F)
                    : textView.getResources().getColor(R.color.text_333333));
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // Set before the listener call and before dismiss, so onDismiss skips
                            // the -1 report for this tap.
                            notifyOnDismiss = false;
                            listener.onItemClick(position);
                        }
                        dismiss();
                    }
                });
            }

        }

        @Override
        public synchronized void onBindViewHolder(ViewHolder holder, int position) {
            // Guards against a position beyond items or a null entry, in which case the row keeps
            // whatever it showed before.
            if (position < items.length) {
                WrongTypeItem item = items[position];
                if (item != null) {
                    holder.bind(position, item);
                }
            }
        }

        @Override
        public synchronized int getItemCount() {
            return items.length;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // create a new view
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.exe_item_wrong_type, parent, false);
            return new ViewHolder(view);
        }

    }

    private void initView() {
        // Inflated with no parent; the window takes the view as its content and is sized below to
        // wrap it.
        contentView = LayoutInflater.from(context).inflate(R.layout.pop_wrong_type, null);
        setContentView(contentView);
        recyclerView = contentView.findViewById(R.id.grid_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter((adapter = new ItemAdapter()));
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * One label and its highlight flag; bind colours the row red when selected is true.
     */
    public static class WrongTypeItem {
        private String text;
        private boolean selected = false;

        public WrongTypeItem() {
        }

        public String getText() {
            return text;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setText(String text) {
            this.text = text;
        }

        public WrongTypeItem(String text, boolean selected) {
            this.text = text;
            this.selected = selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    /**
     * Receives the tapped position, or -1 when the window closes without a tap.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
