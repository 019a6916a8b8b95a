/*
 * Shows one lesson's detail page: its time and teachers, a live or replay button, course material,
 * class and exam reports, online and offline homework, and an optional replay download. onCreate
 * reads the class and lesson ids from the Intent and asks the presenter for the lesson status.
 * showNewStatus stores the returned lesson in currentLesson, copies fields out of it, starts a
 * teacher-info request and redraws the page. Every content click goes through
 * checkPurchaseAndOpen, which asks the server whether the lesson is bought and not refunding; only
 * then does handleAccessType open the chosen screen, and otherwise a buy or refund dialog appears.
 * The download controls share isDownloadStopped and downloadId, so repeated taps alternate between
 * starting and pausing a FileDownloader task, and EventBus events trigger reloads or close the
 * page.
 */
package com.norrotia.course.mycourse;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.opensource.svgaplayer.SVGAImageView;
import com.norrotia.base.basecomponents.BaseActivity;
import com.norrotia.base.basecomponents.BaseAppCompatActivity;
import com.norrotia.base.basecomponents.LoginRedirectManager;
import com.norrotia.base.constants.ApiRequestSigner;
import com.norrotia.base.download.SystemUtils;
import com.norrotia.base.event.MessageEvent;
import com.norrotia.base.managers.EventBusHelper;
import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.base.mvpbase.RequestParams;
import com.norrotia.base.http.client.ApiClient;
import com.norrotia.base.utils.ActivityTracker;
import com.norrotia.base.utils.CollectionUtils;
import com.norrotia.base.utils.DesMediaUtils;
import com.norrotia.base.utils.NetworkUtils;
import com.norrotia.base.utils.SharedPrefsUtils;
import com.norrotia.base.utils.StringUtils;
import com.norrotia.base.utils.TimeFormatUtils;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.base.widget.customview.AlertFragmentDialog;
import com.norrotia.base.widget.customview.CircleProgressBar;
import com.norrotia.base.widget.customview.TextViewBgAlpha;
import com.norrotia.base.widget.customview.VerticalScrollView;
import com.norrotia.base.widget.customview.loadview.LoadingConfig;
import com.norrotia.base.widget.customview.loadview.LoadingLayout;
import com.norrotia.course.AppUrlConfig;
import com.norrotia.course.CourseConstants;
import com.norrotia.course.R;
import com.norrotia.course.apiservice.CourseApi;
import com.norrotia.course.apiservice.CourseApiService;
import com.norrotia.course.db.DownloadLessonDaoUtils;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.db.entity.DownloadLessonEntity;
import com.norrotia.course.homework.center.bean.HomeworkCourseStateBean;
import com.norrotia.course.homework.webview.DoHomeworkActivity;
import com.norrotia.course.homework.webview.YkWebBrowseActivity;
import com.norrotia.course.mycourse.bean.LessonZmlBean;
import com.norrotia.course.mycourse.bean.NewCourseLesson;
import com.norrotia.course.mycourse.bean.UkeClassBean;
import com.norrotia.course.mycourse.bean.request.RequestLessonNewStatusBean;
import com.norrotia.course.mycourse.bean.response.ResponseLessonHomeworkBean;
import com.norrotia.course.mycourse.bean.response.ResponseLessonMaterialBean;
import com.norrotia.course.mycourse.bean.response.ResponseLessonNewStatusBean;
import com.norrotia.course.mycourse.presenter.LessonPresenter;
import com.norrotia.course.mycourse.presenter.LessonPresenterImpl;
import com.norrotia.course.mycourse.view.LessonDetailView;
import com.norrotia.course.mycourse.view.LessonExamReportView;
import com.norrotia.course.payment.bean.PlaceCourseOrderBeanReq;
import com.norrotia.course.payment.holder.FlagHolder;
import com.norrotia.course.userorder.BuyLessonListActivity;
import com.norrotia.course.util.CourseViewUtils;
import com.norrotia.libprotocol.bean.PreEvaluateEvent;
import com.norrotia.libprotocol.common.AgentConstant;
import com.norrotia.libprotocol.constants.SelfCheck;
import com.norrotia.libprotocol.constants.StoragePaths;
import com.norrotia.libprotocol.router.LiveFacade;
import com.norrotia.libprotocol.router.SelfCheckFacade;
import com.norrotia.libprotocol.services.interfaces.ILiveService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description: 课次详情，包含：智能教辅，课堂报告和考试报告
 */

@Route(path = "/checkLogin/LessonDetailActivity", extras = 1)
public class LessonDetailActivity extends BaseActivity implements LessonDetailView, LoadingLayout.onReloadListener {

    /**
     * Created in initData with a weak reference to this page and set to null in onDestroy;
     * refreshLessonStatus checks it for null, so no status request is sent after onDestroy.
     */
    private LessonPresenter presenter;

    /**
     * isPlay, isBuy and isRefunding come from the Intent; initData shows the download bar at start
     * only when the lesson is playable, bought and not refunding.
     */
    private boolean isPlay;
    /**
     * When false, initData hides both download layouts after its other checks, overriding whatever
     * they set.
     */
    private boolean isSwitch;
    private boolean isBuy;
    private boolean isRefunding;
    /**
     * Selects what a click should open once the purchase check has answered; handleAccessType,
     * showRefundTip and showNotPurchasedTip each branch on it, and OFFLINE_WORK/ONLINE_WORK and
     * MATERIAL/REPORT share dialog texts.
     */
    enum LessonAccessType {
        OFFLINE_WORK,
        ONLINE_WORK,
        LESSON_LIVE,
        MATERIAL,
        PLAY_BACK,
        REPORT,
        EXAM_REPORT
    }

    /**
     * Base folder for replay downloads. Every path appends the user's phone and the lesson name
     * plus ".mp4"; showDownloadDialog, toggleDownload, requestDownloadPermission and
     * buildStorePath use this same formula, so a task, its status lookup and its database record
     * all point at one file.
     */
    String downloadDir = StoragePaths.downloadDir;
    /**
     * Integer.MIN_VALUE when the Intent lacks "classId"; loadTeacherInfo sends null instead of
     * that number.
     */
    private int classId;
    /**
     * -1 when the Intent lacks it; used for the status request, report parameters, download-state
     * lookups and homework bundles.
     */
    private int lessonId;
    private int lessonNum;
    /**
     * Starts at 0 and is overwritten by showMaterial or loadLessonFields; playReplay uses it in
     * the replay-position cache key, and enterLiveRoom sends it as "group".
     */
    private int groupId;
    private int versionId;
    private String prodId;

    /**
     * Null until the first successful showNewStatus. Click handlers read it, and several of them
     * guard against null with a toast.
     */
    NewCourseLesson currentLesson;
    /**
     * Server time taken from the status response; updateUI compares it with the lesson's start and
     * end, so the live or replay state does not depend on the device clock.
     */
    private long currentTime;

    /**
     * -1 until updateUI computes it with CourseViewUtils.getLessonStatus; enterClassOrReplay
     * compares it with LessonListFragment.LessonStatus values.
     */
    private int lessonStatus = -1;

    /**
     * True while no task of this page is running. A start sets it to false; a pause or a download
     * error sets it back to true, so the next tap either creates a new task or pauses the one in
     * downloadId.
     */
    boolean isDownloadStopped = true;
    /**
     * Id returned by FileDownloader's start(); pause() uses it, so it only has meaning after a
     * start in this page.
     */
    private int downloadId;

    /**
     * Reassigned each time the download dialog opens.
     */
    private TextView tvDownloadEnter;

    @BindView(R.id.scrollView)
    VerticalScrollView scrollView;

    @BindView(R.id.tv_title)
    TextView tv_title;
    /**
     * Bound to the course-time view; updateUI fills it with the lesson's formatted start and end.
     */
    @BindView(R.id.tv_course_time)
    TextView tvCourseIntro;
    @BindView(R.id.tv_enter_class_flag)
    TextView tvEnterClassFlag;

    @BindView(R.id.tv_teacher_one)
    TextView tvTeacherName;

    @BindView(R.id.tv_teacher_two)
    TextView tvTutorName;

    /**
     * Main action button; updateUI sets its text, enabled state, alpha and background for live
     * entry or replay, and clicks go to enterClassOrReplay.
     */
    @BindView(R.id.tv_replay)
    com.norrotia.base.widget.customview.TextViewBgAlpha tvReplay;
    @BindView(R.id.iv_class_running)
    SVGAImageView ivClassRunning;
    @BindView(R.id.tv_status_hint)
    TextView tvStatusHint;

    //课件资料内容区域
    @BindView(R.id.lesson_ziliao_layout)
    RelativeLayout rlZiLiaoLayout;
    @BindView(R.id.lesson_ziliao_content_layout)
    RelativeLayout rlZiLiaoContentLayout;
    @BindView(R.id.tv_content_title)
    TextView tvZiLiaoContentTitle;

    //课程报告内容区域
    @BindView(R.id.lesson_xuexi_layout)
    RelativeLayout rlXueXiLayout;
    @BindView(R.id.lesson_kecheng_layout)
    RelativeLayout rlXueXiKeChengLayout;
    @BindView(R.id.tv_kecheng_title)
    TextView tvKechengTitle;
    @BindView(R.id.tv_kecheng_result)
    TextView tvKeChengReportResult;

    @BindView(R.id.lesson_exam_layout)
    RelativeLayout rlXueXiExamLayout;
    @BindView(R.id.tv_exam_result)
    TextView tvExamResult;

    //作业区域
    @BindView(R.id.lesson_zuoye_layout)
    RelativeLayout rlZuoYeLayout;
    @BindView(R.id.lesson_xianshag_layout)
    RelativeLayout rlXianShangLayout;
    @BindView(R.id.tv_xianshang_result)
    TextView tvXianShangResult;
    @BindView(R.id.lesson_xianxia_layout)
    RelativeLayout rlXianXiaLayout;
    @BindView(R.id.tv_xianxia_result)
    TextView tvXiaXiaResult;


    @BindView(com.norrotia.libpro.R.id.toolbar)
    Toolbar toolbar;
    @BindView(com.norrotia.libpro.R.id.toolbar_line)
    View toolbarLine;
    @BindView(com.norrotia.libpro.R.id.toolbar_title)
    TextView toolbarTitle;

    /**
     * Made visible once the replay file exists, from initData's stored state or from the completed
     * callback.
     */
    @BindView(R.id.tv_downloaded)
    TextView tv_downloaded;
    private String lessonName;

    /**
     * Replay size in bytes from the Intent, -1 if missing; it is shown formatted in the download
     * dialog and stored in the download record.
     */
    private long videoSize;

    /**
     * The initial download icon; it is disabled and switched to the downloaded image once the file
     * is complete.
     */
    @BindView(R.id.iv_download_ready)
    ImageView mDownloadUnReady;
    @BindView(R.id.ll_initDownload)
    LinearLayout ll_initDownload;
    /**
     * Layout holding the circular progress and the start/pause state image; tapping it runs
     * toggleDownload.
     */
    @BindView(R.id.rl_downloading)
    RelativeLayout mDownloadingLayout;
    @BindView(R.id.circleProgressBar)
    CircleProgressBar mCircleProgressBar;
    @BindView(R.id.iv_state)
    ImageView mDownloadStateImage;
    private String groupName;
    private String ukeClassName;
    private String lessonTitle;
    private String courseLevel;
    private int courseLevelId;

    @BindView(R.id.cur_loading_layout)
    LoadingLayout mCurLoadingLay;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_lesson_accessory;
    }

    /**
     * Asks for microphone, camera and storage access before the device self check. The self check
     * starts only from the granted callback; the denied callback just shows a toast.
     */
    private void requestCameraAndStoragePermission() {
        requestRunPermission(new String[]{
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, new BaseAppCompatActivity.PermissionResultListener() {
            @Override
            public void onPermissionsGranted() {
                startSelfCheck();
            }

            @Override
            public void onPermissionsDenied(List<String> deniedPermission) {
                // The toast names only the microphone and the camera; a denied storage permission
                // adds no word, so a storage-only denial shows just the opening and closing words.
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("请开启：");
                if (!CollectionUtils.isEmpty(deniedPermission)) {
                    for (int i = 0; i < deniedPermission.size(); i++) {
                        if (Manifest.permission.RECORD_AUDIO.equals(deniedPermission.get(i))) {
                            stringBuilder.append("麦克风 ");
                        } else if (Manifest.permission.CAMERA.equals(deniedPermission.get(i))) {
                            stringBuilder.append("相机 ");
                        }
                    }
                }
                stringBuilder.append("权限");
                ToastUtils.showShortToast(stringBuilder.toString());
            }
        });
    }

    /**
     * Two cases show a dialog whose right button re-requests permissions and then runs the self
     * check: SelfCheck.state -1, or mode 2 with state 0. Any other combination shows nothing, so
     * the not-ready path in handleAccessType can end without any feedback.
     */
    private void showSelfCheckDialog() {
        if (SelfCheck.state == -1) {
            new AlertFragmentDialog
                    .Builder(this)
                    .setContent(getResources().getString(R.string.app_self_check_unfinish_hint))
                    .setCancel(false)
                    .setFixedWidth(true)
                    .setLeftBtnText(getResources().getString(R.string.dialog_cancel))
                    .setRightBtnText(getResources().getString(R.string.app_do_self_check_hint))
                    .setRightCallBack(new AlertFragmentDialog.RightClickCallBack() {
                        @Override
                        public void dialogRightBtnClick() {
                            requestCameraAndStoragePermission();
                        }
                    })
                    .build();
        } else if (SelfCheck.mode == 2 && SelfCheck.state == 0) {
            new AlertFragmentDialog
                    .Builder(this)
                    .setContent(getResources().getString(R.string.app_self_check_unpass_hint))
                    .setCancel(false)
                    .setFixedWidth(true)
                    .setLeftBtnText(getResources().getString(R.string.dialog_cancel))
                    .setRightBtnText(getResources().getString(R.string.app_do_self_check_again_hint))
                    .setRightCallBack(new AlertFragmentDialog.RightClickCallBack() {
                        @Override
                        public void dialogRightBtnClick() {
                            requestCameraAndStoragePermission();
                        }
                    })
                    .build();
        }
    }

    /**
     * Called from the main button. A null lesson gives an error toast. When getCourseworkStatus()
     * is false, the action depends on lessonStatus: within 20 minutes or started enters live, not
     * started does nothing, and finished plays the replay. When it is true, only the replay is
     * tried. Each path that opens something goes through checkPurchaseAndOpen first.
     */
    private void enterClassOrReplay() {
        if (this.currentLesson == null) {
            ToastUtils.showShortToast("数据出错，请刷新页面");
            return;
        }
        if (!this.currentLesson.getCourseworkStatus()) {
            if (lessonStatus == LessonListFragment.LessonStatus.LessThan20Minutes.getValue() || lessonStatus == LessonListFragment.LessonStatus.Started.getValue()) {
                // Only the live path checks connectivity before sending the purchase request; the
                // replay paths below make no such check.
                if (NetworkUtils.isNetworkConnected(ActivityTracker.getContext())){
                    checkPurchaseAndOpen(currentLesson.getLessonId(), currentLesson.getClassId(), currentLesson.getProdId(), LessonAccessType.LESSON_LIVE);
                }else {
                    ToastUtils.showShortToastRes(R.string.network_error);
                }
            } else if (lessonStatus == LessonListFragment.LessonStatus.NotStart.getValue()) {
                // 未开课时不做处理
            } else if (lessonStatus == LessonListFragment.LessonStatus.Finished.getValue()) {
                // A replay needs getReplay() true and a non-empty play URL; the Boolean is
                // null-checked before unboxing. Otherwise a video-generating toast shows.
                if (currentLesson.getReplay() != null && currentLesson.getReplay() && !TextUtils.isEmpty(currentLesson.getPlayUrl())) {
                    checkPurchaseAndOpen(currentLesson.getLessonId(), currentLesson.getClassId(), currentLesson.getProdId(), LessonAccessType.PLAY_BACK);
                } else {
                    ToastUtils.showShortToast(getResources().getString(R.string.video_is_generating));
                }
            }
        } else {
            if (currentLesson.getReplay() != null && currentLesson.getReplay() && !TextUtils.isEmpty(currentLesson.getPlayUrl())) {
                checkPurchaseAndOpen(currentLesson.getLessonId(), currentLesson.getClassId(), currentLesson.getProdId(), LessonAccessType.PLAY_BACK);
            } else {
                ToastUtils.showShortToast(getResources().getString(R.string.video_is_generating));
            }
        }

    }


    /**
     * Posted by another screen. Disabled closes this page, enabled and checked reloads the lesson,
     * and enabled but unchecked does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FlagHolder flagHolder) {

        if (flagHolder.getEnabled()) {
            if (flagHolder.getChecked()) {
                onReload();
            }
        } else {
            finish();
        }
    }


    /**
     * Goes through the purchase check like the other entries, so showExamReport runs only for a
     * lesson that is bought and not refunding.
     */
    @OnClick(R.id.lesson_exam_layout)
    void gotoExamReport(){
        checkPurchaseAndOpen(currentLesson.getLessonId(), currentLesson.getClassId(), currentLesson.getProdId(), LessonAccessType.EXAM_REPORT);
    }

    /**
     * Adds a full-screen LessonExamReportView over the content root instead of opening a new
     * screen. Each call adds one more overlay, and onResume looks for visible overlays to refresh
     * the lesson status.
     */
    private void showExamReport() {
        LessonExamReportView lessonExamReportView = new LessonExamReportView(this);
        ViewGroup decorView = findViewById(android.R.id.content);
        ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        decorView.addView(lessonExamReportView, layoutParams);
        lessonExamReportView.setExamReports(this.currentLesson.getExamReportList());
    }

    /**
     * Gate checks come first. Self-study lessons need attendance and an existing self-study
     * attendance record; other lessons need getFinishLessonStatus() true. After that a tracking
     * event is sent, classId, lessonId and the user id are signed, and the URL is either the
     * lesson's own report URL or, if that is empty, a default picked by the debug flag and the
     * room type.
     */
    private void openReport() {
        if (this.currentLesson == null) {
            return;
        }
        if (this.currentLesson.isSelfCourse()) {
            if (!this.currentLesson.isAttended()) {
                ToastUtils.showShortToast("本节课未进入直播间，暂无报告");
                return;
            }
            if (!this.currentLesson.isExistSelfStudyAttendance()) {
                ToastUtils.showShortToast("报告生成中");
                return;
            }
        } else {
            if (this.currentLesson.getFinishLessonStatus() == null || !this.currentLesson.getFinishLessonStatus()) {
                ToastUtils.showShortToast("您本堂课未进入直播间，暂未生成课程报告");
                return;
            }
        }

        HashMap<String, String> p = new HashMap<>();
        if (this.currentLesson != null) {
            p.put("course_name", this.currentLesson.getLessonTitle());
            p.put("lesson_name", this.currentLesson.getLessonName());
            p.put("page", "lessonAccessory");
        }
        AgentConstant.onEventNormal("kechengxq_baogao", p);

        Map<String, Object> params = new HashMap<>();
        params.put("classId", classId);
        params.put("lessonId", lessonId);
        params.put("stuId", PellemexDaoAppLib.instance().getUserId());
        // Replaces the map with the signed version from ApiRequestSigner; that signed map is what
        // gets encoded into the query strings below.
        params = ApiRequestSigner.buildRequestParams(this, params);

        String url = this.currentLesson.getCourseReportURL();

        // Self-study reports open in the generic web page with the signed query appended.
        if (this.currentLesson.isSelfCourse()) {
            if (TextUtils.isEmpty(url)) {
                if (CourseConstants.isDebugEnabled()) {
                    url = AppUrlConfig.getStudyRoomReportUrl();
                } else {
                    url = "https://room.learning.example/hybrid-server/studyRoomReport";
                }
            }
            url += "?" + ApiRequestSigner.encodeParams(params);
            openCourseReportWeb(url);
        } else {
            // Used only when the lesson gives no URL: room type 2 selects the middle-class default
            // page and any other value the large-class one. When debug is enabled, both defaults
            // are replaced by AppUrlConfig values.
            int classType = this.currentLesson.getLiveRoomType();
            String largeReportUrl = "https://hybrid.learning.example/courseReport";
            String middleReportUrl = "https://hybrid.learning.example/middleCourseReport";
            if (CourseConstants.isDebugEnabled()) {
                largeReportUrl = AppUrlConfig.getCourseReportUrl();
                middleReportUrl = AppUrlConfig.getMiddleCourseReportUrl();
            }
            if (TextUtils.isEmpty(url)) {
                if (classType == 2) {
                    // 中班
                    url = middleReportUrl;
                } else {
                    url = largeReportUrl;
                }
            }
            // The H5 report screen receives both the full URL with its query and the encoded query
            // alone as paramString, plus the ids and the room type as separate extras.
            url += "?" + ApiRequestSigner.encodeParams(params);
            openH5CourseReport(url, classType, lessonId, classId, ApiRequestSigner.encodeParams(params));
        }
    }

    @OnClick(R.id.lesson_kecheng_layout)
    void gotoCourseReport() {
        AgentConstant.onEvent("kechengxq_baogao");
        checkPurchaseAndOpen(currentLesson.getLessonId(), currentLesson.getClassId(), currentLesson.getProdId(), LessonAccessType.REPORT);
    }

    @OnClick(R.id.lesson_ziliao_content_layout)
    void gotoLessonMaterial() {
        checkPurchaseAndOpen(currentLesson.getLessonId(), currentLesson.getClassId(), currentLesson.getProdId(), LessonAccessType.MATERIAL);
    }

    /**
     * Opens only the first entry of the lesson's material list in YkWebBrowseActivity, through
     * LoginRedirectManager, together with the lesson id and class name. A missing or empty list
     * gives a no-material toast.
     */
    private void showCourseMaterial() {
        if (this.currentLesson == null) {
            return;
        }
        List<LessonZmlBean> l = this.currentLesson.getZmlList();
        if (l == null || l.size() == 0) {
            ToastUtils.showShortToast("无课程资料");
            return;
        }
        Bundle bundle = YkWebBrowseActivity.createZmlArgs("课程资料", l.get(0).getZmlContent());
        bundle.putInt("lesson_id", lessonId);
        bundle.putString("uke_class_name", this.currentLesson.getUkeClassName());
        LoginRedirectManager.getInstance().jumpWithBundle(this, YkWebBrowseActivity.class, bundle);
    }


    @OnClick(R.id.lesson_xianshag_layout)
    void gotoOnlineWork() {
        AgentConstant.onEvent("kechengxq_zuoyexs");
        checkPurchaseAndOpen(currentLesson.getLessonId(), currentLesson.getClassId(), currentLesson.getProdId(), LessonAccessType.ONLINE_WORK);
    }

    @OnClick(R.id.lesson_xianxia_layout)
    void gotoOfflineWork() {
        AgentConstant.onEvent("kechengxq_zuoyexx");
        // A subjective status of -1 shows a no-data toast and returns before any purchase request
        // is sent.
        if (this.currentLesson.getSubjectiveStatus() == -1) {
            ToastUtils.showShortToast("暂无数据");
            return;
        }
        checkPurchaseAndOpen(currentLesson.getLessonId(), currentLesson.getClassId(), currentLesson.getProdId(), LessonAccessType.OFFLINE_WORK);
    }

    /**
     * Only tv_replay is bound here, so the id check always passes. The tracking map stays empty if
     * the lesson has not loaded yet.
     */
    @OnClick(R.id.tv_replay)
    void clickButton(View view) {
        if (view.getId() == R.id.tv_replay) {
            HashMap<String, String> p = new HashMap<>();
            if (this.currentLesson != null) {
                p.put("course_name", this.currentLesson.getLessonTitle());
                p.put("lesson_name", this.currentLesson.getLessonName());
                p.put("page", "lessonAccessory");
            }

            AgentConstant.onEventNormal("kechengxq_huifang", p);
            enterClassOrReplay();
        }
    }

    /**
     * Builds a one-item order from the lesson's version and product id and hands it to the payment
     * route as a parcelable list under "data_list". The buy dialog reaches this when buyType is 1.
     */
    private void placeOrder() {
        Bundle bundle = new Bundle();
        List<PlaceCourseOrderBeanReq> list = new ArrayList<>();
        PlaceCourseOrderBeanReq placeCourseOrderBeanReq =
                new PlaceCourseOrderBeanReq(currentLesson.getVersion(), currentLesson.getProdId(), null, null);
        list.add(placeCourseOrderBeanReq);
        bundle.putParcelableArrayList("data_list", (ArrayList<? extends Parcelable>) list);
        ARouter.getInstance().build("/payment/PlaceOrderActivity").withBundle("bundle", bundle)
                .navigation(this);
    }

    /**
     * Picks the dialog title for a lesson that is bought but being refunded; the body is the same
     * report_to_teacher string for every access type.
     */
    private void showRefundTip(LessonAccessType accessType) {
        if (accessType == LessonAccessType.OFFLINE_WORK || accessType == LessonAccessType.ONLINE_WORK) {
            showRefundDialog(getResources().getString(R.string.refund_no_lesson_homework),
                    getResources().getString(R.string.report_to_teacher));
        } else if (accessType == LessonAccessType.LESSON_LIVE) {
            showRefundDialog(getResources().getString(R.string.refund_no_lesson_live),
                    getResources().getString(R.string.report_to_teacher));
        } else if (accessType == LessonAccessType.MATERIAL || accessType == LessonAccessType.REPORT) {
            showRefundDialog(getResources().getString(R.string.refund_no_lesson_material),
                    getResources().getString(R.string.report_to_teacher));
        } else if (accessType == LessonAccessType.PLAY_BACK) {
            showRefundDialog(getResources().getString(R.string.refund_no_lesson_replay),
                    getResources().getString(R.string.report_to_teacher));

        } else if (accessType == LessonAccessType.EXAM_REPORT) {
            showRefundDialog(getResources().getString(R.string.refund_no_lesson_exam),
                    getResources().getString(R.string.report_to_teacher));

        }
    }

    /**
     * Single-button dialog that cannot be cancelled; it only informs the user and logs a
     * "refund_toast" event.
     */
    private void showRefundDialog(String title, String content) {
        AgentConstant.onEvent(this, "refund_toast");
        new AlertFragmentDialog
                .Builder(this)
                .setContent(content)
                .setContentColor(R.color.black_66)
                .setTitle(title)
                .setCancel(false)
                .setRightBtnText("我知道了")
                .setRightColor(R.color.red_ef4c4f)
                .build();
    }

    /**
     * Passes the report address and its parts to the H5 report route; a null URL opens nothing.
     */
    private void openH5CourseReport(String url, int classType, int lessonId, int classId, String paramString) {
        if (url != null) {
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            bundle.putInt("classId", classId);
            bundle.putInt("lessonId", lessonId);
            bundle.putInt("classType", classType);
            bundle.putString("paramString", paramString);
            ARouter.getInstance().build("/studyrecord/H5CourseReportActivity").with(bundle).navigation();
        }
    }


    /**
     * Chooses the title and body for a lesson that is not bought, by access type, and passes
     * buyType on so the dialog's buy button knows which purchase flow to start.
     */
    private void showNotPurchasedTip(LessonAccessType accessType, int buyType) {
        if (accessType == LessonAccessType.OFFLINE_WORK || accessType == LessonAccessType.ONLINE_WORK) {
            showBuyDialog("未购买该讲次不能做随堂巩固", "购买后即可做随堂巩固", buyType, accessType);
        } else if (accessType == LessonAccessType.LESSON_LIVE) {
            showBuyDialog("未购买该讲次，不能上课", "购买后即可上课", buyType, accessType);
        } else if (accessType == LessonAccessType.MATERIAL || accessType == LessonAccessType.REPORT) {
            showBuyDialog("未购买该讲次不能查看", "购买后即可查看资料", buyType, accessType);
        } else if (accessType == LessonAccessType.PLAY_BACK) {
            showBuyDialog("未购买该讲次不能看回放", "购买后即可查看回放", buyType, accessType);
        } else if (accessType == LessonAccessType.EXAM_REPORT) {
            showBuyDialog("未购买该讲次不能看查看", "购买后即可查看考试报告", buyType, accessType);
        }
    }

    /**
     * Cancelable two-button dialog. Buying with buyType 1 places an order for the product through
     * placeOrder; any other buyType opens BuyLessonListActivity with this class id, lesson number,
     * product id and version.
     */
    private void showBuyDialog(String title, String content, int buyType, LessonAccessType accessType) {
        new AlertFragmentDialog
                .Builder(this)
                .setContent(content)
                .setContentColor(R.color.black_66)
                .setTitle(title)
                .setCancel(true)
                .setLeftBtnText("稍后再说")
                .setLeftColor(R.color.black_33)
                .setRightBtnText("立即购买")
                .setRightColor(R.color.red_ef4c4f)
                .setRightCallBack(new AlertFragmentDialog.RightClickCallBack() {
                    @Override
                    public void dialogRightBtnClick() {
                        if (buyType == 1) {
                            placeOrder();
                        } else {
                            Intent intent = new Intent(LessonDetailActivity.this, BuyLessonListActivity.class);
                            intent.putExtra("classId", classId);
                            intent.putExtra("lessonNum", lessonNum);
                            intent.putExtra("prodId", prodId);
                            intent.putExtra("version", versionId);
                            intent.putExtra("requestType", BuyLessonListActivity.REQUEST_TYPE.COURSE.getValue());
                            startActivity(intent);
                        }
                    }
                })
                .build();
    }

    private void startSelfCheck(){
        SelfCheckFacade.runSelfCheck();
    }

    /**
     * Opens the replay in the mini video player. The start position comes from SharedPreferences
     * under a key made of class id, lesson id and groupId joined as digits; for example 12, 345
     * and 6 give "123456". If that stored value is 0 or below, the lesson's getReplayWatchTime()
     * is used, or -1 if that is null.
     */
    private void playReplay() {

        if (this.currentLesson == null || TextUtils.isEmpty(this.currentLesson.getPlayUrl())) {
            ToastUtils.showShortToast("课程参数丢失,请刷新页面");
            return;
        }
        Integer classId = currentLesson.getClassId();
        Integer lessonId = currentLesson.getLessonId();
        int groupId = this.groupId;
        StringBuilder keyBuilder = new StringBuilder();
        keyBuilder
                .append(classId != null ? classId : 0)
                .append(lessonId != null ? lessonId : 0)
                .append(groupId);
        long replayStartTimeCache = SharedPrefsUtils.getLong(getApplicationContext(),
                SharedPrefsUtils.keyReplayWaitTime + keyBuilder.toString());
        if (replayStartTimeCache <= 0) {
            replayStartTimeCache = currentLesson.getReplayWatchTime() != null ?
                    currentLesson.getReplayWatchTime() : -1;
        }
        // getLiveService() is null-checked, and when it is null the replay does not open and no
        // message is shown.
        ILiveService liveService = LiveFacade.getLiveService();
        if (liveService != null) {
            Bundle args =
                    liveService.createLiveBundle(this.currentLesson.getLiveRoomType(),
                            "回放",
                            this.currentLesson.getPlayUrl(),
                            this.currentLesson.getLessonName(),
                            this.currentLesson.getLessonId(),
                            this.currentLesson.getProdId(),
                            this.currentLesson.getGroupId(),
                            this.currentLesson.getClassId(),
                            replayStartTimeCache);

            ARouter.getInstance().build("/mini/video/MiniVideoPlayer").with(args).navigation();
        }

    }

    /**
     * 检查课次权限（已购买和已退款标签）
     *
     * @param lessonId 课次Id
     * @param classId  班级Id
     * @param prodId   产品Id
     * @param type     要打开的内容类型
     */
    private void checkPurchaseAndOpen(int lessonId, int classId, String prodId, LessonAccessType type) {

        // Base course parameters plus the lesson, class and product ids, wrapped by
        // RequestParams.buildParams and sent with the access token.
        Map<String, Object> params = CourseApi.createBaseParams();
        params.put("lessonId", lessonId);
        params.put("classId", classId);
        params.put("prodId", prodId);
        Map<String, Object> p = RequestParams.buildParams(this, params);
        // The loading dialog is dismissed in both doNext and doError; doCompleted does nothing.
        showLoadingDialog();

        io.reactivex.disposables.Disposable disposable = ApiClient.getInstance()
                .createMobileService(CourseApiService.class)
                .getLessonHasBought(PellemexDaoAppLib.instance().getAccessToken(), p)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ApiObserver<HomeworkCourseStateBean>() {
                    @Override
                    public void doNext(HomeworkCourseStateBean homeworkCourseStateBean) {
                        dismissLoadingDialog();
                        if (homeworkCourseStateBean == null) {
                            ToastUtils.showShortToast("数据错误!");
                            return;
                        }
                        // Only code "0" with non-null data counts as an answer. Bought and not
                        // refunding opens the content, bought and refunding shows the refund
                        // notice, and not bought shows the buy dialog with the server's buy type.
                        // Any other code gives a generic error toast.
                        if ("0".equals(homeworkCourseStateBean.getCode()) && homeworkCourseStateBean.getData() != null) {
                            if (homeworkCourseStateBean.getData().isBought()) {
                                if (!homeworkCourseStateBean.getData().isRefunding()) {
                                    handleAccessType(type);
                                } else {
                                    showRefundTip(type);
                                }
                            } else {
                                showNotPurchasedTip(type, homeworkCourseStateBean.getData().getBuyType());
                            }
                        } else {
                            ToastUtils.showShortToast("数据错误");
                        }
                    }

                    @Override
                    public void doError(Throwable throwable) {
                        dismissLoadingDialog();
                        ToastUtils.showShortToast(throwable.getMessage());
                    }

                    @Override
                    public void doCompleted() {

                    }
                });
        // Added to the base class's subscription container, alongside the teacher-info request.
        getSubscription().add(disposable);
    }

    /**
     * Runs only after the purchase check passes and calls one opener per type. Offline homework
     * receives the subjective status and online homework the homework-done flag. Live entry also
     * requires SelfCheck.isReady(), and records the class type in AgentConstant before entering.
     */
    private void handleAccessType(LessonAccessType accessType) {
        //跳转
        if (accessType == LessonAccessType.OFFLINE_WORK) {
            openHomeworkSubmit(currentLesson.getSubjectiveStatus());
        } else if (accessType == LessonAccessType.ONLINE_WORK) {
            openDoHomework(currentLesson.getHomeworkStatus());
        } else if (accessType == LessonAccessType.LESSON_LIVE) {
            if (this.currentLesson != null) {
                if (SelfCheck.isReady()) {
                    AgentConstant.setLessonType(currentLesson.getClassType());
                    enterLiveRoom();
                } else {
                    showSelfCheckDialog();
                }
            }
        } else if (accessType == LessonAccessType.MATERIAL) {
            showCourseMaterial();
        } else if (accessType == LessonAccessType.PLAY_BACK) {
            playReplay();
        } else if (accessType == LessonAccessType.REPORT) {
            openReport();
        } else if (accessType == LessonAccessType.EXAM_REPORT) {
            showExamReport();
        }
    }


    /**
     * 申请读写权限
     */
    private void requestDownloadPermission() {
        // Storage access is requested before the replay file is written. On grant,
        // FileDownloader's status for the same URL and path is read; -3 is the library's completed
        // status, so a finished file opens no dialog, and any other status opens the download
        // dialog. Denial only shows a toast.
        requestRunPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE}, new BaseAppCompatActivity.PermissionResultListener() {
            @Override
            public void onPermissionsGranted() {
                long downloadStatus = FileDownloader.getImpl().getStatus(LessonDetailActivity.this.currentLesson.getPlayUrl(), downloadDir + PellemexDaoAppLib.instance().getUserPhone() + LessonDetailActivity.this.currentLesson.getLessonName() + ".mp4");
                if (downloadStatus == -3) {
                    return;
                }
                showDownloadDialog();
            }

            @Override
            public void onPermissionsDenied(List<String> deniedPermission) {
                ToastUtils.showShortToast("打开读写权限才可以下载哦~");
            }
        });
    }


    /**
     * Asks the presenter for the lesson status; results come back through showNewStatus or the
     * error callbacks. It runs on the first load, on reload, from onResume with a visible exam
     * overlay, and on EventBus refreshes.
     */
    private void refreshLessonStatus() {
        if (presenter != null) {
            RequestLessonNewStatusBean requestLessonNewStatusBean = new RequestLessonNewStatusBean(classId, lessonId);
            presenter.loadLessonStatus(this, requestLessonNewStatusBean);
        }
    }

    /**
     * 下载提示弹窗
     */

    private void showDownloadDialog() {
        // A plain Dialog with no title, shown at the bottom at full width; its size text is
        // videoSize formatted by SystemUtils.formatSize.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(this, R.layout.dialog_custom_layout, null);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
        // The confirm button is looked up after show(), and the field keeps the view from the most
        // recent dialog.
        tvDownloadEnter = view.findViewById(R.id.tv_download_enter);
        tvDownloadEnter.setText("下载完整版（共" + SystemUtils.formatSize(videoSize) + ")");
        // Confirming saves a download record first, then switches the bar to the downloading
        // layout and starts or pauses the task, so the record exists before any task callback
        // arrives.
        tvDownloadEnter.setOnClickListener(view1 -> {
            dialog.dismiss();
            saveDownloadLesson();
            ToastUtils.showShortToast("已加入我的课程页的下载列表");
            ll_initDownload.setVisibility(View.GONE);
            mDownloadingLayout.setVisibility(View.VISIBLE);

            HashMap<String, String> p = new HashMap<>();
            if (this.currentLesson != null) {
                p.put("lesson_name", this.currentLesson.getLessonName());
            }
            AgentConstant.onEventNormal("mylesson_down_replay", p);
            // The same button both starts and pauses. When isDownloadStopped is true, a task is
            // started and its id kept. Otherwise that id is passed to pause() and the flag flips back.
            if (isDownloadStopped) {
                // This path attaches LessonDetailDownloadCallback, while toggleDownload attaches
                // its own inline listener; both write to the same path.
                downloadId = FileDownloader.getImpl().create(currentLesson.getPlayUrl())
                        .setPath(downloadDir + PellemexDaoAppLib.instance().getUserPhone() + currentLesson.getLessonName() + ".mp4")
                        .setListener(new LessonDetailDownloadCallback(this))
                        .start();

                isDownloadStopped = false;
                AgentConstant.onEvent(this, "download");
                AgentConstant.onEvent(this, "lesson_download");
                mDownloadStateImage.setImageResource(R.mipmap.icon_xiazaizhong);
            } else {
                FileDownloader.getImpl().pause(downloadId);
                isDownloadStopped = true;
            }
        });
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    @Override
    public void showData(Object response) {

    }

    /**
     * Only the group id is taken from the material response; whichever runs last of this and
     * loadLessonFields decides groupId.
     */
    @Override
    public void showMaterial(ResponseLessonMaterialBean response) {
        groupId = response.getData().getGroupId();
    }

    /**
     * A non-"0" code or a missing lesson sets the loading layout to -1, the same value the error
     * callbacks use. On success the layout is set to 2, the lesson and server time are stored, the
     * fields are copied, the UI is redrawn, and the lesson's replay watch time, if present, is
     * cached under the key playReplay reads.
     */
    @Override
    public void showNewStatus(ResponseLessonNewStatusBean response) {
        if (!response.getCode().equals("0") ||
                response.getData() == null ||
                response.getData().getCourseLesson() == null) {
            mCurLoadingLay.setStatus(-1);
            return;
        }

        mCurLoadingLay.setStatus(2);
        this.currentLesson = response.getData().getCourseLesson();
        this.currentTime = response.getData().getCurrTime();
        loadLessonFields();
        updateUI();

        // Writing the server's position here makes the cache follow the latest status load, and
        // playReplay prefers the cached value whenever it is above 0.
        Long replayWatchTime = currentLesson.getReplayWatchTime();
        if (replayWatchTime != null) {
            Integer classId = currentLesson.getClassId();
            Integer lessonId = currentLesson.getLessonId();
            int groupId = currentLesson.getGroupId();
            StringBuilder keyBuilder = new StringBuilder();
            keyBuilder
                    .append(classId != null ? classId : 0)
                    .append(lessonId != null ? lessonId : 0)
                    .append(groupId);
            SharedPrefsUtils.applyLong(getApplicationContext(),
                    SharedPrefsUtils.keyReplayWaitTime + keyBuilder.toString(), replayWatchTime);
        }
    }

    @Override
    public void showHomework(ResponseLessonHomeworkBean response) {

    }

    /**
     * Both failure callbacks set the same loading status that showNewStatus sets for a bad
     * response, so the layout shows its reload state.
     */
    @Override
    public void onRequestError(String message) {
        mCurLoadingLay.setStatus(-1);
    }

    @Override
    public void onLoadError(String message) {
        mCurLoadingLay.setStatus(-1);
    }

    /**
     * Called from the downloading layout. With isDownloadStopped true it creates and starts a
     * FileDownloader task on the shared path and keeps its id; otherwise it pauses downloadId and
     * marks the download stopped. Unlike the dialog path, it writes no database record itself.
     */
    public void toggleDownload() {
        if (isDownloadStopped) {
            downloadId = FileDownloader.getImpl().create(currentLesson.getPlayUrl())
                    .setPath(downloadDir + PellemexDaoAppLib.instance().getUserPhone() + currentLesson.getLessonName() + ".mp4")
                    .setListener(new com.liulishuo.filedownloader.FileDownloadLargeFileListener() {
                        @Override
                        protected void blockComplete(BaseDownloadTask task) {

                        }

                        @Override
                        protected void warn(BaseDownloadTask task) {

                        }

                        // After an error no task is running, so the flag goes back to true and the
                        // next tap creates a new task.
                        @Override
                        protected void error(BaseDownloadTask task, Throwable e) {
                            isDownloadStopped = true;
                            if (mDownloadStateImage != null) {
                                mDownloadStateImage.setImageResource(R.mipmap.icon_download_pause);
                            }
                        }

                        // The flag is not changed here because the pause branch of this method has
                        // already set it.
                        @Override
                        protected void paused(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                            if(mDownloadStateImage != null) {
                                mDownloadStateImage.setImageResource(R.mipmap.icon_download_pause);
                                AgentConstant.onEvent(LessonDetailActivity.this, "download_stop");
                            }
                        }

                        @Override
                        protected void progress(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                            // Maps the fraction done to degrees for the circle; for example 50 MB
                            // of 200 MB is 0.25 × 360 = 90. The update is skipped while totalBytes
                            // is 0 or below.
                            int progress = (int) (((double) soFarBytes / (double) totalBytes) * 360);
                            if (mCircleProgressBar != null && totalBytes > 0) {
                                mCircleProgressBar.update((progress));
                            }
                        }

                        @Override
                        protected void pending(BaseDownloadTask task, long soFarBytes, long totalBytes) {

                        }

                        @Override
                        protected void completed(BaseDownloadTask task) {
                            if (ll_initDownload != null) {
                                if (mDownloadUnReady != null && mDownloadingLayout != null) {
                                    mDownloadUnReady.setVisibility(View.VISIBLE);
                                    mDownloadingLayout.setVisibility(View.GONE);
                                    mDownloadUnReady.setEnabled(false);
                                    mDownloadUnReady.setImageResource(R.mipmap.icon_yixiazai);
                                    tv_downloaded.setVisibility(View.VISIBLE);
                                }
                            }
                            String path =
                                    downloadDir
                                            + PellemexDaoAppLib.instance().getUserPhone()
                                            + currentLesson.getLessonName()
                                            + ".mp4";

                            // Holds the media duration string, not a size, and shadows the
                            // videoSize field, which stays unchanged. The DesMediaUtils file-head
                            // step runs only when a duration can be read from the file.
                            String videoSize = DesMediaUtils.getMediaDuration(path);
                            if (!StringUtils.isBlank(videoSize)) {
                                DesMediaUtils.obfuscateFileHead(path);
                            }
                            DownloadLessonDaoUtils.updateDownloadState(
                                    PellemexDaoAppLib.instance().getUserId(),
                                    currentLesson.getLessonId(), 2);
                            AgentConstant.onEvent(LessonDetailActivity.this, "download_Y");
                        }
                    })
                    .start();
            AgentConstant.onEvent(this, "download");
            AgentConstant.onEvent(this, "lesson_download");
            isDownloadStopped = false;
            mDownloadStateImage.setImageResource(R.mipmap.icon_xiazaizhong);
        } else {
            FileDownloader.getImpl().pause(downloadId);
            isDownloadStopped = true;
        }
    }

    /**
     * Both download controls first ask for confirmation on a non-Wi-Fi connection. The ready icon
     * then requests storage permission, which leads to the download dialog; the downloading layout
     * toggles the task directly.
     */
    @OnClick({R.id.iv_download_ready, R.id.rl_downloading})
    void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.iv_download_ready:
                if (!NetworkUtils.isWifi(this)) {
                    new AlertFragmentDialog
                            .Builder(this)
                            .setContent("您正在使用移动流量是否下载？")
                            .setCancel(true)
                            .setLeftBtnText("取消")
                            .setRightBtnText("确定")
                            .setRightCallBack(new AlertFragmentDialog.RightClickCallBack() {
                                @Override
                                public void dialogRightBtnClick() {
                                    requestDownloadPermission();
                                }
                            })
                            .build();
                } else {
                    requestDownloadPermission();
                }
                break;
            case R.id.rl_downloading:
                if (!NetworkUtils.isWifi(this)) {
                    new AlertFragmentDialog
                            .Builder(this)
                            .setContent("您正在使用移动流量是否下载？")
                            .setCancel(true)
                            .setLeftBtnText("取消")
                            .setRightBtnText("确定")
                            .setRightCallBack(new AlertFragmentDialog.RightClickCallBack() {
                                @Override
                                public void dialogRightBtnClick() {
                                    toggleDownload();
                                }
                            })
                            .build();
                } else {
                    toggleDownload();
                }
                break;
            default:
                break;
        }
    }


    /**
     * 进入直播间
     */
    private void enterLiveRoom() {

        if (currentLesson == null) {
            return;
        }

        // Every value is sent as a string, with numbers turned into text by concatenation with "".
        // groupId, groupName and ukeClassName come from the fields copied in loadLessonFields, so
        // this needs a loaded lesson.
        HashMap<String, String> params = new HashMap<>();
        params.put("title", currentLesson.getLessonName());
        params.put("userId", "" + PellemexDaoAppLib.instance().getUserId());
        params.put("username", PellemexDaoAppLib.instance().getUserName());
        params.put("avatar", "" + PellemexDaoAppLib.instance().getUserAvatar());
        params.put("lessonUID", "" + currentLesson.getLessonId());
        params.put("play_type", "" + currentLesson.getPlayType());
        params.put("mobile", PellemexDaoAppLib.instance().getVisiblePartMobile());
        params.put("role", PellemexDaoAppLib.instance().getUserType());
        params.put("roleName", PellemexDaoAppLib.instance().getRoleName());
        params.put("group", "" + groupId);
        params.put("groupName", groupName);
        params.put("clazz", "" + currentLesson.getClassId());//classID
        params.put("clazzName", ukeClassName);
        params.put("endTime", "" + currentLesson.getEndTime());
        params.put("token", PellemexDaoAppLib.instance().getAccessToken());
        params.put("prodId", currentLesson.getProdId());
        params.put("class_type", "" + currentLesson.getClassType());

        // Temporary courses also send their grinding scenario as temp_type.
        if (currentLesson.isTempCourse()) {
            params.put("temp_type", currentLesson.getGrindingScenario());
        }

        LiveFacade.startLive(this, params);
    }

    /**
     * Copies the lesson values that later handlers read, then starts the teacher request, which
     * needs the versionId and prodId set just above. It runs before updateUI, which displays
     * lessonName.
     */
    private void loadLessonFields() {

        versionId = currentLesson.getVersion();
        prodId = currentLesson.getProdId();
        lessonName = currentLesson.getLessonName();
        lessonNum = currentLesson.getLessonNum();
        groupId = currentLesson.getGroupId();
        groupName = currentLesson.getGroupName();
        ukeClassName = currentLesson.getUkeClassName();
        lessonTitle = currentLesson.getLessonTitle();
        courseLevel = currentLesson.getCourseLevel();
        courseLevelId = currentLesson.getCourseLevelId();
        loadTeacherInfo();
    }

    /**
     * Teacher and tutor names come from the class-info request, and for a proxy lesson the proxy
     * teacher's name replaces the class teacher's. A non-"0" code or an error leaves both text
     * views unchanged.
     */
    private void loadTeacherInfo() {
        Map<String, Object> params = CourseApi.createBaseParams();
        // Integer.MIN_VALUE marks a missing value, which is sent as null rather than as a number.
        params.put("classId", classId == Integer.MIN_VALUE ? null : classId);
        params.put("version", versionId == Integer.MIN_VALUE ? null : versionId);
        params.put("prodId", prodId);
        Map<String, Object> p = RequestParams.buildParams(this, params);


        io.reactivex.disposables.Disposable disposable = ApiClient.getInstance()
                .createMobileService(CourseApiService.class)
                .getClassInfo(PellemexDaoAppLib.instance().getAccessToken(), p)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ApiObserver<UkeClassBean>() {
                    @Override
                    public void doNext(UkeClassBean bean) {
                        if (bean.getCode().equals("0")) {
                            String teacherName = bean.getData().getTeacherName();
                            if (bean.getData().getCourseLesson() != null && bean.getData().getCourseLesson().getProxyLesson()) {
                                teacherName = bean.getData().getCourseLesson().getProxyTeaName();
                            }
                            tvTeacherName.setText(teacherName);
                            tvTutorName.setText(bean.getData().getTutorName());
                        }
                    }

                    @Override
                    public void doCompleted() {

                    }

                    @Override
                    public void doError(Throwable throwable) {

                    }
                });
        getSubscription().add(disposable);
    }

    /**
     * Returns null for an empty URL. Otherwise the path that the sheet's download task writes to:
     * the download directory, then the user's phone and the lesson name, with ".mp4".
     */
    private String buildStorePath(String playUrl) {
        if (TextUtils.isEmpty(playUrl)) {
            return null;
        }
        return downloadDir + PellemexDaoAppLib.instance().getUserPhone() + currentLesson.getLessonName() + ".mp4";

    }

    /**
     * Stores a record of this lesson in the user's download list before the task starts. The id
     * comes from FileDownloadUtils.generateId on the same URL and path that the task uses, so the
     * record carries the id the library gives that task.
     */
    private void saveDownloadLesson() {
        DownloadLessonEntity downloadLessonEntity = new DownloadLessonEntity();
        downloadLessonEntity.setLessonUid(currentLesson.getLessonId());
        downloadLessonEntity.setUserId(PellemexDaoAppLib.instance().getUserId());
        downloadLessonEntity.setClassId(currentLesson.getClassId());
        downloadLessonEntity.setLessonName(currentLesson.getLessonName());
        downloadLessonEntity.setCourseName(currentLesson.getLessonTitle());
        downloadLessonEntity.setStartTime(currentLesson.getStartTime());
        downloadLessonEntity.setEndTime(currentLesson.getEndTime());
        downloadLessonEntity.setTotalSize(SystemUtils.formatSize(videoSize));
        downloadLessonEntity.setHasDownload(true);
        downloadLessonEntity.setDownloadUrl(currentLesson.getPlayUrl());
        downloadLessonEntity.setLessonNumId(currentLesson.getLessonNum());
        downloadLessonEntity.setCourseLevelId(courseLevelId);
        downloadLessonEntity.setCourseLevel(courseLevel);
        downloadLessonEntity.setEdition(currentLesson.getEdition());
        String storePath = buildStorePath(currentLesson.getPlayUrl());
        downloadLessonEntity.setStorePath(storePath);

        int downloadId = com.liulishuo.filedownloader.util.FileDownloadUtils.generateId(currentLesson.getPlayUrl(), storePath);
        downloadLessonEntity.setDownloadId(downloadId);
        downloadLessonEntity.setFileState(1);
        downloadLessonEntity.setClassType(currentLesson.getClassType());

        DownloadLessonDaoUtils.insert(PellemexDaoAppLib.instance().getUserId(), downloadLessonEntity);
    }

    private void openCourseReportWeb(String url) {
        if (url != null) {
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            ARouter.getInstance().build("/app/mycourse/CourseDetailWebActivity")
                    .with(bundle).navigation();
        }
    }

    /**
     * The loading layout's reload button and the FlagHolder event both lead here.
     */
    @Override
    public void onReload() {
        refreshLessonStatus();
    }

    /**
     * Registers with EventBus before the first request so sticky MessageEvents arrive. initView
     * runs before initData, which changes view states.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusHelper.registerIfNotRegistered(this);
        initView();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Scans the content root from the top child downward; each visible exam overlay triggers a
        // status refresh, so the lesson data behind it is reloaded when the page returns.
        ViewGroup decorView = findViewById(android.R.id.content);
        //扫描所有子View
        for (int i = decorView.getChildCount() - 1; i >= 0; i--) {
            if (decorView.getChildAt(i) instanceof LessonExamReportView) {
                if (decorView.getChildAt(i).getVisibility() == View.VISIBLE) {
                    refreshLessonStatus();
                }
            }
        }
    }

    /**
     * Refreshes only when the event asks for a class-group refresh; a null event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEvaluationStatus(PreEvaluateEvent event) {
        if (event == null) return;
        if (event.isClassGroupRefresh()) {
            refreshLessonStatus();
        }
    }

    private int toolbarHeight;
    /**
     * Starts with a fully transparent toolbar and an invisible title; the scroll listener then
     * fades both in as the page scrolls.
     */
    private void initView() {
        CourseViewUtils.applyStatusBarPadding(this, toolbar);
        toolbarBack(toolbar, null, R.drawable.icon_return);
        // 上方背景色
        final int color = ContextCompat.getColor(getApplicationContext(), R.color.mainWhite) & 0x00FFFFFF;
        toolbar.setBackgroundColor(0 | color);
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setAlpha(0);
        toolbarLine.setVisibility(View.GONE);

        mCurLoadingLay.setLoadingConfig(new LoadingConfig.Builder().builder());
        mCurLoadingLay.setOnReloadListener(this);

        // The toolbar's height is only known after layout, so it is read in a posted runnable.
        toolbar.post(new Runnable() {
            @Override
            public void run() {
                if (toolbar != null) {
                    toolbarHeight = toolbar.getHeight();
                }
            }
        });

        scrollView.setListener(new VerticalScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                // 按滚动距离与标题栏高度的比例计算透明度
                double alpha = 1.0d * Math.abs(scrollY) / toolbarHeight;
                if (alpha >= 1.0) {
                    alpha = 1.0;
                }
                toolbarTitle.setAlpha((float) alpha);

                // 设置透明度并赋予到导航栏
                int a = (int) (1.0d * Math.abs(scrollY) / toolbarHeight * 255);
                if (a > 255) {
                    a = 255;
                }
                final int color = ContextCompat.getColor(getApplicationContext(), R.color.mainWhite) & 0x00FFFFFF;
                toolbar.setBackgroundColor(a << 24 | color);
            }
        });
    }

    /**
     * Reads ids and flags from the Intent, then sets the download controls in order. They are
     * shown when the lesson is playable, bought and not refunding; shown as done when the stored
     * state is 2; switched to the paused downloading layout when it is 1; and hidden when isSwitch
     * is false, which overrides the rest. Last, it creates the presenter and requests the status.
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        classId = intent.getIntExtra("classId", Integer.MIN_VALUE);
        lessonId = intent.getIntExtra("lessonId", -1);
        videoSize = intent.getLongExtra("videoSize", -1);
        isPlay = intent.getBooleanExtra("isPlay", false);
        isSwitch = intent.getBooleanExtra("isSwitch", false);
        isBuy = intent.getBooleanExtra("isBuy", false);
        isRefunding = intent.getBooleanExtra("isRefunding", false);

        toolbarBack(toolbar, lessonName);
         // 0 is the status before the first request; showNewStatus later sets 2 or -1.
         mCurLoadingLay.setStatus(0);
        // 可播放 && 已经购买 && 未退款 显示下载栏
        if (isPlay && isBuy && !isRefunding) {
            ll_initDownload.setVisibility(View.VISIBLE);
        }
        if (DownloadLessonDaoUtils.getDownloadState(PellemexDaoAppLib.instance().getUserId(), lessonId) == 2) {
            ll_initDownload.setVisibility(View.VISIBLE);
            mDownloadUnReady.setImageResource(R.mipmap.icon_yixiazai);
            tv_downloaded.setVisibility(View.VISIBLE);
            mDownloadUnReady.setEnabled(false);
        }
        if (DownloadLessonDaoUtils.getDownloadState(PellemexDaoAppLib.instance().getUserId(), lessonId) == 1) {
            ll_initDownload.setVisibility(View.GONE);
            mDownloadingLayout.setVisibility(View.VISIBLE);
            mDownloadStateImage.setImageResource(R.mipmap.icon_download_pause);
        }
        if (!isSwitch) {
            ll_initDownload.setVisibility(View.GONE);
            mDownloadingLayout.setVisibility(View.GONE);
        }
        presenter = new LessonPresenterImpl(new WeakReference<>(this));

        refreshLessonStatus();
    }

    /**
     * Redraws from currentLesson and currentTime. The material and report sections are only ever
     * made visible here, while the homework section is hidden when neither kind of homework
     * exists.
     */
    private void updateUI() {
        tvCourseIntro.setText(TimeFormatUtils.formatLessonTime(currentLesson.getStartTime(), currentLesson.getEndTime()));

        toolbarTitle.setText(lessonName);
        tvEnterClassFlag.setVisibility(currentLesson.getInClass() ? View.VISIBLE : View.GONE);


        tv_title.setText(lessonName);

        //课件资料上方标题
        if (currentLesson.getZmlList() != null && !currentLesson.getZmlList().isEmpty()) {
            rlZiLiaoLayout.setVisibility(View.VISIBLE);
            rlZiLiaoContentLayout.setVisibility(View.VISIBLE);
            tvZiLiaoContentTitle.setText(lessonName);
        }
        findViewById(R.id.tv_label_buke).setVisibility(currentLesson.getMarkUp() ? View.VISIBLE : View.GONE);
        findViewById(R.id.tv_label_daike).setVisibility(currentLesson.getProxyLesson() ? View.VISIBLE : View.GONE);

        // The report area appears only when getLessonClassStatus() is 3. Self-study lessons test
        // their attendance record and other lessons finishLessonStatus; an empty result text means
        // the report exists.
        if (currentLesson.getLessonClassStatus() != null && currentLesson.getLessonClassStatus() == 3) {
            rlXueXiLayout.setVisibility(View.VISIBLE);
            rlXueXiKeChengLayout.setVisibility(View.VISIBLE);
            if (currentLesson.isSelfCourse()) {
                tvKechengTitle.setText("在线晚辅报告");
                if (currentLesson.isExistSelfStudyAttendance()) {
                    tvKeChengReportResult.setText("");
                } else {
                    tvKeChengReportResult.setText("未生成");
                }
            } else {
                tvKechengTitle.setText("课程报告");
                if (currentLesson.getFinishLessonStatus() != null && currentLesson.getFinishLessonStatus()) {
                    tvKeChengReportResult.setText("");
                } else {
                    tvKeChengReportResult.setText("未生成");
                }
            }
            // The exam row appears when any exam report exists. Its text stays empty unless a
            // report has examStatus 1, which shows it as unfinished in red; the loop stops at the
            // first such report.
            if (currentLesson.getExamReportList() != null && currentLesson.getExamReportList().size() > 0) {
                rlXueXiExamLayout.setVisibility(View.VISIBLE);
                tvExamResult.setText("");
                for (int i = 0; i < currentLesson.getExamReportList().size(); i++) {
                    if (currentLesson.getExamReportList().get(i).getExamStatus() == 1) {
                        tvExamResult.setText("未完成");
                        tvExamResult.setTextColor(getResources().getColor(R.color.exe_color_ef4c4f));
                        break;
                    }
                }
            }
        }

        if (Boolean.TRUE.equals(currentLesson.getOnlineHomework()) || Boolean.TRUE.equals(currentLesson.getOfflineHomework())) {
            rlZuoYeLayout.setVisibility(View.VISIBLE);
            if (currentLesson.getOnlineHomework() != null && currentLesson.getOnlineHomework()) {
                rlXianShangLayout.setVisibility(View.VISIBLE);
            }
            if (currentLesson.getOfflineHomework() != null && currentLesson.getOfflineHomework()) {
                rlXianXiaLayout.setVisibility(View.VISIBLE);
            }

            // Subjective status 0, 1 and 2 set three different labels; any other value leaves the
            // earlier text in place.
            if (currentLesson.getSubjectiveStatus() != null) {
                if (currentLesson.getSubjectiveStatus() == 0) {
                    tvXiaXiaResult.setText("未上传");
                    tvXiaXiaResult.setTextColor(getResources().getColor(R.color.exe_color_ef4c4f));
                } else if (currentLesson.getSubjectiveStatus() == 1) {
                    tvXiaXiaResult.setText("待批改");
                    tvXiaXiaResult.setTextColor(getResources().getColor(R.color.color_999999));
                } else if (currentLesson.getSubjectiveStatus() == 2) {
                    tvXiaXiaResult.setText("已批改");
                    tvXiaXiaResult.setTextColor(getResources().getColor(R.color.color_999999));
                }
            }
            // Online result: done when homeworkStatus is true; otherwise unfinished only when
            // courseworkStatus is true, and no change in any other case.
            if (currentLesson.getHomeworkStatus() != null) {
                if (currentLesson.getHomeworkStatus()) {
                    tvXianShangResult.setText("已完成");
                    tvXianShangResult.setTextColor(getResources().getColor(R.color.color_999999));
                } else if (currentLesson.getCourseworkStatus()) {
                    tvXianShangResult.setText("未完成");
                    tvXianShangResult.setTextColor(getResources().getColor(R.color.exe_color_ef4c4f));
                }
            }
        } else {
            rlZuoYeLayout.setVisibility(View.GONE);
            rlXianShangLayout.setVisibility(View.GONE);
            rlXianXiaLayout.setVisibility(View.GONE);
        }


        // Derived from server data and kept for enterClassOrReplay.
        lessonStatus = CourseViewUtils.getLessonStatus(currentLesson.getLessonClassStatus(), currentTime,
                currentLesson.getStartTime());

        tvReplay.setEnablePressEffect(true);
        // With courseworkStatus true the button is always the enabled replay button. Without a
        // valid replay it is dimmed to 0.3 instead of disabled, so a tap still reaches
        // enterClassOrReplay's toast.
        if (currentLesson.getCourseworkStatus()) {
            boolean replayValid = currentLesson.getReplay() != null && !TextUtils.isEmpty(currentLesson.getPlayUrl()) && currentLesson.getReplay();
            tvReplay.setText("课程回放");
            tvReplay.setEnabled(true);
            // 去除回放按钮的动效
            tvReplay.setEnablePressEffect(false);
            if (!replayValid) {
                tvReplay.setAlpha(0.3f);
            } else {
                tvReplay.setAlpha(1);
            }
        } else {
            // The button background is cast to GradientDrawable so its fill can be turned red for
            // the live states.
            GradientDrawable gradientDrawable = (GradientDrawable) tvReplay.getBackground();
            // Server time inside [start, end] forces the live state whatever lessonStatus says;
            // playType 1 uses the room label instead of the class label.
            if (currentTime >= currentLesson.getStartTime() && currentTime <= currentLesson.getEndTime()) {
                ivClassRunning.setVisibility(View.VISIBLE);
                ivClassRunning.startAnimation();
                gradientDrawable.setColor(getResources().getColor(R.color.red_ef4c4f));
                tvStatusHint.setText(getResources().getString(R.string.class_running_with_time, TimeFormatUtils.formatClassTime(currentLesson.getStartTime(), currentLesson.getEndTime())));
                if (currentLesson.getPlayType() == 1) {
                    tvReplay.setText(getResources().getString(R.string.enter_class_room));
                } else {
                    tvReplay.setText(getResources().getString(R.string.enter_class));
                }
            } else {
                ivClassRunning.setVisibility(View.GONE);
                // NotStart disables the button and shows the 20-minute hint. Started and
                // LessThan20Minutes enable it, and Finished enables it as replay, dimmed with the
                // generating hint when no replay exists.
                if (lessonStatus == LessonListFragment.LessonStatus.NotStart.getValue()) {
                    if (currentLesson.getPlayType() == 1) {
                        tvStatusHint.setText(getResources().getString(R.string.enter_class_ahead_20_minutes_room));
                        tvReplay.setText(getResources().getString(R.string.enter_class_room));
                    } else {
                        tvStatusHint.setText(getResources().getString(R.string.enter_class_ahead_20_minutes));
                        tvReplay.setText(getResources().getString(R.string.enter_class));
                    }
                    tvReplay.setEnabled(false);
                } else if (lessonStatus == LessonListFragment.LessonStatus.Started.getValue()) {
                    ivClassRunning.setVisibility(View.VISIBLE);
                    ivClassRunning.startAnimation();
                    tvStatusHint.setText(getResources().getString(R.string.class_running_with_time, TimeFormatUtils.formatClassTime(currentLesson.getStartTime(), currentLesson.getEndTime())));
                    if (currentLesson.getPlayType() == 1) {
                        tvReplay.setText(getResources().getString(R.string.enter_class_room));
                    } else {
                        tvReplay.setText(getResources().getString(R.string.enter_class));
                    }
                    tvReplay.setEnabled(true);
                } else if (lessonStatus == LessonListFragment.LessonStatus.LessThan20Minutes.getValue()) {
                    if (currentLesson.getPlayType() == 1) {
                        tvStatusHint.setText(getResources().getString(R.string.class_available_with_time_room, TimeFormatUtils.formatClassTime(currentLesson.getStartTime(), currentLesson.getEndTime())));
                        tvReplay.setText(getResources().getString(R.string.enter_class_room));
                    } else {
                        tvStatusHint.setText(getResources().getString(R.string.class_available_with_time, TimeFormatUtils.formatClassTime(currentLesson.getStartTime(), currentLesson.getEndTime())));
                        tvReplay.setText(getResources().getString(R.string.enter_class));
                    }
                    gradientDrawable.setColor(getResources().getColor(R.color.red_ef4c4f));
                    tvReplay.setEnabled(true);
                } else if (lessonStatus == LessonListFragment.LessonStatus.Finished.getValue()) {
                    tvReplay.setText(getResources().getString(R.string.course_playback));
                    tvReplay.setEnabled(true);
                    // 去除回放按钮的动效
                    tvReplay.setEnablePressEffect(false);
                    boolean replayValid = currentLesson.getReplay() != null && !TextUtils.isEmpty(currentLesson.getPlayUrl()) && currentLesson.getReplay();
                    if (replayValid == true) {
                        tvReplay.setAlpha(1);
                    } else {
                        tvStatusHint.setText(getString(R.string.video_is_generating));
                        tvReplay.setAlpha(0.3f);
                    }
                }


            }

        }
    }

    /**
     * A sticky subscription, so an event posted before this page registered is still delivered
     * when it registers. A homework check-state change resets stuCheckStatus locally, and an
     * offline upload or online completion reloads the lesson.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        switch (event.getType()) {
            case ChangeHomeworkCheckState: {
                if (this.currentLesson != null) {
                    this.currentLesson.setStuCheckStatus(0);
                }
                break;
            }
            case UploadOfflineWorkSuccess:
            case OnlineWorkComplete:
                refreshLessonStatus();
                break;
        }
    }

    /**
     * Unregisters from EventBus and lets the presenter clean up; with presenter set to null, later
     * refreshLessonStatus calls do nothing.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregisterIfRegistered(this);
        if (presenter != null) {
            presenter.onDestroy();
        }

        this.presenter = null;
    }

    /**
     * Subjective status 0 opens the picture selection screen and any other value the result
     * preview; the bundle uses lessonId, classId and lessonName from the fields.
     */
    private void openHomeworkSubmit(int subjectiveStatus) {
        HashMap<String, String> p = new HashMap<>();
        if (this.currentLesson != null) {
            p.put("course_name", this.currentLesson.getLessonTitle());
            p.put("lesson_name", this.currentLesson.getLessonName());
            p.put("page", "lessonAccessory");
        }
        AgentConstant.onEventNormal("kechengxq_zuoyexx", p);
        Bundle bundle = new Bundle();
        bundle.putInt("lessonId", lessonId);
        bundle.putInt("classId", classId);
        bundle.putString("lessonName", lessonName);
        if (subjectiveStatus == 0) {
            ARouter.getInstance().build("/course/homework/submit/SelectPictureActivity").with(bundle).navigation();
        } else {
            ARouter.getInstance().build("/course/homework/submit/HomeworkResultPreviewActivity").with(bundle).navigation();
        }
    }

    /**
     * isReport is the lesson's homework-done flag: false opens the homework page and true the
     * homework report, both with the same bundle from DoHomeworkActivity.createArguments.
     */
    private void openDoHomework(boolean isReport) {
        HashMap<String, String> p = new HashMap<>();
        if (this.currentLesson != null) {
            p.put("course_name", this.currentLesson.getLessonTitle());
            p.put("lesson_name", this.currentLesson.getLessonName());
            p.put("page", "lessonAccessory");
        }

        AgentConstant.onEventNormal("kechengxq_zuoyexs", p);

        Bundle bundle = DoHomeworkActivity.createArguments(classId, lessonId, prodId, groupId);
        if (!isReport) {
            ARouter.getInstance().build("/homework/webview/DoHomeworkActivity").with(bundle).navigation();
        } else {
            ARouter.getInstance().build("/homework/webview/HomeWorkReportActivity").with(bundle).navigation();
        }
    }
}
