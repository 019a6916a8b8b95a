/*
 * Shows one tab of a course's lessons, either finished or upcoming, picked by the lesson-type
 * argument that newInstance stores and onCreate reads back. onActivityCreated sets up the loading
 * layout, pull-to-refresh and the RecyclerView adapter, then loadLessons asks the presenter for
 * data. The presenter answers through showLessonList or showLessonListError, and showLessonList
 * replaces the shared lessons list and the server timeStamp. Rows without markup bind through
 * bindLessonCommon, which branches to bindPrepareLessonStatus or bindFinishedLessonStatus and
 * wires taps to live class entry, replay, reports, evaluation, homework, refund and purchase
 * dialogs. The fragment expects CourseDetailActivity as its host for list refresh, tab and slide
 * callbacks, and EventBus events from homework and evaluation screens trigger reloads.
 */
package com.norrotia.course.mycourse;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.norrotia.base.basecomponents.BaseActivity;
import com.norrotia.base.basecomponents.BaseAppCompatActivity;
import com.norrotia.base.constants.ApiRequestSigner;
import com.norrotia.base.event.MessageEvent;
import com.norrotia.base.imageload.ImageLoaderUtils;
import com.norrotia.base.managers.EventBusHelper;
import com.norrotia.base.utils.ActivityTracker;
import com.norrotia.base.utils.CollectionUtils;
import com.norrotia.base.utils.NetworkUtils;
import com.norrotia.base.utils.SharedPrefsUtils;
import com.norrotia.base.utils.StringUtils;
import com.norrotia.base.utils.TimeFormatUtils;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.base.widget.customview.AlertFragmentDialog;
import com.norrotia.base.widget.customview.TextViewBgAlpha;
import com.norrotia.base.widget.customview.loadview.LoadingConfig;
import com.norrotia.base.widget.customview.loadview.LoadingLayout;
import com.norrotia.course.AppUrlConfig;
import com.norrotia.course.CourseConstants;
import com.norrotia.course.R;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.framework.BaseButterKnifeFragment;
import com.norrotia.course.framework.adapter.BaseRecyclerAdapter;
import com.norrotia.course.framework.adapter.SmartViewHolder;
import com.norrotia.course.homework.webview.DoHomeworkActivity;
import com.norrotia.course.mycourse.bean.LessonBean;
import com.norrotia.course.mycourse.bean.request.RequestLessonListBean;
import com.norrotia.course.mycourse.bean.response.ResponseLessonListBean;
import com.norrotia.course.mycourse.event.DownloadCountEvent;
import com.norrotia.course.mycourse.presenter.LessonListPresenter;
import com.norrotia.course.mycourse.presenter.LessonListPresenterImpl;
import com.norrotia.course.mycourse.view.LessonListView;
import com.norrotia.course.payment.bean.PlaceCourseOrderBeanReq;
import com.norrotia.course.userorder.BuyLessonListActivity;
import com.norrotia.course.util.CourseViewUtils;
import com.norrotia.lib_aop.network.CheckNetwork;
import com.norrotia.lib_aop.network.CheckNetworkAop;
import com.norrotia.libprotocol.bean.PreEvaluateEvent;
import com.norrotia.libprotocol.common.AgentConstant;
import com.norrotia.libprotocol.constants.SelfCheck;
import com.norrotia.libprotocol.router.LiveFacade;
import com.norrotia.libprotocol.router.SelfCheckFacade;
import com.norrotia.libprotocol.services.interfaces.ILiveService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the LessonListView the presenter reports to, held by the presenter through a
 * WeakReference, and as the reload listener for the loading layout's error view.
 */
public class LessonListFragment extends BaseButterKnifeFragment implements LessonListView, LoadingLayout.onReloadListener {
    /**
     * Bundle keys shared by newInstance and onCreate; the version, isSwitch, classType and buyType
     * keys are written as literals in both places and have to be changed together.
     */
    private static final String ARG_LESSON_TYPE = "lessType";
    private static final String ARG_CLASS_ID = "classId";
    private static final String ARG_PROD_ID = "prodId";


    /**
     * ButterKnife-bound views from the layout returned by getLayoutId, first touched in
     * onActivityCreated.
     */
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout mSmartRefreshLay;
    @BindView(R.id.cur_loading_lay)
    LoadingLayout mCurLoadingLay;

    /**
     * Set in openLessonDetail just before it is sent as the isPlay extra: true only when the row
     * has a non-blank play URL and getReplay is true.
     */
    private boolean canPlayReplay;
    private LessonListPresenter presenter;

    /**
     * Read from the isSwitch argument and passed unchanged to LessonDetailActivity under the same
     * key.
     */
    private boolean switchEnabled; //是否切换课程

    private int version;

    private BaseRecyclerAdapter adapter;
    /**
     * Holds a LESSON_TYPE display value, not the enum name, and tab checks compare it with
     * getValue(); when the argument is missing it stays null and loadLessons does nothing.
     */
    private String lessonType;  //上课状态
    private int classId;
    private String prodId;
    private int classType;
    /**
     * Written by OfflineWorkClickListener just before it calls openOfflineHomework, which reads
     * these three fields instead of the LessonBean it receives; package-private so that listener
     * can set them.
     */
    int homeworkClassId;
    int homeworkLessonId;
    String homeworkLessonName;
    /**
     * Copied from the last list response; groupId becomes 0 when the response has none, and it
     * forms part of the replay resume key in playReplay.
     */
    String ukeClassName;
    String groupName;
    Integer groupId;

    /**
     * Server time from the last response, compared with each lesson's start and end times to
     * choose its row state and read again when Enter is tapped; it is 0 until the first response
     * arrives and does not advance while the list stays open.
     */
    private long timeStamp;

    /**
     * Rebuilt from the finished lessons of each response; only its size leaves this class, inside
     * a DownloadCountEvent.
     */
    private List<String> replayUrls = new ArrayList<>();

    /**
     * Purchase path switch read from the buyType argument, default 0: the value 1 sends the single
     * lesson to the order screen, any other value opens BuyLessonListActivity.
     */
    private int buyType;

    /**
     * Kept so onPause can remove the same listener instance that onResume added; a fresh listener
     * is created on every resume.
     */
    private RecyclerView.OnScrollListener scrollListener;

    //作业状态文本
    Map<Integer, String> offlineStatusTexts = new HashMap<>();
    {
        // Offline homework status code to label, looked up in bindFinishedLessonStatus;
        // homeworkStatusColors uses the same keys 0 to 3. Filled in an instance initializer, so it
        // is ready before the constructor body runs.
        offlineStatusTexts.put(0, "未上传");
        offlineStatusTexts.put(1, "待批改");
        offlineStatusTexts.put(2, "已批改");
        offlineStatusTexts.put(3, "部分批改");
    }

    //作业状态颜色
    Map<Integer, Integer> homeworkStatusColors = new HashMap<>();

    /**
     * Each constant's display string is what newInstance stores in the arguments and what tab
     * checks and PreEvaluateEvent matching compare, so changing a value changes those matches too.
     */
    public enum LESSON_TYPE {
        FinishedClass("已上课"), PrepareForClass("未上课");
        private final String value;

        LESSON_TYPE(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    //课程状态
    public enum LessonStatus {
        /**
         * Codes 1 to 4 compared with the result of CourseViewUtils.getLessonStatus in
         * bindPrepareLessonStatus and in the Enter click handler.
         */
        NotStart(1), //未开始
        Started(2),  //进行中
        Finished(3),  //已结束
        LessThan20Minutes(4);  //上课前20分钟


        private int value;

        LessonStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Backing list shared with the adapter: showLessonList clears and refills it in place, and row
     * positions captured at bind time index into it in openLessonDetail and onActivityResult.
     */
    private List<LessonBean> lessons = new ArrayList<>();

    /**
     * Position of the row whose detail screen was last opened with request code 17, or -1 when
     * none is pending; the result handler marks that row's homework done and resets it.
     */
    private int pendingHomeworkIndex = -1;
    /**
     * Last scroll state reported to the host, true while idle. Slide calls fire only on
     * transitions, so a drag followed by a fling calls slideBuyLessonOut once, and the later idle
     * state calls slideBuyLessonIn once.
     */
    private boolean isScrollIdle = true;

    public LessonListFragment() {

    }

    /**
     * Set to true when an upcoming-tab screen returns request 32 with result 25; nothing in this
     * class reads or clears it.
     */
    public boolean needRefreshOnResume = false;

    //打开课程详情
    private void openCourseDetailWeb(String url) {
        // Opens the web page route with the URL in the url extra; a null URL opens nothing.
        if (url != null) {
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            ARouter.getInstance().build("/app/mycourse/CourseDetailWebActivity").with(bundle).navigation();
        }
    }

    /**
     * Asks a BaseActivity host for microphone, camera and storage permissions; on grant the self
     * check runs, and on denial a toast names microphone and camera among the denied entries. For
     * example, a denied list of CAMERA and WRITE_EXTERNAL_STORAGE names only the camera between
     * the fixed prefix and suffix, because storage permissions add no word. A host that is not a
     * BaseActivity gets no request.
     */
    private void requestPermissions() {
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof BaseActivity) {
            ((BaseActivity) activity).requestRunPermission(new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new BaseAppCompatActivity.PermissionResultListener() {
                @Override
                public void onPermissionsGranted() {
                    startSelfCheck();
                }

                @Override
                public void onPermissionsDenied(List<String> deniedList) {
                    StringBuilder permissionStr = new StringBuilder("请开启：");
                    if (!CollectionUtils.isEmpty(deniedList)) {
                        for (int i = 0; i < deniedList.size(); i++) {
                            if (Manifest.permission.RECORD_AUDIO.equals(deniedList.get(i))) {
                                permissionStr.append("麦克风 ");
                            } else if (Manifest.permission.CAMERA.equals(deniedList.get(i))) {
                                permissionStr.append("相机 ");
                            }
                        }
                    }
                    permissionStr.append("权限");
                    ToastUtils.showShortToast(permissionStr.toString());
                }
            });
        }

    }

    /**
     * Picks a dialog from SelfCheck: state -1 gives the not-finished prompt, mode 2 with state 0
     * gives the not-passed prompt, and any other combination shows nothing. Both right buttons
     * lead to requestPermissions, so the self check itself starts only after the permission grant.
     */
    private void showSelfCheckDialog() {
        //未完成自检
        if (SelfCheck.state == -1) {
            new AlertFragmentDialog.Builder(getActivity())
                    .setContent(getResources().getString(R.string.app_self_check_unfinish_hint))
                    .setCancel(false)
                    .setFixedWidth(true)
                    .setLeftBtnText(getResources().getString(R.string.dialog_cancel))
                    .setRightBtnText(getResources().getString(R.string.app_do_self_check_hint))
                    .setRightCallBack(new AlertFragmentDialog.RightClickCallBack() {
                        @Override
                        public void dialogRightBtnClick() {
                            requestPermissions();
                        }
                    }).build();
        } else if (SelfCheck.mode == 2 && SelfCheck.state == 0) {
            new AlertFragmentDialog.Builder(getActivity())
                    .setContent(getResources().getString(R.string.app_self_check_unpass_hint))
                    .setCancel(false)
                    .setFixedWidth(true)
                    .setLeftBtnText(getResources().getString(R.string.dialog_cancel))
                    .setRightBtnText(getResources().getString(R.string.app_do_self_check_again_hint))
                    .setRightCallBack(new AlertFragmentDialog.RightClickCallBack() {
                        @Override
                        public void dialogRightBtnClick() {
                            requestPermissions();
                        }
                    }).build();
        }
    }

    //开始自检
    private void startSelfCheck() {
        // Reached only from the permission grant callback in requestPermissions.
        SelfCheckFacade.runSelfCheck();
    }

    /**
     * Static join point description for startMiniLesson, created once by initJoinPoints during
     * class loading and combined with the instance and lesson on each call.
     */
    private static JoinPoint.StaticPart startMiniLessonJoinPoint;

    /**
     * Colour resources per offline homework status, mirroring offlineStatusTexts with grey for 0
     * and 1 and green for 2 and 3. Called from onCreate and has to run before any finished row
     * binds, because bindFinishedLessonStatus unboxes the looked-up value straight into getColor.
     */
    private void initStatusColors() {

        homeworkStatusColors.put(0,R.color.color_99);
        homeworkStatusColors.put(1,R.color.color_99);
        homeworkStatusColors.put(2,R.color.color_green_2EAC43);
        homeworkStatusColors.put(3,R.color.color_green_2EAC43);
    }

    static {
        // Runs when the class loads, so startMiniLessonJoinPoint is set before any instance can
        // call startMiniLesson.
        initJoinPoints();

    }

    private static void initJoinPoints() {
        Factory factory = new Factory("LessonListFragment.java", LessonListFragment.class);
        // Describes an execution of startMiniLesson taking one LessonBean and returning void; the
        // join points handed to CheckNetworkAop are built from this.
        startMiniLessonJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "startMiniLesson", "com.norrotia.course.mycourse.LessonListFragment", "com.norrotia.course.mycourse.bean.LessonBean", "lessonBean", "", "void"), 827);
    }

    /**
     * Puts the loading layout into status -1, the same status onSuccess sets, and toasts the
     * presenter's message.
     */
    @Override
    public void showLessonListError(String message) {
        mCurLoadingLay.setStatus(-1);
        ToastUtils.showShortToast(message);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBusHelper.registerIfNotRegistered(this);
        // onDestroyView nulls the presenter, so when the view is rebuilt this creates a new one;
        // on first creation the one made in onCreate is kept.
        if (presenter == null) {
            presenter = new LessonListPresenterImpl(new WeakReference<LessonListView>(this));
        }
        // Empty and error states use their own layouts, and taps on the error layout reach
        // onReload through the listener set next.
        mCurLoadingLay.setLoadingConfig(new LoadingConfig.Builder()
                .emptyViewId(R.layout.lay_loading_scroll_empty_class)
                .errorViewId(R.layout.lesson_list_load_failed)
                .builder());
        //错误view点击
        mCurLoadingLay.setOnReloadListener(this);
        //不使用加载更多
        mSmartRefreshLay.setEnableLoadMore(false);
        // Pull-to-refresh reloads this tab's lessons and showLessonList ends the refresh
        // animation; load more is disabled, and its callback finishes at once if it is ever
        // reached.
        mSmartRefreshLay.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // 刷新
                loadLessons();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // Separator between rows drawn as a solid colour drawable.
        DividerItemDecoration divider = new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL);
        divider.setDrawable(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.color_f9fbfd)));
        recyclerView.addItemDecoration(divider);

        // Rows come in two forms: a lesson without markup shows layout_default bound by
        // bindLessonCommon, while a markup lesson shows layout_vaild with a tag image, title, time
        // range and an optional expandable reason text.
        adapter = new BaseRecyclerAdapter<LessonBean>(lessons, R.layout.lesson_item_base) {
            @Override
            protected void bindItem(SmartViewHolder holder, LessonBean lesson, int position) {
                // True when getHasMarkUp is false; in that case layout_vaild and the tag are
                // hidden and layout_default is shown.
                boolean baseVisible = !lesson.getHasMarkUp(); //基础包隐藏
                holder.findView(R.id.layout_vaild).setVisibility(baseVisible ? View.GONE : View.VISIBLE);
                ImageView imvTag = (ImageView) holder.findView(R.id.imv_tag);
                if (baseVisible) {
                    imvTag.setVisibility(View.GONE);
                } else {
                    imvTag.setVisibility(View.VISIBLE);
                }
                View layoutDefault = holder.findView(R.id.layout_default);
                layoutDefault.setVisibility(baseVisible ? View.VISIBLE : View.GONE);

                if (baseVisible) {
                    layoutDefault.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int type = lesson.getLessonType();
                            // 测评课与结课课不进入课程详情
                            if (type != 2 && type != 3) {
                                // position was captured when the row was bound and indexes lessons
                                // inside openLessonDetail.
                                openLessonDetail(position);
                            }
                        }
                    });
                    bindLessonCommon(holder, lesson);
                } else {
                    // Clears the click listener because holders are recycled: a markup row reusing
                    // a holder from a plain row would otherwise keep that row's detail click.
                    layoutDefault.setOnClickListener(null);
                    // getMarkUp chooses between the two tag images.
                    imvTag.setImageResource(lesson.getMarkUp() ? R.mipmap.tag_buke : R.mipmap.tag_yuanke);
                    TextView tvTitle = (TextView) holder.findView(R.id.tv_title);
                    tvTitle.setText(lesson.getLessonName());
                    holder.setText2(R.id.tv_time, TimeFormatUtils.formatTimeRange(lesson.getStartTime().longValue(), lesson.getEndTime().longValue()));
                    TextView tvReason = (TextView) holder.findView(R.id.tv_reason);
                    final TextView tvReasonTxt = (TextView) holder.findView(R.id.tv_reason_txt);
                    // Both reason views start hidden on every bind so a recycled holder does not
                    // show the previous lesson's reason; they appear only when
                    // getCourseInvalidReason is non-empty.
                    tvReason.setVisibility(View.GONE);
                    tvReasonTxt.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(lesson.getCourseInvalidReason())) {
                        tvReason.setVisibility(View.VISIBLE);
                        tvReasonTxt.setText(lesson.getCourseInvalidReason());
                        tvReason.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_reason_open, 0);
                        tvReason.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Toggles the reason text and swaps the end icon between the open
                                // and close drawables to match.
                                if (tvReasonTxt.getVisibility() == View.GONE) {
                                    tvReasonTxt.setVisibility(View.VISIBLE);
                                    tvReason.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_reason_close, 0);
                                } else {
                                    tvReasonTxt.setVisibility(View.GONE);
                                    tvReason.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_reason_open, 0);
                                }
                            }
                        });
                    }
                }
            }
        };
        recyclerView.setAdapter(adapter);
        //初始化数据
        mCurLoadingLay.setStatus(0);
        // Status 0 is set just before this first request; showLessonList and showLessonListError
        // then move the layout on.
        loadLessons();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 17 comes from openLessonDetail. On result 18 in the finished tab with
        // needRefresh true, only the pending row is marked as homework done and redrawn instead of
        // reloading the list; resetting the index to -1 stops a later result from touching it
        // again.
        if (requestCode == 17) {
            if (resultCode == 18 && lessonType.equals(LESSON_TYPE.FinishedClass.getValue())
                    && data.getBooleanExtra("needRefresh", false)) {
                if (pendingHomeworkIndex > -1) {
                    //标识为已做作业
                    lessons.get(pendingHomeworkIndex).setHomeworkStatus(true);
                    //刷新该item
                    adapter.notifyItemChanged(pendingHomeworkIndex);
                    pendingHomeworkIndex = -1;
                }
            }
        } else if (requestCode == 32 && resultCode == 25) {
            // Request 32 with result 25 in the upcoming tab asks the host to refresh every lesson
            // list; the host has to be CourseDetailActivity or the cast throws.
            if (lessonType.equals(LESSON_TYPE.PrepareForClass.getValue())) {
                needRefreshOnResume = true;
                CourseDetailActivity activity = (CourseDetailActivity) getContext();
                activity.refreshLessonLists();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and again in onActivityCreated; unregistered in onDestroyView.
        EventBusHelper.registerIfNotRegistered(this);
        // Without arguments every field keeps its default, and a null lessonType makes loadLessons
        // a no-op.
        if (getArguments() != null) {
            lessonType = getArguments().getString(ARG_LESSON_TYPE);
            classId = getArguments().getInt(ARG_CLASS_ID);
            prodId = getArguments().getString(ARG_PROD_ID);
            version = getArguments().getInt("version");
            switchEnabled = getArguments().getBoolean("isSwitch");
            classType = getArguments().getInt("classType");
            buyType = getArguments().getInt("buyType", 0);
        }
        initStatusColors();
        // The presenter holds this view only through a WeakReference.
        presenter = new LessonListPresenterImpl(new WeakReference<LessonListView>(this));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // presenter is null after this until onActivityCreated creates it again. loadLessons may
        // not run once the view is destroyed.
        EventBusHelper.unregisterIfRegistered(this);
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears and drops the status label map when the fragment itself is destroyed, which comes
        // after onDestroyView.
        offlineStatusTexts.clear();
        offlineStatusTexts = null;
    }

    /**
     * Homework upload or online homework completion reloads the list, but only in the finished
     * tab, where homework statuses are shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent baseEvent) {
        switch (baseEvent.getType()) {
            case UploadOfflineWorkSuccess:
            case OnlineWorkComplete:
                if (lessonType.equals(LESSON_TYPE.FinishedClass.getValue())) {
                    loadLessons();
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the add in onResume so listeners do not pile up across resume cycles.
        recyclerView.removeOnScrollListener(scrollListener);
    }

    @Override
    public void onReload() {
        // A tap on the error view refreshes through the host, which reloads every lesson list and
        // not just this tab.
        CourseDetailActivity activity = (CourseDetailActivity) getContext();
        activity.refreshLessonLists();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-sends a true visibility hint when the fragment is already marked visible, so any
        // setUserVisibleHint handling runs again on resume.
        if(getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
        // Reports scroll transitions to the host: moving from idle to dragging or settling slides
        // the buy-lesson view out, and returning to idle slides it back in. Example: drag then
        // fling gives DRAGGING, SETTLING, IDLE, which makes one out call and one in call.
        recyclerView.addOnScrollListener(scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //滑动状态停止并且上一次不是停止状态
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !isScrollIdle) {
                    isScrollIdle = true;
                    CourseDetailActivity activity = (CourseDetailActivity) getActivity();
                    //Slide back the overall width of the purchase lesson collection
                    activity.slideBuyLessonIn("newState:" + newState);

                } else if ((newState == RecyclerView.SCROLL_STATE_DRAGGING ||
                        //Inertial sliding
                        newState == RecyclerView.SCROLL_STATE_SETTLING) && isScrollIdle) {
                    isScrollIdle = false;
                    CourseDetailActivity activity = (CourseDetailActivity) getActivity();
                    //Slide off the overall width of the purchase lesson collection
                    activity.slideBuyLessonOut("newState:" + newState);
                }
            }
        });
    }



    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public void loadLessons() {
        // The request carries the classId and prodId arguments; the boolean tells the presenter
        // which tab is loading and comes back as finishedLessons in showLessonList.
        if (lessonType != null) {
            presenter.loadLessonList(getContext(),
                    new RequestLessonListBean(classId, prodId),
                    lessonType.equals(LESSON_TYPE.FinishedClass.getValue()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEvaluationStatus(PreEvaluateEvent event){
        // Reloads only when the event is a class-group refresh for this tab's lesson type, the
        // same string openEvaluation passes to the evaluation page.
        if(event==null) return;
        if(event.isClassGroupRefresh()&&lessonType.equals(event.getLessonType())){
            loadLessons();
        }
    }

    /**
     * Static package-private bridge so OnlineWorkClickListener can reach the private
     * openOnlineHomework.
     */
    static void accessOpenOnlineHomework(LessonListFragment fragment, LessonBean lessonBean) {
        fragment.openOnlineHomework(lessonBean);
    }

    // 经网络检查切面后执行 trackLessonClick
    @CheckNetwork
    private void startMiniLesson(LessonBean lesson) {
        // Builds a join point from this fragment and the lesson and hands CheckNetworkAop a
        // closure over the same values; any Throwable from that chain is rethrown unchanged
        // through rethrow.
        try {
            JoinPoint joinPoint = Factory.makeJP(startMiniLessonJoinPoint, this, this, lesson);
            CheckNetworkAop aspect = CheckNetworkAop.aspectOf();
            Object[] args = new Object[]{this, lesson, joinPoint};
            aspect.CheckNetworkAop(new LessonListFragmentLoadHandler(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public void setRefreshEnabled(boolean enabled) {
        // The refresh layout may not be bound yet, so the call is skipped when it is null.
        if (mSmartRefreshLay != null) {
            mSmartRefreshLay.setEnableRefresh(enabled);
        }
    }

    /**
     * Sets the upcoming-tab row state. The raw time window is checked first: with start 1000, end
     * 2000 and timeStamp 1500 the running branch wins whatever getLessonStatus returned; otherwise
     * the status code picks not started, started, available within 20 minutes or finished. The
     * enter button's background has to be a GradientDrawable since its colour is set on it
     * directly.
     */
    private void bindPrepareLessonStatus(SmartViewHolder holder, LessonBean lesson, TextViewBgAlpha btnEnterLesson, TextViewBgAlpha btnEnterEvaluation) {
        GradientDrawable gd = (GradientDrawable) btnEnterLesson.getBackground();
        int status = CourseViewUtils.getLessonStatus(lesson.getLessonClassStatus().intValue(), this.timeStamp, lesson.getStartTime().longValue());
        holder.setVisibility2(R.id.lesson_finish_lesson, View.GONE);
        holder.setVisibility2(R.id.layout_unfinish_lesson, View.VISIBLE);
        // playType 1 uses the room wording on the enter button, here and in bindLessonCommon
        // alike.
        if (lesson.getPlayType() == 1) {
            //房间号
            btnEnterLesson.setText(R.string.course_item_enter_room);
        } else {
            btnEnterLesson.setText(R.string.course_item_enter_class);
        }
        holder.setText2(R.id.tv_lesson_time, TimeFormatUtils.formatTimeRange(lesson.getStartTime().longValue(), lesson.getEndTime().longValue()));
        if (this.timeStamp >= lesson.getStartTime() && this.timeStamp <= lesson.getEndTime()) {
            //3.正在上课，时间戳在上课时间内
            gd.setColor(holder.itemView.getContext().getResources().getColor(R.color.red_ef4c4f));
            holder.setVisibility2(R.id.iv_class_running, View.VISIBLE);
            holder.setVisibility2(R.id.tv_class_status, View.VISIBLE);
            holder.setText2(R.id.tv_class_status, this.getContext().getResources().getString(R.string.class_running));
            ImageView iv = (ImageView) holder.findView(R.id.iv_class_running);
            ImageLoaderUtils.loadGif(this.getContext(), iv, R.drawable.living);
            btnEnterLesson.setVisibility(View.VISIBLE);
            btnEnterEvaluation.setVisibility(View.GONE);

            // For evaluation lessons, type 2, the button text follows getExaminationStatus: 1
            // start, 2 continue, any other value report, and the status line switches to the
            // evaluation wording.
            if (lesson.getLessonType() == 2) {
                btnEnterEvaluation.setVisibility(View.VISIBLE);
                btnEnterEvaluation.setBackgroundResource(R.drawable.bg_corner_100dp_stroke_red);
                btnEnterEvaluation.setTextColor(btnEnterEvaluation.getContext().getResources().getColor(R.color.red_ef4c4f));
                if (lesson.getExaminationStatus() == 1) {
                    btnEnterEvaluation.setText(R.string.evaluation_start);
                } else if (lesson.getExaminationStatus() == 2) {
                    btnEnterEvaluation.setText(R.string.evaluation_continue);
                } else {
                    btnEnterEvaluation.setText(R.string.evaluation_report);
                }
                holder.setText2(R.id.tv_class_status, this.getContext().getResources().getString(R.string.evaluation_playing));
            }


        } else if (status == LessonStatus.NotStart.getValue()) {
            //1.未开始上课，时间戳在上课前
            gd.setColor(holder.itemView.getContext().getResources().getColor(R.color.color_d6d7da));
            holder.setVisibility2(R.id.iv_class_running, View.GONE);
            holder.setVisibility2(R.id.tv_class_status, View.GONE);

            btnEnterLesson.setVisibility(View.VISIBLE);
            if (lesson.getLessonType() == 2) {
                // Marks the lesson so the evaluation button's click shows an opening-time toast
                // instead of starting; bindLessonCommon resets this flag to false before each
                // bind.
                lesson.setNotStart(true);
                btnEnterEvaluation.setVisibility(View.VISIBLE);
                btnEnterEvaluation.setBackgroundResource(R.drawable.bg_corner_100dp_stroke_red30);
                btnEnterEvaluation.setTextColor(btnEnterEvaluation.getContext().getResources().getColor(R.color.color_4def4c4f));
                btnEnterEvaluation.setText(R.string.evaluation_start);
            } else {
                btnEnterEvaluation.setVisibility(View.GONE);
            }

        } else if (status == LessonStatus.Started.getValue()) {
            //3.正在上课，时间戳在上课时间内
            gd.setColor(holder.itemView.getContext().getResources().getColor(R.color.red_ef4c4f));
            holder.setVisibility2(R.id.iv_class_running, View.VISIBLE);
            holder.setVisibility2(R.id.tv_class_status, View.VISIBLE);
            holder.setText2(R.id.tv_class_status, this.getContext().getResources().getString(R.string.class_running));
            ImageView iv = (ImageView) holder.findView(R.id.iv_class_running);
            ImageLoaderUtils.loadGif(this.getContext(), iv, R.drawable.living);
            btnEnterLesson.setVisibility(View.VISIBLE);
            btnEnterEvaluation.setVisibility(View.GONE);

            if (lesson.getLessonType() == 2) {
                btnEnterEvaluation.setVisibility(View.VISIBLE);
                btnEnterEvaluation.setBackgroundResource(R.drawable.bg_corner_100dp_stroke_red);
                btnEnterEvaluation.setTextColor(btnEnterEvaluation.getContext().getResources().getColor(R.color.red_ef4c4f));
                if (lesson.getExaminationStatus() == 1) {
                    btnEnterEvaluation.setText(R.string.evaluation_start);
                } else if (lesson.getExaminationStatus() == 2) {
                    btnEnterEvaluation.setText(R.string.evaluation_continue);
                } else {
                    btnEnterEvaluation.setText(R.string.evaluation_report);
                }
                holder.setText2(R.id.tv_class_status, this.getContext().getResources().getString(R.string.evaluation_playing));
            }


        } else if (status == LessonStatus.LessThan20Minutes.getValue()) {
            //2.上课前20分钟，时间戳在上课前20分钟
            gd.setColor(holder.itemView.getContext().getResources().getColor(R.color.red_ef4c4f));
            // Within 20 minutes of the start no running animation is shown, only the available
            // text, worded for room or class by playType.
            holder.setVisibility2(R.id.iv_class_running, View.GONE);
            holder.setVisibility2(R.id.tv_class_status, View.VISIBLE);

            if (lesson.getPlayType() == 1) {
                holder.setText2(R.id.tv_class_status, getResources().getString(R.string.class_available_room));
            } else {
                holder.setText2(R.id.tv_class_status, getResources().getString(R.string.class_available));
            }

            btnEnterLesson.setVisibility(View.VISIBLE);
            btnEnterEvaluation.setVisibility(View.GONE);

            if (lesson.getLessonType() == 2) {
                btnEnterEvaluation.setVisibility(View.VISIBLE);
                btnEnterEvaluation.setBackgroundResource(R.drawable.bg_corner_100dp_stroke_red);
                btnEnterEvaluation.setTextColor(btnEnterEvaluation.getContext().getResources().getColor(R.color.red_ef4c4f));
                if (lesson.getExaminationStatus() == 1) {
                    btnEnterEvaluation.setText(R.string.evaluation_start);
                } else if (lesson.getExaminationStatus() == 2) {
                    btnEnterEvaluation.setText(R.string.evaluation_continue);
                } else {
                    btnEnterEvaluation.setText(R.string.evaluation_report);
                }
            }


        } else if (status == LessonStatus.Finished.getValue()) {
            //4.上课结束
            holder.setVisibility2(R.id.iv_class_running, View.GONE);
            btnEnterLesson.setVisibility(View.GONE);
            btnEnterEvaluation.setVisibility(View.GONE);

            // A finished evaluation lesson keeps the continue button only when its examination
            // status is 2; every other finished row hides the whole unfinished layout.
            if (lesson.getLessonType() == 2) {
                if (lesson.getExaminationStatus() == 2) {
                    btnEnterEvaluation.setVisibility(View.VISIBLE);
                    btnEnterEvaluation.setText(R.string.evaluation_continue);
                    btnEnterEvaluation.setBackgroundResource(R.drawable.bg_corner_100dp_stroke_red);
                    btnEnterEvaluation.setTextColor(btnEnterEvaluation.getContext().getResources().getColor(R.color.red_ef4c4f));

                    holder.setVisibility2(R.id.tv_class_status, View.VISIBLE);
                    holder.setText2(R.id.tv_class_status, this.getContext().getResources().getString(R.string.evaluation_doing));
                } else {
                    holder.setVisibility2(R.id.layout_unfinish_lesson, View.GONE);
                }
            } else {
                holder.setVisibility2(R.id.layout_unfinish_lesson, View.GONE);
            }

        }
    }


    /**
     * Sends a one-item order list built from the lesson's version and prodId to the order screen,
     * inside a nested bundle under the key bundle.
     */
    private void placeOrder(LessonBean lesson) {
        Bundle bundle = new Bundle();
        ArrayList<PlaceCourseOrderBeanReq> datas = new ArrayList<>();
        datas.add(new PlaceCourseOrderBeanReq(lesson.getVersion(), lesson.getProdId(), null, null));
        bundle.putParcelableArrayList("data_list", datas);
        ARouter.getInstance()
                .build("/payment/PlaceOrderActivity")
                .withBundle("bundle", bundle)
                .navigation(getContext());
    }

    /**
     * The resume position comes first from a stored value whose key joins the prefix, classId,
     * lessonId and groupId as text: class 12, lesson 3, group 45 gives the prefix followed by
     * 12345. A stored value of 0 or less falls back to the lesson's replay watch time, or -1 when
     * that is null; null class or lesson ids count as 0.
     */
    private void playReplay(LessonBean lessonBean) {
        long replayPlayTimer = 0;

        int classId = lessonBean.getClassId() == null ? 0 : lessonBean.getClassId();
        int lessonId = lessonBean.getLessonId() == null ? 0 : lessonBean.getLessonId();
        String key = SharedPrefsUtils.keyReplayWaitTime + classId + lessonId + groupId;
        replayPlayTimer = SharedPrefsUtils.getLong(key);
        if (replayPlayTimer <= 0) {
            replayPlayTimer = lessonBean.getReplayWatchTime() != null ? lessonBean.getReplayWatchTime() : -1;
        }


        // Logs a replay analytics event with the course and lesson names before navigating.
        HashMap<String, Object> map = new HashMap<>();
        map.put("course_name", lessonBean.getLessonTitle());
        map.put("lesson_name", lessonBean.getLessonName());
        map.put("page", "courseDetail");
        AgentConstant.onEventNormal("kechengxq_huifang", map);

        // Nothing opens when no live service is available; otherwise the player route gets the
        // bundle the service builds from the lesson and the resume position.
        ILiveService liveService = LiveFacade.getLiveService();
        if (liveService != null) {
            Bundle bundle = liveService.createLiveBundle(lessonBean.getLiveRoomType(), "回放", lessonBean.getPlayUrl(),
                    lessonBean.getLessonName(), lessonBean.getLessonId(), lessonBean.getProdId(),
                    lessonBean.getGroupId(), lessonBean.getClassId(), replayPlayTimer);
            ARouter.getInstance().build("/mini/video/MiniVideoPlayer")
                    .with(bundle)
                    .navigation();
        }

    }

    /**
     * Bridges for the click listener classes, which live outside this class and cannot call its
     * private methods directly.
     */
    static void accessOpenOfflineHomework(LessonListFragment fragment, int status, LessonBean lessonBean) {
        fragment.openOfflineHomework(status, lessonBean);
    }

    static void accessShowPurchaseDialog(LessonListFragment fragment, int lessonNum, String title, String content, LessonBean lessonBean) {
        fragment.showPurchaseDialog(lessonNum, title, content, lessonBean);
    }


    /**
     * Packs every input into the arguments Bundle so the values survive fragment re-creation;
     * onCreate reads them back with the same keys.
     */
    public static LessonListFragment newInstance(LESSON_TYPE lessonType, int classId, String prodId, int version, boolean switchEnabled, int buyType, int classType) {
        LessonListFragment fragment = new LessonListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_LESSON_TYPE, lessonType.getValue());
        args.putInt(ARG_CLASS_ID, classId);
        args.putString(ARG_PROD_ID, prodId);
        args.putInt("version", version);
        args.putBoolean("isSwitch", switchEnabled);
        args.putInt("buyType", buyType);
        args.putInt("classType", classType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        // The layout has to contain the recycler_view, smart_refresh_layout and cur_loading_lay
        // ids bound above.
        return R.layout.fragment_item_recycler_nscroll_loading;
    }

    /**
     * Binds a plain row. Enabled states and the not-started flag are reset first because holders
     * and beans are reused across binds; the tab then chooses the status binder, and last the
     * click handlers are attached, each capturing this row's lesson.
     */
    @SuppressLint("StringFormatInvalid")
    private void bindLessonCommon(SmartViewHolder holder, LessonBean lesson) {
        holder.setText2(R.id.tv_lesson_title, lesson.getLessonName());
        holder.findView(R.id.tv_lesson_unbought).setVisibility(lesson.getBought() ? View.GONE : View.VISIBLE);
        ((TextView) holder.findView(R.id.tv_class_status)).setTextColor(getContext().getResources().getColor(R.color.red_ef4c4f));
        //Declare to enter the class
        TextViewBgAlpha btnEnterLesson = (TextViewBgAlpha) holder.findView(R.id.btn_enter_lesson);
        TextViewBgAlpha btnEnterEvaluation = (TextViewBgAlpha) holder.findView(R.id.btn_enter_evaluation);
        btnEnterEvaluation.setEnabled(true);
        btnEnterLesson.setEnabled(true);
        lesson.setNotStart(false);

        if (lesson.getPlayType() == 1) {       //Students enter one class one picture class room
            btnEnterLesson.setText(getResources().getString(R.string.course_item_enter_room));
        } else {
            btnEnterLesson.setText(getResources().getString(R.string.course_item_enter_class));
        }
        holder.findView(R.id.tv_label_buke).setVisibility(lesson.getMarkUp() ? View.VISIBLE : View.GONE);

        // A proxy lesson shows its label and the substitute teacher's name formatted into a string
        // resource, which is why StringFormatInvalid is suppressed.
        if (lesson.getProxyLesson()) {
            holder.findView(R.id.tv_label_daike).setVisibility(View.VISIBLE);
            TextView tvTeaName = (TextView) holder.findView(com.norrotia.libpro.R.id.tv_teacher_name);
            tvTeaName.setVisibility(View.VISIBLE);
            String daikeTeacher = getResources().getString(R.string.app_course_teacher_name, lesson.getProxyTeaName());
            tvTeaName.setText(daikeTeacher);
        } else {
            holder.findView(R.id.tv_label_daike).setVisibility(View.GONE);
            holder.findView(com.norrotia.libpro.R.id.tv_teacher_name).setVisibility(View.GONE);
        }
        if (lessonType.equals(LESSON_TYPE.PrepareForClass.getValue())) {
            bindPrepareLessonStatus(holder, lesson, btnEnterLesson, btnEnterEvaluation);
        } else {
            bindFinishedLessonStatus(holder, lesson, btnEnterLesson, btnEnterEvaluation);
        }



        //上传线下作业
        holder.findView(R.id.layout_offline_work).setOnClickListener(new OfflineWorkClickListener(this, lesson));

        //线上作业
        holder.findView(R.id.layout_online_work).setOnClickListener(new OnlineWorkClickListener(this, lesson));
        //视频回放
        holder.findView(R.id.btn_video_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: a missing replay flag or empty URL only shows a toast, an
                // unbought lesson opens the purchase dialog, a refunding one the refund dialog,
                // and only then does playReplay run.
                if (!lesson.getReplay() || TextUtils.isEmpty(lesson.getPlayUrl())) {
                    ToastUtils.showShortToast("回放生成中");
                    return;
                }
                if (lesson.getBought()) {
                    if (lesson.getRefunding()) {
                        showRefundDialog(getContext().getResources().getString(R.string.refund_no_lesson_replay), getContext().getResources().getString(R.string.report_to_teacher));
                    } else {
                        playReplay(lesson);
                    }
                } else {
                    showPurchaseDialog(lesson.getLessonNum(), getResources().getString(R.string.bought_has_replay), getResources().getString(R.string.unBought_no_replay), lesson);
                }
            }
        });
        //报告
        holder.findView(R.id.btn_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A bought lesson that is not refunding opens the course report; refunding shows
                // the refund dialog and unbought the purchase dialog.
                if (lesson.getBought()) {
                    if (lesson.getRefunding()) {
                        showRefundDialog(getContext().getResources().getString(R.string.refund_no_lesson_material), getContext().getResources().getString(R.string.report_to_teacher));
                    } else {
                        openCourseReport(lesson);
                    }
                } else {
                    showPurchaseDialog(lesson.getLessonNum(), getResources().getString(R.string.bought_has_report), getResources().getString(R.string.unBought_no_report), lesson);
                }
            }
        });
        //预评估报告
        holder.findView(R.id.btn_evaluation_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The evaluation report button always opens the evaluation in history mode.
                openEvaluation(lesson, true);
            }
        });
        //测评入口
        btnEnterEvaluation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A lesson flagged not started gets a toast with its time range instead of the
                // evaluation page.
                if (lesson == null) {
                    return;
                }
                if (lesson.isNotStart()) {
                    ToastUtils.showShortToast("测评将在" + TimeFormatUtils.formatTimeRange(lesson.getStartTime().longValue(), lesson.getEndTime().longValue()) + "开放");
                    return;
                }
                openEvaluation(lesson, false);

            }
        });
        //进入课堂
        btnEnterLesson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status is recomputed on each tap from the timeStamp stored at the last load, not
                // the device clock. The guards run in order: not bought opens the purchase dialog,
                // not started shows the 20-minute toast, refunding shows the refund dialog, then
                // the network and the self check must both pass before the lesson type is recorded
                // and startMiniLesson runs; a failed self check shows the self-check dialog.
                if (lesson != null) {
                    int status = CourseViewUtils.getLessonStatus(lesson.getLessonClassStatus().intValue(), timeStamp, lesson.getStartTime().longValue());
                    if (lesson.getBought()) {              //Bought
                        if (status != LessonStatus.NotStart.getValue()) {      //After 20 minutes before class
                            if (lesson.getRefunding()) {
                                showRefundDialog(getContext().getResources().getString(R.string.refund_no_lesson_live), getContext().getResources().getString(R.string.report_to_teacher));
                            } else {
                                if (NetworkUtils.isNetworkAvailable(ActivityTracker.getContext())) {
                                    if (SelfCheck.isReady()) {
                                        AgentConstant.setLessonType(lesson.getClassType());
                                        startMiniLesson(lesson);
                                    } else {
                                        showSelfCheckDialog();
                                    }
                                } else {
                                    ToastUtils.showShortToastRes(R.string.network_error);
                                }

                            }
                        } else {
                            if(lesson.getPlayType()==1){
                                ToastUtils.showShortToast(getContext().getResources().getString(R.string.enter_class_ahead_20_minutes_room));
                            }else {
                                ToastUtils.showShortToast(getContext().getResources().getString(R.string.enter_class_ahead_20_minutes));

                            }
                        }
                    } else {             //No buy
                        showPurchaseDialog(lesson.getLessonNum(), getResources().getString(R.string.bought_has_lesson_live), getResources().getString(R.string.unBought_no_lesson_live), lesson);
                    }
                }
            }
        });
    }

    /**
     * Sets the finished-tab row state by lesson type: evaluation lessons, type 2, depend on
     * examination status, type 3 lessons show the replay button but no homework or report, and all
     * other types show homework entries, replay and report.
     */
    private void bindFinishedLessonStatus(SmartViewHolder holder, LessonBean lesson, TextViewBgAlpha btnEnterLesson, TextViewBgAlpha btnEnterEvaluation) {
        holder.setVisibility2(R.id.lesson_finish_lesson, View.VISIBLE);
        holder.setVisibility2(R.id.layout_unfinish_lesson, View.GONE);
        holder.setText2(R.id.tv_lesson_time, TimeFormatUtils.formatTimeRange(lesson.getStartTime().longValue(), lesson.getEndTime().longValue()));
        if (lesson.getLessonType() == 2) {
            // An evaluation still at status 1 or 2 reuses the upcoming layout with the evaluation
            // tip in place of the time and a single evaluate button, hiding the enter button.
            if (lesson.getExaminationStatus() == 1 || lesson.getExaminationStatus() == 2) {
                holder.setVisibility2(R.id.lesson_finish_lesson, View.GONE);
                holder.setVisibility2(R.id.layout_unfinish_lesson, View.VISIBLE);
                holder.setTextResource(R.id.tv_lesson_time, R.string.evaluation_tip);

                holder.setVisibility2(R.id.iv_class_running, View.GONE);

                holder.setVisibility2(R.id.tv_class_status, View.VISIBLE);
                holder.setText2(R.id.tv_class_status, "未完成");
                btnEnterLesson.setVisibility(View.GONE);

                btnEnterEvaluation.setVisibility(View.VISIBLE);
                btnEnterEvaluation.setBackgroundResource(R.drawable.bg_corner_100dp_stroke_red);
                btnEnterEvaluation.setTextColor(btnEnterEvaluation.getContext().getResources().getColor(R.color.red_ef4c4f));
                btnEnterEvaluation.setText("立即测评");
            } else if (lesson.getExaminationStatus() == 3) {
                // A completed evaluation, status 3, hides homework, replay and report and leaves
                // only the evaluation report button.
                holder.setText2(R.id.tv_lesson_time, TimeFormatUtils.formatTimeRange(lesson.getStartTime().longValue(), lesson.getEndTime().longValue()));
                holder.setVisibility2(R.id.layout_offline_work, View.GONE);
                holder.setVisibility2(R.id.layout_online_work, View.GONE);
                holder.setVisibility2(R.id.btn_video_back, View.GONE);
                holder.setVisibility2(R.id.btn_report, View.GONE);

                holder.setVisibility2(R.id.btn_evaluation_report, View.VISIBLE);

            }
        } else if(lesson.getLessonType() == 3){
            holder.setText2(R.id.tv_lesson_time, TimeFormatUtils.formatTimeRange(lesson.getStartTime().longValue(), lesson.getEndTime().longValue()));
            holder.setVisibility2(R.id.layout_offline_work, View.GONE);
            holder.setVisibility2(R.id.layout_online_work, View.GONE);
            holder.setVisibility2(R.id.btn_video_back, View.VISIBLE);
            // Replay text is dark only when getReplay is true and the play URL is non-empty, the
            // same test the replay click makes before it shows its toast.
            holder.setTextColor2(R.id.btn_video_back,lesson.getReplay()&& !TextUtils.isEmpty(lesson.getPlayUrl())?R.color.black_333:R.color.black_999);
            holder.setVisibility2(R.id.btn_report, View.GONE);

            holder.setVisibility2(R.id.btn_evaluation_report, View.GONE);
        }else {
            holder.setVisibility2(R.id.layout_offline_work, lesson.getOfflineHomework() ? View.VISIBLE : View.GONE);
            // Both the label and the colour are looked up by the offline homework status, so codes
            // 0 and 1 share grey and 2 and 3 share green.
            holder.setText2(R.id.tv_offline_work_status, offlineStatusTexts.get(lesson.getOfflineHomeworkStatus()));
            ((TextView) holder.findView(R.id.tv_offline_work_status)).setTextColor(getResources().getColor(homeworkStatusColors.get(lesson.getOfflineHomeworkStatus())));
            holder.setVisibility2(R.id.layout_online_work, lesson.getOnlineHomework() ? View.VISIBLE : View.GONE);
            holder.setText2(R.id.tv_online_work_status, (lesson.getHomeworkStatus()) ? "已完成" : "未完成");
            ((TextView) holder.findView(R.id.tv_online_work_status)).setTextColor(getResources().getColor((lesson.getHomeworkStatus()) ? R.color.color_green_2EAC43 : R.color.color_99));
            holder.setVisibility2(R.id.btn_video_back, View.VISIBLE);
            holder.setTextColor2(R.id.btn_video_back,lesson.getReplay()&& !TextUtils.isEmpty(lesson.getPlayUrl())?R.color.black_333:R.color.black_999);
            // The report button shows when the lesson is finished or the student has self-study
            // attendance.
            holder.setVisibility2(R.id.btn_report, lesson.getFinishLessonStatus() || lesson.isExistSelfStudyAttendance() ? View.VISIBLE : View.GONE);
            holder.setVisibility2(R.id.btn_evaluation_report, View.GONE);
        }
    }

    @Override
    public void onSuccess(String msg) {
        // A presenter success message only moves the loading layout to status -1; onFailure
        // ignores its message.
        mCurLoadingLay.setStatus(-1);

    }

    @Override
    public void onFailure(String msg) {
    }


    private void openOnlineHomework(LessonBean lessonBean) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("course_name", lessonBean.getLessonTitle());
        map.put("lesson_name", lessonBean.getLessonName());
        map.put("page", "courseDetail");
        AgentConstant.onEventNormal("kechengxq_zuoyexs", map);

        Bundle bundle = DoHomeworkActivity.createArguments(lessonBean.getClassId(), lessonBean.getLessonId(), lessonBean.getProdId(), lessonBean.getGroupId());
        bundle.putString("sourceType", "myCourse");
        // Finished online homework opens the report page; otherwise the homework page starts with
        // request code 19 from the host activity.
        if (lessonBean.getHomeworkStatus()) {
            ARouter.getInstance().build("/homework/webview/HomeWorkReportActivity")
                    .with(bundle)
                    .navigation();

        } else {
            ARouter.getInstance().build("/homework/webview/DoHomeworkActivity")
                    .with(bundle)
                    .navigation(getActivity(), 19);
        }
    }

    /**
     * Opens the evaluation web page in history mode, with the epId, when history data is asked for
     * or the examination status is 3; otherwise in answering mode without epId. lessonType travels
     * along so a PreEvaluateEvent carrying it can be matched in refreshEvaluationStatus.
     */
    private void openEvaluation(LessonBean lesson, boolean isHistoryData) {
        if (lesson == null) {
            return;
        }
        if (isHistoryData || lesson.getExaminationStatus() == 3) {
            ARouter.getInstance().build("/homework/webview/PreEvaluateWebActivity")
                    .withInt("courseContentId", lesson.getEduCourseContentId())
                    .withString("prodId", lesson.getProdId())
                    .withBoolean("isHistory", true)
                    .withBoolean("isClassGroupEvaluate", true)
                    .withString("epId", String.valueOf(lesson.getEpId()))
                    .withString("lessonType", lessonType)
                    .navigation();
        } else {
            ARouter.getInstance().build("/homework/webview/PreEvaluateWebActivity")
                    .withInt("courseContentId", lesson.getEduCourseContentId())
                    .withString("prodId", lesson.getProdId())
                    .withBoolean("isHistory", false)
                    .withBoolean("isClassGroupEvaluate", true)
                    .withString("lessonType", lessonType)
                    .navigation();
        }

    }

    /**
     * Title is the first argument and content the second, and an analytics event is recorded
     * first; package-private so the homework listener classes can call it.
     */
    final void showRefundDialog(String toastText, String replace) {
        AgentConstant.onEvent(getContext(), "refund_toast");
        new AlertFragmentDialog.Builder(this.getActivity()).setContent(replace).setContentColor(R.color.black_66).setTitle(toastText).setCancel(true)
                .setRightBtnText("我知道了").setRightColor(R.color.red_ef4c4f)
                .build();
    }

    /**
     * Logs an analytics event, then opens LessonDetailActivity for the row at position with
     * request code 17 and records the position so onActivityResult can update that row's homework
     * status.
     */
    private void openLessonDetail(int position) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("course_name", lessons.get(position).getLessonTitle());
        map.put("lesson_name", lessons.get(position).getLessonName());
        AgentConstant.onEventNormal("attend_class_details_lesson_list", map);
        // getReplay is null-checked before unboxing, so a missing replay flag counts as no replay.
        canPlayReplay = !StringUtils.isBlank(lessons.get(position).getPlayUrl()) && lessons.get(position).getReplay() != null && lessons.get(position).getReplay();
        Bundle bundle = new Bundle();
        bundle.putInt("classId", lessons.get(position).getClassId());
        bundle.putInt("lessonId", lessons.get(position).getLessonId());
        // A null play URL size is sent as -1.
        bundle.putLong("videoSize", lessons.get(position).getPlayUrlSize() == null ? -1 : lessons.get(position).getPlayUrlSize().longValue());
        bundle.putBoolean("isPlay", canPlayReplay);
        bundle.putBoolean("isBuy", lessons.get(position).getBought());
        bundle.putBoolean("isRefunding", lessons.get(position).getRefunding());
        bundle.putBoolean("isSwitch", switchEnabled);

        Intent intent = new Intent(new Intent(getActivity(), LessonDetailActivity.class));
        intent.putExtras(bundle);
        startActivityForResult(intent, 17);
        //记录下当前点击的Postion，用以更新作业状态
        pendingHomeworkIndex = position;
    }

    /**
     * Opens the picture picker when the offline status is 0, else the result preview, passing the
     * lesson id, class id and name from the fields the listener set just before the call.
     */
    private void openOfflineHomework(int status, LessonBean lessonBean) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("course_name", lessonBean.getLessonTitle());
        map.put("lesson_name", lessonBean.getLessonName());
        map.put("page", "courseDetail");

        AgentConstant.onEventNormal("kechengxq_zuoyexx", map);

        Bundle bundle = new Bundle();
        bundle.putInt("lessonId", homeworkLessonId);
        bundle.putInt("classId", homeworkClassId);
        bundle.putString("lessonName", homeworkLessonName);

        if (status == 0) {
            ARouter.getInstance().build("/course/homework/submit/SelectPictureActivity")
                    .with(bundle)
                    .navigation();
        } else {
            ARouter.getInstance().build("/course/homework/submit/HomeworkResultPreviewActivity")
                    .with(bundle)
                    .navigation();
        }

    }



    /**
     * Builds a cancelable dialog whose right button buys: with buyType 1 the single lesson goes to
     * placeOrder, otherwise BuyLessonListActivity opens with the fragment's classId and prodId
     * plus the lessonNum given here.
     */
    private void showPurchaseDialog(int lessonNum, String title, String content, LessonBean lessonBean) {

        new AlertFragmentDialog.Builder(this.getActivity())
                .setContent(content)
                .setContentColor(R.color.black_66)
                .setTitle(title)
                .setCancel(true)
                .setLeftBtnText("稍后再说")
                .setRightBtnText("立即购买")
                .setRightColor(R.color.red_ef4c4f)
                .setRightCallBack(new AlertFragmentDialog.RightClickCallBack() {
                    @Override
                    public void dialogRightBtnClick() {
                        if(buyType==1){
                            placeOrder(lessonBean);
                        }else {
                            Intent intent = new Intent(getContext(), BuyLessonListActivity.class);
                            intent.putExtra("classId", classId);
                            intent.putExtra("lessonNum", lessonNum);
                            intent.putExtra("prodId", prodId);
                            intent.putExtra("requestType", BuyLessonListActivity.REQUEST_TYPE.COURSE.getValue());
                            startActivity(intent);
                        }
                    }
                }).build();
    }

    /**
     * Collects the lesson, user and access token values the live class needs into a string map,
     * then starts the live class if the fragment still has an activity; a null lesson returns
     * before anything is built.
     */
    final static void trackLessonClick(LessonListFragment lessonListFragment, LessonBean lessonBean, JoinPoint joinPoint) {
        if (lessonBean == null) return;
        HashMap<String, String> data = new HashMap<>();
        data.put("title", lessonBean.getLessonName());
        data.put("userId", PellemexDaoAppLib.instance().getUserId() + "");
        data.put("username", PellemexDaoAppLib.instance().getUserName());
        data.put("avatar", PellemexDaoAppLib.instance().getUserAvatar());
        data.put("lessonUID", lessonBean.getLessonId() + "");
        data.put("play_type", lessonBean.getPlayType() + "");
        data.put("mobile", PellemexDaoAppLib.instance().getVisiblePartMobile());
        data.put("role", PellemexDaoAppLib.instance().getUserType());
        data.put("roleName", PellemexDaoAppLib.instance().getRoleName());
        data.put("clazz", lessonBean.getClassId() + "");
        data.put("endTime", lessonBean.getEndTime() + "");
        data.put("token", PellemexDaoAppLib.instance().getAccessToken());
        data.put("prodId", lessonBean.getProdId());
        data.put("class_type", lessonBean.getClassType() + "");
        // temp_type is sent only for temp courses.
        if (lessonBean.isTempCourse()) {
            data.put("temp_type", lessonBean.getGrindingScenario());
        }


        FragmentActivity activity = lessonListFragment.getActivity();
        if (activity != null) {
            LiveFacade.startLive(activity, data);
        }
    }

    /**
     * Builds a signed report URL and opens it. Class id, lesson id and student id are signed by
     * ApiRequestSigner and appended after a question mark. Self-study lessons use the lesson's
     * URL, or the debug or fixed release study-room address when it is empty, and open in the
     * course web page; other lessons open in the report activity.
     */
    private void openCourseReport(LessonBean lessonBean) {
        if (lessonBean == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("course_name", lessonBean.getLessonTitle());
        map.put("lesson_name", lessonBean.getLessonName());
        map.put("page", "courseDetail");

        AgentConstant.onEventNormal("kechengxq_baogao", map);

        Map<String, Object> params = new HashMap<>();
        params.put("classId", lessonBean.getClassId());
        params.put("lessonId", lessonBean.getLessonId());
        params.put("stuId", PellemexDaoAppLib.instance().getUserId());
        params = ApiRequestSigner.buildRequestParams(getContext(), params);

        String url = lessonBean.getCourseReportURL();
        if (lessonBean.isSelfCourse()) {
            StringBuilder reportUrl = new StringBuilder();

            if (TextUtils.isEmpty(url)) {
                if (CourseConstants.isDebugEnabled()) {
                    reportUrl.append(AppUrlConfig.getStudyRoomReportUrl());
                } else {
                    reportUrl.append("https://room.lessons.example/hybrid-server/studyRoomReport");
                }
            } else {
                reportUrl.append(url);
            }
            reportUrl.append("?");
            reportUrl.append(ApiRequestSigner.encodeParams(params));
            openCourseDetailWeb(reportUrl.toString());
        } else {
            int liveType = lessonBean.getLiveRoomType();
            StringBuilder reportUrl = new StringBuilder();
            String oneV1DefaultReportUrl;
            String oneV1MiddleReportUrl;
            if (CourseConstants.isDebugEnabled()) {
                oneV1DefaultReportUrl = AppUrlConfig.getCourseReportUrl();
                oneV1MiddleReportUrl = AppUrlConfig.getMiddleCourseReportUrl();
            } else {
                oneV1DefaultReportUrl = "https://hybrid.lessons.example/courseReport";
                oneV1MiddleReportUrl = "https://hybrid.lessons.example/middleCourseReport";
            }
            // An empty lesson URL is replaced by the middle-report address when the live room type
            // is 2, else by the default report address; a non-empty one is kept as is.
            if (TextUtils.isEmpty(url)) {
                if (liveType == 2) {
                    url = oneV1MiddleReportUrl;
                } else {
                    url = oneV1DefaultReportUrl;
                }
            }

            reportUrl.append(url);
            reportUrl.append("?");
            reportUrl.append(ApiRequestSigner.encodeParams(params));

            // The fragment's classId, not the lesson's, goes into the groupId slot, and the
            // encoded parameters are passed again separately.
            openReportPage(reportUrl.toString(), liveType, lessonBean.getLessonId(), classId, ApiRequestSigner.encodeParams(params));
        }
    }


    /**
     * Stores groupId under the classId key and liveType under classType; a null URL opens nothing.
     */
    private void openReportPage(String url, int liveType, int liveStudyId, int groupId, String encodeParams) {
        if (url != null) {
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            bundle.putInt("classId", groupId);
            bundle.putInt("lessonId", liveStudyId);
            bundle.putInt("classType", liveType);
            bundle.putString("paramString", encodeParams);
            ARouter.getInstance().build("/studyrecord/H5CourseReportActivity").with(bundle).navigation();
        }
    }




    @Override
    public void showLessonList(ResponseLessonListBean resp, boolean finishedLessons) {
        // Refresh is finished first so the pull animation stops on both the empty and the data
        // path.
        mSmartRefreshLay.finishRefresh();
        // No response or no data shows the empty state with the no-finished-class message,
        // whichever tab is loading.
        if (resp == null || resp.getData() == null) {
            mCurLoadingLay.setStatus(1, getResources().getString(R.string.no_finished_class));
            return;
        }
        ResponseLessonListBean.DataBean data = resp.getData();
        ((CourseDetailActivity) getContext()).showSlidingTab();
        mCurLoadingLay.setStatus(2);
        ukeClassName = data.getUkeClassName();
        groupName = data.getGroupName();
        groupId = data.getGroupId() == null ? 0 : data.getGroupId();
        // The list is emptied then refilled in place because the adapter works on this same list;
        // the tab flag chooses finished or unfinished lessons, and a null list leaves the tab
        // empty.
        lessons.clear();
        List<? extends LessonBean> shownLessons = finishedLessons ? data.getFinishLesson() : data.getNotFinishLesson();
        if (shownLessons != null) {
            lessons.addAll(shownLessons);
        }
        // The replay count comes from finished lessons in either tab: with five finished lessons
        // of which three have replay true and a non-blank URL, the event carries 3.
        if (data.getFinishLesson() != null) {
            replayUrls.clear();
            for (int i = 0; i < data.getFinishLesson().size(); i++) {
                if (!StringUtils.isBlank(data.getFinishLesson().get(i).getPlayUrl()) && Boolean.TRUE.equals(data.getFinishLesson().get(i).getReplay())) {
                    replayUrls.add(data.getFinishLesson().get(i).getPlayUrl());
                }
            }
            EventBus.getDefault().post(new DownloadCountEvent(replayUrls.size()));
        }
        // timeStamp is stored before adapter.refresh so the rebound rows compare against the new
        // server time.
        timeStamp = data.getTimeStamp();
        adapter.refresh(lessons);
    }

    /**
     * Throws the given Throwable as is: the cast to T is erased, so checked exceptions pass
     * without wrapping, and the RuntimeException return type only lets callers write throw
     * rethrow(e).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
