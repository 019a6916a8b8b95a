/*
 * A bottom-anchored list picker built on BasePopupWindow: the content comes from
 * onCreateContentView, the string array is shown through an inner adapter, and a tap reports both
 * the label and its position. The item click handler and the dismiss listener share the
 * isCanceledByOtherType flag. A pick clears it, and any other dismissal, such as one from the
 * cancel view, reports an empty name with position -1. After the popup closes the listener is
 * released, so later taps or dismissals on the same instance report nothing.
 */
package com.norrotia.base.widget.customview.PopupWindow;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.norrotia.ubase.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * ListPopupWindow 底部列表选择弹窗
 */

public class ListPopupWindow extends BasePopupWindow implements View.OnClickListener {

    private String[] items;
    private ListView mListView;
    private PopupItemClickListener listener;
    /**
     * Starts true so that any close that is not an item tap counts as a cancel.
     */
    private boolean isCanceledByOtherType = true;

    public ListPopupWindow(Context mContext, String[] items, PopupItemClickListener listener) {
        super(mContext);
        this.listener = listener;
        this.items = items;
        setPopupGravity(Gravity.BOTTOM);
        setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public boolean onBeforeDismiss() {
                if (isCanceledByOtherType && ListPopupWindow.this.listener != null) {
                    // The listener is null once a previous dismissal has released it.
                    ListPopupWindow.this.listener.onItemClick("", -1);
                }
                // Returning true lets the dismissal go ahead once the cancel has been reported.
                return true;
            }

            @Override
            public void onDismiss() {
                //消失后释放监听
                ListPopupWindow.this.listener = null;
            }
        });
        bindView();
    }

    private void bindView() {
        mListView = (ListView) this.findViewById(R.id.popup_list);
        mListView.setAdapter(new ItemAdapter());
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                if (listener != null) {
                    // Cleared before the callback and before dismiss, so onBeforeDismiss does not
                    // also send the cancel result.
                    isCanceledByOtherType = false;
                    listener.onItemClick(items[position], position);
                }
                ListPopupWindow.this.dismiss();
            }
        });
        this.findViewById(R.id.tv_cancel).setOnClickListener(this);

    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Moves from 1.0f to 0.0f over 300 ms; the dismiss animation runs the same path in
        // reverse.
        return getTranslateVerticalAnimation(1.0f, 0.0f, 300);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0.0f, 1.0f, 300);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.common_list_popupwindow);
    }

    @Override
    public void onClick(View view) {
        // Closing through the cancel view leaves the flag set, so the listener receives ("", -1).
        if (view.getId() == R.id.tv_cancel) {
            ListPopupWindow.this.dismiss();
        }
    }

    public class ItemAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.length;
        }

        @Override
        public Object getItem(int i) {
            return items[i];
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            View rowView = view;
            ViewHolder viewHolder = null;
            if (rowView == null) {
                viewHolder = new ViewHolder();
                rowView = LayoutInflater.from(getContext()).inflate(R.layout.common_item_textview, null);
                viewHolder.textView = (TextView) rowView.findViewById(R.id.item_text);
                rowView.setTag(viewHolder);
            }else {
                viewHolder = (ViewHolder) rowView.getTag();
            }
            // Rows show the raw strings, and no selected state is tracked here.
            viewHolder.textView.setText(items[i]);
            return rowView;
        }

        public class ViewHolder{
            private TextView textView;
        }
    }

    //PopupWindow点击项目的回调函数
    public interface PopupItemClickListener {
        void onItemClick(String name, int position);
    }
}
