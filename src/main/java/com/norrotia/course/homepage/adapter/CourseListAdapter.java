/*
 * Shows a home-page course list built from a mixed List<Object> of title rows, image entry rows
 * and course cards. getItemViewType maps each element by its class to one of seven type codes, and
 * onCreateViewHolder inflates a matching layout. onBindViewHolder fills the row and attaches a
 * click listener that carries the position back to OnItemClickListener. Course cards read the
 * shared currentTime, serverTimeOffset and searchKey at bind time, so values set through the
 * setters only affect rows bound afterwards. Elements of any other class get an empty placeholder
 * row.
 */
package com.norrotia.course.homepage.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norrotia.base.basecomponents.BaseViewHolder;
import com.norrotia.base.imageload.ImageLoaderUtils;
import com.norrotia.base.utils.CollectionUtils;
import com.norrotia.base.utils.HighlightBuilder;
import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.base.utils.StringUtils;
import com.norrotia.base.utils.TimeFormatUtils;
import com.norrotia.base.widget.customview.CourseInfoConfig;
import com.norrotia.base.widget.customview.CourseInfoView;
import com.norrotia.base.widget.customview.WordWrapView;
import com.norrotia.course.R;
import com.norrotia.course.homepage.bean.BasicCourseBean;
import com.norrotia.course.homepage.bean.TitleBean;
import com.norrotia.course.payment.bean.ActivityInfo;
import com.norrotia.course.util.CourseViewUtils;

import java.util.List;

public class CourseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder and
     * onBindViewHolder; each must stay distinct.
     */
    final int freeCourseImgType = 1;
    final int freeCourseTitleType = 2;
    final int specialCourseTitleType = 3;
    final int normalCourseTitleType = 4;
    final int courseType = 5;
    final int continuousEnrollType = 6;
    final int otherType = 7;
    /**
     * Reference time for course countdowns, set by setCurrentTime; zero until set.
     */
    private long currentTime;
    /**
     * Subtracted along with currentTime from a course's start time; zero until setServerTimeOffset
     * is called.
     */
    private long serverTimeOffset;

    /**
     * Held by reference, so changes the caller makes to this list are read on later binds and
     * counts.
     */
    private List<Object> items;
    private Context context;
    private String searchKey;

    /**
     * Package-private so the click listener classes in this package can read it when a click is
     * forwarded; it may be null.
     */
    OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public CourseListAdapter(Context context, List<Object> items, OnItemClickListener itemClickListener) {
        this.context = context;
        this.items = items;
        this.itemClickListener = itemClickListener;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView asks for no positions or view types.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Checks run in this order and the first match wins; an element matching none of these
        // classes becomes otherType.
        if (items.get(position) instanceof TitleBean.SpecialCourseTitle) {
            return specialCourseTitleType;
        } else if (items.get(position) instanceof TitleBean.FreeCourseTitle) {
            return freeCourseTitleType;
        } else if (items.get(position) instanceof TitleBean.NormalCourseTitle) {
            return normalCourseTitleType;
        } else if (items.get(position) instanceof TitleBean.FreeCourseImg) {
            return freeCourseImgType;
        } else if (items.get(position) instanceof TitleBean.ContinuousEnroll) {
            return continuousEnrollType;
        } else if (items.get(position) instanceof BasicCourseBean) {
            return courseType;
        } else {
            return otherType;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Returns without binding anything for a null holder.
        if (holder == null) {
            return;
        }

        // Each branch re-derives the row type from the element at this position. The casts below
        // rely on onCreateViewHolder having built the matching holder class for that type.
        if (getItemViewType(position) == freeCourseImgType) {
            // Image entry rows only get a click listener here; nothing else in the row is set.
            holder.itemView.setOnClickListener(new FreeCourseImgClickListener(this, position));
        } else if (getItemViewType(position) == continuousEnrollType) {
            // Rows with no image URL are hidden rather than removed, so they still take a list
            // position.
            if (!(items.get(position) instanceof TitleBean.ContinuousEnroll) || TextUtils.isEmpty(((TitleBean.ContinuousEnroll<String>) items.get(position)).getImgUrl())) {
                holder.itemView.setVisibility(View.GONE);
            } else {
                // Set back to visible because a recycled holder may have been hidden while showing
                // an earlier row.
                holder.itemView.setVisibility(View.VISIBLE);
                // The target width is the screen width minus dp2px(40): if that gives 120 on a
                // 1080-pixel-wide screen, the width is 960. Integer.MIN_VALUE is passed through as
                // the height argument.
                ImageLoaderUtils.loadPicWithSize(((TitleBean.ContinuousEnroll<String>)items.get(position)).getImgUrl(), ((ImageViewHolder) holder).imageView, ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(40.0F), Integer.MIN_VALUE);
                // Only rows that have an image get a new click listener.
                holder.itemView.setOnClickListener(new ContinuousEnrollClickListener(this, position));
            }
        } else if (getItemViewType(position) == freeCourseTitleType) {
            // Free, special and normal title rows all use HeadTitleViewHolder.
            HeadTitleViewHolder freeHeadTitleViewHolder = (HeadTitleViewHolder) holder;
            freeHeadTitleViewHolder.tvTitle.setText(((TitleBean.FreeCourseTitle) items.get(position)).getTitleName());
            // The more-courses link and its click listener appear only when the title reports that
            // it has more.
            if (((TitleBean.FreeCourseTitle) items.get(position)).isHasMore()) {
                freeHeadTitleViewHolder.layoutMoreCourse.setVisibility(View.VISIBLE);
                freeHeadTitleViewHolder.tvMoreCourse.setText("\u66f4\u591a\u514d\u8d39\u8bfe");
                holder.itemView.setOnClickListener(new FreeCourseTitleClickListener(this, position));
            } else {
                // Hidden when there is nothing more; no listener is set in this branch.
                freeHeadTitleViewHolder.layoutMoreCourse.setVisibility(View.GONE);
            }

        } else if (getItemViewType(position) == specialCourseTitleType) {
            HeadTitleViewHolder specialCourseTitle = (HeadTitleViewHolder) holder;
            specialCourseTitle.tvTitle.setText(((TitleBean.SpecialCourseTitle) items.get(position)).getTitleName());
            if (((TitleBean.SpecialCourseTitle) items.get(position)).isHasMore()) {
                specialCourseTitle.layoutMoreCourse.setVisibility(View.VISIBLE);
                specialCourseTitle.tvMoreCourse.setText("\u66f4\u591a\u4e13\u9898\u8bfe");
                // Same pattern as the free-course title, with its own listener class and link
                // text.
                holder.itemView.setOnClickListener(new SpecialCourseTitleClickListener(this, position));
            } else {
                specialCourseTitle.layoutMoreCourse.setVisibility(View.GONE);
            }
        } else if (getItemViewType(position) == normalCourseTitleType) {
            HeadTitleViewHolder normalCourseTitle = (HeadTitleViewHolder) holder;
            // The normal course title uses fixed text and never shows the more-courses link or
            // sets a listener.
            normalCourseTitle.tvTitle.setText("\u7cfb\u7edf\u8bfe");
            normalCourseTitle.layoutMoreCourse.setVisibility(View.GONE);
        } else if (getItemViewType(position) == courseType) {

            BasicCourseBean courseBean = (BasicCourseBean) items.get(position);
            // Time left until the course starts, measured from currentTime shifted by the server
            // offset. For example, with currentTime 1,000,000, offset 0 and start 87,400,001, the
            // result is 86,400,001.
            long timeDiff = courseBean.getStartTime() - currentTime - serverTimeOffset;
            // Zero or negative means the start has passed, and the countdown is hidden.
            if (timeDiff > 0) {
                // The bands are in milliseconds. Over 7 days hides the countdown; over 1 day up to
                // 7 days shows one formatted text with its digits colored; up to 1 day shows
                // separate hour, minute and second fields. The largest product, 604,800,000, fits
                // in an int. For example, 86,400,001 falls in the middle band and 86,400,000 in
                // the last.
                if (timeDiff > 3600000 * 24 * 7) {
                    ((CourseHolder)holder).countDownLayout.setVisibility(View.GONE);
                } else if (timeDiff > 3600000 * 24 && timeDiff <= 3600000 * 24 * 7) {
                    ((CourseHolder)holder).countDownLayout.setVisibility(View.VISIBLE);
                    ((CourseHolder)holder).shortDurationLayout.setVisibility(View.GONE);
                    ((CourseHolder)holder).tvLongDuration.setVisibility(View.VISIBLE);
                    String duration = TimeFormatUtils.formatCountdown(timeDiff, false);
                    ((CourseHolder)holder).tvLongDuration.setText(HighlightBuilder.colorDigits(duration, context.getResources().getColor(R.color.red_ef4c4f)));
                } else if (timeDiff > 0 && timeDiff <= 3600000 * 24) {
                    ((CourseHolder)holder).countDownLayout.setVisibility(View.VISIBLE);
                    ((CourseHolder)holder).shortDurationLayout.setVisibility(View.VISIBLE);
                    ((CourseHolder)holder).tvLongDuration.setVisibility(View.GONE);
                    // The first three entries fill the hour, minute and second fields, in that
                    // order.
                    String[] durationArr = TimeFormatUtils.splitCountdown(timeDiff);
                    ((CourseHolder)holder).tvHour.setText(durationArr[0]);
                    ((CourseHolder)holder).tvMinute.setText(durationArr[1]);
                    ((CourseHolder)holder).tvSecond.setText(durationArr[2]);
                }
            } else {
                ((CourseHolder)holder).countDownLayout.setVisibility(View.GONE);
            }

            // Everything the course info block shows is passed in one config, together with the
            // search key and this row's index.
            CourseInfoConfig config = new CourseInfoConfig();
            // A null course count is shown as "0" in the course time text.
            config.setCourseName(courseBean.getCourseTitle())
                    .setClassType(courseBean.getClassType())
                    .setSubjectName(courseBean.getSubject())
                    .setCourseTime(context.getResources().getString(R.string.tv_course_intro, courseBean.getCourseIntro(), courseBean.getCourseCount() != null ? String.valueOf(courseBean.getCourseCount()) : "0"))
                    .setTeacherName(courseBean.getTeacherName())
                    .setTutorName(courseBean.getTutorName())
                    .setTeacherAvatar(courseBean.getTeacherAvatar())
                    .setTutorAvatar(courseBean.getTutorAvatar())
                    .setCourseLevel(courseBean.getCourseLevel())
                    .setCourseMark(courseBean.getCourseMark())
                    .setEdition(courseBean.getEdition())
                    .setBought(courseBean.isBought())
                    .setGrindingScenario(courseBean.getGrindingScenario())
                    .setSearchKey(searchKey)
                    .setItemIndex(position);

            ((CourseHolder) holder).courseInfoView.setConfig(config);
            /* 名额 */
            if (courseBean.getRemaining() == 0) {
                ((CourseHolder) holder).purchaseQuota.setText(context.getResources().getString(R.string.remain_zero));
                ((CourseHolder) holder).purchaseQuota.setTextColor(context.getResources().getColor(R.color.red_ef4c4f));
            } else {
                // When places remain, a ready-made remainingText takes precedence; otherwise the
                // apply count and remaining count fill buy_course_status. The color is reset to
                // black_999 in both cases, because the zero branch turns it red on a holder that
                // may be recycled.
                if (courseBean.getRemainingText() == null) {
                    ((CourseHolder) holder).purchaseQuota.setText(context.getResources().getString(R.string.buy_course_status, courseBean.getApplyNum(), courseBean.getRemaining()));
                } else {
                    ((CourseHolder) holder).purchaseQuota.setText(courseBean.getRemainingText());
                }
                ((CourseHolder) holder).purchaseQuota.setTextColor(context.getResources().getColor(R.color.black_999));
            }

            /* price Layout 价格 */
            if (courseBean.getCourseTypeId() != null && courseBean.getCourseTypeId() == 3) {
                ((CourseHolder) holder).originPrice.setVisibility(View.GONE);
                ((CourseHolder) holder).tvPriceUnit.setVisibility(View.GONE);
                ((CourseHolder) holder).coursePrice.setText("\u514d\u8d39");
            } else {
                // The type check above compares the id with 3 only when it is non-null, and type 3
                // shows a fixed label with no unit or original price. Here the struck-through
                // original price shows only when it is strictly above the current price: 199
                // against 99 shows both prices, while 99 against 99 hides the original.
                if (courseBean.getOriginalPrice() > courseBean.getCurrentPrice()) {
                    ((CourseHolder) holder).originPrice.setVisibility(View.VISIBLE);
                    ((CourseHolder) holder).originPrice.setPaintFlags(((CourseHolder) holder).originPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    ((CourseHolder) holder).originPrice.setText(context.getResources().getString(R.string.course_price, StringUtils.formatNumber(courseBean.getOriginalPrice())));
                } else {
                    ((CourseHolder) holder).originPrice.setVisibility(View.GONE);
                }
                ((CourseHolder) holder).tvPriceUnit.setVisibility(View.VISIBLE);
                ((CourseHolder) holder).coursePrice.setText(StringUtils.formatNumber(courseBean.getCurrentPrice()));
            }

            /* activityInfo 课程活动 */
            if (!CollectionUtils.isEmpty(courseBean.getActivities())) {
                ((CourseHolder) holder).tvActivityList.setVisibility(View.VISIBLE);
                ((CourseHolder) holder).tvActivityList.removeAllViews();
                // Old tags were removed just before, since a recycled holder keeps its previous
                // row's tags; one new tag view is added per activity.
                for (ActivityInfo activityInfo : courseBean.getActivities()) {
                    TextView textView = createActivityTag(context);
                    textView.setText(activityInfo.getName());
                    ((CourseHolder) holder).tvActivityList.addView(textView);
                }
            } else {
                ((CourseHolder) holder).tvActivityList.setVisibility(View.GONE);
            }

            // A new listener per bind captures this position and replaces any listener left from
            // the holder's previous row.
            holder.itemView.setOnClickListener(new BasicCourseClickListener(this, position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both image row types share one layout and holder, and all three title types share
        // another.
        if (viewType == freeCourseImgType || viewType == continuousEnrollType) {
            return new ImageViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_free_course_entry, parent, false));
        } else if (viewType == freeCourseTitleType || viewType == specialCourseTitleType || viewType == normalCourseTitleType) {
            return new HeadTitleViewHolder(LayoutInflater.from(context).inflate(R.layout.title_item_layout, parent, false));
        } else if (viewType == courseType) {
            // Course cards inflate from the parent's context, while the other row types use the
            // adapter's context.
            return new CourseHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.course_item, parent, false));
        }

        // Fallback for otherType: an anonymous holder over a bare View, which onBindViewHolder
        // leaves untouched.
        return new RecyclerView.ViewHolder(new View(parent.getContext())) {};
    }

    static class HeadTitleViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.layout_more_course)
        LinearLayout layoutMoreCourse;
        @BindView(R.id.tv_more_course)
        TextView tvMoreCourse;

        public HeadTitleViewHolder(@NonNull View itemView) {
            super(itemView);
            // Runs in the constructor so the fields are set before the first bind; a missing view
            // id throws here.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Course card holder; its fields are filled on construction and read on every course bind.
     */
    static class CourseHolder extends BaseViewHolder {

        @BindView(R.id.view_course_info)
        CourseInfoView courseInfoView;
        @BindView(R.id.tv_purchase_quota)
        TextView purchaseQuota;
        @BindView(R.id.tv_activity_list)
        WordWrapView tvActivityList;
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
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Image entry holder used by both the free-course image rows and the continuous-enrollment
     * rows.
     */
    static class ImageViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.imageView)
        ImageView imageView;

        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Passed into each course card's config on its next bind.
     */
    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    /**
     * Shifts the countdown reference: the next bind uses start time minus currentTime minus this
     * offset.
     */
    public void setServerTimeOffset(long serverTimeOffset) {
        this.serverTimeOffset = serverTimeOffset;
    }

    /** 创建一个标签View*/
    private TextView createActivityTag(Context context) {
        // A fresh view on every call; tags are not reused across binds.
        TextView textView = new TextView(context);
        // The background is built from two dp sizes and two color resources.
        Drawable mDrawable = CourseViewUtils.createRoundedDrawable(
                ScreenUtils.dp2px(2.0F),
                ScreenUtils.dp2px(1.0F),
                context.getResources().getColor(R.color.color_FF9B1A),
                context.getResources().getColor(R.color.white));
        textView.setBackground(mDrawable);
        // 9dp of horizontal padding and 3dp of vertical padding.
        textView.setPadding(ScreenUtils.dp2px(9.0F), ScreenUtils.dp2px(3.0F), ScreenUtils.dp2px(9.0F), ScreenUtils.dp2px(3.0F));
        textView.setTextColor(context.getResources().getColor(R.color.color_yellow_FB6B00));
        // The single-argument setTextSize takes scaled pixels, so this is 11sp.
        textView.setTextSize(11);
        return textView;

    }
}
