/*
 * Shows lessons still downloading, grouped by course, and drives their downloads through
 * FileDownloader and DownloadTaskManager. Binding a lesson row picks a progress, paused or
 * complete look from the task status, then calls handleDownload. That method either marks a
 * finished lesson's state in the database and drops it, or registers the task and starts or pauses
 * it according to the lesson's enable flag. Edit mode replaces the download button with a check
 * icon; choices are kept as header and lesson flags on the shared groups list, and counts go to
 * the DownloadStateListener. enableAllDownloads and disableAllDownloads only set flags, so tasks
 * start or pause when rows are bound again.
 */
package com.norrotia.course.mycourse.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.norrotia.base.utils.CollectionUtils;
import com.norrotia.base.utils.CourseTagUtils;
import com.norrotia.base.utils.TimeFormatUtils;
import com.norrotia.course.R;
import com.norrotia.course.db.DownloadLessonDaoUtils;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.db.entity.DownloadLessonEntity;
import com.norrotia.course.mycourse.bean.DownloadCourseBean;
import com.norrotia.course.mycourse.download.DownloadTaskManager;
import com.norrotia.course.mycourse.download.TaskItemViewHolder;

import java.io.File;
import java.util.Iterator;
import java.util.List;

/**
 * 下载中课程列表的适配器，使用ExpandableListView按课程分组展示
 */
public class DownloadingCourseAdapter extends BaseExpandableListAdapter {

    private Activity activity;
    /**
     * Passed to every task created or bound here, so progress events for all rows go to this one
     * listener, which the caller owns.
     */
    private FileDownloadListener downloadListener;
    /**
     * Shared with the caller and changed in place: the adapter sets choose and enable flags, and
     * removeCompleted deletes lessons and courses from it.
     */
    private List<DownloadCourseBean> groups;
    private boolean editMode = false;
    private DownloadStateListener listener;

    public DownloadingCourseAdapter(Activity activity,
                                    List<DownloadCourseBean> data,
                                    FileDownloadListener downloadListener) {
        this.activity = activity;
        this.groups = data;
        this.downloadListener = downloadListener;
    }

    /**
     * 重置所有选择状态
     */
    private void clearSelection() {
        // Resets header and lesson flags only; callers refresh the list and report counts
        // afterwards.
        for (int i = 0; i < groups.size(); i++) {
            groups.get(i).setHeadChoose(false);
            for (int j = 0; j < groups.get(i).getDownloadLessonList().size(); j++) {
                groups.get(i).getDownloadLessonList().get(j).setChoose(false);
            }
        }
    }

    /**
     * 通知上层刷新选中数量
     */
    private void notifyCallback() {
        // Counts all lessons; for example, courses with 2 and 4 lessons and 3 lessons chosen give
        // onCountChanged(3, 6). Nothing is reported when no listener is set.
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
        }
    }

    /**
     * 根据当前项选中情况动态调整父标题的勾选状态
     */
    private void updateHeadChoose() {
        // Each header ends up on only if none of its lessons is unchosen, so an empty course
        // counts as chosen.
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

    public void enableAllDownloads() {
        // Only sets flags and refreshes. The refresh rebinds the visible rows, and each bind runs
        // handleDownload, which then starts the task.
        for (int i = 0; i < groups.size(); i++) {
            for (int j = 0; j < groups.get(i).getDownloadLessonList().size(); j++) {
                groups.get(i).getDownloadLessonList().get(j).setEnableDownload(true);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        TaskItemViewHolder itemHolder;

        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_download_local_course, null);
            itemHolder = new TaskItemViewHolder(convertView, activity);
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (TaskItemViewHolder) convertView.getTag();
        }

        DownloadLessonEntity lesson = findLesson(groupPosition, childPosition);
        if (lesson == null) return convertView;

        // 控制选中图标和下载按钮
        itemHolder.chooseIcon.setVisibility(editMode ? View.VISIBLE : View.GONE);
        // The check icon and the download circle never show together: edit mode shows the check
        // icon and normal mode shows the circle.
        itemHolder.circleLayout.setVisibility(editMode ? View.GONE : View.VISIBLE);

        // 设置任务基本信息
        itemHolder.setDownloadInfo(lesson.getDownloadId(), groupPosition, childPosition);
        itemHolder.progressBar.setEnabled(true);
        itemHolder.titleText.setText(lesson.getLessonName());
        itemHolder.timeText.setText(TimeFormatUtils.formatTimeRange(lesson.getStartTime(), lesson.getEndTime()));
        itemHolder.sizeText.setText("/" + lesson.getTotalSize());
        itemHolder.chooseIcon.setImageResource(lesson.isChoose() ? R.mipmap.icon_check_press : R.mipmap.icon_check_normal);

        // Rebound on each bind, so a recycled row toggles the lesson it now shows; the header
        // flags are recomputed before the refresh.
        itemHolder.chooseIcon.setOnClickListener(v -> {
            lesson.setChoose(!lesson.isChoose());
            updateHeadChoose();
            notifyDataSetChanged();
            notifyCallback();
        });

        // Flips the lesson's enable flag. It then either hands the lesson to handleDownload, which
        // starts the task, or pauses the task by the holder's id, and finally tells the listener.
        itemHolder.circleLayout.setOnClickListener(v -> {
            lesson.setEnableDownload(!lesson.isEnableDownload());
            DownloadTaskManager.getInstance().getStatus(lesson.getDownloadId(), lesson.getStorePath());
            if (lesson.isEnableDownload()) {
                handleDownload(lesson, itemHolder);
            } else {
                FileDownloader.getImpl().pause(itemHolder.downloadId);
            }
            if (listener != null) {
                listener.onDownloadToggled();
            }
        });

        // 检查当前下载状态：1 等待、6 已开始、2 已连接、3 下载中
        int status = DownloadTaskManager.getInstance().getStatus(lesson.getDownloadId(), lesson.getStorePath());
        // The order of the branches matters. Status 1, 6 or 2 shows progress first. Otherwise, a
        // non-empty store path with neither the file nor its FileDownloader temp file on disk
        // shows paused with zero bytes. That check comes before the completed check and before
        // status 3, so a status 3 lesson whose files are both gone also shows paused. The progress
        // states bind the holder and the listener to the manager so later updates reach this row.
        if (status == 1
                || status == 6
                || status == 2) {
            // 显示下载中状态
            itemHolder.showDownloading(status,
                    DownloadTaskManager.getInstance().getSoFarBytes(lesson.getDownloadId()),
                    DownloadTaskManager.getInstance().getTotalBytes(lesson.getDownloadId()));
            DownloadTaskManager.getInstance().bindHolder(itemHolder.downloadId, itemHolder);
            DownloadTaskManager.getInstance().bindListener(itemHolder, downloadListener);
        } else if (!TextUtils.isEmpty(lesson.getStorePath())
                && !new File(lesson.getStorePath()).exists()
                && !new File(FileDownloadUtils.getTempPath(lesson.getStorePath())).exists()) {
            // 本地文件及临时文件都不存在
            itemHolder.showPausedState(status, 0, 0);
        } else if (DownloadTaskManager.getInstance().isInvalidStatus(status)) {
            itemHolder.showComplete();
        } else if (status == 3) {
            itemHolder.showDownloading(status,
                    DownloadTaskManager.getInstance().getSoFarBytes(lesson.getDownloadId()),
                    DownloadTaskManager.getInstance().getTotalBytes(lesson.getDownloadId()));
            DownloadTaskManager.getInstance().bindHolder(itemHolder.downloadId, itemHolder);
            DownloadTaskManager.getInstance().bindListener(itemHolder, downloadListener);
        } else {
            itemHolder.showPausedState(status,
                    DownloadTaskManager.getInstance().getSoFarBytes(lesson.getDownloadId()),
                    DownloadTaskManager.getInstance().getTotalBytes(lesson.getDownloadId()));
        }

        // Runs on every bind, after the row's look is set. Each time a row is drawn, createTask is
        // called and the task is started or paused by the current enable flag, or the lesson is
        // removed if it has finished.
        handleDownload(lesson, itemHolder);
        return convertView;
    }

    /**
     * Callbacks for the hosting screen: a download was toggled, the chosen count changed, or
     * finished lessons were removed.
     */
    public interface DownloadStateListener {
        void onDownloadToggled();

        void onCountChanged(int selected, int total);

        void onItemsRemoved();
    }

    private DownloadLessonEntity findLesson(int groupPosition, int childPosition) {
        // Checks both bounds, so a negative or too large position gives null rather than an
        // exception.
        if (groupPosition > -1 && groupPosition < groups.size()) {
            if (childPosition > -1 && childPosition < groups.get(groupPosition).getDownloadLessonList().size()) {
                return groups.get(groupPosition).getDownloadLessonList().get(childPosition);
            }
        }
        return null;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Any exception, such as an out-of-range group or a null lesson list, is reported as zero
        // children.
        try {
            return groups.get(groupPosition).getDownloadLessonList().size();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public DownloadLessonEntity getChild(int groupPosition, int childPosition) {
        if (groupPosition < groups.size()) {
            if (childPosition < groups.get(groupPosition).getDownloadLessonList().size()) {
                return groups.get(groupPosition).getDownloadLessonList().get(childPosition);
            }
        }
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * getGroupView reassigns these on every call, so they point at the header bound last; the
     * click handlers use the local bean instead.
     */
    private ImageView arrowView;
    private TextView courseNameView;
    private TextView courseTypeView;
    private ImageView chooseView;
    private TextView courseNumView;

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_download_title, null);
        }
        if (groupPosition >= groups.size()) {
            return convertView;
        }
        DownloadCourseBean bean = groups.get(groupPosition);
        arrowView = (ImageView) convertView.findViewById(R.id.iv_arrow);
        courseNameView = (TextView) convertView.findViewById(R.id.tv_course_name);
        courseTypeView = (TextView) convertView.findViewById(R.id.tv_course_type_name);
        chooseView = (ImageView) convertView.findViewById(R.id.iv_title_choose);
        courseNumView = (TextView) convertView.findViewById(R.id.tv_total_courseNum);
        // A convertView without the count view is returned without binding the rest of the header.
        if (courseNumView == null) {
            return convertView;
        }
        courseNumView.setText(bean.getDownloadLessonList().size() + "节课下载中");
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
            // A header tap copies the new head flag to all lessons of the course, then recounts.
            // For example, turning it on for a course with 4 lessons chooses all 4.
            bean.setHeadChoose(!bean.isHeadChoose());
            for (int i = 0; i < bean.getDownloadLessonList().size(); i++) {
                bean.getDownloadLessonList().get(i).setChoose(bean.isHeadChoose());
            }
            notifyDataSetChanged();
            notifyCallback();
        });
        if (bean.isHeadChoose()) {
            chooseView.setImageResource(R.mipmap.icon_check_press);
        } else {
            chooseView.setImageResource(R.mipmap.icon_check_normal);
        }
        chooseView.setVisibility(editMode ? View.VISIBLE : View.GONE);
        return convertView;
    }

    /**
     * Sets flags only; visible rows pause when they are rebound, because handleDownload pauses
     * tasks whose flag is off.
     */
    public void disableAllDownloads() {
        for (int i = 0; i < groups.size(); i++) {
            for (int j = 0; j < groups.get(i).getDownloadLessonList().size(); j++) {
                groups.get(i).getDownloadLessonList().get(j).setEnableDownload(false);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public DownloadCourseBean getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    /**
     * Leaving edit mode clears all choices and reports the counts, for example 0 of 6; entering
     * edit mode only redraws.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        if (this.editMode) {
            notifyDataSetChanged();
        } else {
            clearSelection();
            notifyDataSetChanged();
            notifyCallback();
        }
    }

    /**
     * Returns true for an empty list; the first lesson with its flag off makes the result false.
     */
    public boolean allEnabled() {
        for (int i = 0; i < groups.size(); i++) {
            for (int j = 0; j < groups.get(i).getDownloadLessonList().size(); j++) {
                if (!groups.get(i).getDownloadLessonList().get(j).isEnableDownload()) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private void handleDownload(DownloadLessonEntity lesson, TaskItemViewHolder itemHolder) {
        // A lesson with no store path gets no task.
        if (TextUtils.isEmpty(lesson.getStorePath()))
            return;
        BaseDownloadTask task = DownloadTaskManager.getInstance().createTask(lesson, downloadListener);
        // The status comes from FileDownloader directly, by id and path, not from
        // DownloadTaskManager.
        int stateDownload = FileDownloader.getImpl().getStatus(lesson.getDownloadId(), lesson.getStorePath());
        // -3 表示已下载完成
        if (stateDownload == (-3)) {
            // The state is written as 2, the same value removeCompleted uses to drop lessons.
            // Removal runs only when the write succeeds, and it uses the positions kept on the
            // holder.
            boolean isok = DownloadLessonDaoUtils.updateDownloadState(PellemexDaoAppLib.instance().getUserId(), lesson.getLessonUid(), 2);
            if (isok) {
                removeCompleted(itemHolder.index, itemHolder.count);
            }
        } else {
            // Every unfinished task is registered and bound to this row, then started if the
            // lesson's enable flag is on, or paused by the holder's id otherwise.
            DownloadTaskManager.getInstance().addTask(task);
            DownloadTaskManager.getInstance().bindHolder(itemHolder.downloadId, itemHolder);
            if (lesson.isEnableDownload()) {
                task.start();
            } else {
                FileDownloader.getImpl().pause(itemHolder.downloadId);
            }
        }
    }

    public String getStatusSummary() {
        // Gives one status per lesson, each followed by a colon. For example, two lessons give
        // "3:1:". Each status is queried with the lesson's download id and store path.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < groups.size(); i++) {
            for (int j = 0; j < groups.get(i).getDownloadLessonList().size(); j++) {
                DownloadLessonEntity lesson = groups.get(i).getDownloadLessonList().get(j);
                int status = FileDownloader.getImpl().getStatus(lesson.getDownloadId(), lesson.getStorePath());
                builder.append(status + ":");
            }
        }
        return builder.toString();
    }

    public void removeCompleted(int groupPosition, int childPosition) {
        // Acts only when the positions still point at a lesson. It writes state 2 for that lesson,
        // then reads the stored state of every lesson in all groups and removes each one whose
        // state is 2, so other finished lessons leave the list too.
        DownloadLessonEntity lesson = findLesson(groupPosition, childPosition);
        if (lesson != null) {
            DownloadLessonDaoUtils.updateDownloadState(PellemexDaoAppLib.instance().getUserId(), lesson.getLessonUid(), 2);
            for (int i = 0; i < groups.size(); i++) {
                Iterator<DownloadLessonEntity> child = groups.get(i).getDownloadLessonList().iterator();
                while (child.hasNext()) {
                    DownloadLessonEntity item = child.next();
                    int state = DownloadLessonDaoUtils.getDownloadState(PellemexDaoAppLib.instance().getUserId(), item.getLessonUid());
                    if (state == 2) {
                        child.remove();
                    }
                }
            }
            // Next, every course whose lesson list is now empty is dropped. Iterators are used so
            // that entries can be removed while looping.
            for (int i = 0; i < groups.size(); i++) {
                Iterator<DownloadCourseBean> item = groups.iterator();
                while (item.hasNext()) {
                    DownloadCourseBean itemnew = item.next();
                    if (CollectionUtils.isEmpty(itemnew.getDownloadLessonList())) {
                        item.remove();
                    }
                }
            }
            notifyDataSetChanged();
            if (listener != null) {
                listener.onItemsRemoved();
            }
        }
    }

    public void setListener(DownloadStateListener listener) {
        this.listener = listener;
    }
}
