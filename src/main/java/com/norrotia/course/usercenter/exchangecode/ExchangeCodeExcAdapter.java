/*
 * Binds each course row. The course info view gets the item's config, the select icon reflects the
 * item's select flag, and the icon is registered for child clicks so the owning screen's
 * child-click listener handles selection.
 */
package com.norrotia.course.usercenter.exchangecode;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrotia.base.widget.customview.CourseInfoView;
import com.norrotia.course.R;
import com.norrotia.course.salesservice.bean.SelectCourse;

import java.util.List;

public class ExchangeCodeExcAdapter extends BaseQuickAdapter<SelectCourse, BaseViewHolder> {
    public ExchangeCodeExcAdapter(@Nullable List<SelectCourse> data) {
        super(R.layout.item_exchange_code_exc, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectCourse item) {
        CourseInfoView view = helper.getView(R.id.course_info_view);

        view.setConfig(item.getCourseInfoConfig());
        // The icon only changes when the row is rebound, so flag changes must be followed by
        // notifyItemChanged.
        helper.setImageResource(R.id.iv_select, item.isSelect() ? R.drawable.icon_xuanze_select : R.drawable.icon_xuanze_n);
        helper.addOnClickListener(R.id.iv_select);
    }
}
