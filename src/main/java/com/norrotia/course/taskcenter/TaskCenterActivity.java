/*
 * Runs a task center screen: a collapsing header with the user's login state, points total and a
 * seven-day sign-in row, a list of task rows, an optional WeChat public account panel and a
 * scrolling announcement. onCreate first builds placeholder rows from TaskType, then creates a
 * TaskPresenter whose results come back through the TaskView callbacks to refill the rows and
 * header. Rows are kept in taskLayouts keyed by task code, so status results find their row by
 * code, and a row's view id doubles as its position in the list. Sticky EventBus events for login,
 * registration and homework trigger reloads. Row clicks are routed by task code to other screens
 * through ARouter, or to a sign-in request.
 */
package com.norrotia.course.taskcenter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.norrotia.base.application.CoreApplication;
import com.norrotia.base.basecomponents.BaseActivity;
import com.norrotia.base.constants.TaskType;
import com.norrotia.base.event.TrackEvent2;
import com.norrotia.base.imageload.ImageLoaderUtils;
import com.norrotia.base.managers.EventBusHelper;
import com.norrotia.base.mvpbase.UserSourceType;
import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.base.widget.customview.ImageViewBgAlpha;
import com.norrotia.base.widget.customview.TextViewBgAlpha;
import com.norrotia.base.widget.widget.RoundImageView;
import com.norrotia.course.R;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.login.l.EmptySession;
import com.norrotia.course.taskcenter.bean.BindWxPublicNumberBean;
import com.norrotia.course.taskcenter.bean.ResponseInfoTasksBean;
import com.norrotia.course.taskcenter.bean.ResponseSimpleTaskBean;
import com.norrotia.course.taskcenter.bean.ResponseTaskSignInfoBean;
import com.norrotia.course.taskcenter.bean.ResponseUserSignBean;
import com.norrotia.course.taskcenter.holder.EmptyHolder;
import com.norrotia.course.taskcenter.holder.FlagWrapper;
import com.norrotia.course.taskcenter.presenter.TaskCenterPresenter;
import com.norrotia.course.taskcenter.presenter.TaskPresenter;
import com.norrotia.course.taskcenter.view.TaskConstraintLayout;
import com.norrotia.course.taskcenter.view.TaskView;
import com.norrotia.course.util.CourseViewUtils;
import com.norrotia.libprotocol.common.AgentConstant;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * Reached through ARouter at this path. Each TaskConstraintLayout row is bound with this activity
 * as its click listener, so onTaskClick receives every row tap.
 */
@Route(path = "/taskcenter/TaskCenterActivity", extras = 4)
public class TaskCenterActivity extends BaseActivity implements TaskView, TaskConstraintLayout.OnTaskClickListener {
    @BindView(R.id.root_layout)
    CoordinatorLayout rootLayout;
    @BindView(com.norrotia.libpro.R.id.toolbar)
    Toolbar mToolbar;
    @BindView(com.norrotia.libpro.R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(com.norrotia.libpro.R.id.toolbar_menu)
    ImageViewBgAlpha toolbarMenu;
    @BindView(com.norrotia.libpro.R.id.toolbar_tv_menu)
    TextViewBgAlpha toolbarTvMenu;
    @BindView(com.norrotia.libpro.R.id.toolbar_line)
    View toolbarLine;

    @BindView(R.id.guideline_head_bottom)
    Guideline guidelineHeadBottom;
    @BindView(R.id.tv_un_logged)
    TextView tvUnLogged;
    @BindView(R.id.riv_usr_head)
    RoundImageView rivUsrHead;
    @BindView(R.id.iv_gold_one)
    ImageView ivGoldOne;
    @BindView(R.id.iv_gold_two)
    ImageView ivGoldTwo;
    @BindView(R.id.tv_login_gold_count)
    TextView tvLoginGoldCount;
    @BindView(R.id.tv_login_tip)
    TextView tvLoginTip;
    /**
     * The seven day cells are put into signDayViews in this order by initTaskViews; the last cell
     * is the one drawn with the week-style background.
     */
    @BindView(R.id.rl_sign_day_1)
    RelativeLayout rlSignDay1;
    @BindView(R.id.tv_sign_day_1)
    TextView tvSignDay1;
    @BindView(R.id.tv_sign_day_1_date)
    TextView tvSignDay1Date;
    @BindView(R.id.rl_sign_day_2)
    RelativeLayout rlSignDay2;
    @BindView(R.id.tv_sign_day_2)
    TextView tvSignDay2;
    @BindView(R.id.tv_sign_day_2_date)
    TextView tvSignDay2Date;
    @BindView(R.id.rl_sign_day_3)
    RelativeLayout rlSignDay3;
    @BindView(R.id.tv_sign_day_3)
    TextView tvSignDay3;
    @BindView(R.id.tv_sign_day_3_date)
    TextView tvSignDay3Date;
    @BindView(R.id.rl_sign_day_4)
    RelativeLayout rlSignDay4;
    @BindView(R.id.tv_sign_day_4)
    TextView tvSignDay4;
    @BindView(R.id.tv_sign_day_4_date)
    TextView tvSignDay4Date;
    @BindView(R.id.rl_sign_day_5)
    RelativeLayout rlSignDay5;
    @BindView(R.id.tv_sign_day_5)
    TextView tvSignDay5;
    @BindView(R.id.tv_sign_day_5_date)
    TextView tvSignDay5Date;
    @BindView(R.id.rl_sign_day_6)
    RelativeLayout rlSignDay6;
    @BindView(R.id.tv_sign_day_6)
    TextView tvSignDay6;
    @BindView(R.id.tv_sign_day_6_date)
    TextView tvSignDay6Date;
    @BindView(R.id.rl_sign_day_7)
    RelativeLayout rlSignDay7;
    @BindView(R.id.tv_sign_day_7)
    TextView tvSignDay7;
    @BindView(R.id.tv_sign_day_7_date)
    TextView tvSignDay7Date;
    @BindView(R.id.tv_un_login_tip)
    TextView tvUnLoginTip;
    @BindView(R.id.tv_task_list_title)
    TextView tvTaskListTitle;

    @BindView(R.id.iv_login_gold)
    ImageView ivLoginGold;
    /**
     * refreshUserState keeps exactly one of these two groups visible, according to whether the
     * user is logged in.
     */
    @BindView(R.id.gp_un_login_gold_visibility)
    Group gpUnLoginGoldVisibility;
    @BindView(R.id.gp_login_gold_visibility)
    Group gpLoginGoldVisibility;
    @BindView(R.id.ll_task_list)
    LinearLayout linearTaskList;
    @BindView(R.id.ll_task_container)
    LinearLayout llTaskContainer;
    /**
     * Made visible only by updateWxPublicView(true), which also pulls the task container up to
     * overlap it.
     */
    @BindView(R.id.ll_attend_wx)
    RelativeLayout llAttendWxPublicNum;
    @BindView(R.id.tv_bind_wx)
    TextView tvBindWxPublicNum;
    @BindView(R.id.tv_rain_coin_cnt)
    TextView tvRainCoinCnt;
    @BindView(R.id.ll_announcement)
    LinearLayout llAnnouncement;
    @BindView(R.id.tv_announcement)
    TextView tvAnnouncement;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.collapsingToolbar)
    CollapsingToolbarLayout collapsingToolbar;

    /**
     * Created near the end of initTaskViews, so it is null until then; every use is guarded with a
     * null check.
     */
    private TaskCenterPresenter presenter;
    /**
     * Makes releaseResources run once, whether it is reached first from onPause while finishing or
     * from onDestroy.
     */
    private boolean released;
    /**
     * Set to null by releaseResources, which is why applySignDays checks it for null before use.
     */
    private List<RelativeLayout> signDayViews = new ArrayList<>(7);
    /**
     * Maps a task code to its row. The sequences that read, clear and refill the map also lock the
     * map object itself, so each get-then-update or clear-and-rebuild runs as one step.
     */
    private final ConcurrentHashMap<String, TaskConstraintLayout> taskLayouts = new ConcurrentHashMap<>(9);
    /**
     * Set by doRegisteredEvent. From then on doLoginEvent is ignored, and applyTaskPolicy gives
     * the Register row its show=true status instead of show=false.
     */
    private boolean registerSucceeded = false;
    /**
     * Last result from showWxBinding. It is null until the first result arrives, and onResume asks
     * again while it is null or reports the account as not bound.
     */
    private BindWxPublicNumberBean wxPublicInfo;

    /**
     * Clears the day-cell list and the row map but leaves the views in the layout; later callbacks
     * then find no rows and return early.
     */
    private void releaseResources() {
        if (released) return;
        released = true;
        if (signDayViews != null) {
            signDayViews.clear();
            signDayViews = null;
        }
        taskLayouts.clear();
    }

    private void openHomework() {
        ARouter.getInstance().build("/homework/center/HomeworkListActivity").navigation();
    }

    /**
     * Opens MainActivity with current_position 3; openMainTab2 differs only in passing 2.
     * onTaskClick uses them for question tasks and for course tasks.
     */
    private void openMainTab3() {
        Bundle bundle = new Bundle();
        bundle.putInt("current_position", 3);
        ARouter.getInstance().build("/framework/MainActivity").with(bundle).navigation();
    }

    private void openMainTab2() {
        Bundle bundle = new Bundle();
        bundle.putInt("current_position", 2);
        ARouter.getInstance().build("/framework/MainActivity").with(bundle).navigation();
    }

    /**
     * Does not start a screen directly; it posts a login event that carries the task-center source
     * type, and CoreApplication handles it.
     */
    private void launchLogin() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("source_login_register_type", UserSourceType.USER_CENTER_TASK_CENTER);
        CoreApplication.postNormalLoginEvent(bundle);
    }

    /**
     * The avatar is loaded only in the logged-in branch. Logging out does not clear the image, it
     * only hides the logged-in group.
     */
    private void refreshUserState() {
        if (PellemexDaoAppLib.instance().isLogin()) {
            gpUnLoginGoldVisibility.setVisibility(View.GONE);
            gpLoginGoldVisibility.setVisibility(View.VISIBLE);
            ImageLoaderUtils.loadCenterCrop(PellemexDaoAppLib.instance().getUserAvatar(), rivUsrHead);
        } else {
            gpLoginGoldVisibility.setVisibility(View.GONE);
            gpUnLoginGoldVisibility.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The task list is requested for every user. Logged-in users also get loadUserSign, and
     * anonymous users get loadData.
     */
    private void refreshTaskList() {
        if (presenter != null) {
            presenter.loadTaskInfoList();
        }

        if (PellemexDaoAppLib.instance().isLogin()) {
            if (presenter != null) {
                presenter.loadUserSign();
            }
        } else {
            if (presenter != null) {
                presenter.loadData();
            }
        }
    }

    /**
     * Fills the day cells before any server data arrives. Cell i shows a placeholder score of +i
     * and the date i-1 days from now, with the first cell labelled as today.
     */
    private void updateSignDays() {
        final SimpleDateFormat sdf = new SimpleDateFormat("MM:dd", Locale.SIMPLIFIED_CHINESE);
        final Calendar cal = Calendar.getInstance();// 当前日期

        int siz = signDayViews.size();
        int i;
        RelativeLayout signDay;
        for (i = 1; i <= siz; i++) {
            signDay = signDayViews.get(i - 1);
            if (signDay == null) continue;
            // Because i starts at 1, this is false for every cell, so all seven cells start with
            // the unsigned background and grey text.
            boolean signFlag = (i <= 0);

            // 添加背景
            if (i != siz) {
                // Only the last cell (i == siz) takes the week background, so the seventh cell
                // looks different from the other six.
                signDay.setBackgroundResource(signFlag ? R.mipmap.ic_task_signed_in : R.mipmap.ic_task_no_sign);
            } else {
                signDay.setBackgroundResource(signFlag ? R.mipmap.ic_task_week_signed_in : R.mipmap.ic_task_week_no_sign);
            }

            // Children are found by their String tag ("sign_gold" or "sign_date") rather than by
            // id. A child without a String tag is skipped, so the layout must set these tags.
            int count = signDay.getChildCount();
            for (int index = 0; index < count; index++) {
                View childView = signDay.getChildAt(index);
                Object tag = childView.getTag();
                if (tag == null || !(tag instanceof String)) continue;

                // The placeholder score is the cell's position, so cell 1 reads +1 and cell 7
                // reads +7.
                if ("sign_gold".equals(String.valueOf(tag))) { // 积分
                    if (childView instanceof TextView) {
                        ((TextView) childView).setText("+" + i);
                        ((TextView) childView).setTextColor(getResources().getColor(signFlag ? R.color.white_fff : R.color.black_666));
                    }
                } else if ("sign_date".equals(String.valueOf(tag))) { // 日期
                    // The date comes from cal as it stands for this cell. Cell 1 still shows the
                    // today label instead, and from cell 2 on the text is month and day in the
                    // MM:dd pattern.
                    Date date = cal.getTime();
                    if (childView instanceof TextView) {
                        ((TextView) childView).setText(i == 1 ? "今天" : sdf.format(date));
                        ((TextView) childView).setTextColor(getResources().getColor(signFlag ? R.color.white_fff : R.color.black_c8c9cb));
                    }
                }
            }
            // Advanced after the cell is drawn, so cell i shows today plus i-1 days.
            cal.add(Calendar.DATE, 1);
        }
    }

    /**
     * signDayViews must be filled before updateSignDays, which reads it. The rows get ids 0 to 8
     * in display order, and showTaskList later compares these ids with the server's positions.
     */
    private void initTaskViews() {
        signDayViews.add(rlSignDay1);
        signDayViews.add(rlSignDay2);
        signDayViews.add(rlSignDay3);
        signDayViews.add(rlSignDay4);
        signDayViews.add(rlSignDay5);
        signDayViews.add(rlSignDay6);
        signDayViews.add(rlSignDay7);

        updateSignDays();

        // 注册
        taskLayouts.put(TaskType.Register.getCode(),
                addTaskView(0, buildTaskBean(TaskType.Register)));
        // 填写用户信息
        taskLayouts.put(TaskType.FillInUserInfo.getCode(),
                addTaskView(1, buildTaskBean(TaskType.FillInUserInfo)));
        // 签到
        taskLayouts.put(TaskType.SignIn.getCode(),
                addTaskView(2, buildTaskBean(TaskType.SignIn)));
        // 观看回放
        taskLayouts.put(TaskType.ReplayCourse.getCode(),
                addTaskView(3, buildTaskBean(TaskType.ReplayCourse)));
        // 分享课程报告
        taskLayouts.put(TaskType.ShareCourseReport.getCode(),
                addTaskView(4, buildTaskBean(TaskType.ShareCourseReport)));
        // 做作业
        taskLayouts.put(TaskType.DoneHomework.getCode(),
                addTaskView(5, buildTaskBean(TaskType.DoneHomework)));
        // 做题
        taskLayouts.put(TaskType.DoChapterQuestion.getCode(),
                addTaskView(6, buildTaskBean(TaskType.DoChapterQuestion)));
        // Both question tasks get a placeholder row: ids 6 and 7.
        taskLayouts.put(TaskType.DoModuleQuestion.getCode(),
                addTaskView(7, buildTaskBean(TaskType.DoModuleQuestion)));
        // 讲义复习
        taskLayouts.put(TaskType.ReviewCourseInfo.getCode(),
                addTaskView(8, buildTaskBean(TaskType.ReviewCourseInfo)));

        // Created after every placeholder row exists, so the results of the loads started just
        // below find their rows in taskLayouts.
        presenter = new TaskPresenter(getApplicationContext(), this);
        //显示注册金币
        refreshUserState();
        //显示任务列表
        refreshTaskList();
    }

    /**
     * Gives the SignIn row show=true and maxShow=false. applySignDays applies it through
     * refreshSignInTask once today's cell is reported as signed.
     */
    @NotNull
    private ResponseSimpleTaskBean.DataBean buildSignInPolicy() {
        ResponseSimpleTaskBean.DataBean dataBean = new ResponseSimpleTaskBean.DataBean();
        dataBean.setPolicyName(TaskType.SignIn.getCode());
        dataBean.setShow(true);
        dataBean.setMaxShow(false);
        return dataBean;
    }

    /**
     * Returns without effect when the sign-in row is absent, for example after showTaskList
     * rebuilt the list without it or after releaseResources.
     */
    private void refreshSignInTask() {
        final String code = TaskType.SignIn.getCode();
        synchronized (taskLayouts) {
            final TaskConstraintLayout layout = taskLayouts.get(code);
            if (layout == null) {
                return;
            }
            layout.setStatusChange(buildSignInPolicy());
        }
    }

    /**
     * Showing sets the task container's top margin to -45dp so it slides up over the panel; hiding
     * puts the margin back to 0. The show branch reads wxPublicInfo, and its only caller with true
     * has already checked it for null.
     */
    private void updateWxPublicView(boolean show) {
        if (show) {
            llAttendWxPublicNum.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llTaskContainer.getLayoutParams();
            params.topMargin = -ScreenUtils.dp2px(45.0f);
            llTaskContainer.setLayoutParams(params);

            // Coin count shown with a leading plus sign, e.g. 20 becomes "+20".
            tvRainCoinCnt.setText("+" + wxPublicInfo.getCoinCount());
            tvBindWxPublicNum.setText(wxPublicInfo.getTaskName());
        } else {
            llAttendWxPublicNum.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llTaskContainer.getLayoutParams();
            params.topMargin = 0;
            llTaskContainer.setLayoutParams(params);
        }
    }

    private void initView() {
        CourseViewUtils.applyStatusBarPadding(this, mToolbar);

        toolbarBack(mToolbar, null, R.drawable.icon_return_white);
        // Masking with 0x00FFFFFF keeps only the RGB part of mainWhite. ORing it with alpha 0 then
        // gives a fully transparent toolbar at the start.
        int rgbRes = ContextCompat.getColor(getApplicationContext(), R.color.mainWhite) & 0x00FFFFFF;
        // 初始为全透明背景
        mToolbar.setBackgroundColor(0x00000000 | rgbRes);

        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setTextColor(getResources().getColor(R.color.white_fff));
        toolbarTitle.setText("任务中心");

        tvBindWxPublicNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing until showWxBinding has supplied account data.
                if (wxPublicInfo != null) {
                    AgentConstant.onEvent("task_weixin");

                    AttendWxPublicNumberDialog wxDlg = AttendWxPublicNumberDialog.newInstance();
                    wxDlg.setDialogData(wxPublicInfo.getWxNum(), "" + wxPublicInfo.getCoinCount());
                    // The dialog is a fresh instance, shown under the fragment tag "wxPublicNum".
                    if (!wxDlg.isAdded()) {
                        wxDlg.show(getSupportFragmentManager(), "wxPublicNum");
                    }
                }
            }
        });

        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (isFinishing() || isDestroyed()) return;

                // The toolbar height is the scroll distance over which the background fades in.
                int maxHeight = mToolbar.getHeight();

                // The divider is shown only when the app bar is fully collapsed.
                if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    viewLine.setVisibility(View.VISIBLE);
                } else {
                    viewLine.setVisibility(View.GONE);
                }

                // Example: toolbar height 168px and offset -84 give p = 0.5, so alpha = 127. An
                // offset of -200 gives 303, which is capped at 255. Before layout, when the height
                // is 0, a nonzero offset gives Infinity, which casts to Integer.MAX_VALUE and is
                // capped; a zero offset gives NaN, which casts to 0.
                double p = Math.abs(verticalOffset) * 1.0 / maxHeight;
                int alpha = (int) (p * 255.0);
                if (alpha > 255) {
                    alpha = 255;
                }
                int rgbRes = ContextCompat.getColor(getApplicationContext(), R.color.mainWhite) & 0x00FFFFFF;
                // The alpha goes into the top byte of the ARGB color, and the masked mainWhite RGB
                // fills the lower three bytes.
                mToolbar.setBackgroundColor(alpha << 24 | rgbRes);
                // Past the toolbar height the background is opaque, so the dark back icon and dark
                // title replace the white ones.
                if (Math.abs(verticalOffset) >= maxHeight) {
                    mToolbar.setNavigationIcon(R.drawable.icon_return);
                    toolbarTitle.setTextColor(getResources().getColor(R.color.black_33));
                } else {
                    mToolbar.setNavigationIcon(R.drawable.icon_return_white);
                    toolbarTitle.setTextColor(getResources().getColor(R.color.white_fff));
                }
            }
        });
    }

    /**
     * Sticky, so a login posted before this screen registered is still delivered when onCreate
     * registers. It is skipped once doRegisteredEvent has run.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void doLoginEvent(TrackEvent2 event) {
        if (isFinishing() || isDestroyed()) return;

        if (registerSucceeded) return;
        refreshUserState();
        refreshTaskList();
    }

    /**
     * The sticky EmptySession is removed after handling so it is not delivered again, for example
     * to a later instance of this screen.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void doRegisteredEvent(EmptySession event) {
        if (isFinishing() || isDestroyed()) return;

        refreshUserState();
        refreshTaskList();
        registerSucceeded = true;
        EventBusHelper.removeStickyEvent(EmptySession.class);
    }

    /**
     * Errors from the presenter produce no message here; they trigger loadData instead. Only
     * showMessage and showFailure show toasts.
     */
    @Override
    public void showError(String msg) {
        if (presenter != null) {
            presenter.loadData();
        }
    }

    /**
     * initView sets up the toolbar before initTaskViews creates the presenter and starts the
     * loads. Any stale sticky EmptyHolder is dropped before registering, so only events posted
     * afterwards call onEventHomework. Registering immediately delivers any sticky login or
     * registration events on the main thread. The WeChat panel stays hidden until showWxBinding
     * says otherwise.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initTaskViews();
        // 删除粘性消息
        EventBusHelper.removeStickyEvent(EmptyHolder.class);
        // 注册事件订阅
        EventBusHelper.registerIfNotRegistered(this);

        updateWxPublicView(false);
    }

    /**
     * The presenter is released first, then the subscription, then local state; releaseResources
     * returns at once if onPause already ran it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
        EventBusHelper.unregisterIfRegistered(this);
        releaseResources();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_task_center;
    }

    /**
     * Reloads loadData and the simple task status whenever a homework event arrives after this
     * screen has registered.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventHomework(EmptyHolder event) {
        if (isFinishing() || isDestroyed()) return;
        EventBusHelper.unregisterEvent(event);
        if (presenter != null) {
            presenter.loadData();
            presenter.loadSimpleTaskStatus();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * When finishing, resources are released already at pause time; the released flag stops a
     * second run in onDestroy.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (isDestroyed() || isFinishing()) {
            releaseResources();
        }
    }

    /**
     * Requests the binding state only if the user has a mobile number and either no info exists
     * yet or the last result said "not bound". A null binding flag counts as bound, so no request
     * is made. Runs after onCreate, so the presenter already exists.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if ((wxPublicInfo == null || (wxPublicInfo.getBingDingWx() != null && !wxPublicInfo.getBingDingWx()))
                && CoreApplication.hasMobile()) {
            if (presenter != null) {
                presenter.bindWxPublicNumber();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void showTip(String msg) {

    }

    /**
     * The two click targets: the points area opens the integral center, and the not-logged-in text
     * starts login.
     */
    @OnClick({R.id.fl_click_integral, R.id.tv_un_logged})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id != R.id.fl_click_integral) {
            if (id == R.id.tv_un_logged) {
                launchLogin();
            }
        } else {
            ARouter.getInstance()
                    .build("/integralCenter/IntegralCenterActivity")
                    .withSerializable("source_login_register_type", UserSourceType.USER_CENTER_TASK_CENTER)
                    .navigation();
        }
    }

    @Override
    public void showProgress(String msg) {

    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.showShortToast(msg);
    }

    @Override
    public void showFailure(String msg) {
        ToastUtils.showShortToast(msg);
    }

    /**
     * Builds a placeholder row with 5 points and 5 remaining per day. Register, FillInUserInfo and
     * SignIn are one-off tasks. The share and question tasks show the first-reward mark, and every
     * other task shows the remaining count. For example, ReplayCourse falls to the last branch:
     * once=false, showFirstReward=false, showRemainingCount=true.
     */
    private ResponseInfoTasksBean.DataBean buildTaskBean(TaskType taskType) {
        ResponseInfoTasksBean.DataBean taskBean = new ResponseInfoTasksBean.DataBean();
        String taskCode = taskType.getCode();
        taskBean.setTaskCode(taskCode);
        taskBean.setTaskTitle(taskType.getName());
        taskBean.setPoints(5);
        taskBean.setRemainingCountInDay(5);

        if (taskCode.equals(TaskType.Register.getCode())
                || taskCode.equals(TaskType.FillInUserInfo.getCode())
                || taskCode.equals(TaskType.SignIn.getCode())) { // 一次性任务
            taskBean.setOnce(true);
            taskBean.setShowFirstReward(false);
            taskBean.setShowRemainingCount(false);
        } else if (taskCode.equals(TaskType.ShareCourseReport.getCode())
                || taskCode.equals(TaskType.DoChapterQuestion.getCode())
                || taskCode.equals(TaskType.DoModuleQuestion.getCode())) { // 非一次性任务
            taskBean.setOnce(false);
            taskBean.setShowFirstReward(true);
            taskBean.setShowRemainingCount(false);
        } else { // 非一次性任务
            taskBean.setOnce(false);
            taskBean.setShowFirstReward(false);
            taskBean.setShowRemainingCount(true);
        }
        return taskBean;
    }

    /**
     * The view id is the row's list position, which showTaskList checks. Rows are appended to the
     * end at 78dp tall, so the call order sets the display order. The FillInUserInfo row gets the
     * same fixed status that applyTaskPolicy applies later.
     */
    private TaskConstraintLayout addTaskView(int viewId,
                                             final ResponseInfoTasksBean.DataBean taskBean) {
        final TaskConstraintLayout taskView = new TaskConstraintLayout(this);
        taskView.setId(viewId);
        taskView.bind(taskBean, this);

        final String taskCode = taskBean.getTaskCode();
        if (TaskType.FillInUserInfo.getCode().equals(taskCode)) { // 填写个人信息
            final ResponseSimpleTaskBean.DataBean dataBean = new ResponseSimpleTaskBean.DataBean();
            dataBean.setShow(false);
            dataBean.setMaxShow(true);
            dataBean.setPolicyName(taskCode);
            taskView.setStatusChange(dataBean);
        }

        linearTaskList.addView(taskView, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    ScreenUtils.dp2px(78f)));
        return taskView;
    }

    /**
     * Only values that are present are put in the bundle: a null coin count, or an empty URL or
     * image, leaves its key out.
     */
    private void showSignDialog(Integer coinCount, String targetUrl, String imgUrl) {
        Bundle bundle = new Bundle();
        if (coinCount != null) {
            bundle.putInt("gold_count", coinCount);
        }
        if (!TextUtils.isEmpty(targetUrl)) {
            bundle.putString("web_url", targetUrl);
        }
        if (!TextUtils.isEmpty(imgUrl)) {
            bundle.putString("img_url", imgUrl);
        }
        TaskSignDialogFragment.show(this, bundle);
    }

    /**
     * Null responses or null data are ignored. Otherwise it sets the points total, the streak
     * text, the announcement and the day cells.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void showSignInfo(ResponseTaskSignInfoBean body) {
        if (body == null) return;
        final ResponseTaskSignInfoBean.DataBean data = body.getData();
        if (data == null) return;

        // 积分总数
        int totalPointsCount = data.getTotalPointsCount();
        tvLoginGoldCount.setText(String.valueOf(totalPointsCount));

        // 连续签到天数
        int dayCount = data.getDay();
        tvLoginTip.setText("已连续签到" + dayCount + "天");

        String signRule = data.getSignRule();
        if (!TextUtils.isEmpty(signRule)) {
            tvAnnouncement.setText(signRule);
            // The marquee scrolls only when the text is single-line and selected; the focusable
            // flags are set along with these.
            tvAnnouncement.setEllipsize(TextUtils.TruncateAt.MARQUEE);  //跑马灯效果
            tvAnnouncement.setSingleLine(true);
            tvAnnouncement.setSelected(true);
            tvAnnouncement.setFocusable(true);
            tvAnnouncement.setFocusableInTouchMode(true);
        }

        // An empty rule hides the bar but leaves the previous text in place.
        llAnnouncement.setVisibility(TextUtils.isEmpty(signRule) ? View.GONE : View.VISIBLE);

        // 签到情况
        applySignDays(data);
    }

    /**
     * Only min(server days, 7) cells are updated, and the last of those takes the week background.
     * For example, if the server returns 5 days, the fifth cell gets the week style and cells 6
     * and 7 keep their placeholder look.
     */
    private void applySignDays(ResponseTaskSignInfoBean.DataBean data) {
        if (signDayViews == null) return;
        List<ResponseTaskSignInfoBean.DataBean.SignDayListBean> signDayList =
                data.getSignDayList();

        int siz = Math.min(signDayList.size(), signDayViews.size());
        for (int i = 0; i < siz; i++) {
            RelativeLayout signDay = signDayViews.get(i);
            ResponseTaskSignInfoBean.DataBean.SignDayListBean dayBean = signDayList.get(i);
            if (signDay == null || dayBean == null) continue;

            boolean signFlag = dayBean.isSignFlag();

            // 添加背景
            if (i != siz - 1) {
                signDay.setBackgroundResource(signFlag ? R.mipmap.ic_task_signed_in : R.mipmap.ic_task_no_sign);
            } else {
                signDay.setBackgroundResource(signFlag ? R.mipmap.ic_task_week_signed_in : R.mipmap.ic_task_week_no_sign);
            }

            int count = signDay.getChildCount();
            for (int index = 0; index < count; index++) {
                View childView = signDay.getChildAt(index);
                Object tag = childView.getTag();
                if (tag == null || !(tag instanceof String)) continue;

                if ("sign_gold".equals(String.valueOf(tag))) { // 积分
                    if (childView instanceof TextView) {
                        ((TextView) childView).setText("+" + dayBean.getScore());
                        ((TextView) childView).setTextColor(getResources().getColor(signFlag ? R.color.white_fff : R.color.black_666));
                    }
                } else if ("sign_date".equals(String.valueOf(tag))) { // 日期
                    if (childView instanceof TextView) {
                        ((TextView) childView).setText(dayBean.isCurDay() ? "今天" : dayBean.getDate());
                        ((TextView) childView).setTextColor(getResources().getColor(signFlag ? R.color.white_fff : R.color.black_c8c9cb));

                        // Once today's cell is reported as signed, the sign-in row gets its signed
                        // status through refreshSignInTask.
                        if (dayBean.isCurDay() && signFlag) { // 当天签到，通知刷新签到任务
                            refreshSignInTask();
                        }
                    }
                }
            }
        }
    }

    /**
     * The first pass rebinds each row in place, but only while the row for the i-th server task
     * exists and has id i. On the first mismatch it removes every row, empties the map and stops.
     * For example, if the server lists SignIn first while its placeholder has id 2, i=0 mismatches
     * and the list is rebuilt in the server's order. A server list shorter than the rows never
     * mismatches, so the extra rows stay.
     */
    @Override
    public void showTaskList(ResponseInfoTasksBean body) {
        List<ResponseInfoTasksBean.DataBean> tasks = body.getData();
        synchronized (taskLayouts) {
            int siz = tasks.size();
            for (int i = 0; i < siz; i++) {
                final ResponseInfoTasksBean.DataBean taskBean = tasks.get(i);
                if (taskBean == null) continue;

                final String taskCode = taskBean.getTaskCode();
                final TaskConstraintLayout taskView = taskLayouts.get(taskCode);
                if (taskView == null || taskView.getId() != i) { // 任务顺序不一致，重建列表
                    if (linearTaskList != null) {
                        linearTaskList.removeAllViews();
                    }
                    taskLayouts.clear();
                    break;
                }

                taskView.bind(taskBean, this);
                applyTaskPolicy(taskCode, taskView);
            }

            // The map is empty only after the mismatch branch above or after releaseResources. The
            // second pass recreates the rows with ids equal to their server positions.
            if (taskLayouts.isEmpty()) {
                siz = tasks.size();
                for (int i = 0; i < siz; i++) {
                    final ResponseInfoTasksBean.DataBean taskBean = tasks.get(i);
                    final String taskCode = taskBean.getTaskCode();
                    TaskConstraintLayout taskView = addTaskView(i, taskBean);
                    taskLayouts.put(taskCode, taskView);
                    applyTaskPolicy(taskCode, taskView);
                }
            }
        }

        // Once the rows match the server list, logged-in users request four status queries. Their
        // results reach showSimpleTask and are matched to rows by policy name.
        if (PellemexDaoAppLib.instance().isLogin()) {
            if (presenter != null) {
                presenter.loadSimpleTaskPolicy();
                presenter.loadSimpleTaskMax();
                presenter.loadSimpleTaskShow();
                presenter.loadSimpleTaskStatus();
            }
        }
    }

    /**
     * Applies statuses that need no server query: fixed ones for FillInUserInfo and the two
     * question tasks, and a login-dependent one for Register. The Register status also depends on
     * registerSucceeded. Other task codes are left as bound.
     */
    private void applyTaskPolicy(String taskCode, TaskConstraintLayout taskView) {
        if (TaskType.FillInUserInfo.getCode().equals(taskCode)) { // 填写个人信息
            final ResponseSimpleTaskBean.DataBean dataBean = new ResponseSimpleTaskBean.DataBean();
            dataBean.setShow(false);
            dataBean.setMaxShow(true);
            dataBean.setPolicyName(taskCode);
            taskView.setStatusChange(dataBean);
        } else if (TaskType.Register.getCode().equals(taskCode)) {
            if (PellemexDaoAppLib.instance().isLogin()) {
                final ResponseSimpleTaskBean.DataBean dataBean = new ResponseSimpleTaskBean.DataBean();
                if (registerSucceeded) {
                    dataBean.setShow(true);
                    dataBean.setMaxShow(true);
                } else {
                    dataBean.setShow(false);
                    dataBean.setMaxShow(true);
                }
                dataBean.setPolicyName(taskCode);
                taskView.setStatusChange(dataBean);
            }
        } else if (TaskType.DoChapterQuestion.getCode().equals(taskCode) || TaskType.DoModuleQuestion.getCode().equals(taskCode)) { // 做题
            final ResponseSimpleTaskBean.DataBean dataBean = new ResponseSimpleTaskBean.DataBean();
            dataBean.setShow(true);
            dataBean.setMaxShow(false);
            dataBean.setPolicyName(taskCode);
            taskView.setStatusChange(dataBean);
        }
    }

    /**
     * The policy name must equal a task code key in taskLayouts; a result for an unknown code is
     * dropped.
     */
    @Override
    public void showSimpleTask(ResponseSimpleTaskBean body) {
        if (body == null) return;
        final ResponseSimpleTaskBean.DataBean dataBean = body.getData();
        if (dataBean == null) return;
        synchronized (taskLayouts) {
            final String policyName = dataBean.getPolicyName();
            final TaskConstraintLayout taskView = taskLayouts.get(policyName);
            if (taskView == null) {
                return;
            }
            taskView.setStatusChange(dataBean);
        }
    }

    /**
     * Code "0" counts as a successful sign-in: a FlagWrapper(true) event is posted and the reward
     * dialog opens when data is present. loadData is requested whatever the result.
     */
    @Override
    public void showUserSign(ResponseUserSignBean body) {
        String code = body.getCode();
        if (!TextUtils.isEmpty(code) && "0".equals(code)) {
            EventBusHelper.postEvent(new FlagWrapper(true));

            ResponseUserSignBean.DataBean dataBean = body.getData();
            if (dataBean != null) {
                showSignDialog(dataBean.getCoinCount(), dataBean.getUrl(), dataBean.getImage());
            }
        }

        if (presenter != null) {
            presenter.loadData();
        }
    }

    /**
     * Only an explicit false binding flag shows the panel; a null bean, a null flag or true hides
     * it.
     */
    @Override
    public void showWxBinding(BindWxPublicNumberBean bean) {
        wxPublicInfo = bean;
        if (wxPublicInfo != null && wxPublicInfo.getBingDingWx() != null && !wxPublicInfo.getBingDingWx()) {
            updateWxPublicView(true);
        } else {
            updateWxPublicView(false);
        }
    }

    /**
     * Anonymous users are sent to login before anything else. The switch matches raw code strings:
     * sign_in asks the presenter to sign in, and the other codes navigate. The register and
     * fillin_userinfo codes, and any unknown code, do nothing.
     */
    @Override
    public void onTaskClick(ResponseInfoTasksBean.DataBean taskBean) {
        if (!PellemexDaoAppLib.instance().isLogin()) { // 未登录
            launchLogin();
            return;
        }

        if (taskBean == null) {
            ToastUtils.showShortToast("今日任务数据丢失,重进页面试一试");
            return;
        }

        final String taskCode = taskBean.getTaskCode();
        switch (taskCode) {
            case "sign_in":
                if (presenter != null) {
                    presenter.loadUserSign();
                }
                break;
            case "homework_done":
                openHomework();
                break;
            case "course_replay":
            case "share_course_report":
            case "review_course_info":
                openMainTab2();
                break;
            case "do_chapter_question":
            case "do_module_question":
                openMainTab3();
                break;
            case "fillin_userinfo":
                break;
            case "register":
                break;
            default:
                break;
        }
    }
}
