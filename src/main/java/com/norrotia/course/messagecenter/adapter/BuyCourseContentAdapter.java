/*
 * Binds consultation messages into rows and, when a WeChat value is present, shows a masked form
 * of it plus a bind button whose taps go to the adapter's item-child click listener; otherwise
 * both views are collapsed.
 */
package com.norrotia.course.messagecenter.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrotia.base.utils.StringUtils;
import com.norrotia.course.R;
import com.norrotia.course.messagecenter.bean.MessageContentBean;

/**
 * 类描述：买课咨询
 *
 */
public class BuyCourseContentAdapter extends BaseQuickAdapter<MessageContentBean.Datum, BaseViewHolder> {

    public BuyCourseContentAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageContentBean.Datum item) {
        helper.setText(R.id.tv_time, item.getMessageTime());
        helper.setText(R.id.tv_name, item.getMessageName());
        helper.setText(R.id.tv_content, item.getMessage());
        String wxNum = item.getWechat();
        if (!StringUtils.isEmpty(wxNum)) {
            //隐藏微信号
            String value = "班主任微信号：";
            // The regex keeps the first three and last four of eleven consecutive digits and stars
            // the middle four, so 13812345678 becomes 138****5678; a value with no such digit run
            // passes through unchanged.
            value = value + wxNum.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
            helper.setText(R.id.tv_wechat, value);
            helper.setVisible(R.id.tv_bind, true);
            helper.setVisible(R.id.tv_wechat, true);
            helper.addOnClickListener(R.id.tv_bind);
        } else {
            helper.setGone(R.id.tv_wechat, false);
            helper.setGone(R.id.tv_bind, false);
        }
    }
}
