/*
 * Shows a user's orders in a RecyclerView, one row per order, with a layout chosen by how many
 * course SKUs the order carries. getItemViewType maps no SKUs to a hidden empty row, one SKU to
 * the single layout and more than one to the multi layout. onCreateViewHolder inflates the
 * matching holder, and onBindViewHolder fills status, price, the first course, the payment
 * countdown and logistics, then wires clicks to OnOrderActionListener. The countdown depends on
 * timeOffset, which setTimeOffset updates before rebinding every row, and binding can mark an
 * expired pending order as cancelled in the shared list.
 */
package com.norrotia.course.userorder.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norrotia.base.imageload.ImageLoaderUtils;
import com.norrotia.base.utils.BitmapUtils2;
import com.norrotia.base.utils.CourseTagUtils;
import com.norrotia.base.utils.CollectionUtils;
import com.norrotia.base.utils.TimeFormatUtils;
import com.norrotia.base.utils.ViewClickThrottle;
import com.norrotia.base.widget.customview.TextViewBgAlpha;
import com.norrotia.course.R;
import com.norrotia.course.userorder.bean.OrderListBeanResp;

import java.text.DecimalFormat;
import java.util.List;

public class OrderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and read by onCreateViewHolder: 0 empty, 1
     * single, 2 multi.
     */
    public static final int TYPE_EMPTY = 0;
    public static final int TYPE_SINGLE = TYPE_EMPTY + 1;
    public static final int TYPE_MULTI = TYPE_SINGLE + 1;

    /**
     * Holds a bare View that is hidden at once, so orders without course entries take up no space
     * in the list.
     */
    class EmptyHolder extends RecyclerView.ViewHolder {
        public EmptyHolder(View itemView) {
            super(itemView);
            //没有课程信息的订单不显示
            itemView.setVisibility(View.GONE);
        }
    }

    /**
     * Extends the single holder so that onBindViewHolder can treat every non-empty row as a
     * SingleItemHolder. It declares its own fields for the logistics views and the
     * logistics-abnormal text, and these are bound to the same ids as the parent's fields of the
     * same names.
     */
    class MultiItemHolder extends SingleItemHolder {

        @BindView(R.id.layout_more_course)
        FrameLayout layoutMoreCourse;
        @BindView(R.id.tv_see_logistic)
        TextViewBgAlpha tvSeeLogistic;
        @BindView(R.id.rl_logistic)
        RelativeLayout rlLogistic;
        @BindView(R.id.rl_course2)
        RelativeLayout rlCourse2;
        @BindView(R.id.tv_logistic_abnormal)
        TextView tvLogisticAbnormal;


        public MultiItemHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    class SingleItemHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.tv_order)
        TextView tvOrder;//订单号
        @BindView(R.id.tv_order_status)
        TextView tvOrderStatus;//订单状态
        @BindView(R.id.tv_pay_status)
        TextView tvPayStatus;//支付状态
        @BindView(R.id.tv_unit)
        TextView tvUnit;
        @BindView(R.id.tv_price)
        TextView tvPrice;//订单金额
        @BindView(R.id.ll_wait_pay)
        RelativeLayout layoutWaitPay;//待付款
        @BindView(R.id.tv_payment_countdown)
        TextView tvPayCountDown;//支付剩余时间
        @BindView(R.id.btn_buy)
        Button btnBuy;

        @BindView(R.id.activity_label)
        TextView activityLabel;//活动标签
        @BindView(R.id.tv_course_name)
        TextView tvCourseName;//课程名字
        @BindView(R.id.tv_course_type_name)
        TextView tvCourseTypeName;//课程类型

        @BindView(R.id.ll_discounts_money)
        LinearLayout layoutDiscount;
        @BindView(R.id.tv_money)
        TextView tvMoney;//价格
        @BindView(R.id.tv_course_intro)
        TextView tvCourseIntro;//课程简介
        @BindView(R.id.riv_head_left)
        ImageView teacherAvatar;//教师头像
        @BindView(R.id.tv_name_left)
        TextView teacherName;//教师名字
        @BindView(R.id.riv_head_right)
        ImageView tutorAvatar;//辅导老师头像
        @BindView(R.id.tv_name_right)
        TextView tutorName;//辅导老师名字
        @BindView(R.id.tv_see_logistic)
        TextViewBgAlpha tvSeeLogistic;//查看物流
        @BindView(R.id.rl_logistic)
        RelativeLayout rlLogistic;
        @BindView(R.id.tv_logistic_abnormal)
        TextView tvLogisticAbnormal;
        @BindView(R.id.tv_add_address)
        TextView tvAddAddress;
        @BindView(R.id.layout_teacher_info)
        LinearLayout layoutTeacherInfo;

        public SingleItemHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The list is kept by reference, not copied, and onBindViewHolder writes status changes back
     * into its entries.
     */
    private List<OrderListBeanResp.DataBeanX.DataBean> orders;
    private Context context;
    private OnOrderActionListener listener;
    /**
     * Milliseconds subtracted from each pending order's remaining payment time; it is zero until
     * setTimeOffset is called.
     */
    private long timeOffset;

    public OrderListAdapter(Context context, List<OrderListBeanResp.DataBeanX.DataBean> orders,
                            OnOrderActionListener listener) {
        this.orders = orders;
        this.context = context;
        this.listener = listener;

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so an adapter without a list binds nothing.
        return orders == null ? 0 : orders.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A SKU list that CollectionUtils.isEmpty accepts gives TYPE_EMPTY, exactly one entry
        // gives TYPE_SINGLE, and any larger count gives TYPE_MULTI; for example, three SKUs give
        // 2.
        if (CollectionUtils.isEmpty(orders.get(position).getSkuInfoList())) {
            return TYPE_EMPTY;
        } else {
            if (orders.get(position).getSkuInfoList().size() == 1) {
                return TYPE_SINGLE;
            } else {
                return TYPE_MULTI;
            }
        }

    }

    @SuppressLint({"DefaultLocale", "SetTextI18n"})
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Empty rows have no bound fields and stay hidden, so nothing is filled.
        if (holder.getItemViewType() == TYPE_EMPTY) {
            return;
        }
        // Guards against a position past the end of the list, which would otherwise throw on get.
        if (position >= orders.size()) {
            return;
        }


        // Statuses 0 and 1 are both shown as pending payment, and they drive the red price colour,
        // the wait-pay block and the countdown below. Any code outside 0 to 6 shows as unknown.
        int orderStatus = orders.get(position).getStatus();
        String strOrderStatus = "";
        switch (orderStatus) {
            case 0:
            case 1:
                strOrderStatus = "待支付";
                break;
            case 2:
                strOrderStatus = "已支付";
                break;
            case 3:
                strOrderStatus = "已拒绝";
                break;
            case 4:
                strOrderStatus = "已废除";
                break;
            case 5:
                strOrderStatus = "已取消";
                break;
            case 6:
                strOrderStatus = "已退款";
                break;
            default:
                strOrderStatus = "未知状态";
                break;
        }


        // Works for both non-empty types because MultiItemHolder extends SingleItemHolder.
        SingleItemHolder singleItemHolder = (SingleItemHolder) holder;
        singleItemHolder.tvOrder.setText("订单号：" + orders.get(position).getPaymentId());
        singleItemHolder.tvOrderStatus.setText(strOrderStatus);
        // Status 2 labels the amount as paid and 5 as still owed; every other non-pending code
        // leaves the label blank.
        if (orderStatus == 0 || orderStatus == 1) {
            singleItemHolder.tvPayStatus.setText("待付款：");
        } else if (orderStatus == 2) {
            singleItemHolder.tvPayStatus.setText("实付款：");
        } else if (orderStatus == 5) {
            singleItemHolder.tvPayStatus.setText("需付款：");
        } else {
            singleItemHolder.tvPayStatus.setText("");
        }
        singleItemHolder.tvUnit.setTextColor((0 == orderStatus || 1 == orderStatus)
                ? context.getResources().getColor(R.color.red_ef4c4f) : context.getResources().getColor(R.color.black_f3));
        singleItemHolder.tvPrice.setTextColor((0 == orderStatus || 1 == orderStatus)
                ? context.getResources().getColor(R.color.red_ef4c4f) : context.getResources().getColor(R.color.black_f3));
        // Prints at most two decimals and drops trailing zeros, so 199.0 shows as 199, 199.5 as
        // 199.5 and 12.346 as 12.35.
        DecimalFormat decimalFormat = new DecimalFormat("###.##");
        singleItemHolder.tvPrice.setText(decimalFormat.format(orders.get(position).getMoney()));

        // Shown for pending orders here; the countdown block below may hide it again once the
        // order has expired.
        singleItemHolder.layoutWaitPay.setVisibility((orderStatus == 0 || 1 == orderStatus) ? View.VISIBLE : View.GONE);


        if (CollectionUtils.isEmpty(orders.get(position).getSkuInfoList())) {
            return;
        }
        // Only the first SKU fills the course views. A null first entry clears the click listeners
        // and stops binding here, before the countdown and logistics are set.
        OrderListBeanResp.DataBeanX.DataBean.CourseInfo courseInfo = orders.get(position).getSkuInfoList().get(0);
        if (courseInfo == null) {
            singleItemHolder.itemView.setOnClickListener(null);
            singleItemHolder.btnBuy.setOnClickListener(null);
            singleItemHolder.tvSeeLogistic.setOnClickListener(null);
            return;
        }
        singleItemHolder.tvCourseName.setText(courseInfo.getCourseTitle());

        CourseTagUtils.setCourseLabel(singleItemHolder.tvCourseTypeName, courseInfo.getClassType(), courseInfo.getSubject(), courseInfo.getCourseLevel(), courseInfo.getCourseMark(), courseInfo.getEdition(), courseInfo.getGrindingScenario(), -1);

        //coursePoint 类型不显示课程类型和老师信息
        if ("coursePoint".equals(orders.get(position).getSkuInfoType())) {
            singleItemHolder.tvCourseTypeName.setVisibility(View.GONE);
            singleItemHolder.layoutTeacherInfo.setVisibility(View.GONE);
        } else {
            singleItemHolder.tvCourseTypeName.setVisibility(View.VISIBLE);
            singleItemHolder.layoutTeacherInfo.setVisibility(View.VISIBLE);
        }
        // The intro text and the course count, turned into a string, fill the two arguments of the
        // tv_course_intro resource.
        singleItemHolder.tvCourseIntro.setText(this.context.getResources().getString(R.string.tv_course_intro, courseInfo.getCourseIntro(), String.valueOf(courseInfo.getCourseCount())));
        singleItemHolder.teacherName.setText(courseInfo.getTeacherName());
        singleItemHolder.tutorName.setText(courseInfo.getTutorName());
        // Avatar URLs pass through BitmapUtils2.normalizeUrl before loading, with
        // icon_default_avatar given as the default image.
        ImageLoaderUtils.loadPic(BitmapUtils2.normalizeUrl(courseInfo.getTeacherAvatar()), R.drawable.icon_default_avatar, singleItemHolder.teacherAvatar);
        ImageLoaderUtils.loadPic(BitmapUtils2.normalizeUrl(courseInfo.getTutorAvatar()), R.drawable.icon_default_avatar, singleItemHolder.tutorAvatar);
        // With at least one activity, only the first activity name is shown and the price line
        // shows the original price. Without any activity, the label is hidden and the plain price
        // is shown.
        if (!CollectionUtils.isEmpty(courseInfo.getActivityNameList())) {
            singleItemHolder.activityLabel.setVisibility(View.VISIBLE);
            singleItemHolder.activityLabel.setText(courseInfo.getActivityNameList().get(0));
            singleItemHolder.tvMoney.setText(decimalFormat.format(courseInfo.getOriginalPrice()));
        } else {
            singleItemHolder.activityLabel.setVisibility(View.GONE);
            singleItemHolder.tvMoney.setText(decimalFormat.format(courseInfo.getPrice()));
        }
        /**
         * 剩余支付时间
         */
        if (orderStatus == 0 || orderStatus == 1 ) {
            // Remaining time in milliseconds. For example, expiredAt 1,900,000, currTime 1,000,000
            // and timeOffset 0 leave 900,000, shown as 15分00秒, and a timeOffset of 300,000 leaves
            // 600,000, shown as 10分00秒. Within this adapter only timeOffset changes, so the
            // countdown moves only when setTimeOffset rebinds.
            long currTime = orders.get(position).getExpiredAt() - orders.get(position).getCurrTime() - timeOffset;
            // Zero counts as expired, not as a last second left.
            if (currTime > 0) {
                singleItemHolder.layoutWaitPay.setVisibility(View.VISIBLE);
                // Total minutes and seconds, so 900000 ms shows as 15分00秒.
                String formatTime = TimeFormatUtils.formatMinutesSeconds(currTime);
                //剩余时间 mm分ss秒 字体颜色为红色
                SpannableString spannableString = new SpannableString(context.getString(R.string.payment_count_down, formatTime));
                // Colours the text from index 2 up to four characters before the end, so it
                // assumes payment_count_down puts exactly two characters before the time and four
                // after it. Other text would colour the wrong range, and a string shorter than six
                // characters makes setSpan throw.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")), 2, spannableString.length() - 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                singleItemHolder.tvPayCountDown.setText(spannableString);
            } else {
                // The expired order is marked status 5 and shown as 已取消, and the listener is
                // told. Once the status is 5, later binds skip this block.
                orders.get(position).setStatus(5);
                singleItemHolder.layoutWaitPay.setVisibility(View.GONE);
                singleItemHolder.tvOrderStatus.setText("已取消");
                singleItemHolder.tvPayStatus.setText("需付款：");
                // Unlike the logistics click, this call has no null check, so the adapter needs a
                // non-null listener whenever a pending order may expire.
                listener.onOrderExpired();
            }
        }

        // The add-address hint shows only when the order has logistics but no customer info yet.
        if (orders.get(position).getHasLogistics() && orders.get(position).getCustomerInfo() == null) {
            singleItemHolder.tvAddAddress.setVisibility(View.VISIBLE);
        } else {
            singleItemHolder.tvAddAddress.setVisibility(View.GONE);
        }
        if (getItemViewType(position) == TYPE_MULTI) {
            MultiItemHolder multiItemHolder = (MultiItemHolder) holder;
            // TYPE_MULTI already means two or more SKUs, so the more-courses block is shown, while
            // the second course row is always hidden.
            multiItemHolder.layoutMoreCourse.setVisibility((orders.get(position).getSkuInfoList().size() >= 2) ? View.VISIBLE : View.GONE);
            multiItemHolder.rlCourse2.setVisibility(View.GONE);
            // Multi rows show the logistics block and attach its click here; single rows only
            // toggle the block's visibility below.
            if (orders.get(position).getHasLogistics()) {
                multiItemHolder.rlLogistic.setVisibility(View.VISIBLE);
                multiItemHolder.tvSeeLogistic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onLogisticClick(position);
                        }
                    }
                });
            } else {
                multiItemHolder.rlLogistic.setVisibility(View.GONE);
            }

        } else if (getItemViewType(position) == TYPE_SINGLE) {
            if (orders.get(position).getHasLogistics()) {
                singleItemHolder.rlLogistic.setVisibility(View.VISIBLE);
            } else {
                singleItemHolder.rlLogistic.setVisibility(View.GONE);
            }
        }

        // Each listener captures the position passed to this bind and reports it to
        // OnOrderActionListener.
        singleItemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(position);
            }
        });
        // Buy clicks go through ViewClickThrottle, which receives 3000 as its last argument,
        // instead of a plain listener.
        ViewClickThrottle.setThrottledClickListener(singleItemHolder.btnBuy, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onBuyClick(position);
            }
        }, 3000);
        // Unlike the row and buy clicks, this one checks for a null listener before calling it.
        singleItemHolder.tvSeeLogistic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onLogisticClick(position);
                }
            }
        });

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Single and multi types inflate their own row layouts; any other type, including
        // TYPE_EMPTY, gets an EmptyHolder around a new bare View.
        if (viewType == TYPE_SINGLE) {
            return new SingleItemHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_user_order_list, parent, false));
        } else if (viewType == TYPE_MULTI) {
            return new MultiItemHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_user_multi_order_list, parent, false));
        }

        return new EmptyHolder(new View(parent.getContext()));
    }

    /**
     * Rebinding every row refreshes all countdowns against the new offset, and it may mark more
     * pending orders as expired, each of which calls onOrderExpired.
     */
    public void setTimeOffset(long timeOffset) {
        this.timeOffset = timeOffset;
        notifyDataSetChanged();
    }

    /**
     * Callbacks for row, buy and logistics clicks, which receive the adapter position of the bound
     * row, and for a pending order found expired while binding.
     */
    public interface OnOrderActionListener {
        void onItemClick(int position);

        void onBuyClick(int position);

        void onLogisticClick(int position);

        void onOrderExpired();
    }
}
