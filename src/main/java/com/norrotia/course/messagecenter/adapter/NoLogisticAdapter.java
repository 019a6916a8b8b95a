/*
 * Binds courses that have no shipment into card rows: title with subject and level tags, intro,
 * teacher and tutor names, and a shipping status label.
 */
package com.norrotia.course.messagecenter.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrotia.course.R;
import com.norrotia.course.messagecenter.bean.NoLogisticCourseBean;
import com.norrotia.course.util.CourseViewUtils;

public class NoLogisticAdapter extends BaseQuickAdapter<NoLogisticCourseBean, BaseViewHolder> {

    public NoLogisticAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, NoLogisticCourseBean bean) {
        TextView courseName = helper.getView(R.id.tv_course_type_name);
        TextView courseTime = helper.getView(R.id.tv_course_time);
        // This id comes from the libpro module's R class, so the row layout has to define the
        // teacher view under that id for getView to find it.
        TextView teacherName = helper.getView(com.norrotia.libpro.R.id.tv_teacher_name);
        TextView assistantName = helper.getView(R.id.tv_assistant_name);
        TextView status = helper.getView(R.id.tv_status);
        CourseViewUtils.setTwoTagsText(courseName, bean.getCourseTitle(), bean.getSubject(), bean.getCourseLevel());
        courseTime.setText(bean.getCourseIntro());
        teacherName.setText(bean.getTeacherName());
        assistantName.setText(bean.getTutorName());
        helper.setBackgroundRes(R.id.ll_container, R.drawable.app_shape_corner_8_solid_white_stroke_ddd);
        status.setVisibility(View.VISIBLE);
        // Statuses 1 and 5 read awaiting shipment and 4 reads shipment cancelled, both in grey;
        // for any other status the label is still made visible but keeps whatever text and color
        // it last had.
        if(bean.getExpressStatus() == 1 || bean.getExpressStatus() == 5) {
            status.setText("待发货");
            status.setTextColor(Color.parseColor("#FF666666"));
        } else if(bean.getExpressStatus() == 4) {
            status.setTextColor(Color.parseColor("#FF666666"));
            status.setText("取消发货");
        }
    }
}
