/*
 * Shows each course of an order in a RecyclerView row: price, title, type label, intro, teacher
 * and tutor, activity label, and the service and refund controls with the latest refund progress.
 * onCreateViewHolder inflates a row, whose views the ViewHolder binds through ButterKnife, and
 * onBindViewHolder fills it from the course at that position. setPageInfo supplies a page tag that
 * can hide the type label and the teacher block. OrderActionListener receives service and refund
 * taps together with the tapped course.
 */
package com.norrotia.course.userorder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norrotia.base.imageload.ImageLoaderUtils;
import com.norrotia.base.utils.BitmapUtils2;
import com.norrotia.base.utils.CollectionUtils;
import com.norrotia.base.utils.CourseTagUtils;
import com.norrotia.base.utils.StringUtils;
import com.norrotia.course.R;
import com.norrotia.course.userorder.bean.OrderDetailBean;

import java.util.List;

public class OrderDetailAdapter extends RecyclerView.Adapter<OrderDetailAdapter.ViewHolder> {
    /**
     * The caller's list, kept by reference.
     */
    private List<OrderDetailBean.DataBean.CourseInfo> courseList;
    private Context context;
    /**
     * Compared with "coursePoint" on every bind and set through setPageInfo.
     */
    private String pageTag;
    private int pageMode = -1;
    private OrderActionListener listener;

    public OrderDetailAdapter(Context context, List<OrderDetailBean.DataBean.CourseInfo> courseList) {
        this.courseList = courseList;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null list means no rows, so onBindViewHolder is then never reached.
        return courseList == null ? 0 : courseList.size();
    }

    public void setOnActionListener(OrderActionListener listener) {
        this.listener = listener;
    }

    @Override
    public @NonNull
    ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.order_detail_item_layout, viewGroup, false));
    }

    public void setPageInfo(int pageMode, String pageTag) {
        this.pageMode = pageMode;
        this.pageTag = pageTag;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // An index past the list or a null entry leaves the row untouched, so a recycled holder
        // keeps what it last showed.
        if (i >= courseList.size() || courseList.get(i) == null) {
            return;
        }
        final OrderDetailBean.DataBean.CourseInfo courseInfo = courseList.get(i);
        viewHolder.tvCourseName.setText(courseInfo.getCourseTitle());
        // 设置课程类型标签
        CourseTagUtils.setCourseLabel(viewHolder.tvCourseTypeName, courseInfo.getClassType(), courseInfo.getSubject(), courseInfo.getCourseLevel(), courseInfo.getCourseMark(), courseInfo.getEdition(), courseInfo.getGrindingScenario(), -1);
        // Both branches set visibility because holders are reused; otherwise a row bound under the
        // coursePoint tag would keep its label and teacher block hidden for the next course.
        if ("coursePoint".equals(pageTag)) {
            viewHolder.tvCourseTypeName.setVisibility(View.GONE);
            viewHolder.layoutTeacherInfo.setVisibility(View.GONE);
        } else {
            viewHolder.tvCourseTypeName.setVisibility(View.VISIBLE);
            viewHolder.layoutTeacherInfo.setVisibility(View.VISIBLE);
        }

        // Fills the tv_course_intro format string with the intro and the course count as text.
        viewHolder.tvCourseIntro.setText(this.context.getResources()
                .getString(R.string.tv_course_intro, courseInfo.getCourseIntro(), String.valueOf(courseInfo.getCourseCount())));
        viewHolder.tvTeacherName.setText(courseInfo.getTeacherName());
        viewHolder.tvTutorName.setText(courseInfo.getTutorName());
        ImageLoaderUtils.loadPic(BitmapUtils2.normalizeUrl(courseInfo.getTeacherAvatar()), R.drawable.icon_default_avatar, viewHolder.ivTeacherAvatar);
        ImageLoaderUtils.loadPic(BitmapUtils2.normalizeUrl(courseInfo.getTutorAvatar()), R.drawable.icon_default_avatar, viewHolder.ivTutorAvatar);
        // Full-rate courses show the original price, and all others show the price.
        if (courseInfo.getFullRates()) {
            viewHolder.tvMoney.setText(StringUtils.formatNumber(courseInfo.getOriginalPrice()));
        } else {
            viewHolder.tvMoney.setText(StringUtils.formatNumber(courseInfo.getPrice()));
        }
        // Only the first activity name is shown, and an empty list hides the label.
        if (!CollectionUtils.isEmpty(courseInfo.getActivityNameList())) {
            viewHolder.activityLabel.setVisibility(View.VISIBLE);
            viewHolder.activityLabel.setText(courseInfo.getActivityNameList().get(0));
        } else {
            viewHolder.activityLabel.setVisibility(View.GONE);
        }

        // The service entry shows when either after-sale or refund is offered.
        if (courseInfo.getShowAfterSale() || courseInfo.getShowRefund()) {
            viewHolder.orderServiceTv.setVisibility(View.VISIBLE);
        } else {
            viewHolder.orderServiceTv.setVisibility(View.GONE);
        }
        // Listeners are set again on each bind so they capture this row's course, not one from an
        // earlier use of the holder; a tap does nothing while no listener is set.
        viewHolder.orderServiceTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onServiceClick(courseInfo);
                }
            }
        });
        // The refund row shows only when an apply-refund id is present, but its progress text
        // below is set either way.
        viewHolder.llOrderRefundCourse.setVisibility(courseInfo.getApplyRefundId() != null ? View.VISIBLE : View.GONE);
        viewHolder.llOrderRefundCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onRefundClick(courseInfo);
                }
            }
        });
        viewHolder.tvOrderProgressStatus.setText(courseInfo.getLatestRefundProgressDesc());


    }

    /**
     * Fields are filled by ButterKnife.bind in the constructor, and each id must exist in
     * order_detail_item_layout.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_money)
        TextView tvMoney;
        @BindView(R.id.tv_course_name)
        TextView tvCourseName;
        @BindView(R.id.tv_course_type_name)
        TextView tvCourseTypeName;
        @BindView(R.id.tv_course_intro)
        TextView tvCourseIntro;
        @BindView(R.id.iv_teacher_avatar)
        ImageView ivTeacherAvatar;
        @BindView(com.norrotia.libpro.R.id.tv_teacher_name)
        TextView tvTeacherName;
        @BindView(R.id.iv_tutor_avatar)
        ImageView ivTutorAvatar;
        @BindView(R.id.tv_tutor_name)
        TextView tvTutorName;
        @BindView(R.id.activity_label)
        TextView activityLabel;
        @BindView(R.id.order_service_tv)
        TextView orderServiceTv;
        @BindView(R.id.ll_order_refund_course)
        LinearLayout llOrderRefundCourse;
        @BindView(R.id.tv_order_progress_status)
        TextView tvOrderProgressStatus;
        @BindView(R.id.layout_teacher_info)
        LinearLayout layoutTeacherInfo;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives taps on the service entry and on the refund row, each with the course of the tapped
     * row.
     */
    public interface OrderActionListener {

        void onServiceClick(OrderDetailBean.DataBean.CourseInfo courseInfo);

        void onRefundClick(OrderDetailBean.DataBean.CourseInfo courseInfo);
    }
}
