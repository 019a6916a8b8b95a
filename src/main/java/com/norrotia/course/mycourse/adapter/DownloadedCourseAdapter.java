/*
 * Shows downloaded lessons grouped by course in an expandable list and lets the user pick lessons
 * for a batch action. Each DownloadCourseBean in the shared groups list is a header row, and its
 * lesson list supplies the child rows. The adapter reads and writes the choose flags directly on
 * those objects. Tapping a header or a lesson flips the flags, recomputes either the header flags
 * or the lesson flags, refreshes the list and reports the chosen and total counts to the
 * SelectionListener. Outside select mode the check icons are hidden and a lesson tap is passed on
 * as onLessonClick.
 */
package com.norrotia.course.mycourse.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norrotia.base.utils.CourseTagUtils;
import com.norrotia.base.utils.TimeFormatUtils;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.course.R;
import com.norrotia.course.db.entity.DownloadLessonEntity;
import com.norrotia.course.mycourse.bean.DownloadCourseBean;

import java.util.List;

/**
 * 已下载课程列表展示
 */
public class DownloadedCourseAdapter extends BaseExpandableListAdapter {

    /**
     * getGroupView reassigns these header views on every call, so they only refer to the header
     * bound most recently; the click handlers use the local bean instead of these fields.
     */
    private ImageView arrowView;
    private TextView  courseNameView;
    private TextView  courseTypeView;
    private ImageView chooseView;
    private TextView  courseNumView;
    private Activity activity;
    /**
     * Shared with the caller; the adapter changes the choose and head choose flags of these
     * objects in place.
     */
    private List<DownloadCourseBean> groups;
    /**
     * Decides whether check icons show and whether lesson taps reach onLessonClick; change it
     * through setSelectMode so that choices are cleared when leaving select mode.
     */
    private boolean selectMode = false;
    private SelectionListener listener;

    public DownloadedCourseAdapter(Activity context, List<DownloadCourseBean> groups) {
        this.activity = context;
        this.groups = groups;
    }


    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The holder is stored as the view tag, so a recycled convertView reuses its looked-up
        // child views instead of searching for them again.
        DownloadedChildHolder holder;
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_downloaded_local_course, null);
            holder = new DownloadedChildHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (DownloadedChildHolder) convertView.getTag();
        }

        // 获取对应的课文数据
        DownloadLessonEntity lesson = findLesson(groupPosition, childPosition);
        // A position past the end of the lists, for example after the data shrank, yields null and
        // the row is returned unbound.
        if (lesson == null) return convertView;

        // 绑定课文基础信息到 UI
        holder.titleText.setText(lesson.getLessonName());
        holder.timeText.setText(TimeFormatUtils.formatTimeRange(lesson.getStartTime(), lesson.getEndTime()));
        holder.sizeText.setText(lesson.getTotalSize());

        // 判断分组是否选中
        if (groups.get(groupPosition).isHeadChoose()) {
            // A chosen header forces every lesson of its course to chosen. The refresh runs only
            // when a flag actually flipped, so the rebinding it causes finds nothing to change and
            // does not refresh again.
            boolean changed = false;
            for (int i = 0; i < groups.get(groupPosition).getDownloadLessonList().size(); i++) {
                if (!groups.get(groupPosition).getDownloadLessonList().get(i).isChoose()) {
                    groups.get(groupPosition).getDownloadLessonList().get(i).setChoose(true);
                    changed = true;
                }
            }
            if (changed) {
                notifyDataSetChanged();
            }
        }

        // 课文选中状态点击事件
        holder.chooseIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This listener is replaced on each bind, so a recycled row always toggles the
                // lesson it currently shows. After the flip, updateHeadChoose recomputes every
                // header before the refresh; for example, choosing the last unchosen lesson of a
                // course turns that course's header on.
                lesson.setChoose(!lesson.isChoose());
                updateHeadChoose();
                notifyDataSetChanged();
                notifyCallback();
            }
        });

        // 非选择模式下点击课文回调
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!selectMode && listener != null) {
                    listener.onLessonClick(lesson);
                }
            }
        });

        // 选中状态显示和图标样式
        holder.chooseIcon.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        holder.chooseIcon.setImageResource(lesson.isChoose() ? R.mipmap.icon_check_press : R.mipmap.icon_check_normal);

        return convertView;
    }


    /**
     * Any exception, such as an out-of-range group or a null lesson list, is reported as zero
     * children.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        try {
            return groups.get(groupPosition).getDownloadLessonList().size();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public DownloadCourseBean getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_download_title, null);
        }
        // Guards against a header requested after the list shrank; the recycled or fresh view is
        // returned as is.
        if (groupPosition >= groups.size()) {
            return convertView;
        }
        DownloadCourseBean bean = groups.get(groupPosition);
        arrowView = (ImageView) convertView.findViewById(R.id.iv_arrow);
        courseNameView = (TextView) convertView.findViewById(R.id.tv_course_name);
        courseTypeView = (TextView) convertView.findViewById(R.id.tv_course_type_name);
        chooseView = (ImageView) convertView.findViewById(R.id.iv_title_choose);
        courseNumView = (TextView) convertView.findViewById(R.id.tv_total_courseNum);

        // The count text shows only while the group is collapsed; expanding it hides the count and
        // flips the arrow.
        courseNumView.setText(groups.get(groupPosition).getDownloadLessonList().size() + "节课已下载");
        if (isExpanded) {
            arrowView.setImageResource(R.mipmap.icon_arrow_up);
            courseNumView.setVisibility(View.GONE);
        } else {
            arrowView.setImageResource(R.mipmap.icon_arrow_down);
            courseNumView.setVisibility(View.VISIBLE);
        }
        courseNameView.setText(bean.getUkeClassName());
        CourseTagUtils.setCourseLabel(courseTypeView,
                0,
                "",
                bean.getCourseLevel(),
                bean.getCourseMark(),
                bean.getEdition(),
                bean.getGrindingScenario(), -1);
        //标题item上的选中状态对号
        chooseView.setOnClickListener(v -> {
            // A header tap flips the course's head flag and copies it to every lesson of that
            // course, then recounts. For example, turning it on for a course with 3 lessons
            // chooses all 3.
            bean.setHeadChoose(!bean.isHeadChoose());
            for (int i = 0; i < bean.getDownloadLessonList().size(); i++) {
                bean.getDownloadLessonList().get(i).setChoose(bean.isHeadChoose());
            }
            notifyDataSetChanged();

            notifyCallback();

        });
        if (groups.get(groupPosition).isHeadChoose()) {
            chooseView.setImageResource(R.mipmap.icon_check_press);
        } else {
            chooseView.setImageResource(R.mipmap.icon_check_normal);
        }
        chooseView.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public DownloadLessonEntity getChild(int groupPosition, int childPosition) {
        // Returns null instead of throwing when either position is past the end.
        if (groupPosition < groups.size()) {
            if (childPosition < groups.get(groupPosition).getDownloadLessonList().size()) {
                return groups.get(groupPosition).getDownloadLessonList().get(childPosition);
            }
        }
        return null;
    }


    /**
     * Entering select mode only redraws; leaving it clears every choice and reports the counts,
     * for example 0 chosen of 5.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        if (this.selectMode) {
            notifyDataSetChanged();
        } else {
            clearSelection();
            notifyDataSetChanged();
            notifyCallback();
        }
    }

    private void notifyCallback() {
        // Counts every lesson across all groups: groups with 3 and 2 lessons and one lesson chosen
        // give onCountChanged(1, 5).
        int choosenum = 0;
        int totalnum = 0;
        for (int i = 0; i < groups.size(); i++) {
            for (int j = 0; j < groups.get(i).getDownloadLessonList().size(); j++) {
                totalnum++;
                if (groups.get(i).getDownloadLessonList().get(j).isChoose()) {
                    choosenum++;
                }
            }
        }
        if (listener != null) {
            listener.onCountChanged(choosenum, totalnum);
        } else {
            ToastUtils.showShortToast("callback null");
        }
    }

    private void updateHeadChoose() {
        // A header is on only when all its lessons are chosen. It starts on and is turned off at
        // the first unchosen lesson, so a course with no lessons ends up on.
        for (int i = 0; i < groups.size(); i++) {
            groups.get(i).setHeadChoose(true);
            for (int j = 0; j < groups.get(i).getDownloadLessonList().size(); j++) {
                if (!groups.get(i).getDownloadLessonList().get(j).isChoose()) {
                    groups.get(i).setHeadChoose(false);
                    break;
                }
            }
        }
    }

    /**
     * Resets both the head flags and the lesson flags in all groups; it does not refresh or
     * notify, so callers must do that.
     */
    private void clearSelection() {
        for (int i = 0; i < groups.size(); i++) {
            groups.get(i).setHeadChoose(false);
            for (int j = 0; j < groups.get(i).getDownloadLessonList().size(); j++) {
                groups.get(i).getDownloadLessonList().get(j).setChoose(false);
            }
        }
    }

    /**
     * Checks only the upper bounds; a valid pair returns the lesson object held in groups, so
     * changes made to it show in the list.
     */
    private DownloadLessonEntity findLesson(int groupPosition, int childPosition) {
        if (groupPosition < groups.size() && childPosition < groups.get(groupPosition).getDownloadLessonList().size()) {
            return groups.get(groupPosition).getDownloadLessonList().get(childPosition);
        }
        return null;
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Callback for the hosting screen; this adapter calls onCountChanged and onLessonClick.
     */
    public interface SelectionListener {
        void onDataChanged();

        void onCountChanged(int selected, int total);

        void onLessonClick(DownloadLessonEntity lesson);
    }

    /**
     * Looks up the child row views once from item_downloaded_local_course; the adapter uses only
     * the title, time, size and check icon views.
     */
    private static class DownloadedChildHolder extends RecyclerView.ViewHolder {
        private TextView titleText;
        private TextView timeText;
        private TextView sizeText;
        private RelativeLayout circleLayout;
        private ImageView chooseIcon;

        public DownloadedChildHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_lesson_title);
            timeText = itemView.findViewById(R.id.tv_lesson_time);
            sizeText = itemView.findViewById(R.id.tv_size);
            circleLayout = itemView.findViewById(R.id.rl_download_circle);
            chooseIcon = itemView.findViewById(R.id.iv_choose);
        }
    }


    private static class SpareLessonHolder extends RecyclerView.ViewHolder {
        private TextView titleText;
        private TextView timeText;
        private TextView sizeText;
        private RelativeLayout circleLayout;
        private ImageView chooseIcon;

        public SpareLessonHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_lesson_title);
            timeText = itemView.findViewById(R.id.tv_lesson_time);
            sizeText = itemView.findViewById(R.id.tv_size);
            circleLayout = itemView.findViewById(R.id.rl_download_circle);
            chooseIcon = itemView.findViewById(R.id.iv_choose);
        }
    }
}
