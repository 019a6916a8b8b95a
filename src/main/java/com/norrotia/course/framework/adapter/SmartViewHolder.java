/*
 * Wraps a RecyclerView row so an adapter can find child views by id and fill them through
 * chainable setters that return this holder. The constructor makes the whole row clickable and
 * sends clicks to an AdapterView.OnItemClickListener with the row's adapter position. When that
 * position is unknown, it uses the one stored by setClickPosition instead. Rows without a
 * background get the theme's selectable item background, with their padding kept. Most setters
 * check the found view's type and do nothing for other kinds.
 */
package com.norrotia.course.framework.adapter;

import android.content.res.Resources;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.norrotia.base.imageload.ImageLoaderUtils;
import com.norrotia.base.utils.BitmapUtils2;

/**
 * 封装了findViewById的ViewHolder
 */
public class SmartViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private final AdapterView.OnItemClickListener itemClickListener;
    /**
     * Fallback position for clicks, where -1 means none; onClick uses it only when
     * getAdapterPosition gives a negative value.
     */
    private int clickPosition =-1;
    public SmartViewHolder(View itemView, AdapterView.OnItemClickListener itemClickListener) {
        super(itemView);
        this.itemClickListener = itemClickListener;

        itemView.setOnClickListener(this);
        if (itemView.getBackground() == null) {
            TypedValue typedValue = new TypedValue();
            Resources.Theme theme = itemView.getContext().getTheme();
            // Padding is read before the background is set because setting a background drawable
            // can replace the view's padding with the drawable's own; the setPadding call below
            // restores these values.
            int pT = itemView.getPaddingTop();
            int pB = itemView.getPaddingBottom();
            int pL = itemView.getPaddingLeft();
            int pR = itemView.getPaddingRight();

            if (theme.resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true)) {
                itemView.setBackgroundResource(typedValue.resourceId);
            }
            itemView.setPadding(pL, pT, pR, pB);
        }
    }

    // id 0 refers to the item view itself
    public View findView(int id) {
        if (id == 0) return itemView;

        // Returns null when no child has this id; setters that test with instanceof then skip the
        // view, since instanceof is false for null.
        return itemView.findViewById(id);
    }

    public void setClickPosition(int clickPosition) {
        this.clickPosition = clickPosition;
    }
    public SmartViewHolder setTextResource(int viewId, @StringRes int val){
        final View view = findView(viewId);
        if (view instanceof TextView) {
            ((TextView) view).setText(val);
        }
        return this;
    }
    public SmartViewHolder setTextColor2(int viewId, int val){
        final View view = findView(viewId);
        // val is a color resource id resolved against the view's context; any exception while
        // resolving it is caught and dropped, leaving the current color.
        try {
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(ContextCompat.getColor(view.getContext(), val));
            }
        } catch (Exception e) {
        }
        return this;
    }

    public SmartViewHolder setVisibility2(int viewId, int val){
        final View view = findView(viewId);
        if (view instanceof View) {
            view.setVisibility(val);
        }
        return this;
    }
    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            // getAdapterPosition is negative (NO_POSITION) when the holder has no current adapter
            // position, for example while a layout update is pending.
            int position = getAdapterPosition();
                if (position >= 0) {
                    // The AdapterView argument is always null, and the id is getItemId(), which is
                    // NO_ID unless the adapter uses stable ids.
                    itemClickListener.onItemClick(null, v, position, getItemId());
                } else if (clickPosition > -1) {
                    // fall back to the position set manually
                    itemClickListener.onItemClick(null, v, clickPosition, getItemId());
                }
        }

    }

    /**
     * @param viewId 控件ID
     * @param val    设置的值
     */
    public SmartViewHolder setText2(int viewId, CharSequence val) {
        // The visibility rule below applies to whatever view has this id, not only TextViews.
        final View view = findView(viewId);
        if (view instanceof TextView) {
            ((TextView) view).setText(val);
        }
        // Empty or null text hides the view but keeps its layout space; any other text sets it
        // back to VISIBLE.
        if (TextUtils.isEmpty(val)) {
            view.setVisibility(View.INVISIBLE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public SmartViewHolder setImageResource2(int viewId, int resId) {
        final View view = findView(viewId);
        if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(resId);
        }
        return this;
    }

    public SmartViewHolder setImageUrl(int viewId, String url) {
        final View view = findView(viewId);
        if (view instanceof ImageView) {
            // The URL goes through BitmapUtils2.normalizeUrl before ImageLoaderUtils loads it into
            // the view.
            ImageLoaderUtils.loadPic(BitmapUtils2.normalizeUrl(url), (ImageView) view);
        }
        return this;
    }

    public SmartViewHolder setButtonVisibility(int viewId, int status) {
        final View view = findView(viewId);
        if (view instanceof Button) {
            ((Button) view).setVisibility(status);
        }
        return this;
    }

    public SmartViewHolder setButtonAction(int viewId, int status, View.OnClickListener onClickListener) {
        final View view = findView(viewId);
        // The listener is attached whatever the view type, while the status is applied as
        // visibility only when the view is a Button.
        view.setOnClickListener(onClickListener);
        if (view instanceof Button) {
            ((Button) view).setVisibility(status);
        }
        return this;
    }

}
