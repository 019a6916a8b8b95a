/*
 * Binds a vertical list of course cards where the first row is styled apart from the rest: only it
 * gets the highlighted border, the divider line, the course time, the order number and a fixed
 * text label, while every later row shows the changed-course icon instead. The order number and
 * course time are plain fields read during binding, so set them before the rows bind or refresh
 * afterwards.
 */
package com.norrotia.course.salesservice.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrotia.base.widget.customview.CourseInfoConfig;
import com.norrotia.base.widget.customview.CourseInfoView;
import com.norrotia.course.R;

import java.util.List;

public class CourseDetailAdapter extends BaseQuickAdapter<CourseInfoConfig, BaseViewHolder> {

    /**
     * Shared by all rows but displayed only in row 0.
     */
    private String orderNo;
    private String courseTime;

    public CourseDetailAdapter(@Nullable List<CourseInfoConfig> items) {
        super(R.layout.item_course_detail, items);
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setCourseTime(String courseTime) {
        this.courseTime = courseTime;
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseInfoConfig item) {
        // Every choice here keys on the adapter position, so a row that moves to index 0 is only
        // restyled once it is rebound.
        helper.setBackgroundRes(R.id.rl_border, helper.getAdapterPosition() == 0 ? R.drawable.app_shape_corner_8_solid_white_stroke_ffbdbd : R.drawable.app_shape_corner_8_solid_white_stroke_f6f6f6);
        CourseInfoView courseInfoView = (CourseInfoView) helper.getView(R.id.course_info_view);
        courseInfoView.setConfig(item);
        helper.setGone(R.id.course_line, helper.getAdapterPosition() == 0);
        helper.setGone(R.id.tv_change_course_time, helper.getAdapterPosition() == 0);
        helper.setText(R.id.tv_change_course_time, courseTime);
        helper.setGone(R.id.tv_change_course_order_no, helper.getAdapterPosition() == 0);
        helper.setText(R.id.tv_change_course_order_no, orderNo);
        helper.setGone(R.id.iv_changed_course, helper.getAdapterPosition() != 0);
        helper.setGone(R.id.course_current_iv, helper.getAdapterPosition() == 0);
        helper.setText(R.id.course_current_iv,"新课程");
        // The arrow below a card is hidden on the last row only; with three items, rows 0 and 1
        // show it and row 2 does not.
        helper.setGone(R.id.iv_change_to_new, helper.getAdapterPosition() != getData().size() - 1);
    }
}
