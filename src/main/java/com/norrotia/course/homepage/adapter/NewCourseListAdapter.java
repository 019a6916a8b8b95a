/*
 * Shows the home page's live-course list. Each row has a start-time countdown, a course info
 * block, the remaining purchase quota and the price. The countdown is each course's start time
 * minus the two offsets, which the caller sets through the setters (both default to 0). The
 * offsets are read only in onBindViewHolder, so the countdown text changes only when a row is
 * rebound. Row taps report the bound position to the OnItemClickListener given to the constructor.
 * CourseHolder gets its views through ButterKnife.
 */
package com.norrotia.course.homepage.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norrotia.base.basecomponents.BaseViewHolder;
import com.norrotia.base.utils.HighlightBuilder;
import com.norrotia.base.utils.StringUtils;
import com.norrotia.base.utils.TimeFormatUtils;
import com.norrotia.base.widget.customview.CourseInfoConfig;
import com.norrotia.base.widget.customview.CourseInfoView;
import com.norrotia.course.R;
import com.norrotia.course.homepage.bean.BasicCourseBean;

import java.util.List;

/**
 * 首页直播课程列表适配器
 */
public class NewCourseListAdapter extends RecyclerView.Adapter<NewCourseListAdapter.CourseHolder> {
    /**
     * Held by reference as passed in; the adapter never copies or edits it.
     */
    private List<BasicCourseBean> courseList;
    private Context context;
    /**
     * Both offsets are subtracted from every course's start time at bind time and stay in effect
     * until set again.
     */
    private long serverOffset;

    private long localOffset;

    public void setServerOffset(long serverOffset) {
        this.serverOffset = serverOffset;
    }


    public void setLocalOffset(long localOffset) {
        this.localOffset = localOffset;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return courseList == null ? 0 : courseList.size();
    }

    /**
     * Receives the position the clicked row had when it was bound.
     */
    public interface OnItemClickListener {
        void onItemClick(int index);
    }

    private OnItemClickListener listener;

    public NewCourseListAdapter(Context context, List<BasicCourseBean> list, OnItemClickListener listener) {
        this.context = context;
        this.courseList = list;
        this.listener = listener;
    }


    @NonNull
    @Override
    public CourseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return new CourseHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.course_item, parent, false));
    }

    @Override
    public void onBindViewHolder(CourseHolder holder, int position) {
        BasicCourseBean bean = courseList.get(position);
        //更新购买限时提醒
        long countdown = bean.getStartTime() - localOffset - serverOffset;

        // The countdown is in milliseconds and is handled by range. Above 604,800,000 (7 days), or
        // at or below 0, the block is hidden. From 86,400,001 to 604,800,000 it shows the long
        // text, and from 1 to 86,400,000 it shows hour/minute/second boxes. These int products fit
        // below 2^31. For example, start 10,000,000 with offsets 2,000,000 and 1,000,000 gives
        // 7,000,000 ms, which uses the boxes.
        if (countdown > 0) {
            //开课时间一周内显示
            if (countdown > 7 * 24 * 3600 * 1000) {
                holder.countDownLayout.setVisibility(View.GONE);
            } else if (countdown > 24 * 3600 * 1000 && countdown <= 7 * 24 * 3600 * 1000) {//1天外大于一天
                holder.countDownLayout.setVisibility(View.VISIBLE);
                holder.shortDurationLayout.setVisibility(View.GONE);
                holder.tvLongDuration.setVisibility(View.VISIBLE);
                // The long form highlights the digits of the formatted duration in red.
                String remainTime = TimeFormatUtils.formatDuration(countdown, false);
                holder.tvLongDuration.setText(HighlightBuilder.colorDigits(remainTime, context.getResources().getColor(R.color.red_ef4c4f)));
            } else if (countdown > 0 && countdown <= 24 * 3600 * 1000) {
                holder.countDownLayout.setVisibility(View.VISIBLE);
                holder.shortDurationLayout.setVisibility(View.VISIBLE);
                holder.tvLongDuration.setVisibility(View.GONE);
                // Indices 0, 1 and 2 hold hours, minutes and seconds as display strings.
                String[] time = TimeFormatUtils.splitDuration(countdown);
                holder.tvHour.setText(time[0]);
                holder.tvMinute.setText(time[1]);
                holder.tvSecond.setText(time[2]);
            }
        } else {
            holder.countDownLayout.setVisibility(View.GONE);
        }

        // A new config is built on every bind. A null course count is shown as "0" in the
        // course-time text.
        CourseInfoConfig config = new CourseInfoConfig();
        config.setCourseName(bean.getCourseTitle())
                .setClassType(bean.getClassType())
                .setSubjectName(bean.getSubject())
                .setCourseTime(context.getResources().getString(R.string.tv_course_intro,bean.getCourseIntro(), bean.getCourseCount() != null? String.valueOf(bean.getCourseCount()) : "0"))
                .setTeacherName(bean.getTeacherName())
                .setTutorName(bean.getTutorName())
                .setTeacherAvatar(bean.getTeacherAvatar())
                .setTutorAvatar(bean.getTutorAvatar())
                .setCourseLevel(bean.getCourseLevel())
                .setCourseMark(bean.getCourseMark())
                .setEdition(bean.getEdition())
                .setBought(bean.isBought())
                .setGrindingScenario(bean.getGrindingScenario())
                .setItemIndex(position);

        holder.courseInfoView.setConfig(config);

        // Zero remaining shows a fixed text in red. Otherwise the server's remainingText is used
        // if present, or buy_course_status is filled with the apply count and remaining count, in
        // gray. Both branches set the color because holders are recycled.
        if (bean.getRemaining().intValue() == 0) {
            holder.purchaseQuota.setText(context.getResources().getString(R.string.remain_zero));
            holder.purchaseQuota.setTextColor(context.getResources().getColor(R.color.red_ef4c4f));
        } else {
            if (bean.getRemainingText() == null) {
                holder.purchaseQuota.setText(context.getResources().getString(R.string.buy_course_status, bean.getApplyNum(), bean.getRemaining()));
            } else {
                holder.purchaseQuota.setText(bean.getRemainingText());
            }
            holder.purchaseQuota.setTextColor(context.getResources().getColor(R.color.black_999));
        }

        // Course type 3 hides the original price and unit and puts a fixed literal in the price
        // field. A null or any other type takes the priced path.
        if (bean.getCourseTypeId() != null && bean.getCourseTypeId().intValue() == 3) {
            holder.originPrice.setVisibility(View.GONE);
            holder.tvPriceUnit.setVisibility(View.GONE);
            holder.coursePrice.setText("\u514d\u8d39");

        } else {
        // The original price appears, struck through, only when it is higher than the current one.
        // For example, 199 against 99 shows a struck 199, while equal prices hide it.
        if (bean.getOriginalPrice() <= bean.getCurrentPrice()) {
            holder.originPrice.setVisibility(View.GONE);
        } else {
            holder.originPrice.setVisibility(View.VISIBLE);
            // OR-ing the flag keeps the view's other paint flags.
            holder.originPrice.setPaintFlags(holder.originPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.originPrice.setText(context.getResources().getString(R.string.course_price,StringUtils.formatNumber(bean.getOriginalPrice())));
        }
            holder.tvPriceUnit.setVisibility(View.VISIBLE);
            holder.coursePrice.setText(StringUtils.formatNumber(bean.getCurrentPrice()));
        }
        // A new listener is attached on every bind and captures the position used for this bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(position);
            }
        });
    }

    /**
     * An inner class whose annotated fields are filled by the ViewBinding class during
     * ButterKnife.bind.
     */
    public class CourseHolder extends BaseViewHolder {
        @BindView(R.id.view_course_info)
        CourseInfoView courseInfoView;
        @BindView(R.id.tv_purchase_quota)
        TextView purchaseQuota;
        @BindView(R.id.tv_unit)
        TextView tvPriceUnit;
        @BindView(R.id.tv_course_price)
        TextView coursePrice;
        @BindView(R.id.tv_origin_price)
        TextView originPrice;
        @BindView(R.id.layout_buy_time_countdown)
        RelativeLayout countDownLayout;
        @BindView(R.id.tv_long_duration)
        TextView tvLongDuration;
        @BindView(R.id.layout_short_duration)
        LinearLayout shortDurationLayout;
        @BindView(R.id.tv_hour)
        TextView tvHour;
        @BindView(R.id.tv_minute)
        TextView tvMinute;
        @BindView(R.id.tv_second)
        TextView tvSecond;

        public CourseHolder(View itemView) {
            super(itemView);
            // Binding runs after super, so every field is set before onBindViewHolder reads it.
            ButterKnife.bind(this, itemView);
        }
    }
}
