/*
 * Shows a course's AI evaluation exams as a RecyclerView list whose item layout depends on how
 * many exams there are: one exam uses the simple layout, two or more use the multiple layout.
 * setData copies the supplied exams into the adapter's own list and redraws. onBindViewHolder then
 * fills each item from its DataBean, choosing tip, button and date texts by whether the exam is
 * evaluated (status 3) and by its days to expiry. Tapping the submit text opens one of two routed
 * screens, chosen by a flag stored in shared preferences.
 */
package com.norrotia.course.mycourse.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.base.utils.TimeFormatUtils;
import com.norrotia.base.utils.SharedPrefsUtils;
import com.norrotia.course.R;
import com.norrotia.course.mycourse.bean.ResponseCourseExam;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AiEvaluateCourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    //单个item
    private final int singleItemViewType = 1;

    //列表
    private final int multipleItemViewType = 2;


    static class AiEvaluationViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_tip)
        TextView tvTip;
        @BindView(R.id.iv_evaluated)
        ImageView ivEvaluated;
        @BindView(R.id.iv_evaluate_percent)
        TextView ivEvaluatePercent;
        @BindView(R.id.iv_evaluate_status)
        TextView ivEvaluateStatus;
        @BindView(R.id.ll_evaluate_status)
        LinearLayout llEvaluateStatus;
        @BindView(R.id.tv_evaluate_title)
        TextView tvEvaluateTitle;
        @BindView(R.id.tv_evaluate_start)
        TextView tvEvaluateStart;
        @BindView(R.id.tv_evaluate_deadline)
        TextView tvEvaluateDeadline;
        @BindView(R.id.tv_submit)
        TextView tvSubmit;
        @BindView(R.id.tv_evaluation_new)
        TextView tvNew;
        @BindView(R.id.clay_item_root)
        ConstraintLayout clRootItem;

        /**
         * Left margin taken from the inflated layout. Binding restores it after position 0 of the
         * multiple layout was widened to 12dp; without this, a recycled holder would keep the
         * wider margin at other positions.
         */
        private int defaultLeftMargin;

        private AiEvaluationViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            if (clRootItem.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                defaultLeftMargin = ((ViewGroup.MarginLayoutParams) clRootItem.getLayoutParams()).leftMargin;
            }
        }
    }

    private List<ResponseCourseExam.DataBean> dataList = new ArrayList<>();

    /**
     * Elements are copied into the adapter's own list instead of keeping the caller's list, and a
     * null argument leaves the list empty. Unlike clearData, this method always calls
     * notifyDataSetChanged.
     */
    public void setData(List<ResponseCourseExam.DataBean> dataList) {
        if (this.dataList != null) {
            if (!this.dataList.isEmpty()) {
                this.dataList.clear();
            }
            if (dataList != null) {
                this.dataList.addAll(dataList);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends on list size, not on position, so every item in the list shares one
        // layout. An empty list falls back to the RecyclerView default type, which
        // onCreateViewHolder maps to the simple layout.
        if (dataList != null && dataList.size() == 1) {
            return singleItemViewType;
        }
        if (dataList != null && dataList.size() > 1) {
            return multipleItemViewType;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (!(viewHolder instanceof AiEvaluationViewHolder)) {
            return;
        }
        if (position >= dataList.size()) {
            return;
        }
        final ResponseCourseExam.DataBean data = dataList.get(position);
        if (data == null) {
            return;
        }
        AiEvaluationViewHolder holder = (AiEvaluationViewHolder) viewHolder;
        if (holder.clRootItem.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) holder.clRootItem.getLayoutParams();
            // Only the first item of a multi-item list gets 12dp. For example, with three items,
            // position 0 gets 12dp and positions 1 and 2 get defaultLeftMargin back.
            marginLayoutParams.leftMargin = position == 0 && getItemViewType(position) == multipleItemViewType
                    ? ScreenUtils.dp2px(12.0f) : holder.defaultLeftMargin;
            holder.clRootItem.setLayoutParams(marginLayoutParams);
        }
        Integer day = data.getExpireDay();//为负数的就代表过期了
        int type = data.getExamInfoStatus();
        // Status 3 shows the report label, and that button stays enabled whatever the expiry.
        // Every other status is handled as pending.
        if (type == 3) {//已经测评
            holder.tvTip.setVisibility(View.INVISIBLE);
            holder.tvSubmit.setEnabled(true);
            holder.tvSubmit.setText("查看报告");
        } else {//待测评
            holder.tvTip.setVisibility(View.VISIBLE);
            if (day != null) {
                int expireDay = day.intValue();
                // The tip follows the days left. A value of -2 gives the gray tip with the closed
                // text. A value of 0 or 1 gives the today or tomorrow text, and 5 gives the
                // formatted day count; all three use the red tip. A null day hides the tip.
                holder.tvTip.setBackgroundResource(expireDay < 0 ? R.drawable.dp_ai_shape_gray_tip : R.drawable.dp_ai_shape_red_tip);
                holder.tvTip.setText(expireDay < 0 ? "已截止" : expireDay == 0 ?
                        "今天截止" : expireDay == 1 ? "明天截止" : String.format(Locale.CHINESE, "%d天后截止", day));
            } else {
                holder.tvTip.setVisibility(View.INVISIBLE);
            }
            // The button is disabled only when the expiry is known and negative; a null day keeps
            // it enabled with the go-to-test text.
            holder.tvSubmit.setEnabled(day == null || day.intValue() >= 0);
            holder.tvSubmit.setText(day != null && day.intValue() < 0 ? "已截止" : "去测试");
        }
        holder.ivEvaluated.setVisibility(type == 3 ? View.GONE : View.VISIBLE);
        holder.ivEvaluatePercent.setVisibility(type == 3 ? View.VISIBLE : View.GONE);
        // Negative grasp values are shown as 0, so -1 becomes "0%". The percent text is only
        // visible for status 3.
        holder.ivEvaluatePercent.setText(String.format(Locale.CHINESE, "%d%%", Math.max(data.getGrasp(), 0)));
        holder.ivEvaluateStatus.setText(type == 3 ? "掌握" : "待测评");
        String title = data.getExamInfoName();
        if (!TextUtils.isEmpty(title)) {
            holder.tvEvaluateTitle.setText(title);
        }

        String today="今天";
        if (type == 3) {
            holder.tvEvaluateStart.setVisibility(View.INVISIBLE);
            String time = TimeFormatUtils.formatTime(data.getAssignTime());
            // The assign time gets the parenthesised suffix only when getTime() equals the today
            // string. An empty formatted time leaves the deadline text as it was.
            if (!TextUtils.isEmpty(time) && today.equals(data.getTime())) {
                holder.tvEvaluateDeadline.setText(String.format("出卷时间：%s (%s)", time, data.getTime()));
            } else if (!TextUtils.isEmpty(time)) {
                holder.tvEvaluateDeadline.setText(String.format("出卷时间：%s", time));
            }
        } else {
            holder.tvEvaluateStart.setVisibility(View.VISIBLE);
            String time1 = TimeFormatUtils.formatTime(data.getAssignTime());
            if (!TextUtils.isEmpty(time1) && today.equals(data.getTime())) {
                holder.tvEvaluateStart.setText(String.format("出卷时间：%s (%s)", time1, data.getTime()));
            } else if (!TextUtils.isEmpty(time1)) {
                holder.tvEvaluateStart.setText(String.format("出卷时间：%s", time1));
            }
            String time2 = TimeFormatUtils.formatTime(data.getExamDate());
            // The deadline is annotated only when 0 or 1 days are left, using the today or
            // tomorrow word. A null day, a past deadline or a later deadline gets the plain form.
            if (!TextUtils.isEmpty(time2) && day != null && day >= 0 && day <= 1) {
                holder.tvEvaluateDeadline.setText(String.format("截止时间：%s (%s)", time2, day == 0 ? today : "明天"));
            } else if (!TextUtils.isEmpty(time2)) {
                holder.tvEvaluateDeadline.setText(String.format("截止时间：%s", time2));
            }
        }
        holder.tvNew.setVisibility(data.isAiNew() ? View.VISIBLE : View.GONE);
        // The listener is set on every bind, so a recycled holder opens the exam it currently
        // shows and not an earlier one.
        holder.tvSubmit.setOnClickListener(v -> navigateToEvaluation(data));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both layouts are bound through the same holder class, so each must provide every id that
        // holder binds.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View convertView;
        if (viewType == singleItemViewType) {
            convertView = inflater.inflate(R.layout.recycle_item_evaluate_course_simple, parent, false);
        } else if (viewType == multipleItemViewType) {
            convertView = inflater.inflate(R.layout.recycle_item_evaluate_course_multiple, parent, false);
        } else {
            convertView = inflater.inflate(R.layout.recycle_item_evaluate_course_simple, parent, false);
        }
        return new AiEvaluationViewHolder(convertView);
    }

    /**
     * Empties the list without calling notifyDataSetChanged, so the RecyclerView is not told of
     * the change here.
     */
    public void clearData() {
        if (dataList != null) {
            dataList.clear();
        }
    }

    private void navigateToEvaluation(ResponseCourseExam.DataBean data) {
        Bundle bundle = new Bundle();
        bundle.putInt("examInfoStatus", data.getExamInfoStatus());
        bundle.putInt("examInfoId", data.getExamInfoId());
        bundle.putString("ai_title", data.getExamInfoName());
        // The same three bundle extras go to whichever route is chosen. The stored flag picks the
        // web page screen when true and the entrance screen otherwise.
        if (SharedPrefsUtils.getBoolean(SharedPrefsUtils.keyAiEvaluateScan)) {
            ARouter.getInstance().build("/homework/webview/AiEvaluateWebActivity")
                    .with(bundle).navigation();
        } else {
            ARouter.getInstance().build("/homework/evaluation/AiEvaluateEntranceActivity")
                    .with(bundle)
                    .navigation();
        }
    }
}
