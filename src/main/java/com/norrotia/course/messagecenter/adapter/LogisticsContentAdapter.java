/*
 * Binds logistics messages into rows, with wlStatusDetail choosing the layout: 1 shows the
 * receiver's name, phone and address with a confirm-address button, 2 shows the same block with an
 * ended label, 5 marks the title with a warning icon and offers a view button, and 3 offers a
 * logistics-detail button. Every row registers tv_action for item-child clicks, so one listener
 * receives all of these actions.
 */
package com.norrotia.course.messagecenter.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrotia.course.R;
import com.norrotia.course.messagecenter.bean.MessageContentBean;

public class LogisticsContentAdapter extends BaseQuickAdapter<MessageContentBean.Datum, BaseViewHolder> {

    public LogisticsContentAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageContentBean.Datum item) {
        helper.setText(R.id.tv_time, item.getMessageTime());
        TextView tvTitle = helper.getView(R.id.tv_title);
        tvTitle.setText(item.getMessageName());
        helper.setText(R.id.tv_message, item.getMessage());
        // Clears any title icon first because a recycled row may still carry the status-5 icon
        // from an earlier item.
        tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        helper.addOnClickListener(R.id.tv_action);
        //物流主状态详情
        if (item.getWlStatusDetail() == 1) {
            helper.setText(R.id.tv_user_name, "收件人: " + item.getReceiveName());
            helper.setText(R.id.tv_phone, "电话: " + item.getTel());
            helper.setText(R.id.tv_address, "地址: " + item.getAddress());
            helper.setVisible(R.id.tv_user_name, true);
            helper.setVisible(R.id.tv_phone, true);
            helper.setVisible(R.id.tv_address, true);
            helper.setText(R.id.tv_action, "确认地址");
            helper.setVisible(R.id.tv_action, true);
            helper.setVisible(R.id.tv_action_end, false);
        } else if (item.getWlStatusDetail() == 2) {
            helper.setVisible(R.id.tv_user_name, true);
            helper.setVisible(R.id.tv_phone, true);
            helper.setVisible(R.id.tv_address, true);
            helper.setText(R.id.tv_user_name, "收件人: " + item.getReceiveName());
            helper.setText(R.id.tv_phone, "电话: " + item.getTel());
            helper.setText(R.id.tv_address, "地址: " + item.getAddress());
            helper.setVisible(R.id.tv_action, false);
            helper.setVisible(R.id.tv_action_end, true);
            // flowType 1 labels the confirmation as automatic; any other value shows a plain
            // confirmed label.
            if (item.getFlowType() == 1) {
                helper.setText(R.id.tv_action_end, "已自动确认");
            } else {
                helper.setText(R.id.tv_action_end, "已确认");
            }
        } else if (item.getWlStatusDetail() == 5) {
            // Statuses 5 and 3 hide the receiver block with GONE, show tv_action and relabel it.
            helper.setGone(R.id.tv_user_name, false);
            helper.setGone(R.id.tv_phone, false);
            helper.setGone(R.id.tv_address, false);
            tvTitle.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_yichang, 0, 0, 0);
            tvTitle.setPadding(0, 0, 3, 0);
            helper.setText(R.id.tv_action, "去查看");
            helper.setVisible(R.id.tv_action, true);
            helper.setVisible(R.id.tv_action_end, false);
        } else {
            // Values other than 1, 2, 3 and 5 change none of the receiver fields or action labels.
            if (item.getWlStatusDetail() == 3) {
                helper.setGone(R.id.tv_user_name, false);
                helper.setGone(R.id.tv_phone, false);
                helper.setGone(R.id.tv_address, false);
                helper.setText(R.id.tv_action, "物流详情");
                helper.setVisible(R.id.tv_action, true);
                helper.setVisible(R.id.tv_action_end, false);
            }
        }
    }
}
