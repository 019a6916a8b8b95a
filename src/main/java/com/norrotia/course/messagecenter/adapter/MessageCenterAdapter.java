/*
 * Binds one row per message category with its latest message and time, naming and iconing types 1
 * to 3 and drawing an unread badge from the count.
 */
package com.norrotia.course.messagecenter.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrotia.course.R;
import com.norrotia.course.messagecenter.bean.MessageTypeBean;

import java.util.List;

public class MessageCenterAdapter extends BaseQuickAdapter<MessageTypeBean, BaseViewHolder> {

    public MessageCenterAdapter(int layoutResId, @Nullable List<MessageTypeBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageTypeBean item) {
        helper.setText(R.id.tv_message,  item.getMessage());
        helper.setText(R.id.tv_time,  item.getMessageTime());
        // Type 1 is activity reminders, 2 course reminders and 3 in-class review reminders; any
        // other type leaves the name and icon views untouched.
        switch (item.getMessageType()){
            case 1:
                helper.setText(R.id.tv_name, "活动提醒");
                helper.setImageResource(R.id.iv_icon, R.mipmap.huodong);
                break;
            case 2:
                helper.setText(R.id.tv_name, "课程提醒");
                helper.setImageResource(R.id.iv_icon, R.mipmap.kecheng);
                break;
            case 3:
                helper.setText(R.id.tv_name, "随堂巩固提醒");
                helper.setImageResource(R.id.iv_icon, R.mipmap.zuoyetixing);
                break;
        }
        // The badge text is capped, so 150 shows "99+", 7 shows "7", and zero or a negative count
        // hides the badge as INVISIBLE.
        if (item.getMessageCount() > 99) {
            helper.setVisible(R.id.tv_cnt, true);
            helper.setText(R.id.tv_cnt, "99+");
        } else if (item.getMessageCount() > 0) {
            helper.setVisible(R.id.tv_cnt, true);
            helper.setText(R.id.tv_cnt, item.getMessageCount() + "");
        } else {
            helper.setVisible(R.id.tv_cnt, false);
        }
    }
}
