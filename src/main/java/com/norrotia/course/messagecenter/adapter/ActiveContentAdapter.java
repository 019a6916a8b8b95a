/*
 * Binds each activity message into a list row: time, title and body go straight to text views, the
 * banner loads through Glide only when an image value is present, and hdStatus picks which of two
 * action labels is visible. Taps on tv_action reach the adapter's item-child click listener.
 */
package com.norrotia.course.messagecenter.adapter;

import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrotia.base.utils.StringUtils;
import com.norrotia.base.widget.widget.RoundImageView;
import com.norrotia.course.R;
import com.norrotia.course.messagecenter.bean.MessageContentBean;

public class ActiveContentAdapter extends BaseQuickAdapter<MessageContentBean.Datum, BaseViewHolder> {

    public ActiveContentAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageContentBean.Datum item) {
        helper.setText(R.id.tv_time, item.getMessageTime());
        helper.setText(R.id.tv_title, item.getHdTitle());
        helper.setText(R.id.tv_message, item.getHdContent());
        RoundImageView imageView = helper.getView(R.id.iv_banner);
        // A blank image value collapses the banner with GONE so the row takes no space for it; the
        // else branch is needed because a recycled row may still show the banner from an earlier
        // item.
        if (!StringUtils.isBlank(item.getHdImage())) {
            imageView.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(item.getHdImage()).into(imageView);
        } else {
            imageView.setVisibility(View.GONE);
        }
        if (item.getHdStatus() == 2) {//2 进行中
            helper.setVisible(R.id.tv_action_end, false);
            helper.setVisible(R.id.tv_action, true);
        } else {
            helper.setVisible(R.id.tv_action_end, true);
            helper.setVisible(R.id.tv_action, false);
        }
        helper.addOnClickListener(R.id.tv_action);
    }
}
