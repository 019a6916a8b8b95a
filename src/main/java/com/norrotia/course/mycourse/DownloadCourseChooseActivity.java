/*
 * Shows the lessons of one class that can be saved offline and lets the user pick several to queue
 * for download. Lesson data comes through the presenter into showLocalCourse, which filters it
 * into finishedLessons, fills the adapter and flags lessons already in the local download table.
 * Taps toggle lesson ids in selectedLessonIds and enable or disable the download button. That
 * button checks Wi-Fi, then downloadSelectedLessons drops ids already stored, opens a bottom
 * dialog and labels its confirm button with the summed size. Confirming writes one
 * DownloadLessonEntity per selected lesson through DownloadLessonDaoUtils and closes the activity.
 */
package com.norrotia.course.mycourse;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norrotia.base.download.SystemUtils;
import com.norrotia.base.mvpbase.BaseProxyMvpActivity;
import com.norrotia.base.mvpbase.RequestParams;
import com.norrotia.base.utils.NetworkUtils;
import com.norrotia.base.utils.StringUtils;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.base.widget.customview.AlertFragmentDialog;
import com.norrotia.course.R;
import com.norrotia.course.apiservice.CourseApi;
import com.norrotia.course.db.DownloadLessonDaoUtils;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.db.entity.DownloadLessonEntity;
import com.norrotia.course.mycourse.adapter.ChooseCourseAdapter;
import com.norrotia.course.mycourse.bean.DownloadLocalCourseBean;
import com.norrotia.course.mycourse.presenter.CourseChoosePresenter;
import com.norrotia.course.mycourse.view.MyCourseViewContracts;
import com.norrotia.course.util.CourseViewUtils;
import com.norrotia.libprotocol.common.AgentConstant;
import com.norrotia.libprotocol.constants.StoragePaths;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

//选择课次并批量下载的页面
public class DownloadCourseChooseActivity extends BaseProxyMvpActivity<CourseChoosePresenter> implements MyCourseViewContracts.LocalCourseDownloadView {
    private Toolbar toolbar;
    private TextView toolbarTitle;
    private RecyclerView recyclerView;
    private TextView downloadButton;
    private ChooseCourseAdapter adapter;
    /**
     * Sum of getPlayUrlSize over the selected lessons; summed from zero in downloadSelectedLessons
     * and also reset on every item tap.
     */
    private long totalSize;
    /**
     * The next four values are read from the launching intent in initListeners; the ints default
     * to -1 when the extra is missing, and the level pair is copied onto every saved entity.
     */
    private int classId;
    private String prodId;
    private int courseLevelId;
    private String courseLevel;
    /**
     * Only lessons that passed the filter in showLocalCourse; adapter rows and the size and save
     * loops all match selected ids against this list.
     */
    private List<DownloadLocalCourseBean.FinishLessonBean> finishedLessons = new ArrayList();
    /**
     * Lesson ids the user has ticked, in tap order; downloadSelectedLessons removes ids that
     * already have a stored download record before sizing and saving.
     */
    private List<Integer> selectedLessonIds = new ArrayList();
    /**
     * Confirm button of the bottom dialog; null until showDownloadDialog has run, so its label can
     * only be set after the dialog is opened.
     */
    private TextView confirmButton;
    /**
     * Both iterators are used only within a single loop each, where Iterator.remove deletes
     * entries while the list is being walked.
     */
    private Iterator<Integer> removeIterator;
    private Iterator<Integer> checkIterator;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_download_course_choose;
    }

    @Override
    public void initData3() {
        // Attaches this activity as the presenter's view so the presenter can call showLocalCourse
        // and the other view callbacks.
        presenter.attachView(this);
    }

    @Override
    public void initListeners() {
        // Missing int extras fall back to -1; missing string extras stay null and are still put
        // into the request map.
        classId = getIntent().getIntExtra("classId", -1);
        prodId = getIntent().getStringExtra("prodId");
        courseLevelId = getIntent().getIntExtra("courseLevelId", -1);
        courseLevel = getIntent().getStringExtra("courseLevel");

        // Parameters start from the API's base map; buildParams returns the map that is actually
        // sent, so the local variable is replaced.
        Map<String, Object> paramsInter = CourseApi.createBaseParams();
        paramsInter.put("classId", classId);
        paramsInter.put("prodId", prodId);
        paramsInter=RequestParams.buildParams(this,paramsInter);
        // The request carries the stored access token; its result comes back through
        // showLocalCourse.
        presenter.loadLocalCourses(PellemexDaoAppLib.instance().getAccessToken(),paramsInter);
    }

    private void bindItemClick() {
        // Position i indexes the adapter data that showLocalCourse filled from finishedLessons.
        adapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            DownloadLocalCourseBean.FinishLessonBean item = (DownloadLocalCourseBean.FinishLessonBean) adapter.getData().get(i);
            // Rows already marked downloaded ignore taps, so their ids never enter
            // selectedLessonIds.
            if (item.isDownload()) {

            } else {
                if (item.isChecked()) {
                    item.setChecked(false);
                    // Walks the whole list and removes every entry equal to this lesson's id.
                    checkIterator = selectedLessonIds.iterator();
                    while (checkIterator.hasNext()) {
                        if (checkIterator.next() == item.getLessonId()) {
                            checkIterator.remove();
                        }
                    }

                    // The button stays enabled while any id remains and is disabled with a
                    // different background once the last one goes; for example, ticking 5 and 7
                    // and then unticking 5 leaves [7] and the button enabled.
                    if (selectedLessonIds.size() > 0) {
                        downloadButton.setBackgroundResource(R.mipmap.changbtn_hui);
                        downloadButton.setEnabled(true);
                    } else {
                        downloadButton.setBackgroundResource(R.mipmap.changbtn_hong);
                        downloadButton.setEnabled(false);
                    }

                } else {
                    item.setChecked(true);
                    selectedLessonIds.add(item.getLessonId());
                    downloadButton.setBackgroundResource(R.mipmap.changbtn_hui);
                    downloadButton.setEnabled(true);
                }
                // The size total is cleared on each tap; the real total is summed later in
                // downloadSelectedLessons.
                totalSize = 0;
                // Full refresh so the toggled row redraws its checked state.
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void bindDownloadClick() {
        downloadButton.setOnClickListener(view -> {
            // The event is recorded before the network check, so it fires whether or not the
            // download goes ahead.
            AgentConstant.onEvent(DownloadCourseChooseActivity.this, "bulk_download_nob");
            // Off Wi-Fi, a confirmation dialog is built whose right-button callback receives this
            // activity; on Wi-Fi the selection is processed at once.
            if (!NetworkUtils.isWifi(DownloadCourseChooseActivity.this)) {
                AlertFragmentDialog.Builder builder = new AlertFragmentDialog.Builder(DownloadCourseChooseActivity.this);
                builder.setContent("您正在使用移动流量是否下载？")
                        .setCancel(true).setLeftBtnText("取消")
                        .setRightBtnText("确定")
                        .setRightCallBack(new DownloadCourseChooseCallback(this)).build();
            } else {
                downloadSelectedLessons();
            }
        });
    }

    /**
     * Queues the current selection; does nothing when no id is selected.
     */
    public void downloadSelectedLessons() {
        if (selectedLessonIds.size() == 0) {
            return;
        }

        // Drops ids that already have a download record for this user, so no lesson is offered
        // twice; if every id was stored, the method returns without a dialog.
        removeIterator = selectedLessonIds.iterator();
        while (removeIterator.hasNext()) {
            if (DownloadLessonDaoUtils.get(PellemexDaoAppLib.instance().getUserId(), removeIterator.next()) != null) {
                removeIterator.remove();
            }
        }

        if (selectedLessonIds.size() == 0) {
            return;
        }

        // Must run before the label is set below, because it assigns confirmButton.
        showDownloadDialog();

        totalSize = 0;
        // Nested scan matches each selected id against finishedLessons; for example, selected [5,
        // 7] with sizes 100 and 250 gives totalSize 350, which formatSize turns into the label
        // text.
        for (int i = 0; i < selectedLessonIds.size(); i++) {
            for (int j = 0; j < finishedLessons.size(); j++) {

                if (selectedLessonIds.get(i) == finishedLessons.get(j).getLessonId()) {
                    totalSize += finishedLessons.get(j).getPlayUrlSize();
                }
            }
        }

        confirmButton.setText("下载完整版（共" + SystemUtils.formatSize(totalSize) + ")");
    }

    private void showDownloadDialog() {
        // Untitled dialog anchored to the bottom of the screen, full width and as tall as its
        // content.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(this, R.layout.dialog_custom_layout, null);
        dialog.setContentView(view);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT); //设置宽高
        dialog.show();

        // Kept in a field so downloadSelectedLessons can set the size label after this method
        // returns.
        confirmButton = view.findViewById(R.id.tv_download_enter);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ToastUtils.showShortToast("已加入我的课程处的下载列表");
                // Builds one entity per selected id that matches a finished lesson, copying the
                // lesson data plus this activity's course level pair, the current user id and a
                // formatted size string.
                for (int i = 0; i < selectedLessonIds.size(); i++) {
                    for (int j = 0; j < finishedLessons.size(); j++) {
                        if (selectedLessonIds.get(i) == finishedLessons.get(j).getLessonId()) {
                            DownloadLocalCourseBean.FinishLessonBean finishLesson = finishedLessons.get(j);
                            DownloadLessonEntity lessonBean = new DownloadLessonEntity();
                            lessonBean.setLessonUid(finishLesson.getLessonId());
                            lessonBean.setCourseLevel(courseLevel);
                            lessonBean.setCourseLevelId(courseLevelId);
                            lessonBean.setUserId(PellemexDaoAppLib.instance().getUserId());
                            lessonBean.setClassId(finishLesson.getClassId());
                            lessonBean.setLessonName(finishLesson.getLessonName());
                            lessonBean.setCourseName(finishLesson.getLessonTitle());
                            lessonBean.setStartTime(finishLesson.getStartTime());
                            lessonBean.setEndTime(finishLesson.getEndTime());
                            lessonBean.setTotalSize(SystemUtils.formatSize(finishLesson.getPlayUrlSize()));
                            lessonBean.setHasDownload(true);
                            lessonBean.setDownloadUrl(finishLesson.getPlayUrl());
                            lessonBean.setLessonNumId(finishLesson.getLessonNum());
                            lessonBean.setFileState(1);
                            String  storePath = buildStorePath(finishLesson.getPlayUrl()); //指定文件存储路径和文件名
                            // An empty play URL gives no path and returns from the whole click
                            // handler, so later lessons are not saved and finish() is not reached.
                            if (TextUtils.isEmpty(storePath)) {
                                return;
                            }
                            lessonBean.setStorePath(storePath);
                            lessonBean.setClassType(finishLesson.getClassType());
                            // FileDownloader derives the task id from the URL and the path, so the
                            // same lesson saved to the same path gets the same id.
                            int downloadId = com.liulishuo.filedownloader.util.FileDownloadUtils.generateId(finishLesson.getPlayUrl(), storePath);
                            lessonBean.setDownloadId(downloadId);

                            // Stored under the current user's id, the same key that
                            // downloadSelectedLessons and showLocalCourse use to look records up.
                            DownloadLessonDaoUtils.insert(PellemexDaoAppLib.instance().getUserId(),lessonBean);
                        }
                    }
                }

                // Closes the page once every matching lesson has been inserted.
                finish();
            }
        });

        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only dismisses the dialog; the selection and its ticked rows remain.
                dialog.dismiss();
            }
        });
    }

    /**
     * Returns null for an empty URL; otherwise it joins downloadDir, the user id, a separator and
     * a file name FileDownloader derives from the URL, so user id 42 gives downloadDir + "42/" +
     * name.
     */
    private String buildStorePath(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        return StoragePaths.downloadDir + PellemexDaoAppLib.instance().getUserId() + File.separator + com.liulishuo.filedownloader.util.FileDownloadUtils.generateFileName(url);
    }

    @Override
    public void initView() {
        toolbar = (Toolbar) findViewById(com.norrotia.libpro.R.id.toolbar);
        toolbarTitle = (TextView) findViewById(com.norrotia.libpro.R.id.toolbar_title);
        recyclerView = (RecyclerView) findViewById(R.id.rv_courseList);
        downloadButton = (TextView) findViewById(R.id.tv_download);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no data; rows arrive in showLocalCourse.
        adapter = new ChooseCourseAdapter(R.layout.choose_lesson_item, null);
        recyclerView.setAdapter(adapter);

        CourseViewUtils.applyStatusBarPadding(this, toolbar);

        int color = ContextCompat.getColor(getApplicationContext(), R.color.mainWhite);
        // The alpha byte is cleared and alpha 0 is ORed into the top byte; the shift binds tighter
        // than the OR, so an opaque 0xFFRRGGBB becomes 0x00RRGGBB, a fully transparent toolbar.
        color = color & 0x00ffffff;//按位于计算
        int alpha=0;
        int alphaColor = color|alpha << 24;//按位或计算
        toolbar.setBackgroundColor(alphaColor);
        toolbarBack(toolbar, "下载", R.mipmap.back_black);

        // Listeners are bound last because both use adapter and downloadButton, which are assigned
        // above.
        bindItemClick();

        bindDownloadClick();
    }


    @Override
    public void stopLoading() {

    }

    @Override
    public void showLocalCourse(DownloadLocalCourseBean bean) {
        // Keeps only lessons that are bought, not being refunded, not lessonType 2, have a
        // non-blank play URL, are replays and have getHasMarkUp false; the rest are never shown.
        for(int i=0;i<bean.getFinishLesson().size();i++){
            DownloadLocalCourseBean.FinishLessonBean finishLessonBean =bean.getFinishLesson().get(i);
            if(finishLessonBean.isBought()&&!finishLessonBean.isRefunding()&&finishLessonBean.getLessonType()!=2&&!StringUtils.isBlank(finishLessonBean.getPlayUrl())&&finishLessonBean.isReplay()&&!finishLessonBean.getHasMarkUp()){
                // Appends to finishedLessons without clearing it first.
                finishedLessons.add(bean.getFinishLesson().get(i));
            }
        }

        adapter.setNewData(finishedLessons);

        //遍历已下载的数据，将其item的已下载更改状态
        for (int i = 0; i < finishedLessons.size(); i++) {
            // Any non-zero stored state for this user and lesson counts as downloaded, which makes
            // the row ignore taps.
            if (DownloadLessonDaoUtils.getDownloadState(PellemexDaoAppLib.instance().getUserId(), finishedLessons.get(i).getLessonId()) != 0) {
                finishedLessons.get(i).setDownload(true);
            }
        }

        // Needed because the download flags are set after the data was handed to the adapter.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showMessage(@NotNull String message) {

    }

    @Override
    public void showErrorMessage(@NotNull String status, @NotNull String message) {

    }

}
