/*
 * Binds each evaluation-history record to a row showing a title, a start-to-submit time range, and
 * a tag whose text, colour and background all depend on whether examType is 1.
 */
package com.norrotia.course.homework.preevaluation;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrotia.base.utils.TimeFormatUtils;
import com.norrotia.course.R;
import com.norrotia.course.homework.preevaluation.bean.ResponseEvaluationHistory;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class PreEvaluationHistoryAdapter extends BaseQuickAdapter<ResponseEvaluationHistory.ListBean, BaseViewHolder> {

    public PreEvaluationHistoryAdapter(@Nullable List<ResponseEvaluationHistory.ListBean> data) {
        super(R.layout.recycle_item_pre_evaluation_history, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ResponseEvaluationHistory.ListBean item) {
        // Null entries are skipped, leaving the recycled row's previous contents in place.
        if (null == item) {
            return;
        }
        helper.setText(R.id.tv_evaluation_title, item.getCourseTitle());
        SimpleDateFormat mFormat = new SimpleDateFormat("yyyy年M月d日 HH:mm", Locale.SIMPLIFIED_CHINESE);
        String timeStart = TimeFormatUtils.formatTime(item.getEpStartTime(), mFormat);
        //只获取提交时间的时分
        String timeSubmit = TimeFormatUtils.formatTime(item.getEpSubmitTime(), mFormat);
        // Keeps only the text after the first space, the HH:mm part, so the range reads as the
        // full start date and time up to the submit time. If formatTime returned text with no
        // space, indexOf gives -1 and the whole string is kept.
        String timeSubmit2 = timeSubmit.substring(timeSubmit.indexOf(" ") + 1);
        helper.setText(R.id.tv_evaluation_time, mContext.getString(R.string.evaluation_time_range, timeStart, timeSubmit2));
        // examType 1 gives the ability tag in blue; any other value, including 0, gives the
        // pre-class tag in purple.
        helper.setText(R.id.tv_evaluation_tag, item.getExamType() == 1 ? R.string.evaluation_tag_ability : R.string.evaluation_tag_preclass);
        helper.setTextColor(R.id.tv_evaluation_tag, ContextCompat.getColor(mContext, item.getExamType() == 1 ? R.color.color_4A63E7 : R.color.color_AF4AE7));
        helper.setBackgroundRes(R.id.tv_evaluation_tag, item.getExamType() == 1 ? R.drawable.bg_evaluation_blue : R.drawable.bg_evaluation_purple);
    }
}
