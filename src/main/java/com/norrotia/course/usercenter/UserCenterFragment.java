/*
 * Runs the account ("mine") screen. The base class inflates the layout, then onCreateView calls
 * bindViews to look up views and initViews to build the service grid and fill the name, avatar and
 * grade from PellemexDaoAppLib. The UserCenterMainView callbacks fill in coins, coupons, the
 * operation slot, message status, express info and mini program data. EventBus events update the
 * name, the task tip and the self-check entry on the main thread. Clicks on fixed views pass
 * through an AspectJ login-check join point in onClick before the static handleClick dispatches by
 * view id.
 */
package com.norrotia.course.usercenter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.pellemex.exercises.examination.bean.LaunchMiniProgramEvent;
import com.norrotia.base.application.CoreApplication;
import com.norrotia.base.basecomponents.BaseActivity;
import com.norrotia.base.basecomponents.BaseAppCompatActivity;
import com.norrotia.base.basecomponents.LoginRedirectManager;
import com.norrotia.base.constants.EnvConfig;
import com.norrotia.base.graysync.GrayManager;
import com.norrotia.base.imageload.ImageLoaderUtils;
import com.norrotia.base.mvpbase.UserSourceType;
import com.norrotia.base.utils.ActivityTracker;
import com.norrotia.base.utils.BitmapUtils2;
import com.norrotia.base.utils.CollectionUtils;
import com.norrotia.base.utils.DeviceUtils;
import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.base.utils.SharedPrefsUtils;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.base.widget.customview.SwitchEnvironmentPopup;
import com.norrotia.base.widget.customview.snackbar.RefreshCoinEvent;
import com.norrotia.base.widget.widget.RoundImageView;
import com.norrotia.course.AppUrlConfig;
import com.norrotia.course.CourseConstants;
import com.norrotia.course.R;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.framework.BaseButterKnifeFragment;
import com.norrotia.course.framework.prefs.AppPrefs;
import com.norrotia.course.homepage.LogisticsDialog;
import com.norrotia.course.homepage.bean.GradeBean;
import com.norrotia.course.homepage.bean.response.ResponseCategoryBean;
import com.norrotia.course.mycourse.event.DebugLessonEvent;
import com.norrotia.course.taskcenter.holder.FlagHolder;
import com.norrotia.course.taskcenter.holder.FlagWrapper;
import com.norrotia.course.usercenter.account2.UserCenterMainView;
import com.norrotia.course.usercenter.bean.MessageStatusBean;
import com.norrotia.course.usercenter.bean.OperationBean;
import com.norrotia.course.usercenter.bean.ResponseCoinNum;
import com.norrotia.course.usercenter.bean.ResponseExpressInfo;
import com.norrotia.course.usercenter.bean.ResponseMiniInfo;
import com.norrotia.course.usercenter.bean.TMallInfoBean;
import com.norrotia.course.usercenter.bean.UserRainbowCoinInfo;
import com.norrotia.course.usercenter.data.MenuItem2;
import com.norrotia.course.usercenter.event.TextEvent;
import com.norrotia.course.usercenter.presenter.UserCenterPresenterImpl2;
import com.norrotia.course.usercenter.widget.UserCenterItemView;
import com.norrotia.course.usercoupon.CouponListActivity;
import com.norrotia.course.usercoupon.bean.CouponItemBean;
import com.norrotia.course.util.CourseViewUtils;
import com.norrotia.lib_aop.click.CheckLogin;
import com.norrotia.lib_aop.click.CheckLoginAop;
import com.norrotia.libprotocol.bean.DebugLessonStatusBean;
import com.norrotia.libprotocol.bean.EditUserNameEvent;
import com.norrotia.libprotocol.common.AgentConstant;
import com.norrotia.libprotocol.router.SelfCheckFacade;
import com.norrotia.libprotocol.router.SharePreferenceFacade;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * 用户中心，‘我的’ 页面
 */
public class UserCenterFragment extends BaseButterKnifeFragment implements UserCenterMainView, View.OnClickListener {
    // item 类型：自助调试课
    private static final int ITEM_OWN_CLASS = 0;
    // item 类型：暂未使用
    private static final int ITEM_TYPE_UNUSED_1 = 1;
    // item 类型： 消息中心
    private static final int ITEM_MESSAGE_CENTER = 2;
    // item 类型： 测评记录
    private static final int ITEM_EVALUATION = 3;
    // item 类型： 关注公众号
    private static final int ITEM_PUBLIC_ACCOUNT = 4;
    // item 类型： 客服与反馈
    private static final int ITEM_FEEDBACK = 5;
    // item 类型： 个人设置
    private static final int ITEM_SETTINGS = 6;
    // item 类型： 暂未使用
    private static final int ITEM_TYPE_UNUSED_7 = 7;

    /**
     * Last self-check status parsed from cached JSON in loadDebugLessonStatus. It stays as it was
     * when the cache is empty or parsing throws, and it is null until a parse succeeds.
     */
    DebugLessonStatusBean debugLessonStatus;
    /**
     * Divider that is shown and hidden together with the toolbar by the scroll listener in
     * initViews.
     */
    private View barLine;
    // 物流弹窗是否已显示
    private boolean logisticsDialogShown = false;

    // 用户彩幣数量
    private int rainbowCoinAmount = 0;

    /**
     * 判断是否在显示界面
     */
    private boolean visibleFlag = false;

    private TextView nameText;
    private RelativeLayout rainbowCoinLayout;
    /**
     * Shows the total point count. Its sibling below shows the withdrawable count in parentheses,
     * but only when the total is above zero. Tapping either one opens the same integral center.
     */
    private TextView rainbowCoinCountText;
    private TextView rainbowCoinAvailableText;
    /**
     * Text switched between two prompts by FlagHolder events in signStatusEvent.
     */
    private TextView taskCenterTipText;
    private TextView environmentSwitchText;  // 环境切换

    // 运营位数据
    private OperationBean operationBean;

    /**
     * Bound through another module's R class in bindViews. It is only ever set to non-empty text,
     * so an empty grade keeps the previous label.
     */
    private TextView gradeText;

    /**
     * 优惠券
     */
    private UserCenterItemView couponItemView;

    /**
     * 背包
     */
    private UserCenterItemView bagItemView;

    /**
     * 订单
     */
    private UserCenterItemView orderItemView;

    /**
     * Four-column grid of MenuItem2 entries with vertical scrolling turned off, so the outer
     * NestedScrollView scrolls the whole page.
     */
    private RecyclerView serviceRecyclerView;
    /**
     * Target for both SVGA animations and plain images loaded by Glide, depending on the
     * background source suffix in showOperation.
     */
    private SVGAImageView operatingSvga;
    /**
     * Card for the location-4 operation slot. It is hidden when the data is null, when its
     * background source is empty, or when showCountdown reports a failure for location 4.
     */
    private CardView operateCardView;

    private SmartRefreshLayout refreshLayout;

    private RoundImageView headImage;
    private View barView;  // 空白 view
    private NestedScrollView scrollView;

    private Toolbar toolbar;

    /**
     * The entries are kept as fields so that later callbacks (showMessageStatus,
     * onDebugLessonEvent) can change an entry in place and then notify the adapter. selfCheckItem
     * is always created but is only added to itemList when gray rule "1013" passes.
     */
    private MenuItem2 messageCenterItem;
    private MenuItem2 evaluationItem;
    private MenuItem2 publicAccountItem;
    private MenuItem2 feedbackItem;
    private MenuItem2 selfCheckItem;
    private MenuItem2 settingsItem;
    private UserCenterAdapter adapter;
    /**
     * Backing list of the adapter, in grid order. Entries are identified by the ITEM_* type stored
     * through setCount, not by position. The capacity of 7 is only a sizing hint.
     */
    private ArrayList<MenuItem2> itemList = new ArrayList<>(7);
    private TMallInfoBean tMallInfo;


    /**
     * Created in initViews with this fragment as its view, and released in onDestroyView. A
     * recreated view gets a new presenter.
     */
    private UserCenterPresenterImpl2 presenter;

    /**
     * Attaches an empty arguments Bundle so that getArguments() returns non-null.
     */
    public static UserCenterFragment newInstance() {
        UserCenterFragment fragment = new UserCenterFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean enableRecordTimeTrack() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        // Layout inflated by the base onCreateView. bindViews expects every id it looks up to
        // exist in it, because most lookups are used without null checks.
        return com.norrotia.course.R.layout.fragment_user_center;
    }

    /**
     * A true enabled flag selects "做任务赢奖励"; false selects "签到领彩虹币". Events are dropped once the
     * fragment is detached or removing, or before the label is bound.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void signStatusEvent(FlagHolder event) {
        if (isDetached() || isRemoving()) {
            return;
        }
        if (event != null) {
            if (taskCenterTipText != null) {
                taskCenterTipText.setText(event.getEnabled() ? "做任务赢奖励" : "签到领彩虹币");
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void todaySignEvent(FlagWrapper event) {
        if (!isDetached() && isRemoving()) {

        }
    }

    /**
     * 刷新用户名、头像和年级
     */
    public void refreshData() {
        // Skips the refresh when the fragment is not attached, because refreshUserInfo writes to
        // views with no null checks.
        if (!isAdded() || isDetached() || isRemoving()) {
            return;
        }

        // Login state is read fresh on each call, so after a logout the label switches to "未登录"
        // and the gray avatar.
        refreshUserInfo(PellemexDaoAppLib.instance().isLogin());
    }

    private void initViews() {
        CourseViewUtils.applyStatusBarPadding(getContext(), barView);
        // The presenter must exist before any grid click, since the public-account entry calls
        // presenter.loadMiniInfo.
        presenter = new UserCenterPresenterImpl2(getContext(), this);
        refreshData();
        // Only pull-to-refresh is active. onLoadMore exists because the combined listener
        // interface requires it.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // refreshData only re-reads local user data. The spinner is closed on a fixed 2000
                // ms delay, not when any request completes.
                refreshData();
                UserCenterFragment.this.refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The posting view is the fragment's field and the finishing one is the
                        // callback parameter. Both are the same layout, because the listener is
                        // set on it.
                        refreshLayout.finishRefresh();
                    }
                }, 2000);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                UserCenterFragment.this.refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishLoadMore();
                    }
                }, 2000);
            }
        });
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                Activity activity = getActivity();
                // The listener can fire while the activity is finishing, or before every view it
                // touches is bound, so all of these are checked first.
                if (activity != null && !activity.isFinishing() && !activity.isDestroyed() && headImage != null && toolbar != null && barLine != null) {
                    // Threshold is avatar height + 24dp − toolbar height. For example, a 200px
                    // avatar, 24dp = 72px at 3x density, and a 168px toolbar give 104px. Scrolling
                    // to 104px or more shows the toolbar.
                    if (scrollY >= (headImage.getHeight() + ScreenUtils.dp2px(24.0F) - toolbar.getHeight())) {
                        toolbar.setVisibility(View.VISIBLE);
                        barLine.setVisibility(View.VISIBLE);
                        // barView turns white to match the visible toolbar and goes back to
                        // transparent below the threshold.
                        barView.setBackgroundColor(Color.WHITE);
                    } else {
                        toolbar.setVisibility(View.GONE);
                        barLine.setVisibility(View.GONE);
                        barView.setBackgroundColor(Color.TRANSPARENT);
                    }
                }
            }
        });
        // Shown only when CourseConstants.isDebugEnabled() is true. The label formats the stored
        // current environment into a string resource.
        environmentSwitchText.setVisibility(CourseConstants.isDebugEnabled() ? View.VISIBLE : View.GONE);
        environmentSwitchText.setText(getResources().getString(R.string.app_current_environment, AppPrefs.getCurrentEnvironment()));
        environmentSwitchText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEnvironmentSwitch();
            }
        });
        // itemList is a field that outlives the view, so it is cleared before rebuilding. Without
        // this, a recreated view would show every entry twice.
        itemList.clear();
        selfCheckItem = new MenuItem2();
        // setCount holds the ITEM_* type that the click switch dispatches on, not a count.
        selfCheckItem.setCount(ITEM_OWN_CLASS);
        selfCheckItem.setTitle("自助调试课");
        selfCheckItem.setIconRes(R.drawable.icon_usercenter_self_check);
        // Gray rule "1013" decides both whether the self-check entry appears and whether its
        // cached status is loaded. onDebugLessonEvent checks the same rule.
        if (GrayManager.getInstance().checkRule("1013")) {
            itemList.add(selfCheckItem);
            // Runs before the adapter is created, so the subtitle and enabled state it sets are
            // already in place at the first bind and need no notify.
            loadDebugLessonStatus();
        }

        // Insertion order is grid order: self-check (when enabled), message center, evaluation,
        // public account, feedback, settings.
        messageCenterItem = new MenuItem2();
        messageCenterItem.setCount(ITEM_MESSAGE_CENTER);
        messageCenterItem.setTitle("消息中心");
        messageCenterItem.setIconRes(R.drawable.icon_usercenter_msg_center);
        itemList.add(messageCenterItem);

        evaluationItem = new MenuItem2();
        evaluationItem.setCount(ITEM_EVALUATION);
        evaluationItem.setTitle("测评记录");
        evaluationItem.setIconRes(R.drawable.icon_usercenter_evaluation_history);
        itemList.add(evaluationItem);

        publicAccountItem = new MenuItem2();
        publicAccountItem.setCount(ITEM_PUBLIC_ACCOUNT);
        publicAccountItem.setTitle("关注公众号");
        publicAccountItem.setSubtitle("有福利");
        // Only this entry starts enabled. Message center and self-check get their state from later
        // callbacks. Evaluation, feedback and settings never have it set here.
        publicAccountItem.setEnabled(true);
        publicAccountItem.setIconRes(R.drawable.icon_usercenter_public_account);
        itemList.add(publicAccountItem);

        feedbackItem = new MenuItem2();
        feedbackItem.setCount(ITEM_FEEDBACK);
        feedbackItem.setTitle("客服与反馈");
        feedbackItem.setIconRes(R.drawable.icon_usercenter_feedback);
        itemList.add(feedbackItem);

        settingsItem = new MenuItem2();
        settingsItem.setCount(ITEM_SETTINGS);
        settingsItem.setTitle("个人设置");
        settingsItem.setIconRes(R.drawable.icon_usercenter_settings);
        itemList.add(settingsItem);

        // The adapter wraps the same list instance, so in-place changes to entries show up after
        // notifyDataSetChanged.
        adapter = new UserCenterAdapter(itemList);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rapid repeated taps are dropped before anything is resolved.
                if (ActivityTracker.isFastDoubleClick()) {
                    return;
                }
                // Ignores positions past the end of itemList.
                if (position >= itemList.size()) {
                    return;
                }
                MenuItem2 menuItem = itemList.get(position);
                // Dispatches on the stored type. ITEM_TYPE_UNUSED_1, ITEM_TYPE_UNUSED_7 and any
                // other value fall through to default and do nothing.
                switch (menuItem.getCount()) {
                    case ITEM_OWN_CLASS:// 自助调试课，先申请权限
                        AgentConstant.onEventNormal("my_own_class");
                        // Self-check needs a login first. Otherwise openLogin(null) posts a login
                        // event with no source type.
                        if (PellemexDaoAppLib.instance().isLogin()) {
                            requestRecordPermissions();
                        } else {
                            openLogin(null);
                        }
                        break;
                    case ITEM_MESSAGE_CENTER:  // 进入到消息中心
                        AgentConstant.onEventNormal("my_message_center");
                        ARouter.getInstance().build("/login/MessageCenterActivity").navigation();
                        break;
                    case ITEM_EVALUATION: // 进入到测评记录页面
                        AgentConstant.onEventNormal("my_assess");
                        ARouter.getInstance().build("/homework/preevaluation/PreEvaluateHistoryActivity").navigation();
                        break;
                    case ITEM_PUBLIC_ACCOUNT:  // 关注公众号
                        // Unlike the other entries, this one records no analytics event. It only
                        // asks the presenter for mini program info.
                        if (presenter != null) {
                            presenter.loadMiniInfo(null);
                        }
                        break;
                    case ITEM_FEEDBACK: // 客服与反馈
                        AgentConstant.onEventNormal("customer_and_feedback");
                        Bundle arg = new Bundle();
                        // The page title goes to the feedback page under the key "title".
                        arg.putString("title", getString(R.string.customer_feedback));
                        ARouter.getInstance()
                                .build("/usercenter/CustomerFeedbackActivity")
                                .with(arg)
                                .navigation();
                        break;
                    case ITEM_SETTINGS: // 跳转到个人设置
                        AgentConstant.onEventNormal("my_settings");
                        openSettings();
                        break;
                    default:
                        break;
                }
            }
        });
        // With vertical scrolling disabled, the grid lays out every row and lets the
        // NestedScrollView scroll.
        serviceRecyclerView.setLayoutManager(new GridLayoutManager(serviceRecyclerView.getContext(), 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        serviceRecyclerView.setAdapter(adapter);
    }

    // 环境切换
    private void showEnvironmentSwitch() {
        SwitchEnvironmentPopup switchEnvironmentPopup = new SwitchEnvironmentPopup(getContext(), new SwitchEnvironmentPopup.ClickItemListener() {
            @Override
            public void switchEnvironment(String environment) {
                // Picking the environment that EnvConfig.currentEnv already holds does nothing. A
                // different one is saved to AppPrefs, and then the process is killed so the new
                // value is read on the next launch.
                if (!environment.equals(EnvConfig.currentEnv)) {
                    AppPrefs.setCurrentEnvironment(environment);
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }
        });
        switchEnvironmentPopup.showPopupWindow();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // visibleFlag starts false and is set only here. Until the fragment first becomes visible
        // through this callback, showCoinNum never opens the coin dialog.
        this.visibleFlag = !hidden;
        if (!hidden) {  // 当前可见
            // The key is "rainbow_coin_show_only_once_" plus the user's phone, so the flag is kept
            // per user. Phone P gives the key rainbow_coin_show_only_once_P.
            String showKey = String.format("%s_%s", "rainbow_coin_show_only_once",
                    PellemexDaoAppLib.instance().getUserPhone());
            // 获取彩虹币只显示一次的标识位
            boolean showOnlyOnce = SharedPrefsUtils.getBoolean(showKey);
            boolean isLogin = PellemexDaoAppLib.instance().isLogin();
            // Uses the amount stored by the last showCoinNum. Before any response it is 0, so the
            // dialog is not shown.
            if (isLogin && this.rainbowCoinAmount > 0 && !showOnlyOnce) {
                Bundle coinFlag = new Bundle();
                coinFlag.putInt("amount", this.rainbowCoinAmount);
                RainbowCoinShowOnlyOnceDialog.showOnce(getActivity(), coinFlag);
            }
        }
    }

    /**
     * 自助調試-檢查申請權限
     */
    private void requestRecordPermissions() {
        FragmentActivity activity = getActivity();
        // The request goes only through a BaseActivity host. Any other host makes the tap do
        // nothing.
        if (activity != null && activity instanceof BaseActivity) {
            BaseActivity mActivity = (BaseActivity) activity;
            mActivity.requestRunPermission(
                    new String[]{
                            Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.CAMERA,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    },
                    new BaseAppCompatActivity.PermissionResultListener() {
                        @Override
                        public void onPermissionsGranted() {
                            // Self-check starts only when every requested permission is granted.
                            SelfCheckFacade.runSelfCheck();
                        }

                        @Override
                        public void onPermissionsDenied(List<String> permissionList) {
                            // Only microphone and camera denials are named. For example, denying
                            // RECORD_AUDIO and WRITE_EXTERNAL_STORAGE gives "请开启：麦克风 权限", and an
                            // empty list gives "请开启：权限".
                            StringBuilder titleBuilder = new StringBuilder("请开启：");
                            if (!CollectionUtils.isEmpty(permissionList)) {
                                for (int i = 0; i < permissionList.size(); i++) {
                                    if (Manifest.permission.RECORD_AUDIO.equals(permissionList.get(i))) {
                                        titleBuilder.append("麦克风 ");
                                    } else if (Manifest.permission.CAMERA.equals(permissionList.get(i))) {
                                        titleBuilder.append("相机 ");
                                    }
                                }
                            }
                            titleBuilder.append("权限");
                            ToastUtils.showShortToast(titleBuilder.toString());
                        }
                    });
        }
    }

    private void loadDebugLessonStatus() {
        // Cached status JSON. An empty value leaves the entry's subtitle and enabled state
        // untouched.
        String valueJson = SharePreferenceFacade.getCacheValue();
        if (!TextUtils.isEmpty(valueJson)) {
            try {
                debugLessonStatus = new Gson().fromJson(valueJson, new TypeToken<DebugLessonStatusBean>() {
                }.getType());
            } catch (Exception e) {
                // A parse failure is logged and leaves debugLessonStatus with its previous value.
                e.printStackTrace();
            }
            if (debugLessonStatus != null && selfCheckItem != null) {
                // No debug info means never debugged ("未调试"). Status true means passed: the entry
                // is disabled and the subtitle left as is. Status false means failed ("未通过").
                // onDebugLessonEvent applies the same mapping as statuses 1, 0 and -1.
                if (debugLessonStatus.getUkeUserDebugInfo() == null) {
                    selfCheckItem.setSubtitle("未调试");
                    selfCheckItem.setEnabled(true);
                } else {
                    if (debugLessonStatus.getUkeUserDebugInfo().isStatus()) {
                        selfCheckItem.setEnabled(false);
                    } else {
                        selfCheckItem.setSubtitle("未通过");
                        selfCheckItem.setEnabled(true);
                    }
                }
            }
        }
    }

    private void openUserInfo() {
        ARouter.getInstance().build("/usercenter/UserInformationActivity").navigation();
    }

    private void openOrderList() {
        ARouter.getInstance().build("/checkLogin/OrderListActivity").navigation();
    }

    private void openLogin(UserSourceType activityType) {
        Bundle args = null;
        // The source type is attached under "source_login_register_type" only when it is non-null.
        // With null, a null Bundle is posted.
        if (activityType != null) {
            args = new Bundle();
            args.putSerializable("source_login_register_type", activityType);
        }
        CoreApplication.postNormalLoginEvent(args);
    }

    /**
     * Empty names are ignored. A non-empty name is also stored in PellemexDaoAppLib, not just
     * displayed.
     */
    @Override
    public void showNickname(String nickname) {
        if (!TextUtils.isEmpty(nickname)) {
            // The name is stored before the view check, so it persists even when nameText is not
            // bound yet.
            PellemexDaoAppLib.instance().setUserName(nickname);
            if (nameText != null) {
                nameText.setText(nickname);
            }
        }
    }

    /**
     * @param event 用戶名更改事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void editUserNameEvent(EditUserNameEvent event) {
        // EventBus tells the two editUserNameEvent overloads apart by parameter type. This one
        // routes through showNickname, so empty names are ignored and others are stored.
        if (event == null || isDetached() || isRemoving()) {
            return;
        }
        showNickname(event.getUserName());
    }

    /**
     * @param event 用戶名更改事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void editUserNameEvent(TextEvent event) {
        // A TextEvent only changes the label. It is not stored, and it is applied only while
        // logged in.
        if (event == null || isDetached() || isRemoving() || !PellemexDaoAppLib.instance().isLogin()) {
            return;
        }
        if (nameText != null) {
            nameText.setText(event.getText());
        }
    }

    public void loadHeadImage(String url) {
        if (isDetached() || isRemoving()) {
            return;
        }
        // Loads the URL exactly as given. loadAvatar, by contrast, normalizes the stored avatar
        // URL first.
        ImageLoaderUtils.loadCenterCrop(url, headImage);
    }

    @Override
    public void showAvatar(String message) {
        // The message is ignored. The only effect is hiding the rainbow coin area.
        setRainbowCoinLayoutVisible(false);
    }

    /**
     * 设置彩虹币区域显示状态
     *
     * @param show 是否显示
     */
    private void setRainbowCoinLayoutVisible(boolean show) {
        // Shown only when the user is logged in and show is true. The layout must already be
        // bound, because it is not null-checked.
        if (PellemexDaoAppLib.instance().isLogin() && show) {
            rainbowCoinLayout.setVisibility(View.VISIBLE);
        } else {
            rainbowCoinLayout.setVisibility(View.GONE);
        }
    }


    /**
     * 运营位请求失败，位置 4 时隐藏运营位
     *
     * @param message    失败信息
     * @param locationId 运营位位置
     */
    @Override
    public void showCountdown(String message, int locationId) {
        // Only location 4 is handled. Failures for other locations leave the card unchanged.
        if (operateCardView != null && locationId == 4) {
            operateCardView.setVisibility(View.GONE);
        }
    }

    /**
     * 展示‘我的页面底部’ 运营位
     *
     * @param data 运营位数据
     */
    @Override
    public void showOperation(OperationBean data) {
        if (data == null || getContext() == null || isDetached() || isRemoving()) {
            if (operateCardView != null) {
                operateCardView.setVisibility(View.GONE);
            }
            return;
        }
        // Data for any other location is ignored, leaving the card and operationBean as they were.
        if (data.getLocationId() == 4) {
            // Stored even when the background source is empty. handleClick reads it when the card
            // is tapped.
            this.operationBean = data;
            String backgroundSource = data.getBackgroundSource();
            if (TextUtils.isEmpty(backgroundSource)) {
                if (operateCardView != null) {
                    operateCardView.setVisibility(View.GONE);
                }
            } else {
                if (operateCardView != null) {
                    operateCardView.setVisibility(View.VISIBLE);
                }
                // The suffix test ignores case. "Banner.SVGA" goes to the SVGA parser, while
                // "x.png" is loaded by Glide into the same view.
                if (backgroundSource.toLowerCase().endsWith(".svga")) {
                    ImageLoaderUtils.loadSvgaPic(getContext(), backgroundSource, false, new SVGAParser.ParseCompletion() {
                        @Override
                        public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {
                            SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                            if (operatingSvga != null) {
                                operatingSvga.setImageDrawable(drawable);
                                // The animation starts as soon as the parsed drawable is set.
                                operatingSvga.startAnimation();
                            }
                        }

                        @Override
                        public void onError() {

                        }
                    });
                } else {
                    // Glide.with(this fragment) ties the load to the fragment's lifecycle.
                    Glide.with(UserCenterFragment.this).load(backgroundSource).into(operatingSvga);
                }
            }
        }
    }

    /**
     * 展示我的消息的页面情况
     *
     * @param messageStatusBean 消息状态
     */
    @Override
    public void showMessageStatus(MessageStatusBean messageStatusBean) {
        if (messageCenterItem != null) {
            // Status 1 enables the entry and any other value disables it. The bean and its data
            // must be non-null. adapter is set in initViews together with messageCenterItem, so it
            // exists whenever the item does.
            messageCenterItem.setEnabled(messageStatusBean.getData().getStatus() == 1);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 显示请求到的用户彩幣情況
     *
     * @param data 彩幣信息
     */
    @Override
    public void showCoinNum(ResponseCoinNum data) {
        if (data.getData() != null) {
            // The amount is kept for onHiddenChanged. Like that method, this path needs a login,
            // an amount above 0 and an unset flag. It also needs visibleFlag.
            this.rainbowCoinAmount = data.getData().getCoinAmount();
            // 获取彩虹币只显示一次的标识位
            String showKey = String.format("%s_%s", "rainbow_coin_show_only_once",
                    PellemexDaoAppLib.instance().getUserPhone());
            boolean showOnlyOnce = SharedPrefsUtils.getBoolean(showKey);
            boolean isLogin = PellemexDaoAppLib.instance().isLogin();
            if (isLogin && this.visibleFlag && rainbowCoinAmount > 0 && !showOnlyOnce) {
                Bundle coinFlag = new Bundle();
                coinFlag.putInt("amount", this.rainbowCoinAmount);
                RainbowCoinShowOnlyOnceDialog.showOnce(getActivity(), coinFlag);
            }
        }
    }

    /**
     * 显示天猫的相关信息
     *
     * @param data 天猫跳转信息
     */
    @Override
    public void showTMallInfo(TMallInfoBean data) {
        // The loading dialog is closed before the null check, so it closes even when data is null.
        dismissLoadingDialog();
        if (data != null) {
            String title = "";
            String targetUrl = data.getUrl();
            String sign = data.getSign();
            // An empty title plus the bean's URL and sign make the arguments for the web view
            // route.
            Bundle args = TMallWebViewActivity.createArguments(title, targetUrl, sign);
            ARouter.getInstance().build("/usercenter/TMallWebViewActivity")
                    .with(args)
                    .navigation();
        }
    }

    /**
     * @param data 展示彩幣消息
     */
    @Override
    @SuppressLint("SetTextI18n")
    public void showRainbowCoin(UserRainbowCoinInfo data) {
        if (data == null) {
            return;
        }
        UserRainbowCoinInfo.UserCoinInfo userCoinInfo = data.getData();
        if (userCoinInfo != null) {
            UserRainbowCoinInfo.UserPointsInfo userPointsInfo = userCoinInfo.getUserPointsInfo();
            // Missing points info counts as 0 for both values. For example, a total of 50 with 20
            // withdrawable shows "50" and "（可提现20）". A total of 0 shows "0" and clears the second
            // label.
            int leftCionCount = userPointsInfo == null ? 0 : userPointsInfo.getTotalPointsCount();
            if (rainbowCoinCountText != null) {
                rainbowCoinCountText.setText(String.valueOf(leftCionCount));
            }
            int availableCount = userPointsInfo == null ? 0 : userPointsInfo.getWithdrawPointsCount();
            if (rainbowCoinAvailableText != null) {
                if (leftCionCount > 0) {
                    rainbowCoinAvailableText.setText("（可提现" + availableCount + "）");
                } else {
                    rainbowCoinAvailableText.setText("");
                }
            }
            // Visibility follows isShowPointsExpiredPopup, still gated on login by
            // setRainbowCoinLayoutVisible.
            setRainbowCoinLayoutVisible(userCoinInfo.isShowPointsExpiredPopup());
        }
    }

    /**
     * @param data 用户优惠劵数据
     */
    @Override
    @SuppressLint("SetTextI18n")
    public void showCoupon(CouponItemBean data) {
        if (couponItemView != null) {
            // data must be non-null. A positive total is formatted into the coupon string resource
            // and parsed as HTML, so 3 coupons fill the resource's placeholder with 3. Zero shows
            // plain "优惠券". The badge follows getHasNew.
            if (data.getTotalCoupon() > 0) {
                couponItemView.setItemName(Html.fromHtml(String.format(getString(R.string.app_usercenter_coupon), data.getTotalCoupon())));
            } else {
                couponItemView.setItemName("优惠券");
            }
            if (data.getHasNew()) {
                couponItemView.showBadge();
            } else {
                couponItemView.hideBadge();
            }
        }
    }

    @Override
    public void hideLoading() {
        showLoadingDialog();
    }

    @Override
    public void showStatus(String status) {
        ToastUtils.showShortToast(status);
    }

    /**
     * 进入商城失败
     */
    @Override
    public void onRefreshDone() {
        dismissLoadingDialog();
        ToastUtils.showShortToast("进入商城失败，请稍后再试");

    }

    /**
     * 跳转至奖品列表页面
     *
     * @param token 用户 token
     */
    @Override
    public void showTip(String token) {
        // Debug builds use the configurable prize-list URL and release builds the fixed one. Both
        // get "?type=30&bu=5&token=" with the token appended as given.
        StringBuilder urlBuilder = new StringBuilder()
                .append(CourseConstants.isDebugEnabled() ? AppUrlConfig.getPrizeListUrl() : "https://personal.learning-platform.example/prizes/list")
                .append("?type=30&bu=5&token=").append(token);
        Bundle args = new Bundle();
        args.putString("url", urlBuilder.toString());
        // The built URL goes to the push web view under the key "url".
        ARouter.getInstance().build("/push/webview/PushWebViewActivity")
                .with(args)
                .navigation();
    }

    /**
     * 跳转至兑换码页面
     */
    public void openExchangeCode() {
        ARouter.getInstance().build("/usercenter/ExchangeCodeActivity")
                .navigation();
    }

    /**
     * 跳转至个人设置页面
     */
    public void openSettings() {
        ARouter.getInstance().build("/usercenter/SettingActivity")
                .navigation();
    }

    /**
     * 展示年级信息
     *
     * @param data 年级数据
     */
    public void showGradeBean(GradeBean data) {
        if (isDetached() || isRemoving()) {
            return;
        }
        // data must be non-null. An empty grade name keeps the current label.
        String grade = data.getGradeName();
        if (gradeText != null && !TextUtils.isEmpty(grade)) {
            gradeText.setText(grade);
        }
    }

    /**
     * 展示快递信息
     *
     * @param expressInfo 快递信息
     */
    @Override
    public void showExpressInfo(ResponseExpressInfo expressInfo) {
        // A null response counts as zero parcels.
        int expressCount = expressInfo == null ? 0 : expressInfo.getNumber();
        if (expressCount > 0) {
            // logisticsDialogShown is only ever set to true, so the logistics dialog opens at most
            // once per fragment instance. A null activity skips it without setting the flag.
            if (getActivity() != null && logisticsDialogShown == false) {
                logisticsDialogShown = true;
                new LogisticsDialog().show(getActivity().getSupportFragmentManager(), "TAG_DIALOG");
            }
        }
    }

    // 加载头像
    private void loadAvatar() {
        // The stored avatar URL is normalized by BitmapUtils2 before the center-crop load into
        // headImage.
        String url = BitmapUtils2.normalizeUrl(PellemexDaoAppLib.instance().getUserAvatar());
        ImageLoaderUtils.loadCenterCrop(url, headImage);
    }

    /**
     * 展示年级
     */
    private void showGrade() {
        String grade = PellemexDaoAppLib.instance().getUserGrade();
        if (gradeText != null && !TextUtils.isEmpty(grade)) {
            gradeText.setText(grade);
        }
    }

    /**
     * 按登录状态刷新用户名和头像
     *
     * @param isLogin 是否已登录
     */
    private void refreshUserInfo(boolean isLogin) {
        // Placeholder icons are set first. When logged in, loadAvatar then replaces the
        // placeholder with the stored avatar, and showGrade fills the grade. Both views must
        // already be bound.
        nameText.setText(isLogin ? PellemexDaoAppLib.instance().getUserName() : "未登录");
        headImage.setImageResource(isLogin ? R.mipmap.ic_uc_user : R.mipmap.ic_uc_user_gray);
        if (isLogin) {
            loadAvatar();
            showGrade();
        }
    }

    /**
     * Every click listener set here is this fragment, so all these taps go through onClick and
     * then handleClick by view id.
     */
    private void bindViews(View view) {
        nameText = view.findViewById(com.norrotia.course.R.id.tv_name);
        gradeText = view.findViewById(com.pellemex.exercises.R.id.tv_grade);
        couponItemView = view.findViewById(R.id.coupon_item_view);
        couponItemView.setOnClickListener(this);
        bagItemView = view.findViewById(R.id.bag_item_view);
        bagItemView.setOnClickListener(this);
        rainbowCoinCountText = view.findViewById(R.id.tv_rainbow_coin_count);
        rainbowCoinCountText.setOnClickListener(this);
        rainbowCoinAvailableText = view.findViewById(R.id.tv_rainbow_coin_available_count);
        rainbowCoinAvailableText.setOnClickListener(this);
        taskCenterTipText = view.findViewById(R.id.tv_task_center_tip);
        serviceRecyclerView = view.findViewById(R.id.rv_service);
        operatingSvga = view.findViewById(R.id.svga_operating);
        operateCardView = view.findViewById(R.id.operate_cardview);
        operateCardView.setOnClickListener(this);
        environmentSwitchText = view.findViewById(R.id.tv_switch_environment);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        headImage = view.findViewById(R.id.riv_head);
        barView = view.findViewById(R.id.view_bar);
        scrollView = view.findViewById(R.id.user_center_sv);
        // The toolbar id comes from a library module's R class. The scroll listener toggles its
        // visibility.
        toolbar = view.findViewById(com.norrotia.libpro.R.id.toolbar);
        barLine = view.findViewById(R.id.bar_line);


        View userHeadLayout = view.findViewById(R.id.rl_user_head_center);
        // A header tap opens user info when logged in and login otherwise (see handleClick).
        userHeadLayout.setOnClickListener(this);

        /**
         * 订单
         */
        orderItemView = view.findViewById(R.id.order_item_view);
        orderItemView.setOnClickListener(this);

        view.findViewById(R.id.award_item_view).setOnClickListener(this);
        view.findViewById(R.id.group_task_center).setOnClickListener(this);


        view.findViewById(R.id.group_rainbow_market).setOnClickListener(this);

        // setRainbowCoinLayoutVisible uses this layout without a null check, so it must be bound
        // before any coin callback.
        rainbowCoinLayout = view.findViewById(R.id.tv_rainow_coin_relayout);
    }

    @Override
    public void showTitle(String title) {
    }

    /**
     * Built once by initAspectPoints in the static initializer, before any instance can receive a
     * click.
     */
    private static JoinPoint.StaticPart ON_CLICK_JOIN_POINT;

    @Override
    @CheckLogin({R.id.rl_user_head_center, R.id.award_item_view})
    public void onClick(View view) {
        try {
            // The join point carries this fragment and the clicked view. The @CheckLogin ids mark
            // the head and award views for the login aspect.
            JoinPoint joinPoint = Factory.makeJP(ON_CLICK_JOIN_POINT, this, this, view);
            CheckLoginAop aspectOf = CheckLoginAop.aspectOf();
            Object[] arg = new Object[]{this, view, joinPoint};
            // 经登录检查切面后再执行 handleClick
            aspectOf.handleCheckLogin(new UserCenterFragmentClickHandler(arg).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Checked throwables from the aspect chain cannot be declared by onClick, so they are
            // rethrown unwrapped through rethrowUnchecked.
            throw rethrowUnchecked(throwable);
        }
    }


    private static void initAspectPoints() {
        Factory factory = new Factory("UserCenterFragment.java", UserCenterFragment.class);

        // Describes onClick(View) as a method-execution join point for Factory. The numeric
        // arguments are passed as they stand.
        ON_CLICK_JOIN_POINT = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.norrotia.course.usercenter.UserCenterFragment", "android.view.View", "view", "", "void"), 495);
    }

    static {
        initAspectPoints();
    }

    /**
     * Static, and given the fragment as target, so the aspect wrapper can call it and it can reach
     * private members. The fast double-click guard runs before any dispatch.
     */
    static final void handleClick(UserCenterFragment target, View view, JoinPoint joinPoint) {
        if (ActivityTracker.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.coupon_item_view:
                LoginRedirectManager.getInstance().jump(target.getActivity(), CouponListActivity.class);
                AgentConstant.onEventNormal("my_coupon");
                break;
            case R.id.bag_item_view:
                // The first tap while logged in marks the bag as seen and hides its badge.
                // Navigation to the bag page happens on every tap.
                if (PellemexDaoAppLib.instance().isLogin() && !AppPrefs.hasUserCenterBag()) {
                    AppPrefs.markUserCenterBagSeen();
                    if (target.bagItemView != null) {
                        target.bagItemView.hideBadge();
                    }
                }
                AgentConstant.onEventNormal("click_my_bag");
                ARouter.getInstance().build("/userbag/UserBagTypeActivity")
                        .navigation();
                break;
            // Both coin labels open the integral center with the rainbow coin source type.
            case R.id.tv_rainbow_coin_count:
            case R.id.tv_rainbow_coin_available_count:
                AgentConstant.onEventNormal("my_rainbow_coin");
                ARouter.getInstance().build("/integralCenter/IntegralCenterActivity")
                        .withSerializable("source_login_register_type", UserSourceType.USER_CENTER_RAINBOW_COIN)
                        .navigation();
                break;
            case R.id.group_task_center:
                AgentConstant.onEventNormal("my_mission_center");
                ARouter.getInstance()
                        .build("/taskcenter/TaskCenterActivity")
                        .navigation();
                break;
            case R.id.rl_user_head_center:
                AgentConstant.onEventNormal("my_stuff");
                if (PellemexDaoAppLib.instance().isLogin()) {
                    target.openUserInfo();
                } else {
                    target.openLogin(null);
                }
                break;
            case R.id.order_item_view:
                AgentConstant.onEventNormal("my_order");
                target.openOrderList();
                break;
            case R.id.operate_cardview:
                // Card taps do nothing until showOperation has stored location-4 data. After that,
                // the activity id is recorded and the jump uses the stored forward URL, type and
                // force-login flag.
                if (target.operationBean != null) {
                    // 运营位统计
                    AgentConstant.onEventNormal("my_ad", CourseViewUtils.buildActivityParams(String.valueOf(target.operationBean.getActivityId())));
                    CourseViewUtils.handleAdJump(target.operationBean.getForwardUrl(),
                            target.operationBean.getForwardType(),
                            target.operationBean.isForceLogin(), null, UserSourceType.USER_CENTER_CAPSULE);
                }

                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layoutView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding and setup run only when the base class inflated a view, and always in this
        // order, because initViews reads the bound fields.
        if (layoutView != null) {
            bindViews(layoutView);
            initViews();
        }
        return layoutView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration spans the whole fragment, not just its view. Events can arrive with no view
        // bound, which is why the handlers check for null and detachment.
        EventBus.getDefault().register(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        // The presenter is released before the base class tears down the view.
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshCoinEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDebugLessonEvent(DebugLessonEvent event) {
        // Ignored before the grid and self-check entry exist. The gray rule is then checked again,
        // so the entry changes only when it is shown.
        if (event == null || serviceRecyclerView == null || selfCheckItem == null)
            return;
        if (!GrayManager.getInstance().checkRule("1013")) {
            return;
        }
        // 1 means passed (disabled), 0 means failed ("未通过"), -1 means not debugged ("未调试"). Other
        // values change nothing but still trigger a notify.
        if (event.getStatus() == 1) {
            selfCheckItem.setEnabled(false);
        } else if (event.getStatus() == 0) {
            selfCheckItem.setEnabled(true);
            selfCheckItem.setSubtitle("未通过");
        } else if (event.getStatus() == -1) {
            selfCheckItem.setEnabled(true);
            selfCheckItem.setSubtitle("未调试");
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 启动小程序
     */
    @Override
    public void showMiniInfoSummary(ResponseMiniInfo baseBean) {
        if (baseBean != null) {
            if (!TextUtils.isEmpty(baseBean.getPath())) {
                // String.replace swaps every "$(uuid)" for the device UUID, so "p?id=$(uuid)"
                // becomes "p?id=" plus the UUID. An empty path posts no event.
                String miniPath = baseBean.getPath().replace("$(uuid)", DeviceUtils.getUuid(getContext()));
                EventBus.getDefault().post(new LaunchMiniProgramEvent(baseBean.getUserName(), miniPath, baseBean.getMiniprogramType()));
            }

        }
    }

    @Override
    public void showCategory(ResponseCategoryBean.DataBean data) {
    }

    @Override
    public void showGradeStatus(Boolean success, GradeBean grade) {
    }

    @Override
    public void showVersion(String version) {

    }

    @Override
    public void showBanner(String alertMsg) {

    }

    @Override
    public void setLoadingVisible(boolean visible) {
        // A true flag shows the order entry's badge and false hides it.
        if (orderItemView != null) {
            if (visible) {
                orderItemView.showBadge();
            } else {
                orderItemView.hideBadge();
            }
        }
    }

    @Override
    public void showWarning(String alertMsg) {

    }

    @Override
    public void showToast(String message) {

    }

    // 不经包装地重新抛出异常
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown unchanged. The
        // RuntimeException return type only lets callers write "throw".
        throw (T) thrown;
    }
}
