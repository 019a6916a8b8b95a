/*
 * Binds each MyCourseBean to a course card in a MultiType RecyclerView list. The header is filled
 * through a CourseInfoConfig. The lower area (next-lesson time, preview hint, running animation,
 * status text, enter and evaluation buttons, remaining-lessons panel) is shown or hidden based on
 * the class status, the current lesson's times and status, and the currentTime field.
 * Change-course and evaluation taps call the CourseItemListener directly, while row, enter and
 * panel taps go through listener classes routed via SingleClickAspect. setCurrentTime should run
 * before rows bind, since every time check reads that field.
 */
package com.norrotia.course.mycourse.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.norrotia.base.imageload.ImageLoaderUtils;
import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.base.utils.TimeFormatUtils;
import com.norrotia.base.utils.ActivityTracker;
import com.norrotia.base.widget.customview.CourseInfoConfig;
import com.norrotia.base.widget.customview.CourseInfoView;
import com.norrotia.course.R;
import com.norrotia.course.mycourse.LessonListFragment;
import com.norrotia.course.mycourse.bean.CourseLesson;
import com.norrotia.course.mycourse.bean.MyCourseBean;

import me.drakeet.multitype.ItemViewBinder;

public class CourseDescItemViewBinder extends ItemViewBinder<MyCourseBean, CourseDescItemViewBinder.CourseViewHolder> {

    /**
     * Reference time compared with the lesson start and end times; getLessonStatus treats it as
     * milliseconds (20 * 60 * 1000 for 20 minutes). It stays 0 until setCurrentTime is called.
     */
    private long currentTime;
    /**
     * Package-private so the three click listener classes can reach it through their outer
     * reference; it may be null, and every click path checks for that before calling it.
     */
    CourseItemListener listener;
    /**
     * Captured from the parent in onCreateViewHolder and used in onBindViewHolder for resources
     * and GIF loading, so binding depends on a holder having been created first.
     */
    private Context context;

    public CourseDescItemViewBinder(CourseItemListener listener) {
        this.listener = listener;
    }

    /**
     * Only rows bound after this call see the new time; rows already on screen keep their state
     * until they are bound again.
     */
    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    @NonNull
    @Override
    protected CourseViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup viewGroup) {
        // attachToRoot is false so the RecyclerView attaches the row itself, while passing the
        // parent keeps the XML layout params that onBindViewHolder later casts to
        // MarginLayoutParams.
        View root = inflater.inflate(R.layout.my_course_item, viewGroup, false);
        context = viewGroup.getContext();
        return new CourseViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull final CourseViewHolder holder, @NonNull final MyCourseBean bean) {
        // Returning here skips the whole bind, so a recycled row would keep showing its previous
        // bean.
        Resources resources = context.getResources();
        if (resources == null) {
            return;
        }
        CourseInfoConfig config = new CourseInfoConfig();
        // The intro text and total lesson count are merged through the tv_course_intro format
        // string, with the count passed as text.
        config.setCourseName(bean.getCourseTitle())
                .setClassType(bean.getClassType())
                .setSubjectName(bean.getSubject())
                .setCourseTime(resources.getString(R.string.tv_course_intro, bean.getCourseIntro(), String.valueOf(bean.getTotalLessonNum())))
                .setTeacherName(bean.getTeacherName())
                .setTutorName(bean.getTutorName())
                .setTeacherAvatar(bean.getTeacherAvatar())
                .setTutorAvatar(bean.getTutorAvatar())
                .setCourseLevel(bean.getCourseLevel())
                .setCourseMark(bean.getCourseMark())
                .setGrindingScenario(bean.getGrindingScenario())
                .setEdition(bean.getEdition())
                .setShowChangeCourse(bean.isShowAfterSale())
                .setBuyType(bean.getBuyType());
        holder.courseInfoView.setConfig(config);
        // The change-course view is looked up inside CourseInfoView after the config is applied,
        // and the null check covers a layout without it.
        TextView changeCourseTv = holder.courseInfoView.findViewById(R.id.tv_change_course);
        if (changeCourseTv != null) {
            changeCourseTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps inside the ActivityTracker double-click window are dropped here,
                    // because this listener is not routed through SingleClickAspect like the row,
                    // enter and panel clicks.
                    if (ActivityTracker.isFastDoubleClick()) {
                        return;
                    }
                    if (listener != null) {
                        listener.onChangeCourseClick(bean);
                    }
                }
            });
        }
        // Only a GradientDrawable background is recoloured; any other background type keeps its
        // own colour.
        Drawable drawable = holder.enterLessonButton.getBackground();
        if (drawable instanceof GradientDrawable) {
            ((GradientDrawable) drawable).setColor(resources.getColor(R.color.red_ef4c4f));
        }
        // Only the last row gets a 40dp bottom margin, and every other row is reset to 0
        // explicitly because a recycled row keeps the margin from its previous position; with 5
        // items, only position 4 gets the extra space.
        ViewGroup.MarginLayoutParams layoutParams = ((ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams());
        if (null != getAdapter() && holder.getAdapterPosition() == (getAdapter().getItemCount() - 1)){
            layoutParams.bottomMargin = ScreenUtils.dp2px(40);

        } else{
            layoutParams.bottomMargin = 0;
        }
        // classStatus 1 runs the lesson-window logic below and 2 shows a fixed ended label; any
        // other value leaves these status views as a previous bind set them.
        if (bean.getClassStatus() == 1) {
            CourseLesson currentLesson = bean.getCourseLesson();
            if (currentLesson != null) {
                // The live check comes first and uses the lesson's own start and end, both
                // inclusive, ignoring the lesson status; getLessonStatus is consulted only outside
                // that window. Example: start 1000, end 5000 and currentTime 5000 still count as
                // live.
                if (currentTime >= currentLesson.getStartTime()
                        && currentTime <= currentLesson.getEndTime()) {//进行中
                    holder.nextLessonTimeText.setVisibility(View.GONE);
                    holder.prepareForClassText.setVisibility(View.GONE);
                    holder.unfinishLessonLayout.setVisibility(View.VISIBLE);
                    holder.runningImage.setVisibility(View.VISIBLE);
                    ImageLoaderUtils.loadGif(context, holder.runningImage, R.drawable.living);
                    // lessonType 2 adds the evaluation button, whose label follows
                    // examinationStatus: 1 gives start, 2 gives continue, any other value gives
                    // the report label.
                    if (currentLesson.getLessonType() == 2) {
                        holder.runningImage.setVisibility(View.VISIBLE);
                        holder.classStatusText.setVisibility(View.VISIBLE);
                        // 进入教室
                        if (bean.getPlayType() == 1) {
                            holder.enterLessonButton.setText(R.string.course_item_enter_room);
                        } else {
                            holder.enterLessonButton.setText(R.string.course_item_enter_class);
                        }
                        holder.enterLessonButton.setVisibility(View.VISIBLE);
                        holder.enterEvaluationButton.setVisibility(View.VISIBLE);
                        if (currentLesson.getExaminationStatus() == 1) {
                            holder.enterEvaluationButton.setText(R.string.evaluation_start);
                        } else if (currentLesson.getExaminationStatus() == 2) {
                            holder.enterEvaluationButton.setText(R.string.evaluation_continue);
                        } else {
                            holder.enterEvaluationButton.setText(R.string.evaluation_report);
                        }
                        holder.classStatusText.setText(R.string.evaluation_playing);
                    } else {
                        // Other lesson types hide the evaluation button and show the running text
                        // with the formatted start–end range instead.
                        holder.runningImage.setVisibility(View.VISIBLE);
                        holder.classStatusText.setVisibility(View.VISIBLE);
                        //上课
                        holder.enterEvaluationButton.setVisibility(View.GONE);
                        if (bean.getPlayType() == 1) {
                            holder.enterLessonButton.setText(R.string.course_item_enter_room);
                        } else {
                            holder.enterLessonButton.setText(R.string.course_item_enter_class);
                        }
                        holder.enterLessonButton.setVisibility(View.VISIBLE);
                        holder.classStatusText.setText(
                                resources.getString(R.string.lesson_is_running, TimeFormatUtils.formatLessonTimeRange(currentLesson.getStartTime(), currentLesson.getEndTime())));
                    }
                } else if (getLessonStatus(currentLesson.getStartTime(), currentLesson.getStatus()) == LessonListFragment.LessonStatus.NotStart) {//未开始
                    holder.nextLessonTimeText.setVisibility(View.VISIBLE);
                    if (bean.isReadyOfTheClass()) {//开启课前预习，显示课前预习
                        holder.prepareForClassText.setVisibility(View.VISIBLE);
                    } else {
                        holder.prepareForClassText.setVisibility(View.GONE);
                    }
                    // Unlike the live layout, only the next-lesson time (and the optional preview
                    // hint) stays visible here.
                    holder.unfinishLessonLayout.setVisibility(View.GONE);
                    holder.nextLessonTimeText.setText(
                            resources.getString(R.string.next_lesson_time,
                                    TimeFormatUtils.formatNextLessonTimeRange(currentLesson.getStartTime(), currentLesson.getEndTime())));
                } else if (getLessonStatus(currentLesson.getStartTime(), currentLesson.getStatus()) == LessonListFragment.LessonStatus.Started) {//已开始
                    // Lesson status 2 gets the same live layout as an in-window lesson, even when
                    // currentTime lies outside the lesson's start–end range.
                    holder.nextLessonTimeText.setVisibility(View.GONE);
                    holder.prepareForClassText.setVisibility(View.GONE);
                    holder.unfinishLessonLayout.setVisibility(View.VISIBLE);
                    if (currentLesson.getLessonType() == 2) {
                        holder.runningImage.setVisibility(View.VISIBLE);
                        ImageLoaderUtils.loadGif(context, holder.runningImage, R.drawable.living);
                        holder.classStatusText.setVisibility(View.VISIBLE);
                        // 进入教室
                        if (bean.getPlayType() == 1) {
                            holder.enterLessonButton.setText(R.string.course_item_enter_room);
                        } else {
                            holder.enterLessonButton.setText(R.string.course_item_enter_class);
                        }
                        holder.enterLessonButton.setVisibility(View.VISIBLE);
                        holder.enterEvaluationButton.setVisibility(View.VISIBLE);
                        if (currentLesson.getExaminationStatus() == 1) {
                            holder.enterEvaluationButton.setText(R.string.evaluation_start);
                        } else if (currentLesson.getExaminationStatus() == 2) {
                            holder.enterEvaluationButton.setText(R.string.evaluation_continue);
                        } else {
                            holder.enterEvaluationButton.setText(R.string.evaluation_report);
                        }
                        holder.classStatusText.setText(R.string.evaluation_playing);
                    } else {
                        holder.runningImage.setVisibility(View.VISIBLE);
                        ImageLoaderUtils.loadGif(context, holder.runningImage, R.drawable.living);
                        holder.classStatusText.setVisibility(View.VISIBLE);
                        //上课
                        holder.enterEvaluationButton.setVisibility(View.GONE);
                        if (bean.getPlayType() == 1) {
                            holder.enterLessonButton.setText(R.string.course_item_enter_room);
                        } else {
                            holder.enterLessonButton.setText(R.string.course_item_enter_class);
                        }
                        holder.enterLessonButton.setVisibility(View.VISIBLE);
                        holder.classStatusText.setText(
                                resources.getString(R.string.lesson_is_running, TimeFormatUtils.formatLessonTimeRange(currentLesson.getStartTime(), currentLesson.getEndTime())));
                    }
                } else if (getLessonStatus(currentLesson.getStartTime(), currentLesson.getStatus()) == LessonListFragment.LessonStatus.LessThan20Minutes) {//20分钟内
                    // Reached when status is 1 and the start is within the next 20 minutes or at
                    // most 8 hours past. The running animation is hidden, and the status text uses
                    // the upcoming-lesson strings.
                    holder.nextLessonTimeText.setVisibility(View.GONE);
                    holder.prepareForClassText.setVisibility(View.GONE);
                    holder.unfinishLessonLayout.setVisibility(View.VISIBLE);
                    holder.runningImage.setVisibility(View.GONE);
                    if (currentLesson.getLessonType() == 2) {
                        holder.classStatusText.setVisibility(View.VISIBLE);
                        // 进入教室
                        if (bean.getPlayType() == 1) {
                            holder.enterLessonButton.setText(R.string.course_item_enter_room);
                        } else {
                            holder.enterLessonButton.setText(R.string.course_item_enter_class);
                        }
                        holder.enterLessonButton.setVisibility(View.VISIBLE);
                        holder.enterEvaluationButton.setVisibility(View.VISIBLE);
                        if (currentLesson.getExaminationStatus() == 1) {
                            holder.enterEvaluationButton.setText(R.string.evaluation_start);
                        } else if (currentLesson.getExaminationStatus() == 2) {
                            holder.enterEvaluationButton.setText(R.string.evaluation_continue);
                        } else {
                            holder.enterEvaluationButton.setText(R.string.evaluation_report);
                        }
                        // For lessonType 2 the status text is a fixed string chosen by playType
                        // rather than the time range.
                        if (bean.getPlayType() == 1) {
                            holder.classStatusText.setText(R.string.class_available_room);
                        } else {
                            holder.classStatusText.setText(R.string.class_available);
                        }
                    } else {
                        holder.classStatusText.setVisibility(View.VISIBLE);
                        holder.enterEvaluationButton.setVisibility(View.GONE);
                        if (bean.getPlayType() == 1) {
                            holder.enterLessonButton.setText(R.string.course_item_enter_room);
                        } else {
                            holder.enterLessonButton.setText(R.string.course_item_enter_class);
                        }
                        holder.enterLessonButton.setVisibility(View.VISIBLE);
                        holder.classStatusText.setText(
                                resources.getString(R.string.lesson_will_run, TimeFormatUtils.formatLessonTimeRange(currentLesson.getStartTime(), currentLesson.getEndTime())));
                    }
                } else if (getLessonStatus(currentLesson.getStartTime(), currentLesson.getStatus()) == LessonListFragment.LessonStatus.Finished) {
                    //已结课
                    holder.nextLessonTimeText.setVisibility(View.GONE);
                    // Status 3 hides the whole lower area and the enter button.
                    holder.prepareForClassText.setVisibility(View.GONE);
                    holder.unfinishLessonLayout.setVisibility(View.GONE);
                    holder.runningImage.setVisibility(View.GONE);
                    holder.enterLessonButton.setVisibility(View.GONE);
                }
            } else {
                // Without a current lesson, the time, preview and lesson-status areas are all
                // hidden.
                holder.nextLessonTimeText.setVisibility(View.GONE);
                holder.prepareForClassText.setVisibility(View.GONE);
                holder.unfinishLessonLayout.setVisibility(View.GONE);
            }
        } else if (bean.getClassStatus() == 2) {
            // Class status 2 reuses the next-lesson text view for a fixed label and hides the
            // rest.
            holder.nextLessonTimeText.setVisibility(View.VISIBLE);
            holder.prepareForClassText.setVisibility(View.GONE);
            holder.unfinishLessonLayout.setVisibility(View.GONE);
            holder.nextLessonTimeText.setText("已结束");
        }
        // buyType 1 never shows the remaining-lessons panel. Otherwise the panel shows only when
        // lectures remain and fewer lessons are finished than the total. For example, remain 3,
        // finished 8, total 10 shows it, while remain 3, finished 10, total 10 hides it. The count
        // text is updated even when the panel is hidden.
        if (bean.getBuyType() == 1) {
            holder.reinforceLayout.setVisibility(View.GONE);
        } else {
            holder.reinforceLayout.setVisibility(bean.getRemainLectures() > 0 && bean.getFinishLessonNum() < bean.getTotalLessonNum().intValue() ? View.VISIBLE : View.GONE);
            holder.lessonLearnText.setText(resources.getString(R.string.app_lesson_remain_to_learn, bean.getRemainLectures()));
        }
        // New listener objects are created on every bind so each one captures the bean at this
        // position. EnterClickListener always reports 0 as the evaluation status.
        holder.itemView.setOnClickListener(new ItemClickListener(this, bean));
        holder.enterLessonButton.setOnClickListener(new EnterClickListener(this, bean));

        holder.reinforceLayout.setOnClickListener(new ReinforceClickListener(this, bean));

        // The evaluation click has no double-click guard of its own and calls the listener
        // directly.
        holder.enterEvaluationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onEvaluationClick(bean);
                }
            }
        });
    }

    /**
     * Looks up the row's child views once, when the holder is created, so binding never searches
     * the view tree again.
     */
    static class CourseViewHolder extends RecyclerView.ViewHolder {

        private CourseInfoView courseInfoView;
        private TextView nextLessonTimeText;
        private TextView prepareForClassText;
        private ConstraintLayout unfinishLessonLayout;
        private ImageView runningImage;
        private TextView classStatusText;
        private TextView enterLessonButton;
        private TextView enterEvaluationButton;
        private LinearLayout reinforceLayout;
        private TextView lessonLearnText;

        CourseViewHolder(View view) {
            super(view);
            courseInfoView = view.findViewById(R.id.view_course_info);
            nextLessonTimeText = view.findViewById(R.id.tv_next_lesson_time);
            prepareForClassText = view.findViewById(R.id.tv_prepare_for_class);
            unfinishLessonLayout = view.findViewById(R.id.layout_unfinish_lesson);
            runningImage = view.findViewById(R.id.iv_class_running);
            classStatusText = view.findViewById(R.id.tv_class_status);
            enterLessonButton = view.findViewById(R.id.btn_enter_lesson);
            enterEvaluationButton = view.findViewById(R.id.btn_enter_evaluation);
            reinforceLayout = view.findViewById(R.id.reinforce_layout);
            lessonLearnText = view.findViewById(R.id.tv_lesson_learn);
        }
    }

    /**
     * Maps a start time and lesson status code to a display state using currentTime. For status 1,
     * a start within the next 20 minutes or up to 8 hours past gives LessThan20Minutes; other
     * status-1 times give NotStart. Status 2 gives Started, 3 gives Finished, and any other code
     * falls back to NotStart. Example: start 10:00 with currentTime 09:45 gives LessThan20Minutes,
     * 09:30 gives NotStart, and 15:00 gives LessThan20Minutes again. When currentTime equals the
     * start exactly, neither window matches, but onBindViewHolder's live check catches that case
     * first.
     */
    private LessonListFragment.LessonStatus getLessonStatus(long lessonStartTime, int lessonStatus) {
        // 20 * 60 * 1000 is 1,200,000, which fits in an int and is widened when compared with the
        // long difference.
        if (lessonStatus == 1 && (lessonStartTime > currentTime && (lessonStartTime - currentTime) <= 20 * 60 * 1000)) {//20分钟内
            return LessonListFragment.LessonStatus.LessThan20Minutes;
        }

        // 8 * 60 * 60 * 1000 is 28,800,000, still within int range.
        if (lessonStatus == 1 && (currentTime > lessonStartTime && (currentTime - lessonStartTime) <= 8 * 60 * 60 * 1000)) {//开始后8小时内
            return LessonListFragment.LessonStatus.LessThan20Minutes;
        }

        if (lessonStatus == 1) {//未开始
            return LessonListFragment.LessonStatus.NotStart;
        } else if (lessonStatus == 2) {//已开始
            return LessonListFragment.LessonStatus.Started;
        } else if (lessonStatus == 3) {
            return LessonListFragment.LessonStatus.Finished;
        }
        return LessonListFragment.LessonStatus.NotStart;
    }

    /**
     * Row callbacks; each one receives the bean that was bound when its click listener was
     * attached.
     */
    public interface CourseItemListener {
        void onItemClick(MyCourseBean bean);
        /**
         * 进入上课/进入教室
         */
        void onEnterClick(MyCourseBean bean,int evaluationStatus);
        void onReinforceClick(MyCourseBean bean);
        void onChangeCourseClick(MyCourseBean bean);
        void onEvaluationClick(MyCourseBean bean);
    }
}
