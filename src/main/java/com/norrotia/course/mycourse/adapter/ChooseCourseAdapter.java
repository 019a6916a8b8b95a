/*
 * Lists finished lessons for download selection, showing each lesson's name, time range and a
 * check icon.
 */
package com.norrotia.course.mycourse.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrotia.base.utils.TimeFormatUtils;
import com.norrotia.course.R;
import com.norrotia.course.mycourse.bean.DownloadLocalCourseBean;

import java.util.List;

public class ChooseCourseAdapter extends BaseQuickAdapter<DownloadLocalCourseBean.FinishLessonBean, BaseViewHolder> {

    public ChooseCourseAdapter(int layoutResId, @Nullable List<DownloadLocalCourseBean.FinishLessonBean> data) {
        super(layoutResId, data);
    }

    /**
     * Called for each visible row with the lesson at that row.
     */
    @Override
    protected void convert(BaseViewHolder helper, DownloadLocalCourseBean.FinishLessonBean item) {
        helper.setText(R.id.tv_lesson_title, item.getLessonName());

        helper.setText(R.id.tv_lesson_time, TimeFormatUtils.formatTimeRange(item.getStartTime(), item.getEndTime()));
        // The checked or unchecked icon is set first, then overwritten for lessons already
        // downloaded, which show a grey circle and cannot be tapped. The enabled state is set in
        // both branches because rows are reused for other lessons.
        if (item.isChecked()) {
            helper.setImageResource(R.id.iv_choose, R.mipmap.icon_check_press);
        } else {
            helper.setImageResource(R.id.iv_choose, R.mipmap.icon_check_normal);
        }
        if (item.isDownload()) {
            helper.setImageResource(R.id.iv_choose, R.drawable.cb_selected_circle_grey);
            helper.getView(R.id.iv_choose).setEnabled(false);
        } else {
            helper.getView(R.id.iv_choose).setEnabled(true);
        }

    }
}
