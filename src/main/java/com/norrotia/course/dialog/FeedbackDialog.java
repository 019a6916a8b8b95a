/*
 * Bottom-sheet dialog that lists text options in a RecyclerView and highlights the one that
 * matches the selected string. onCreateView inflates the layout only while the weakly held context
 * is still alive, and it wires up the list and the close button. setUiBeforShow creates the
 * adapter and loads any stored items. setItems may be called before or after that point: before,
 * the items wait in fields; after, they go straight to the adapter. Tapping a row reports its text
 * to the listener and closes the dialog.
 */
package com.norrotia.course.dialog;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.dialog.widget.base.BottomBaseDialog;
import com.norrotia.base.utils.CollectionUtils;
import com.norrotia.base.utils.StringUtils;
import com.norrotia.course.R;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 问题记录
 */
public class FeedbackDialog extends BottomBaseDialog<FeedbackDialog> implements View.OnClickListener {

    private RecyclerView recyclerView;
    private BaseQuickAdapter adapter;
    /**
     * Held weakly so the dialog does not keep the context alive; once it is cleared, onCreateView
     * returns no view.
     */
    private WeakReference<Context> contextRef;
    private List<String> items;
    private String selected;
    private ItemSelectListener listener;

    public FeedbackDialog(Context context, ItemSelectListener listener) {
        super(context);
        this.contextRef = new WeakReference<>(context);
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.feedback_close:
                dismiss();
                break;
            default:
        }
    }


    @Override
    public View onCreateView() {

        if (contextRef != null && contextRef.get() != null) {
            View view = View.inflate(contextRef.get(), R.layout.app_feedback_dialog, null);
            initViews(view);
            return view;
        } else {
            return null;
        }


    }

    @Override
    public void setUiBeforShow() {
        adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.app_feedback_dialog_item) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                try {
                    helper.setText(R.id.feedback_item_title, item);
                    // Only the item is trimmed, not selected: item " 卡顿 " matches selected "卡顿",
                    // but selected " 卡顿" would never match.
                    if (selected != null && !StringUtils.isEmpty(selected) && item.trim().equals(selected)) {
                        //选中
                        helper.setTextColor(R.id.feedback_item_title, mContext.getResources().getColor(R.color.color_FF5154));
                    } else {
                        //未选中
                        helper.setTextColor(R.id.feedback_item_title, mContext.getResources().getColor(R.color.black_f3));
                    }

                    helper.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Dismissal happens only when a listener exists; without one, tapping
                            // a row does nothing.
                            if (listener != null) {
                                listener.onItemSelected(item);
                                dismiss();
                            }
                        }
                    });
                } catch (Exception e) {
                    // Any exception while binding a row is discarded, so the row keeps whatever
                    // was set before the failure.
                    e.getMessage();
                }
            }
        };

        recyclerView.setAdapter(adapter);
        // Null or empty items leave the adapter empty until setItems supplies data.
        if (!CollectionUtils.isEmpty(items)) {
            adapter.setNewData(items);
        }
    }


    //初始化view
    private void initViews(View view) {
        recyclerView = view.findViewById(R.id.feedback_Recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        view.findViewById(R.id.feedback_close).setOnClickListener(this);
    }

    public void setItems(List<String> items, String selected) {
        this.items = items;
        this.selected = selected;
        // The adapter is null until setUiBeforShow runs; the stored fields are then used when it
        // is created.
        if (adapter != null) {
            adapter.setNewData(items);
        }
    }

    public interface ItemSelectListener {
        void onItemSelected(String selecttext);
    }
}
