/*
 * Shows the current user's finished downloads, read from the database with state 2, as an
 * expandable list with one group per class. reloadData queries the lessons, groupByClass splits
 * them by classId, and each group becomes a DownloadCourseBean in courseList, which the adapter
 * renders. In edit mode, set through setEditMode, a select-all box and delete button replace the
 * storage bar; deleting removes chosen files and their database rows, prunes empty groups and
 * leaves edit mode. Tapping a lesson plays its local file or, when the file is gone, resets its
 * database state and reloads the list.
 */
package com.norrotia.course.mycourse.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.norrotia.base.download.DeviceInfo2;
import com.norrotia.base.download.SystemUtils;
import com.norrotia.base.utils.ActivityTracker;
import com.norrotia.base.utils.CollectionUtils;
import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.base.utils.SharedPrefsUtils;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.base.widget.customview.AlertFragmentDialog;
import com.norrotia.course.R;
import com.norrotia.course.db.DownloadLessonDaoUtils;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.db.entity.DownloadLessonEntity;
import com.norrotia.course.framework.BaseButterKnifeFragment;
import com.norrotia.course.mycourse.OfflineDownloadActivity;
import com.norrotia.course.mycourse.adapter.DownloadedCourseAdapter;
import com.norrotia.course.mycourse.bean.DownloadCourseBean;
import com.norrotia.libprotocol.common.AgentConstant;
import com.norrotia.libprotocol.router.LiveFacade;
import com.norrotia.libprotocol.services.interfaces.ILiveService;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.jetbrains.annotations.NotNull;

/***
 * 已下载完成列表
 *
 */
public class DownloadCompleteFragment extends BaseButterKnifeFragment {

    private ExpandableListView expandListView;
    private RelativeLayout cpuLayout, chooseAllLayout, emptyLayout;
    private ProgressBar cpuProgress;
    private TextView deleteButton, messageText, cpuText;
    private DownloadedCourseAdapter adapter;
    private CheckBox chooseAllBox;
    /**
     * Result of the latest database query; it decides the empty view, while courseList holds what
     * is displayed.
     */
    private List<DownloadLessonEntity> lessonList = new ArrayList<>();
    /**
     * The adapter keeps this same instance, so reloadData clears and refills it instead of
     * replacing it.
     */
    private List<DownloadCourseBean> courseList = new ArrayList<>();


    private DownloadedCourseAdapter.SelectionListener adapterListener = new DownloadedCourseAdapter.SelectionListener() {

        @Override
        public void onCountChanged(int selectedCount, int totalCount) {
            // Keeps the select-all box and delete button in step with the adapter: 0 of 5 selected
            // disables delete, 2 of 5 enables it with the box unchecked, and 5 of 5 also checks
            // the box.
            if (selectedCount == 0) {
                chooseAllBox.setChecked(false);
                setDeleteEnabled(false);
            } else {
                setDeleteEnabled(true);
                if (selectedCount < totalCount) {
                    chooseAllBox.setChecked(false);
                } else {
                    chooseAllBox.setChecked(true);
                }
            }
        }

        @Override
        public void onLessonClick(DownloadLessonEntity lesson) {
            playLesson(lesson);
        }

        @Override
        public void onDataChanged() {

        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_has_download_layout;
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    /**
     * Groups lessons by classId; the TreeMap returns groups in ascending classId order while each
     * group keeps input order, so classIds 7, 3, 7 give [[3], [7, 7]]. Each stored item is what
     * cloneDownloadCompleteSelf returns, not the entity itself. Null or empty input gives an empty
     * list, and classId must be non-null because TreeMap rejects null keys under natural ordering.
     */
    private List<List<DownloadLessonEntity>> groupByClass(List<DownloadLessonEntity> entities) {
        List<List<DownloadLessonEntity>> result = new ArrayList<List<DownloadLessonEntity>>();
        Map<Integer, List<DownloadLessonEntity>> map = new TreeMap<>();
        if (!CollectionUtils.isEmpty(entities)) {
            for (DownloadLessonEntity entity : entities) {
                if (map.containsKey(entity.getClassId())) {
                    List<DownloadLessonEntity> list = map.get(entity.getClassId());
                    list.add(entity.cloneDownloadCompleteSelf());
                    map.put(entity.getClassId(), list);
                } else {
                    List<DownloadLessonEntity> list = new ArrayList<>();
                    list.add(entity.cloneDownloadCompleteSelf());
                    map.put(entity.getClassId(), list);
                }
            }
        }
        for (Map.Entry<Integer, List<DownloadLessonEntity>> entry : map.entrySet()) {
            result.add(entry.getValue());
        }
        return result;
    }

    private void initEvent(){
        //全选
        chooseAllBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A CheckBox has already toggled when its click listener runs, so isChecked is the
                // new state.
                if (chooseAllBox.isChecked()) {
                    //全选
                    for (int i = 0; i < courseList.size(); i++) {
                        courseList.get(i).setHeadChoose(true);
                        for(int j = 0; j <courseList.get(i).getDownloadLessonList().size(); j++){
                            courseList.get(i).getDownloadLessonList().get(j).setChoose(true);
                        }
                    }
                    // Delete stays disabled when there are no groups to select.
                    setDeleteEnabled(!CollectionUtils.isEmpty(courseList));
                } else {
                    //取消全选
                    for (int i = 0; i < courseList.size(); i++) {
                        courseList.get(i).setHeadChoose(false);
                        for(int j = 0; j <courseList.get(i).getDownloadLessonList().size(); j++){
                            courseList.get(i).getDownloadLessonList().get(j).setChoose(false);
                        }
                    }
                    setDeleteEnabled(false);
                }
                // Redraws so every row shows the new selection.
                adapter.notifyDataSetChanged();
            }
        });

        //删除选中的
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AgentConstant.onEvent(getActivity(), "down_detail_cpmplete_delet");
                // Nothing is deleted until the user confirms with the right-hand button.
                new AlertFragmentDialog.Builder(getActivity())
                        .setContent("你要删除选中的缓存吗？")
                        .setCancel(true)
                        .setLeftBtnText("取消")
                        .setRightBtnText("删除")
                        .setRightCallBack(() -> {
                            for (int i = 0; i < courseList.size(); i++) {
                                // Iterator.remove lets lessons be dropped during the walk without
                                // a ConcurrentModificationException.
                                Iterator<DownloadLessonEntity> itemIterator = courseList.get(i).getDownloadLessonList().iterator();
                                while (itemIterator.hasNext()) {
                                    DownloadLessonEntity viewState = itemIterator.next();
                                    if (viewState.isChoose()) {
                                        try {
                                            File itemFile = new File(viewState.getStorePath());
                                            // A missing file needs only its list item and database
                                            // row removed; any exception there is ignored.
                                            if (!itemFile.exists()) {
                                                try {
                                                    // 移除列表数据
                                                    itemIterator.remove();
                                                    //删除数据库
                                                    DownloadLessonDaoUtils.delete(PellemexDaoAppLib.instance().getUserId(), viewState.getLessonUid());
                                                } catch (Exception e) {
                                                }
                                            } else {
                                                // The row and list item go only when the file delete
                                                // succeeds; on failure the lesson stays, still
                                                // selected, and a toast is shown.
                                                if (itemFile.delete()) {
                                                    // 删除数据库数据
                                                    DownloadLessonDaoUtils.delete(PellemexDaoAppLib.instance().getUserId(), viewState.getLessonUid());
                                                    itemIterator.remove();
                                                } else {
                                                    ToastUtils.showShortToast("删除文件失败");
                                                }
                                            }
                                        } catch (Exception e) {
                                            ToastUtils.showShortToast("删除文件失败!");
                                        }
                                    }
                                }
                            }
                            // Drops course groups left with no lessons.
                            for (int i = 0; i < courseList.size(); i++) {
                                Iterator<DownloadCourseBean> viewState = courseList.iterator();
                                while (viewState.hasNext()) {
                                    if (viewState.next().getDownloadLessonList().size() == 0) {
                                        viewState.remove();
                                    }
                                }
                            }
                            // Re-queries completed lessons; updateEmptyView runs only when none
                            // remain.
                            lessonList = DownloadLessonDaoUtils.getDownloadLessonList(PellemexDaoAppLib.instance().getUserId(), 2);
                            if (CollectionUtils.isEmpty(lessonList)) {
                                updateEmptyView();
                            }
                            if (cpuLayout != null) {
                                cpuLayout.setVisibility(View.VISIBLE);
                            }
                            // Leaving edit mode resets select-all and the delete button and shows
                            // the storage bar again.
                            setEditMode(false);
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            // Lets the host activity, when it is an OfflineDownloadActivity,
                            // refresh its edit button.
                            FragmentActivity activity = getActivity();
                            if (activity instanceof OfflineDownloadActivity) {
                                ((OfflineDownloadActivity) activity).refreshEditButton(2);
                            }
                        }).build();
            }
        });
    }

    private void initView(View rootView){
         expandListView = rootView.findViewById(R.id.expandListView);
         chooseAllLayout = rootView.findViewById(R.id.rl_choose_all);
         chooseAllBox = rootView.findViewById(R.id.cb_all_choose);
         deleteButton = rootView.findViewById(R.id.tv_delete);
         emptyLayout = rootView.findViewById(R.id.empty_layout);
         messageText = rootView.findViewById(R.id.tv_msg);
         cpuText = rootView.findViewById(R.id.tv_current_cpu);
         cpuLayout = rootView.findViewById(R.id.rl_cpu);
         cpuProgress = rootView.findViewById(R.id.pb_cpu);

        // Shows available and total internal storage sizes.
        cpuText.setText("可用" + SystemUtils.formatSize(DeviceInfo2.getInternalAvailableSize()) + "/总共" + SystemUtils.formatSize(DeviceInfo2.getInternalTotalSize()));
        messageText.setText("没有已下载的回放");
        cpuProgress.setMax(100);
        // Casting to double before dividing keeps the fraction; with 16 GB available of 64 GB the
        // bar shows 25 of 100.
        int useStorge = (int) (DeviceInfo2.getInternalAvailableSize() / (double) DeviceInfo2.getInternalTotalSize() * 100);
        cpuProgress.setProgress(useStorge);

        // Data is loaded before the adapter is built so it renders the filled courseList.
        reloadData();
        adapter = new DownloadedCourseAdapter(getActivity(), courseList);
        adapter.setListener(adapterListener);
        expandListView.setAdapter(adapter);
        // Expands groups by position so lessons show without tapping.
        for (int i = 0; i < expandListView.getCount(); i++) {
            expandListView.expandGroup(i);
        }
        updateEmptyView();
    }

    private void reloadData() {
        // Clearing first keeps repeated calls from duplicating groups.
        courseList.clear();
        lessonList = DownloadLessonDaoUtils.getDownloadLessonList(
                PellemexDaoAppLib.instance().getUserId(), 2
        );
        List<List<DownloadLessonEntity>> resultList = groupByClass(lessonList);
        for (int i = 0; i < resultList.size(); i++) {
            // This local lessonList shadows the field, which keeps the full query result.
            List<DownloadLessonEntity> lessonList = resultList.get(i);
            if(!CollectionUtils.isEmpty(lessonList)){
                // Course name, level, level id and class type are taken from the group's first
                // lesson.
                String courseName = lessonList.get(0).getCourseName();
                DownloadCourseBean course = new DownloadCourseBean();
                course.setDownloadLessonList(lessonList);
                course.setUkeClassName(courseName);
                course.setCourseLevel(lessonList.get(0).getCourseLevel());
                course.setCourseLevelId(lessonList.get(0).getCourseLevelId());
                course.setClassType(lessonList.get(0).getClassType());
                courseList.add(course);
            }
        }
    }

    private void updateEmptyView() {
        // Decided by the queried lessons, not by courseList.
        if (CollectionUtils.isEmpty(lessonList)) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Views and handlers are set up only when the base class produced a root view.
        if (null != rootView) {
            initView(rootView);
            initEvent();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            // Detaches this fragment's listener so the adapter no longer calls back into it.
            adapter.setListener(null);
        }
    }

    public void resetView() {
        // Does nothing before the view exists. Otherwise restores the non-edit layout, reloads
        // courseList, sets the adapter again and re-expands the groups.
        if (getView() != null && chooseAllLayout != null) {
            chooseAllLayout.setVisibility(View.GONE);
            cpuLayout.setVisibility(View.VISIBLE);

            chooseAllBox.setChecked(false);
            reloadData();
            expandListView.setAdapter(adapter);
            for (int i = 0; i < expandListView.getCount(); i++) {
                expandListView.expandGroup(i);
            }
            adapter.notifyDataSetChanged();
            updateEmptyView();
        }
    }

    /**
     * 播放已下载完成课程
     */
    private void playOfflineVideo(DownloadLessonEntity downloadLesson) {
        Integer classId = downloadLesson.getClassId();
        Integer lessonId = downloadLesson.getLessonUid();
        // Builds the preference key suffix by joining classId and lessonUid as text, with null as
        // 0: classId 12 and lesson 345 give "12345".
        String sid = "" + (classId != null ? classId : 0) + (lessonId != null ? lessonId : 0);
        //判断是否有播放时间
        long replayTime = SharedPrefsUtils.getLong(ActivityTracker.getContext(), SharedPrefsUtils.keyReplayWaitTime + sid);
        // A stored time of 0 or less becomes -1 before being passed on.
        if (replayTime<=0) {
            replayTime = -1;
        }
        ILiveService liveService = LiveFacade.getLiveService();
        // Without a live service nothing opens.
        if (liveService != null) {
            Bundle localLiveBundle = liveService.createLiveBundle(downloadLesson.getClassType(), "回放", downloadLesson.getStorePath(),
                    downloadLesson.getLessonName(), lessonId, "", 0, classId,
                    replayTime);
            ARouter.getInstance().build("/mini/video/MiniOfflineVideo").with(localLiveBundle).navigation();
        }
    }

    /**
     * Enabled shows red text on white; disabled shows white text on grey.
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

    /**
     * Does nothing before the view exists. The storage bar is hidden in edit mode only, and the
     * selection UI is reset. The list's bottom margin is 80dp in edit mode and 20dp otherwise.
     */
    public void setEditMode(boolean isEdit) {
        if (getView() != null && chooseAllLayout != null) {
            chooseAllLayout.setVisibility(isEdit ? View.VISIBLE : View.GONE);
            cpuLayout.setVisibility(isEdit ? View.GONE : View.VISIBLE);

            if (adapter != null) {
                adapter.setSelectMode(isEdit);
            }
            chooseAllBox.setChecked(false);
            setDeleteEnabled(false);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) expandListView.getLayoutParams();
            if (isEdit) {
                lp.bottomMargin = ScreenUtils.dp2px(80f);
            } else {
                lp.bottomMargin = ScreenUtils.dp2px(20f);
            }
            expandListView.setLayoutParams(lp);
        }
    }

    private void playLesson(DownloadLessonEntity lesson) {
        // A null lesson or empty path only shows a toast.
        if (lesson == null || TextUtils.isEmpty(lesson.getStorePath())) {
            ToastUtils.showShortToast("播放地址错误");
            return;
        }
        File lessonFile = new File(lesson.getStorePath());
        if (lessonFile.exists()) {
            playOfflineVideo(lesson);
        } else {
            ToastUtils.showShortToast("本地文件不存在，请重新下载!");
            // A missing file sets the lesson's database state to 1, then the list is reloaded from
            // the database.
            DownloadLessonDaoUtils.updateDownloadState(PellemexDaoAppLib.instance().getUserId(), lesson.getLessonUid(), 1);
            resetView();
        }
    }



}
