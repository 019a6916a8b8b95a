/*
 * Renders a shopping cart from a mixed List<Object>, where the runtime class of each element picks
 * a row kind: activity header, course row, or a plain decorator row. getItemViewType maps classes
 * to type codes, and onCreateViewHolder maps those codes to layouts and holders. onBindViewHolder
 * fills course and activity rows and sends their taps to the CartItemListener. The editMode flag
 * changes how bindCourse draws the select icon and the mask over unsold courses. setEditMode
 * stores the flag and rebinds every row. The adapter keeps the list it was given, so the caller's
 * changes appear once the adapter is notified.
 */
package com.norrotia.course.payment.adapter;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norrotia.base.utils.StringUtils;
import com.norrotia.base.widget.customview.CourseInfoConfig;
import com.norrotia.base.widget.customview.CourseInfoView;
import com.norrotia.course.R;
import com.norrotia.course.payment.bean.ActivityInfo;
import com.norrotia.course.payment.bean.CourseWithActivityBean;

import java.util.List;

public class ShopCartAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Type codes returned by getItemViewType. TYPE_DEFAULT also covers unknown objects and
     * positions outside the list.
     */
    final int TYPE_DEFAULT = 0;

    final int TYPE_ACTIVITY = 1;

    final int TYPE_COURSE = 2;

    final int TYPE_DECORATOR = 3;

    /**
     * Read only in bindCourse. Change it through setEditMode so that the rows are redrawn.
     */
    private boolean editMode = false;

    /**
     * Elements may be ActivityInfo, CourseInfo or DecoratorItem, and their order is the on-screen
     * order. Any other object renders as an empty decorator row.
     */
    private List<Object> items;

    private CartItemListener listener;

    public ShopCartAdapter(List<Object> items) {
        this.items = items;
    }

    public void setListener(CartItemListener l) {
        this.listener = l;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null list or a position past the end falls back to the default type instead of
        // throwing.
        if (items == null || position >= items.size()) return TYPE_DEFAULT;
        Object o = items.get(position);
        if (o instanceof ActivityInfo) {
            return TYPE_ACTIVITY;
        } else if (o instanceof CourseWithActivityBean.ShopCartCoursesBean.CourseInfo) {
            return TYPE_COURSE;
        } else if (o instanceof DecoratorItem) {
            return TYPE_DECORATOR;
        }
        return TYPE_DEFAULT;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Nothing is bound for an empty list or an out-of-range position. Decorator and default
        // rows have no content, so no later branch binds them.
        if (items == null || items.isEmpty() || items.size() <= position) return;
        Object item = items.get(position);
        final int type = getItemViewType(position);
        // Requiring both the type code and the class keeps the casts below consistent with the
        // holder that onCreateViewHolder built for that type.
        if (type == TYPE_COURSE && item instanceof CourseWithActivityBean.ShopCartCoursesBean.CourseInfo) {
            final CourseWithActivityBean.ShopCartCoursesBean.CourseInfo courseInfo = (CourseWithActivityBean.ShopCartCoursesBean.CourseInfo) item;

            // This cast holds because onCreateViewHolder creates a CourseViewHolder for every
            // TYPE_COURSE row.
            CourseViewHolder holder1 = (CourseViewHolder) holder;
            bindCourse(holder1, courseInfo);
            // These handlers capture the position from bind time and check it against the current
            // size when clicked. The course click passes the object, while the activity and select
            // clicks pass only the index, so the listener must look that element up in its own
            // list.
            holder1.itemView.setOnClickListener(v -> {
                if (listener != null && position < items.size()) {
                    listener.onCourseClick(courseInfo);
                }
            });

            holder1.currentActivityLayout.setOnClickListener(v -> {
                if (listener != null && position < items.size()) {
                    listener.onCurrentActivityClick(position);
                }
            });


            holder1.selectStatusLayout.setOnClickListener(v -> {
                if (listener != null && position < items.size()) {
                    listener.onSelectClick(position);
                }
            });

        } else if (type == TYPE_ACTIVITY && item instanceof ActivityInfo) {
            final ActivityInfo activityInfo = (ActivityInfo)item;
            ActivityViewHolder holder1 = (ActivityViewHolder) holder;
            holder1.activityNameText.setText(activityInfo.getName());
            // Discount type 2 is a threshold reduction and 3 a threshold discount. Other types
            // clear the tag text.
            if (activityInfo.getDiscountType() == 2) {
                holder1.activityTypeText.setText("满减");
            } else if (activityInfo.getDiscountType() == 3) {
                holder1.activityTypeText.setText("满折");
            } else {
                holder1.activityTypeText.setText("");
            }
            // No size check is made here because the captured ActivityInfo is passed directly, not
            // an index.
            holder1.itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onActivityClick(activityInfo);
                }
            });
        }
    }

    /**
     * TYPE_DECORATOR and any unrecognised type share the decorator layout and an empty holder, so
     * every type code yields a holder.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        if (type == TYPE_ACTIVITY) {
            View view = inflater.inflate(R.layout.shop_cart_activity_item, viewGroup, false);
            return new ActivityViewHolder(view);
        }
        if (type == TYPE_COURSE) {
            View view = inflater.inflate(R.layout.new_shopping_cart_item, viewGroup, false);
            return new CourseViewHolder(view);
        } else if (type == TYPE_DECORATOR) {
            View view = inflater.inflate(R.layout.recycler_view_decorator, viewGroup, false);
            return new DecoratorViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.recycler_view_decorator, viewGroup, false);
            return new DecoratorViewHolder(view);
        }
    }

    /**
     * A full refresh is needed because the flag changes the select icon and unsold-course mask on
     * every course row.
     */
    public void setEditMode(boolean editModel) {
        this.editMode = editModel;
        notifyDataSetChanged();
    }

    @SuppressLint("SetTextI18n")
    private void bindCourse(final CourseViewHolder holder, final CourseWithActivityBean.ShopCartCoursesBean.CourseInfo courseInfo) {

        // 关联提示
        boolean isRelated = courseInfo.isAutoAddRelatedCourse();
        // The related note and the tag appear together, only for courses added automatically as
        // related.
        holder.relatedInfoText.setVisibility(isRelated ? View.VISIBLE : View.GONE);
        holder.relatedTagText.setVisibility(isRelated ? View.VISIBLE : View.GONE);
        // A gift value of 1 selects the gift-course tag text, and any other value selects the
        // related-course tag text.
        holder.relatedTagText.setText(courseInfo.getGift() == 1 ? "赠送课程" : "关联课程");
        String related = courseInfo.getToast();
        // The note text is only replaced when the toast is non-empty.
        if (!TextUtils.isEmpty(related)) {
            holder.relatedInfoText.setText(related);
        }

        final CourseInfoConfig courseInfoConfig = new CourseInfoConfig();
        courseInfoConfig.setCourseName(courseInfo.getCourseTitle())
                .setSubjectName(courseInfo.getSubject())
                .setClassType(courseInfo.getClassType())
                .setCourseTime(courseInfo.getCourseIntro())

                .setTeacherName(courseInfo.getTeacherName())
                .setTutorName(courseInfo.getTutorName())
                .setTeacherAvatar(courseInfo.getTeacherAvatar())
                .setTutorAvatar(courseInfo.getTutorAvatar())


                .setCourseLevel(courseInfo.getCourseLevel())
                .setEdition(courseInfo.getEdition())
                .setGrindingScenario(courseInfo.getGrindingScenario())
                .setCourseMark(courseInfo.getCourseMark());


        // 加载课程信息
        holder.courseInfoView.setConfig(courseInfoConfig);

        // 价格
        holder.priceText.setText(StringUtils.formatNumber(courseInfo.getCurrentPrice()));
        // The original price is shown only when it is above the current price. For example,
        // original 199 with current 99 shows "￥" plus formatted 199, struck through. Equal or
        // lower prices make it INVISIBLE, which keeps its space in the layout.
        if (courseInfo.getOriginalPrice() <= courseInfo.getCurrentPrice()) {
            holder.originPriceText.setVisibility(View.INVISIBLE);
        } else {
            holder.originPriceText.setVisibility(View.VISIBLE);
            // The strike-through flag is ORed onto the existing paint flags, so other flags
            // survive and repeated binds change nothing further.
            holder.originPriceText.setPaintFlags(holder.originPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.originPriceText.setText("￥" + StringUtils.formatNumber(courseInfo.getOriginalPrice()));
        }

        // Status 1 is a selectable course. Status 2 hides the select icon and shows the not-sold
        // label and mask, unless edit mode is on, where the row looks selectable again. Other
        // status values leave these three views as the holder last had them.
        if (courseInfo.getStatus() == 1) {
            holder.selectFlag.setVisibility(View.VISIBLE);
            holder.noSellText.setVisibility(View.GONE);
            holder.maskView.setVisibility(View.GONE);
        } else if (courseInfo.getStatus() == 2) {
            holder.selectFlag.setVisibility(View.GONE);
            holder.noSellText.setVisibility(View.VISIBLE);
            holder.maskView.setVisibility(View.VISIBLE);
            // 编辑模式加上条件
            if (editMode) {
                holder.selectFlag.setVisibility(View.VISIBLE);
                holder.noSellText.setVisibility(View.GONE);
                holder.maskView.setVisibility(View.GONE);
            }
        }

        // 状态
        if (editMode) {
            // 编辑模式
            if (courseInfo.isEditModelSelect()) {
                // In edit mode the icon follows isEditModelSelect, and otherwise it follows
                // getChecked. The two modes therefore track separate selections on the same
                // CourseInfo.
                holder.selectFlag.setImageResource(R.drawable.icon_course_selected);
            } else {
                holder.selectFlag.setImageResource(R.drawable.icon_course_unselected);
            }
        } else {
            // 普通模式
            if (courseInfo.getChecked()) {
                holder.selectFlag.setImageResource(R.drawable.icon_course_selected);
            } else {
                holder.selectFlag.setImageResource(R.drawable.icon_course_unselected);
            }
        }

        // This runs after the mode-based choice, so an auto-added gift course always shows the
        // disabled icon in either mode.
        if (courseInfo.isAutoAddRelatedCourse() && courseInfo.getGift() == 1) {
            holder.selectFlag.setImageResource(R.drawable.icon_course_selected_disable);
        }

        // 活动行
        holder.currentActivityLayout.setVisibility(courseInfo.getActivityCount() <= 1 ? View.GONE : View.VISIBLE);
        // The activity row above is visible only for more than one activity: a count of 1 gives
        // GONE and 2 gives VISIBLE. Its text is updated only when a current activity exists.
        if (courseInfo.getCurrentActivity() != null) {
            holder.currentActivityText.setText(courseInfo.getCurrentActivity().getName());
        }
    }

    /**
     * Views are found once at construction, so bindCourse can reuse them on every rebind without
     * searching the layout again.
     */
    static class CourseViewHolder extends RecyclerView.ViewHolder {

        private FrameLayout selectStatusLayout;

        private ImageView selectFlag;

        private TextView priceText;

        private TextView originPriceText;

        private TextView noSellText;

        private CourseInfoView courseInfoView;

        private View maskView;

        private LinearLayout currentActivityLayout;

        private TextView currentActivityText;

        private TextView relatedInfoText;

        private TextView relatedTagText;

        public CourseViewHolder(View itemView) {
            super(itemView);

            courseInfoView = itemView.findViewById(R.id.view_course_info);
            selectStatusLayout = itemView.findViewById(R.id.fl_select_status);
            selectFlag = itemView.findViewById(R.id.iv_select_flag);
            noSellText = itemView.findViewById(R.id.tv_no_sell);
            maskView = itemView.findViewById(R.id.view_mask);
            priceText = itemView.findViewById(R.id.tv_course_price);
            currentActivityLayout = itemView.findViewById(R.id.layout_current_activity);
            currentActivityText = itemView.findViewById(R.id.tv_current_activity);
            relatedInfoText = itemView.findViewById(R.id.tv_related_info);
            relatedTagText = itemView.findViewById(R.id.tv_related_tag);
            originPriceText = itemView.findViewById(R.id.tv_origin_price);

        }
    }

    /**
     * Has no fields because decorator and default rows are never bound.
     */
    static class DecoratorViewHolder extends RecyclerView.ViewHolder {

        public DecoratorViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    static class ActivityViewHolder extends RecyclerView.ViewHolder {

        private TextView activityTypeText;

        private TextView activityNameText;

        public ActivityViewHolder(@NonNull View itemView) {
            super(itemView);
            activityTypeText = itemView.findViewById(R.id.tv_activity_type);
            activityNameText = itemView.findViewById(R.id.tv_activity_name);
        }
    }

    /**
     * A marker class: an instance placed in the item list produces one decorator row.
     */
    public static class DecoratorItem {

    }

    /**
     * Callbacks for taps on bound rows. The index arguments are positions in the list given to the
     * constructor, as captured when the row was bound.
     */
    public interface CartItemListener {

        void onCurrentActivityClick(int index);

        void onActivityClick(ActivityInfo o);

        void onCourseClick(CourseWithActivityBean.ShopCartCoursesBean.CourseInfo o);

        void onSelectClick(int index);

    }
}
