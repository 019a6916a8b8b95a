/*
 * Binds one course card per entry of a course group, and is used as the nested list inside each
 * row of the whole-course adapter. Edit mode swaps the delete icon for a selection check.
 */
package com.norrotia.course.salesservice.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrotia.base.widget.customview.CourseInfoView;
import com.norrotia.course.R;
import com.norrotia.course.salesservice.bean.SelectCourse;

import java.util.List;

public class SelectNewCourseAdapter extends BaseQuickAdapter<SelectCourse, BaseViewHolder> {

    /**
     * Read on each bind, so set it before the adapter is attached or refresh afterwards.
     */
    private boolean editMode;

    public SelectNewCourseAdapter(@Nullable List<SelectCourse> data) {
        super(R.layout.item_select_new_course, data);
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectCourse item) {
        CourseInfoView courseInfoView = helper.getView(R.id.course_info_view);
        // A null config skips setConfig, leaving the course view as it was.
        if (item.getCourseInfoConfig() != null) {
            courseInfoView.setConfig(item.getCourseInfoConfig());
        }
        // The divider is made INVISIBLE on row 0 so spacing stays even, while the top spacer is
        // shown only on row 0.
        helper.setVisible(R.id.course_info_divider, helper.getAdapterPosition() != 0);
        helper.setGone(R.id.top_empty_v, helper.getAdapterPosition() == 0);
        helper.addOnClickListener(R.id.course_delete_iv);
        if (editMode) {
            helper.setGone(R.id.iv_select, true);
            helper.setImageResource(R.id.iv_select, item.isSelect() ? R.drawable.icon_xuanze_select : R.drawable.icon_xuanze_n);
            helper.setGone(R.id.course_delete_iv, false);
        } else {
            helper.setGone(R.id.iv_select,false);
            // Outside edit mode the delete icon appears only for a course that is neither current
            // nor tagged with rule 1.
            helper.setGone(R.id.course_delete_iv, !(item.isCurrentCourse() || item.getShowCourseRuleTag()==1));
        }
    }
}
