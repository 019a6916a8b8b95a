/*
 * Shows quick-reply strings in a list, with BaseQuickAdapter binding each string into the row's
 * message text view.
 */
package com.cyvozo.pellemex.mini.chat.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvozo.pellemex.mini.R;

import java.util.List;

public class QuickReplyAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public QuickReplyAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, final String item) {
        helper.setText(R.id.rv_item_hot_chat_msg_tv, item);
    }

}
