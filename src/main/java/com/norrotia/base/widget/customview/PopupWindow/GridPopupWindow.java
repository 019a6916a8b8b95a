/*
 * A grid choice popup: an array of labels becomes GridItemBean entries, an inner BaseAdapter shows
 * them in a GridView, and a tap reports the position to a PopupItemClickListener. The constructor
 * builds the items before inflating and binding the grid, because the adapter reads the items
 * array. The item click handler and the dismiss listener share the isCancelled flag. Closing the
 * popup without a pick therefore reports -1, while a pick reports its index. The listener is
 * dropped when the popup is dismissed.
 */
package com.norrotia.base.widget.customview.PopupWindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.ubase.R;

/**
 * GridPopupWindow 宫格选择弹窗
 */

public class GridPopupWindow extends PopupWindow {

    private GridView mGridView;
    private View mBottomPanel;
    private int columns = 3;
    private Context mContext;
    private int selectedPosition = 0;
    private boolean isCancelled = true; //单击Item或消失Popup时都会触发onItemClick()回调函数,该标志用于判断是否是由Popup消失引发的
    private GridItemBean[] items;
    private ItemAdapter mItemAdapter;
    private PopupItemClickListener listener;

    public GridPopupWindow(Context mContext, String[] items, int columns, int preSelectedPosition,
    PopupItemClickListener listener) {
        super(mContext);
        this.mContext = mContext;
        this.listener = listener;
        this.columns = columns;
        buildItem(items, preSelectedPosition);
        setBackgroundDrawable(mContext.getResources().getDrawable(android.R.color.transparent));
        setTouchable(true);
        setOutsideTouchable(true);
        // Runs on every dismissal, including one started by an item click; isCancelled tells the
        // two cases apart, and clearing the listener means later taps or dismissals on this
        // instance report nothing.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (isCancelled) {
                    if (GridPopupWindow.this.listener != null) {
                        GridPopupWindow.this.listener.onItemClick(-1);
                    }
                }
                //消失后释放监听
                GridPopupWindow.this.listener = null;
            }
        });
        bindView();
    }

    /**
     * Marks only the entry whose index equals preSelectedPosition: for labels {"A","B","C"} and 1,
     * only "B" starts selected, and a value outside the array such as -1 leaves none selected.
     */
    public void buildItem(String[] items, int preSelectedPosition) {
        this.selectedPosition = preSelectedPosition;
        this.items = new GridItemBean[items.length];
        for (int i=0; i<items.length; i++) {
            this.items[i] = new GridItemBean(items[i], preSelectedPosition==i ?true : false);
        }
    }

    /**
     * 更新选中的position
     * @param newPosition
     */
    public void updatePosition(int newPosition) {
        // Both indices must be valid array positions. The old entry is cleared before the new one
        // is set, and notifyDataSetChanged makes the grid redraw its rows with the new selected
        // state.
        items[selectedPosition].setSelected(false);
        items[newPosition].setSelected(true);
        selectedPosition = newPosition;
        mItemAdapter.notifyDataSetChanged();
    }

    private void bindView() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.common_popupwindow_grid, null);
        setContentView(contentView);
        mGridView = (GridView)contentView.findViewById(R.id.grid_view);
        // The adapter is kept in mItemAdapter so updatePosition can refresh it later.
        mGridView.setAdapter(mItemAdapter = new ItemAdapter());
        mGridView.setNumColumns(columns);
        mGridView.setHorizontalSpacing(ScreenUtils.dp2px(12.0f));
        mGridView.setVerticalSpacing(ScreenUtils.dp2px(12.0f));
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                if (listener != null) {
                    // Cleared before the callback and before dismiss, so the dismiss listener sees
                    // a real pick and does not also report -1.
                    isCancelled = false;
                    listener.onItemClick(position);
                }
                GridPopupWindow.this.dismiss();
            }
        });
        //点击底部面板也可以消失
        mBottomPanel = contentView.findViewById(R.id.bottomPanel);
        mBottomPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GridPopupWindow.this.dismiss();
            }
        });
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
            // The position doubles as the row id.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            View rowView = view;
            ViewHolder viewHolder = null;
            // New rows get their text view styled once; recycled rows keep that styling and only
            // need their selected state and text rebound.
            if (rowView == null) {
                viewHolder = new ViewHolder();
                rowView = LayoutInflater.from(mContext).inflate(R.layout.common_item_textview, null);
                viewHolder.textView = (TextView) rowView.findViewById(R.id.item_text);
                setProperty(viewHolder.textView);
                rowView.setTag(viewHolder);
            }else {
                viewHolder = (ViewHolder) rowView.getTag();
            }
            // The selected state drives both the color state list and the background selector set
            // in setProperty, so it is reapplied on every bind, recycled rows included.
            viewHolder.textView.setSelected(items[i].isSelected);
            viewHolder.textView.setText(items[i].getName());
            return rowView;
        }

        private void setProperty(TextView textView) {
            textView.setHeight(ScreenUtils.dp2px(35.0f));
            textView.setTextColor(ContextCompat.getColorStateList(mContext, R.color.common_color_red_black)); //设置字体颜色状态选择器
            textView.setBackgroundResource(R.drawable.common_popup_selector);   //设置背景选择器
        }

        public class ViewHolder {
            private TextView textView;

            public ViewHolder() {
            }
        }
    }

    /**
     * Holds one label and whether it is currently chosen; updatePosition flips these flags.
     */
    public static class GridItemBean {
        private String name;
        private boolean isSelected = false;

        public GridItemBean() {

        }

        public GridItemBean(String name, boolean isSelected) {
            this.name = name;
            this.isSelected = isSelected;
        }

        public String getName() {
            return name;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSelected(boolean isSelected) {
            this.isSelected = isSelected;
        }
    }
    //PopupWindow点击项目的回调函数
    public interface PopupItemClickListener {
        void onItemClick(int position);
    }
}
