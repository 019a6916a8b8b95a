/*
 * Shows the current user's unfinished lesson downloads as an expandable list grouped by class,
 * with a storage gauge, a pause-all or start-all toggle and an edit mode for picking and deleting
 * lessons. initView loads lessons from the DAO, groups copies of them by class id into
 * DownloadCourseBean rows, and gives those rows and taskListener to the adapter. taskListener
 * receives FileDownloader callbacks and repaints the row holder tied to each task.
 * isAllDownloading records whether every lesson has downloading switched on; initState,
 * toggleDownloadAll and the adapter's onDownloadToggled keep it current. When the fragment is
 * destroyed, each lesson's download switch is written back to the database once.
 */
package com.norrotia.course.mycourse.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadLargeFileListener;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.norrotia.base.download.DeviceInfo2;
import com.norrotia.base.download.SystemUtils;
import com.norrotia.base.utils.CollectionUtils;
import com.norrotia.base.utils.NetworkUtils;
import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.base.widget.customview.AlertFragmentDialog;
import com.norrotia.course.R;
import com.norrotia.course.db.DownloadLessonDaoUtils;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.db.entity.DownloadLessonEntity;
import com.norrotia.course.framework.BaseButterKnifeFragment;
import com.norrotia.course.mycourse.OfflineDownloadActivity;
import com.norrotia.course.mycourse.adapter.DownloadingCourseAdapter;
import com.norrotia.course.mycourse.bean.DownloadCourseBean;
import com.norrotia.course.mycourse.download.DownloadTaskManager;
import com.norrotia.course.mycourse.download.TaskItemViewHolder;
import com.norrotia.libprotocol.common.AgentConstant;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.jetbrains.annotations.NotNull;

public class DownloadingFragment extends BaseButterKnifeFragment {
    private ExpandableListView expandListView;
    private DownloadingCourseAdapter adapter;
    /**
     * Raw DAO result, separate from the grouped copies in courses. It decides the empty view and
     * is queried again after a delete.
     */
    private List<DownloadLessonEntity> downloadLessons;
    /**
     * Groups of copied lessons, one per class id, in ascending class id order (see groupByClass).
     */
    private List<List<DownloadLessonEntity>> groupedLessons;
    /**
     * The same list object the adapter renders, so any change here must be followed by
     * adapter.notifyDataSetChanged to show up.
     */
    private List<DownloadCourseBean> courses = new ArrayList<>();
    private TextView deleteButton;
    private TextView msgText;

    private RelativeLayout chooseAllLayout;
    private CheckBox chooseAllCheckBox;
    private RelativeLayout emptyLayout;
    private TextView downloadAllText;
    private ImageView downloadAllIcon;
    /**
     * True means every lesson is enabled and the button offers to pause all. False means it offers
     * to start all.
     */
    private boolean isAllDownloading = true;

    /**
     * Clears the flag as soon as any lesson in any course has downloading disabled. The inner
     * break leaves the lesson loop and the outer check then leaves the course loop. With no
     * courses or no lessons the flag stays true.
     */
    private void initState() {
        isAllDownloading = true;
        for (int i = 0; i < courses.size(); i++) {
            List<DownloadLessonEntity> temps = courses.get(i).getDownloadLessonList();
            if (!CollectionUtils.isEmpty(temps)) {
                for (int j = 0; j < temps.size(); j++) {
                    if (!temps.get(j).isEnableDownload()) {
                        isAllDownloading = false;
                        break;
                    }
                }
            }

            if (!isAllDownloading) {
                break;
            }
        }

    }

    private void initView(View view) {

        expandListView = view.findViewById(R.id.expandListView);
        chooseAllLayout = view.findViewById(R.id.rl_choose_all);
        chooseAllCheckBox = view.findViewById(R.id.cb_all_choose);
        deleteButton = view.findViewById(R.id.tv_delete);
        cpuText = view.findViewById(R.id.tv_current_cpu);
        warnLayout = view.findViewById(R.id.rl_warn);
        cpuProgress = view.findViewById(R.id.pb_cpu);
        cpuLayout = view.findViewById(R.id.rl_cpu);
        actionAllLayout = view.findViewById(R.id.ll_action_all);
        downloadAllText = view.findViewById(R.id.tv_all_download);
        downloadAllIcon = view.findViewById(R.id.iv_all_download);
        warnCloseIcon = view.findViewById(R.id.iv_warn_close);
        warnCloseIcon.setOnClickListener(v -> warnLayout.setVisibility(View.GONE));

        // Text of the form available/total for internal storage, both formatted by
        // SystemUtils.formatSize.
        cpuText.setText("可用" + SystemUtils.formatSize(DeviceInfo2.getInternalAvailableSize()) + "/总共" + SystemUtils.formatSize(DeviceInfo2.getInternalTotalSize()));
        emptyLayout = view.findViewById(R.id.empty_layout);
        msgText = view.findViewById(R.id.tv_msg);
        msgText.setText("没有下载中的回放");

        cpuProgress.setMax(100);
        // Percentage of internal storage that is still free, truncated by the int cast. For
        // example, 8 GB free out of 32 GB gives 0.25 * 100 = 25.
        int progress = (int) ((double) DeviceInfo2.getInternalAvailableSize() / (double) DeviceInfo2.getInternalTotalSize() * 100);
        cpuProgress.setProgress(progress);

        // Second argument 1 selects the lesson list this screen shows for the logged-in user.
        downloadLessons = DownloadLessonDaoUtils.getDownloadLessonList(PellemexDaoAppLib.instance().getUserId(), 1);
        groupedLessons = groupByClass(downloadLessons);
        for (int i = 0; i < groupedLessons.size(); i++) {
            List<DownloadLessonEntity> lessonEntities = groupedLessons.get(i);
            if (CollectionUtils.isEmpty(lessonEntities)) {
                continue;
            }
            // Every lesson in a group shares a class id, so the first lesson supplies the course
            // header fields.
            String className = lessonEntities.get(0).getCourseName();
            DownloadCourseBean courseBean = new DownloadCourseBean();
            courseBean.setDownloadLessonList(lessonEntities);
            courseBean.setUkeClassName(className);
            courseBean.setCourseLevel(lessonEntities.get(0).getCourseLevel());
            courseBean.setCourseLevelId(lessonEntities.get(0).getCourseLevelId());
            courseBean.setClassType(lessonEntities.get(0).getClassType());
            courseBean.setEdition(lessonEntities.get(0).getEdition());
            courses.add(courseBean);
        }
        // The adapter shares the courses list and taskListener, which is how download callbacks
        // reach the row holders it creates.
        adapter = new DownloadingCourseAdapter(getActivity(), courses, taskListener);
        adapter.setListener(new DownloadingCourseAdapter.DownloadStateListener() {
            @Override
            public void onCountChanged(int chooseCount, int all) {
                // Select-all is checked only when every item is chosen, and delete is enabled when
                // at least one is. For example, 2 of 5 chosen leaves the box unchecked with delete
                // enabled, and 5 of 5 checks it.
                if (chooseCount == 0) {
                    chooseAllCheckBox.setChecked(false);
                    setDeleteEnabled(false);
                } else {
                    setDeleteEnabled(true);
                    if (chooseCount < all) {
                        chooseAllCheckBox.setChecked(false);
                    } else {
                        chooseAllCheckBox.setChecked(true);
                    }
                }
            }

            @Override
            public void onItemsRemoved() {

                if (CollectionUtils.isEmpty(courses)) {
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    emptyLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onDownloadToggled() {
                updateAllState();
            }
        });
        expandListView.setAdapter(adapter);
        // Every class group starts expanded.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            expandListView.expandGroup(i);
        }
        // updateEmptyView reads downloadLessons, loaded above. initState must run before
        // updateDownloadAllButton so the button shows the computed state rather than the default
        // true.
        updateEmptyView();
        initState();
        updateDownloadAllButton();
    }

    /**
     * Flips the flag first and then enables or disables every lesson through the adapter. It runs
     * directly on Wi-Fi, or from ToggleAllCallback after the mobile-data confirmation.
     */
    final void toggleDownloadAll() {
        isAllDownloading = !isAllDownloading;
        if (isAllDownloading) {
            if (adapter != null) {
                adapter.enableAllDownloads();
            }
        } else {
            if (adapter != null) {
                adapter.disableAllDownloads();
            }
        }
        updateDownloadAllButton();
    }

    public DownloadingFragment() {
    }

    public static DownloadingFragment newInstance() {
        return new DownloadingFragment();
    }

    /**
     * Holds the fragment through a WeakReference so a delayed message does not keep a destroyed
     * fragment reachable.
     */
    private static class RefreshHandler extends Handler {
        WeakReference<DownloadingFragment> activityRef;

        public RefreshHandler(WeakReference<DownloadingFragment> activityRef) {
            this.activityRef = activityRef;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Acts only on MSG_REFRESH and only while the fragment is still referenced.
            if (MSG_REFRESH == msg.what && activityRef != null && activityRef.get() != null) {
                activityRef.get().refreshAdapter();
            }
        }
    }

    static final int MSG_REFRESH = 0X01;

    private void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private RefreshHandler handler;
    /**
     * Shared by every task for the fragment's lifetime. The post-increment in error lets exactly
     * five refreshes be scheduled, while the count goes from 0 to 4.
     */
    private int retryCount = 0;
    final int maxRetryCount = 5;


    final FileDownloadListener taskListener = new FileDownloadLargeFileListener() {
        // Returns the holder bound to this task, or null if the view was recycled for another task
        private TaskItemViewHolder findHolder(BaseDownloadTask task) {
            TaskItemViewHolder holder = (TaskItemViewHolder) task.getTag();

            if (holder == null) {
                return null;
            }

            if (holder.downloadId != task.getId()) {
                return null;
            }

            return holder;
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            final TaskItemViewHolder holder = findHolder(task);
            if (holder == null) {
                return;
            }
            // An error shows the paused look with code -1 (paused uses -2) and the current byte
            // counts, then drops the task from the manager.
            holder.showPausedState(-1, task.getLargeFileSoFarBytes(), task.getLargeFileTotalBytes());
            DownloadTaskManager.getInstance().removeTask(task.getId());
            // Only errors whose message contains "not equal total" schedule a refresh. Removing
            // any queued MSG_REFRESH first keeps at most one pending, 3000 ms later.
            if (!TextUtils.isEmpty(e.getMessage()) && e.getMessage().contains("not equal total")
                    && handler != null && retryCount++ < maxRetryCount) {
                handler.removeMessages(MSG_REFRESH);
                handler.sendEmptyMessageDelayed(MSG_REFRESH, 3000);
            }
        }

        @Override
        protected void started(BaseDownloadTask task) {
            final TaskItemViewHolder holder = findHolder(task);
            if (holder == null) {
                return;
            }
            holder.statusText.setText(R.string.tasks_manager_demo_status_started);
        }

        @Override
        protected void connected(BaseDownloadTask task, String etag, boolean isContinue, long soFarBytes, long totalBytes) {
            final TaskItemViewHolder holder = findHolder(task);
            if (holder == null) {
                return;
            }
            // Codes passed to showDownloading: 1 for pending, 2 for connected and 3 for progress.
            holder.showDownloading(2, soFarBytes, totalBytes);
            holder.statusText.setText(R.string.tasks_manager_demo_status_connected);
        }

        // Deliberately left empty; warn callbacks change nothing on screen.
        @Override
        protected void warn(BaseDownloadTask task) {

        }

        @Override
        protected void paused(BaseDownloadTask task, long soFarBytes, long totalBytes) {
            final TaskItemViewHolder holder = findHolder(task);
            if (holder == null) {
                return;
            }
            // Unlike completed and error, paused keeps the row and only changes its look before
            // the task is dropped from the manager.
            holder.showPausedState(-2, soFarBytes, totalBytes);
            holder.statusText.setText(R.string.tasks_manager_demo_status_paused);
            DownloadTaskManager.getInstance().removeTask(task.getId());
        }

        @Override
        protected void pending(BaseDownloadTask task, long soFarBytes, long totalBytes) {
            final TaskItemViewHolder holder = findHolder(task);
            if (holder == null) {
                return;
            }
            holder.showDownloading(1, soFarBytes, totalBytes);
            holder.statusText.setText(R.string.tasks_manager_demo_status_pending);
        }

        @Override
        protected void progress(BaseDownloadTask task, long soFarBytes, long totalBytes) {
            final TaskItemViewHolder holder = findHolder(task);
            if (holder == null) {
                return;
            }
            holder.showDownloading(3, soFarBytes, totalBytes);
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            final TaskItemViewHolder holder = findHolder(task);
            if (holder == null) {
                return;
            }
            if (adapter != null) {
                // The holder's index and count tell the adapter which row to remove. The holder is
                // still updated to complete afterwards.
                adapter.removeCompleted(holder.index, holder.count);
            }
            holder.showComplete();
            DownloadTaskManager.getInstance().removeTask(task.getId());
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Pauses every FileDownloader task when the fragment attaches, so nothing runs until the
        // user starts downloads again.
        FileDownloader.getImpl().pauseAll();
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (view != null) {
            // Created before initView so the error path in taskListener finds a non-null handler.
            // If the base class returns no view, neither is set up.
            handler = new RefreshHandler(new WeakReference<>(this));
            initView(view);
            bindClickListeners(view);
        }
        return view;
    }

    private ProgressBar cpuProgress;
    private RelativeLayout cpuLayout;
    private TextView cpuText;
    private ImageView warnCloseIcon;
    private RelativeLayout warnLayout;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the task manager, then saves the switches.
        DownloadTaskManager.getInstance().release();
        saveDownloadSwitches();
    }

    /**
     * Pauses all downloads and shows the warning banner. warnLayout is set only after onCreateView
     * has bound the views.
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        FileDownloader.getImpl().pauseAll();
        warnLayout.setVisibility(View.VISIBLE);
    }

    private LinearLayout actionAllLayout;
    /**
     * Ensures the switch values are written at most once per fragment.
     */
    private boolean hasSavedSwitches = false;

    /**
     * Writes each lesson's enableDownload value to the database by lesson uid. An empty courses
     * list returns without setting the guard, so a later call can still save.
     */
    public void saveDownloadSwitches() {
        if (!hasSavedSwitches) {
            if (CollectionUtils.isEmpty(courses)) {
                return;
            }
            hasSavedSwitches = true;
            for (int i = 0; i < courses.size(); i++) {
                List<DownloadLessonEntity> temps = courses.get(i).getDownloadLessonList();
                if (!CollectionUtils.isEmpty(temps)) {
                    for (int j = 0; j < temps.size(); j++) {
                        DownloadLessonDaoUtils.updateDownloadSwitch(PellemexDaoAppLib.instance().getUserId(),
                                temps.get(j).getLessonUid(), temps.get(j).getEnableDownload());
                    }
                }
            }
        }
    }

    private void bindClickListeners(View view) {

        // Shows a toast with the number of tasks in the manager and the adapter's status summary,
        // then logs each lesson's course name, lesson name and download switch.
        view.findViewById(R.id.btn_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter != null) {
                    ToastUtils.showShortToast(
                            "size:" + DownloadTaskManager.getInstance().getTasks().size() + " result=>"
                                    + adapter.getStatusSummary()
                    );

                    for (int i = 0; i < courses.size(); i++) {
                        for (int j = 0; j < courses.get(i).getDownloadLessonList().size(); j++) {
                            DownloadLessonEntity entity = courses.get(i).getDownloadLessonList().get(j);
                            Log.e("hello", "couserName:" + entity.getCourseName() + "lessonName:" + entity.getLessonName() + " downlad:" + entity.isEnableDownload());
                        }
                    }


                }
            }
        });


        actionAllLayout.setOnClickListener(view1 -> {
            // Off Wi-Fi, the toggle waits for the user to confirm in a dialog. On Wi-Fi it happens
            // at once.
            if (!NetworkUtils.isWifi(getActivity())) {
                new AlertFragmentDialog.Builder(getActivity())
                        .setContent("您正在使用移动流量是否下载？")
                        .setCancel(true)
                        .setLeftBtnText("取消").setRightBtnText("确定")
                        .setRightCallBack(new ToggleAllCallback(this))
                        .build();
            } else {
                toggleDownloadAll();
            }
        });

        chooseAllCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onClick fires after the checkbox has already flipped, so isChecked is the new
                // state. Choosing all marks every course header and lesson and enables delete only
                // if there is at least one course.
                if (chooseAllCheckBox.isChecked()) {
                    for (int i = 0; i < courses.size(); i++) {
                        courses.get(i).setHeadChoose(true);
                        for (int j = 0; j < courses.get(i).getDownloadLessonList().size(); j++) {
                            courses.get(i).getDownloadLessonList().get(j).setChoose(true);
                        }
                    }
                    setDeleteEnabled(!CollectionUtils.isEmpty(courses));
                } else {
                    for (int i = 0; i < courses.size(); i++) {
                        courses.get(i).setHeadChoose(false);
                        for (int j = 0; j < courses.get(i).getDownloadLessonList().size(); j++) {
                            courses.get(i).getDownloadLessonList().get(j).setChoose(false);
                        }
                    }
                    setDeleteEnabled(false);
                }
                adapter.notifyDataSetChanged();
            }
        });

        deleteButton.setOnClickListener(view1 -> {
            AgentConstant.onEvent(getActivity(), "down_detail_ing_delet");
            new AlertFragmentDialog.Builder(getActivity())
                    .setContent("你要删除选中的缓存吗？")
                    .setCancel(true)
                    .setLeftBtnText("取消").setRightBtnText("删除")
                    .setRightCallBack(new AlertFragmentDialog.RightClickCallBack() {
                        @Override
                        public void dialogRightBtnClick() {
                            for (int i = 0; i < courses.size(); i++) {
                                Iterator<DownloadLessonEntity> it = courses.get(i).getDownloadLessonList().iterator();
                                while (it.hasNext()) {
                                    DownloadLessonEntity downloadLessonEntity = it.next();
                                    // For each chosen lesson: delete its download task, remove it
                                    // through the iterator (safe while iterating), delete its
                                    // database row, then delete the stored file and
                                    // FileDownloader's temp file. An exception skips the rest of
                                    // that lesson's steps, but the loop moves on to the next
                                    // lesson.
                                    if (downloadLessonEntity.isChoose()) {
                                        try {
                                            DownloadTaskManager.getInstance().deleteTask(downloadLessonEntity);
                                            it.remove();
                                            DownloadLessonDaoUtils.delete(PellemexDaoAppLib.instance().getUserId(),
                                                    downloadLessonEntity.getLessonUid());
                                            new File(downloadLessonEntity.getStorePath()).delete();
                                            new File(com.liulishuo.filedownloader.util.FileDownloadUtils
                                                    .getTempPath(downloadLessonEntity.getStorePath()))
                                                    .delete();
                                        } catch (Exception e) {

                                        }

                                    }
                                }

                            }

                            // Drops any course whose lesson list is now empty, so no empty group
                            // headers remain.
                            for (int i = 0; i < courses.size(); i++) {
                                Iterator<DownloadCourseBean> it = courses.iterator();
                                while (it.hasNext()) {
                                    if (it.next().getDownloadLessonList().size() == 0) {
                                        it.remove();
                                    }
                                }
                            }
                            // Queries the database again so the empty view reflects what is
                            // stored. When nothing is left, the downloader service is unbound.
                            downloadLessons = DownloadLessonDaoUtils.getDownloadLessonList(PellemexDaoAppLib.instance().getUserId(),
                                    1);

                            if (CollectionUtils.isEmpty(downloadLessons)) {
                                FileDownloader.getImpl().unBindService();
                                updateEmptyView();
                            }

                            // Leaves edit mode, redraws the list and asks the host activity to
                            // refresh its edit button with argument 1.
                            cpuLayout.setVisibility(View.VISIBLE);
                            setEditMode(false);
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            FragmentActivity activity = getActivity();
                            if (activity instanceof OfflineDownloadActivity) {
                                ((OfflineDownloadActivity)activity).refreshEditButton(1);
                            }

                        }
                    }).build();
        });
    }

    /**
     * An enabled delete button uses red text on white, a disabled one white text on grey.
     */
    private void setDeleteEnabled(boolean enabled) {
        deleteButton.setEnabled(enabled);
        if (enabled) {
            deleteButton.setTextColor(getResources().getColor(R.color.bg_red_EF4C4F));
            deleteButton.setBackgroundResource(R.drawable.app_shape_corner_24_solid_white);
        } else {
            deleteButton.setTextColor(getResources().getColor(R.color.white));
            deleteButton.setBackgroundResource(R.drawable.app_shape_corner_24_solid_d6d7da);
        }
    }

    private void updateAllState() {
        // The flag becomes true only if the adapter exists and reports every lesson enabled.
        // Otherwise it is false.
        if (adapter != null && adapter.allEnabled()) {
            isAllDownloading = true;
        } else {
            isAllDownloading = false;
        }
        updateDownloadAllButton();
    }

    private void updateEmptyView() {
        if (CollectionUtils.isEmpty(downloadLessons)) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
        }
    }

    private void updateDownloadAllButton() {
        // Guards against running before initView has bound the button views.
        if (downloadAllIcon != null && downloadAllText != null) {
            if (isAllDownloading) {
                downloadAllIcon.setImageResource(R.mipmap.icon_pause_all_grey);
                downloadAllText.setText("暂停所有下载");
            } else {
                downloadAllIcon.setImageResource(R.mipmap.icon_suoyouxiazai);
                downloadAllText.setText("开始所有下载");
            }
        }

    }

    /**
     * Groups lessons by class id in a TreeMap, so groups come out in ascending class id order and
     * lessons keep their source order within a group. Each group holds the result of
     * cloneDownloadingSelf, not the source entity. A null or empty source gives an empty list.
     */
    private static List<List<DownloadLessonEntity>> groupByClass(List<DownloadLessonEntity> sourceList) {

        List<List<DownloadLessonEntity>> resultList = new ArrayList<>();
        Map<Integer, List<DownloadLessonEntity>> sourceMap = new TreeMap<>();

        if (!CollectionUtils.isEmpty(sourceList)) {
            for (DownloadLessonEntity entity : sourceList) {
                if (sourceMap.containsKey(entity.getClassId())) {
                    List<DownloadLessonEntity> temp = sourceMap.get(entity.getClassId());
                    temp.add(entity.cloneDownloadingSelf());
                    sourceMap.put(entity.getClassId(), temp);
                } else {
                    List<DownloadLessonEntity> temp = new ArrayList<>();
                    temp.add(entity.cloneDownloadingSelf());
                    sourceMap.put(entity.getClassId(), temp);
                }
            }
        }

        for (Map.Entry<Integer, List<DownloadLessonEntity>> entry : sourceMap.entrySet()) {
            resultList.add(entry.getValue());
        }
        return resultList;
    }

    public void setEditMode(boolean isEdit) {
        // Does nothing until the view and the select-all bar exist.
        if (getView() == null || chooseAllLayout == null) {

        } else {
            chooseAllLayout.setVisibility(isEdit ? View.VISIBLE : View.GONE);
            cpuLayout.setVisibility(isEdit ? View.GONE : View.VISIBLE);
            actionAllLayout.setVisibility(isEdit ? View.GONE : View.VISIBLE);
            // Every switch resets the selection UI: select-all unchecked and delete disabled.
            chooseAllCheckBox.setChecked(false);
            setDeleteEnabled(false);
            if (adapter != null) {
                adapter.setEditMode(isEdit);
            }
            RelativeLayout.LayoutParams expandParams = (RelativeLayout.LayoutParams) expandListView.getLayoutParams();
            if (isEdit) {
                // The list's bottom margin is 80 dp while the edit bar shows and 20 dp otherwise.
                expandParams.bottomMargin = ScreenUtils.dp2px(80.0F);
            } else {
                expandParams.bottomMargin = ScreenUtils.dp2px(20.0F);
            }
            expandListView.setLayoutParams(expandParams);
        }
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_downloading_layout;
    }
}
