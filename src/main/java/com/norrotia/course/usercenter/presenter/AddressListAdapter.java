/*
 * RecyclerView adapter that shows saved addresses and reports taps back through ItemClickListener.
 * Each row has a name-and-phone line and an address line. The adapter keeps its own item list:
 * setItems copies a new list into it and redraws every row, and getItems hands out that same list.
 * onBindViewHolder formats text only for ResponseUserAddressListBean.DataBean.ListBean elements,
 * but it sets the edit and row click listeners for every element.
 */
package com.norrotia.course.usercenter.presenter;

import android.annotation.SuppressLint;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norrotia.base.widget.widget.CustomIconTextSpan;
import com.norrotia.course.R;
import com.norrotia.course.usercenter.bean.ResponseUserAddressListBean;

import java.util.ArrayList;
import java.util.List;

public class AddressListAdapter<T> extends RecyclerView.Adapter<AddressListAdapter.AddressViewHolder> {
    /**
     * Owned by the adapter; setItems refills this list in place and never swaps the reference.
     */
    private List<T> items = new ArrayList<>();
    /**
     * Read at click time, so it can be set after rows are bound; while it is null, taps do
     * nothing.
     */
    private ItemClickListener<T> listener;

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Silences the lint check on using position inside the listeners; the value kept is the
     * position at bind time.
     */
    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull AddressViewHolder holder, int position) {
        // For a position at or past the end of the list, the row is left untouched, with no text
        // and no listeners.
        if (items.size() > position) {
            T t = items.get(position);
            if (t instanceof ResponseUserAddressListBean.DataBean.ListBean) {
                ResponseUserAddressListBean.DataBean.ListBean bean = (ResponseUserAddressListBean.DataBean.ListBean) t;
                String addresseeName = bean.getAddresseeName();
                String mobileNo = bean.getMobileNo();
                // A single tag span with corner radius 2, built for every row but attached only to
                // default addresses.
                CustomIconTextSpan span = new CustomIconTextSpan(holder.nameView.getContext(), R.color.color_6fb2ff, R.color.color_6fb2ff, R.color.white, "默认");
                span.setRadiusValue(2);

                List<CustomIconTextSpan> list = new ArrayList<>();
                list.add(span);

                // Example: name "Li" and mobile "13800000000" give 2+3+11+4 = 20 characters, so i
                // is 20.
                String s = addresseeName + "   " + mobileNo + "    ";
                SpannableString spannableString = new SpannableString(s);
                int i = s.length();
                // 默认地址在末尾追加“默认”标签
                if (bean.getIsDefault() == 1) {
                    for (int j = 0; j < list.size(); j++) {
                        // The span covers the range [i-1, i), the last trailing space; in the
                        // example above that is [19, 20).
                        spannableString.setSpan(list.get(j), i - 1, i, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                holder.nameView.setText(spannableString);
                StringBuilder builder = new StringBuilder();
                // &nbsp; is used because Html.fromHtml collapses ordinary runs of spaces. Empty
                // parts are skipped so no double gap appears.
                if (!TextUtils.isEmpty(bean.getProvince())) {
                    builder.append(bean.getProvince());
                    builder.append("&nbsp;&nbsp;");
                }
                if (!TextUtils.isEmpty(bean.getCity())) {
                    builder.append(bean.getCity());
                    builder.append("&nbsp;&nbsp;");
                }
                if (!TextUtils.isEmpty(bean.getDistrict())) {
                    builder.append(bean.getDistrict());
                    builder.append("&nbsp;&nbsp;");
                }
                // Example: province "Zhejiang", an empty city, district "Xihu" and address "No.1"
                // build "Zhejiang&nbsp;&nbsp;Xihu&nbsp;&nbsp;No.1". The street part is always
                // appended and gets no trailing gap.
                builder.append(bean.getAddress());
                holder.addressView.setText(Html.fromHtml(builder.toString()));
            }
            // Action 1 comes from the edit area and action 2 from the whole row; both pass the
            // element and its bind-time position.
            holder.editView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onItemAction(t, position, 1);
                }
            });
            holder.addressItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onItemAction(t, position, 2);
                }
            });
        }
    }

    @NonNull
    @Override
    public AddressViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false, so the view takes the parent's layout params and RecyclerView
        // attaches it itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_ry_item_address_list, parent, false);
        return new AddressViewHolder(itemView);
    }

    /**
     * Returns the live internal list; changes made through it show only after the adapter is
     * notified.
     */
    public List<T> getItems() {
        return items;
    }

    /**
     * A null argument is ignored and the current rows stay. Otherwise the elements are copied in
     * and every row is rebound.
     */
    public void setItems(List<T> zContentList) {
        if (null != zContentList) {
            items.clear();
            items.addAll(zContentList);
            notifyDataSetChanged();
        }
    }

    public void setItemClickListener(ItemClickListener<T> listener) {
        this.listener = listener;
    }
    /**
     * action is 1 for the edit area and 2 for the row itself.
     */
    public interface ItemClickListener<T> {
        void onItemAction(T t, int position, int action);
    }

    /**
     * Looks up the four views once per holder from layout_ry_item_address_list, so binding does no
     * further lookups.
     */
    static class AddressViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        RelativeLayout editView, addressItemView;
        TextView addressView;

        AddressViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.tv_name);
            editView = view.findViewById(R.id.rl_edit);
            addressItemView = view.findViewById(R.id.rl_address_item);
            addressView = view.findViewById(R.id.tv_address);
        }
    }
}
