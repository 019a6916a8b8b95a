/*
 * Binds generic message rows with time, title and body, plus a detail button shown only when the
 * item has a link.
 */
package com.norrotia.course.messagecenter.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrotia.course.R;
import com.norrotia.course.messagecenter.bean.MessageContentBean;

public class MessageContentAdapter extends BaseQuickAdapter<MessageContentBean.Datum, BaseViewHolder> {

    /**
     * Fixed at construction; the value 7 relabels the detail button from view-now to go-use.
     */
    private int contentType;

    public MessageContentAdapter(int layoutResId, int contentType) {
        super(layoutResId);
        this.contentType = contentType;
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageContentBean.Datum item) {
        helper.setText(R.id.tv_time, item.getMessageTime());
        helper.setText(R.id.tv_title, item.getMessageName());
        helper.setText(R.id.tv_message, item.getMessage());
        // setGone with true shows the button, so an empty or null linkUrl collapses it.
        helper.setGone(R.id.tv_detail, !(TextUtils.isEmpty(item.getLinkUrl())));
        helper.setText(R.id.tv_detail, contentType == 7 ? "去使用" : "立即查看");
        helper.addOnClickListener(R.id.tv_detail);
    }
}
