/*
 * Runs the shopping-cart screen: it loads the cart, shows courses grouped under their activities,
 * lets the user tick courses for purchase or mark them for deletion, and opens the order page.
 * Requests go through the ShopCartView presenter, and the PaymentView callbacks such as
 * onCourseWithActivity, onToggleCheckSuccess and onDeleteCartSuccess write the results back into
 * the shared items list, the totals and the bottom bar. The screen has two modes: a normal mode,
 * where ticks are sent to the server, and an edit mode, where selections stay local and feed
 * deleteSelected. A CountDownTimer tracks the display or discount window of the cart's activity,
 * and when it finishes the cart reloads. EventBus messages and the reload button of the loading
 * layout also trigger loadShopCart, which always cancels the running countdown first.
 */
package com.norrotia.course.payment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.norrotia.base.application.CoreApplication;
import com.norrotia.base.basecomponents.BaseActivity;
import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.base.event.MessageEvent;
import com.norrotia.base.event.MessageType;
import com.norrotia.base.event.TrackEvent2;
import com.norrotia.base.managers.EventBusHelper;
import com.norrotia.base.mvpbase.UserSourceType;
import com.norrotia.base.utils.CollectionUtils;
import com.norrotia.base.utils.HighlightBuilder;
import com.norrotia.base.utils.StringUtils;
import com.norrotia.base.utils.TimeFormatUtils;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.base.widget.customview.AlertFragmentDialog;
import com.norrotia.base.widget.customview.loadview.LoadingConfig;
import com.norrotia.base.widget.customview.loadview.LoadingLayout;
import com.norrotia.course.R;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.homepage.DiscountTypeListDialog;
import com.norrotia.course.homepage.DisplayPeriodDiscountDialog;
import com.norrotia.course.payment.adapter.ShopCartAdapter;
import com.norrotia.course.payment.bean.ActivityInfo;
import com.norrotia.course.payment.bean.CourseWithActivityBean;
import com.norrotia.course.payment.bean.DeleteShopCartResponse;
import com.norrotia.course.payment.bean.PlaceCourseOrderBeanReq;
import com.norrotia.course.payment.bean.ShopCartCourseInfo;
import com.norrotia.course.payment.bean.ToggleCheckCourseBean;
import com.norrotia.course.payment.holder.FlagHolder;
import com.norrotia.course.payment.model.ToShopCartSource;
import com.norrotia.course.payment.presenter.PaymentPresenterImpl;
import com.norrotia.course.payment.presenter.ShopCartView;
import com.norrotia.course.payment.view.PaymentView;
import com.norrotia.course.usercoupon.CombineCourseListActivity;
import com.norrotia.course.usercoupon.bean.CalcCoursesPriceBeanReq;
import com.norrotia.course.util.CourseViewUtils;
import com.norrotia.libprotocol.common.AgentConstant;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/payment/ShopCartActivity", extras = 1)
public class ShopCartActivity extends BaseActivity implements PaymentView, LoadingLayout.onReloadListener {

    @BindView(com.norrotia.libpro.R.id.toolbar)
    Toolbar toolbar;
    @BindView(com.norrotia.libpro.R.id.toolbar_title)
    TextView toolBarTitle;
    @BindView(com.norrotia.libpro.R.id.toolbar_tv_menu)
    TextView toolBarMenu;
    @BindView(com.norrotia.libpro.R.id.toolbar_line)
    View toolBarLine;

    @BindView(R.id.rv_shop_cart)
    RecyclerView recyclerView;

    @BindView(R.id.tv_purchase)
    TextView tvPurchase;

    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;

    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.normal_layout)
    RelativeLayout normalLayout;
    @BindView(R.id.iv_select_all)
    ImageView ivSelectAll;
    @BindView(R.id.layout_select_all)
    LinearLayout selectAllLayout;

    @BindView(R.id.edit_layout)
    LinearLayout editLayout;
    @BindView(R.id.iv_select_all2)
    ImageView ivSelectAll2;
    @BindView(R.id.layout_select_all2)
    LinearLayout selectAllLayout2;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.mCurLoadingLay)
    LoadingLayout mCurLoadingLay;
    @BindView(R.id.tv_total_discount)
    TextView tvTotalDiscount;
    @BindView(R.id.bottom_layout)
    FrameLayout bottomLayout;
    @BindView(R.id.tv_countdown)
    TextView  tvCountdown;

    @BindView(R.id.ll_period_layout)
    LinearLayout llPeriodLayout;
    @BindView(R.id.ll_show_layout)
    LinearLayout llShowLayout;
    @BindView(R.id.ll_tag_time)
    LinearLayout llTagTime;
    @BindView(R.id.tv_sale_tag)
    TextView  tvSaleTag;
    @BindView(R.id.tv_promotion_price)
    TextView  tvPromotionPrice;
    @BindView(R.id.tv_show_price)
    TextView  tvShowPrice;
    @BindView(R.id.tv_period_price)
    TextView  tvPeriodPrice;
    @BindView(R.id.tv_period_original_price)
    TextView  tvPeriodOriginalPrice;
    @BindView(R.id.tv_period_already_price)
    TextView  tvPeriodAlreadyPrice;
    @BindView(R.id.fl_related_layout_price)
    FrameLayout flRelatedLayoutPrice;
    @BindView(R.id.ll_original_layout_price)
    LinearLayout llOriginalLayoutPrice;

    /**
     * Created in onCreate and set to null in onDestroy, so every call site checks for null before
     * using it.
     */
    private ShopCartView               presenter;
    /**
     * Decides whether course taps change the local edit selection or send a check toggle to the
     * server; the refresh listener, onActivityClick and onCurrentActivityClick also ignore input
     * while it is true.
     */
    private boolean                    isEditMode       = false;
    // 编辑模式下的全选
    private boolean                    isEditSelectAll  = false;
    /**
     * Whether every sellable course is ticked; it drives the normal-mode select-all icon and
     * decides which direction a select-all toggle requests.
     */
    private boolean                    isAllChecked     = false;
    /**
     * Set after a successful delete so that finish() posts RefreshShopCartCount for other screens.
     */
    private boolean                    needRefreshCount = false;
    /**
     * Flat rows for the adapter: ActivityInfo headers, CourseInfo rows and DecoratorItem
     * separators, in the order buildItemList produces. It is handed to ShopCartAdapter once and is
     * only cleared and refilled after that, never reassigned.
     */
    private List<Object>               items            = new ArrayList<>();
    private ShopCartAdapter shopCartAdapter;
    // 切换活动时当前活动及购物车条目
    private Long selectedActivityId;
    private Long selectedShopCartId;

    // 待切换勾选状态的课程
    private List<CourseWithActivityBean.ShopCartCoursesBean.CourseInfo> selectedCourses = new ArrayList<>();
    // 选中的用于编辑模式的
    private List<Long> selectedEditIds = new ArrayList<>();

    // 购物车课程及活动信息
    private CourseWithActivityBean courseBean;
    /**
     * Set only by the empty-view button so that finish() returns the gotoMain result.
     */
    private boolean shouldGotoMain = false;
    /**
     * At most one timer is kept here; startCountdown cancels the previous one before it replaces
     * it.
     */
    private CountDownTimer countDownTimer;

    // 活动 : 该活动下的课程
    private Map<ActivityInfo, List<CourseWithActivityBean.ShopCartCoursesBean.CourseInfo>> activityCourses = new HashMap<>();
    /**
     * The price dialog opened by placeOrder before the discount starts; updateCountdownText feeds
     * it the remaining time while the timer is in status 1.
     */
    private DisplayPeriodDiscountDialog periodDialog;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_shopping_cart;
    }

    private void setupListeners() {
        // The empty view comes from lay_loading_empty_shop_cart, which initView sets, so this
        // lookup depends on initView having run first.
        mCurLoadingLay.getEmptyView().findViewById(R.id.tv_select_course).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shouldGotoMain = true;
                finish();
            }
        });

        shopCartAdapter.setListener(new ShopCartAdapter.CartItemListener() {
            @Override
            public void onCurrentActivityClick(int position) {
                // Courses in edit mode and stale positions are ignored; the activity and cart ids
                // saved here are read later in onActivityInfoLoaded to mark the current activity
                // and to target the right cart row.
                if (!isEditMode
                    && items != null
                    && items.size() > position) {
                    Object o = items.get(position);
                    if (o instanceof CourseWithActivityBean.ShopCartCoursesBean.CourseInfo) {
                        CourseWithActivityBean.ShopCartCoursesBean.CourseInfo info
                            = (CourseWithActivityBean.ShopCartCoursesBean.CourseInfo) o;
                        ActivityInfo currentActivity = info.getCurrentActivity();
                        selectedActivityId = null != currentActivity ? currentActivity.getId() : null;
                        selectedShopCartId = info.getShopCartId();
                        showLoadingDialog();
                        if (presenter != null) {
                            presenter.loadCartCourses(ShopCartActivity.this, info.getProdId());
                        }
                    }
                }
            }

            @Override
            public void onSelectClick(int position) {
                CourseWithActivityBean.ShopCartCoursesBean.CourseInfo info = getCourseInfoAt(position);
                if (null != info) {
                    // Auto-added gift courses cannot be selected in either mode;
                    // toggleEditSelection skips them in the same way.
                    if (info.isAutoAddRelatedCourse() && info.getGift() == 1) {
                        return;
                    }
                    if (isEditMode) {
                        toggleEditSelection(position);
                    } else {
                        // Only a course with status 1 is collected, so tapping a course that
                        // cannot be sold leaves selectedCourses empty and requestToggleCheck sends
                        // nothing.
                        collectSelectableCourses(position);
                        requestToggleCheck(!info.getChecked(), false);
                    }
                }
            }

            @Override
            public void onActivityClick(ActivityInfo info) {

                if (isEditMode) {
                    return;
                }
                Bundle bundle = new Bundle();
                ArrayList<CalcCoursesPriceBeanReq.CourseInfo> courseInfos = new ArrayList<>();
                // The HashMap lookup uses ActivityInfo equality, so the header object passed in
                // must match a key that buildItemList stored; if there is no match, an empty
                // prodList is sent together with the activity id.
                if (activityCourses != null) {
                    List<CourseWithActivityBean.ShopCartCoursesBean.CourseInfo> courseInfoList = activityCourses.get(info);
                    if (courseInfoList != null) {
                        int size = courseInfoList.size();
                        for (int i = 0; i < size; i++) {
                            CourseWithActivityBean.ShopCartCoursesBean.CourseInfo courseInfo = courseInfoList.get(i);
                            if (courseInfo != null) {
                                courseInfos.add(new CalcCoursesPriceBeanReq.CourseInfo(courseInfo.getGroupNo(),
                                                                                       courseInfo.getProdId(),
                                                                                       courseInfo.getProdVerson()));
                            }
                        }
                    }
                }
                bundle.putParcelableArrayList("prodList", courseInfos);
                bundle.putLong("activityId", info.getId());
                ARouter.getInstance().build("/usercoupon/CombineCourseListActivity")
                       .withBundle("bundle", bundle)
                       .withSerializable("source_page", CombineCourseListActivity.SourcePage.SHOP_CART)
                       .navigation();
            }

            @Override
            public void onCourseClick(CourseWithActivityBean.ShopCartCoursesBean.CourseInfo info) {
                // Opens the course intro page for the tapped course's product id and version.
                Bundle bundle = new Bundle();
                bundle.putInt("version", info.getProdVerson());
                bundle.putString("prodId", info.getProdId());
                ARouter.getInstance().build("/homepage/CourseIntroActivity")
                    .with(bundle).withSerializable("source", UserSourceType.COURSE_COMMEND_DIALOG).navigation();
            }
        });


        // Pull-to-refresh is turned off in edit mode so that a reload cannot wipe the local
        // deletion selections; finishRefresh stops the spinner right away.
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            if (isEditMode) {
                smartRefreshLayout.finishRefresh();
                return;
            }
            loadShopCart();
        });
    }

    /**
     * Cancels the countdown first so that a timer from the previous data cannot fire
     * onCountdownFinish and reload again while this request is still running.
     */
    private void loadShopCart() {
        cancelCountdown();
        if (null != presenter) {
            presenter.showEmptyCart(this);
        }
    }

    /**
     * Flattens the server groups into adapter rows and records each activity's courses for
     * onActivityClick. Example: group A with courses c1 and c2, then a group without an activity
     * holding c3, gives [A, c1, c2, Decorator, c3, Decorator]. A group with no courses adds only
     * its header.
     */
    private List<Object> buildItemList(List<CourseWithActivityBean.ShopCartCoursesBean> coursesBean) {
        List<Object> result = new ArrayList<>();
        for (CourseWithActivityBean.ShopCartCoursesBean coursesBe : coursesBean) {
            ActivityInfo activity = coursesBe.getActivity();
            List<CourseWithActivityBean.ShopCartCoursesBean.CourseInfo> courses = coursesBe.getCourses();
            if (activity != null) {
                activityCourses.put(activity, courses);
                result.add(activity);
            }
            if (!CollectionUtils.isEmpty(courses)) {
                result.addAll(courses);
                result.add(new ShopCartAdapter.DecoratorItem());
            }
        }
        return result;
    }

    @OnClick({R.id.iv_calendar, R.id.layout_select_all, R.id.tv_purchase,
                 R.id.layout_select_all2, R.id.tv_delete, com.norrotia.libpro.R.id.toolbar_tv_menu})
    void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.iv_calendar:
                ARouter.getInstance().build("/calendar/CalendarLessonActivity").navigation();
                break;
            // Uses position -1 to collect every sellable course and asks for the opposite of the
            // current all-checked state; when nothing is sellable, nothing is sent.
            case R.id.layout_select_all:
                if (!hasValidCourse()) {
                    return;
                }
                collectSelectableCourses(-1);
                requestToggleCheck(!isAllChecked, true);
                break;
            case com.norrotia.libpro.R.id.toolbar_tv_menu:
                isEditMode = !isEditMode;
                onEditModeChanged();
                break;
            case R.id.tv_purchase:
                AgentConstant.onEventNormal("cart_pay_now");
                placeOrder();
                break;
            case R.id.layout_select_all2:
                // Flips the edit select-all flag before toggleEditSelection(-1) applies it to
                // every eligible course, and that method then recomputes the flag from the real
                // counts.
                isEditSelectAll = !isEditSelectAll;
                toggleEditSelection(-1);
                break;
            case R.id.tv_delete:
                deleteSelected();
                break;
        }
    }

    /**
     * On entering edit mode, resetting isEditSelectAll to false and applying it clears every
     * leftover edit selection; on leaving, the adapter goes back to normal rows.
     */
    private void onEditModeChanged() {
        refreshEditMode();
        isEditSelectAll = false;
        if (isEditMode) {
            toggleEditSelection(-1);
        } else if (shopCartAdapter != null) {
            shopCartAdapter.setEditMode(false);
        }
    }

    /**
     * Swaps the toolbar label between Done and Edit and shows either the delete bar or the
     * purchase bar.
     */
    private void refreshEditMode() {
        if (isEditMode) {
            toolBarMenu.setText("完成");
            editLayout.setVisibility(View.VISIBLE);
            normalLayout.setVisibility(View.GONE);
        } else {
            toolBarMenu.setText("编辑");
            editLayout.setVisibility(View.GONE);
            normalLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void finish() {
        // needRefreshCount is set only by onDeleteCartSuccess, so the count refresh is posted only
        // when something was deleted during this visit.
        if (needRefreshCount) {
            EventBusHelper.postEvent(new MessageEvent(MessageType.RefreshShopCartCount, null));
        }
        if (shouldGotoMain) {
            Intent intent = new Intent();
            intent.putExtra("gotoMain", true);
            // The calling screen reads the gotoMain extra with this result code; it is set only
            // when the empty-cart button set shouldGotoMain.
            setResult(49, intent);
        }
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusHelper.registerIfNotRegistered(this);
        // initView must run before setupListeners because setupListeners calls shopCartAdapter,
        // which initView creates; the presenter must exist before loadShopCart, or the load is
        // skipped.
        initView();
        setupListeners();
        presenter = new PaymentPresenterImpl(new WeakReference<>(this));
        loadShopCart();
        // Refresh stays off until onCourseWithActivity receives a non-empty cart and turns it on.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableLoadMore(false);
        mCurLoadingLay.setStatus(0);
    }

    @Override
    protected void onDestroy() {
        // Unregisters and stops the timer before the presenter is released, so no event or tick
        // reaches a screen without a presenter.
        EventBusHelper.unregisterIfRegistered(this);
        cancelCountdown();
        if (null != presenter) {
            presenter.onDestroy();
            presenter = null;
        }
        if (items != null) {
            items.clear();
        }
        if (selectedCourses != null) {
            selectedCourses.clear();
        }
        if (selectedEditIds != null) {
            selectedEditIds.clear();
        }
        if (activityCourses != null) {
            activityCourses.clear();
        }
        super.onDestroy();
    }

    /**
     * Any FlagHolder posted on the bus closes this screen, whatever it contains.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FlagHolder module) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginRefreshEvent(TrackEvent2 event) {
        if (event.isVisible()) {
            loadShopCart();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgEvent(MessageEvent msg) {
        if (msg.getType() == MessageType.RefreshShopCartList) {
            loadShopCart();
        } else if (msg.getType() == MessageType.CourseBindActivitySuccess) {
            loadShopCart();
        }
    }

    @Override
    public void onReload() {
        // A logged-in user gets a plain reload; otherwise the login flow is requested and the cart
        // waits for a later event such as TrackEvent2.
        if (PellemexDaoAppLib.instance().isLogin()) {
            loadShopCart();
            return;
        }
        CoreApplication.postNormalLoginEvent(null);
    }

    @Override
    public void showError(String msg) {
        ToastUtils.showShortToast("删除失败：" + msg);
        dismissLoadingDialog();
    }

    /**
     * The order page receives the request list under data_list and the shopping-cart page as its
     * parent source.
     */
    private void goToPlaceOrder(ArrayList<PlaceCourseOrderBeanReq> data_list) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("data_list", data_list);
        bundle.putSerializable("key_parent", UserSourceType.SHOPPING_CART_PAGE);
        ARouter.getInstance().build("/payment/PlaceOrderActivity")
            .withBundle("bundle", bundle)
            .navigation(this);
    }

    /**
     * Splits the ticked sellable courses into continuous-discount requests (chRequest) and the
     * rest (enRequest). For the rest it builds a numbered title list such as "1.Title\n2.Title\n"
     * for the conflict dialog; the numbers come from enRequest's size after each add.
     */
    private void placeOrder() {
        ArrayList<CourseWithActivityBean.ShopCartCoursesBean.CourseInfo> list = getCheckedValidCourses();
        if (CollectionUtils.isEmpty(list)) {
            ToastUtils.showShortToast("未选择课程");
            return;
        }
        ArrayList<PlaceCourseOrderBeanReq> chRequest = new ArrayList<>();
        ArrayList<PlaceCourseOrderBeanReq> enRequest = new ArrayList<>();
        StringBuilder stringBuilder = new StringBuilder();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            CourseWithActivityBean.ShopCartCoursesBean.CourseInfo info = list.get(i);
            if (info != null) {
                PlaceCourseOrderBeanReq request = new PlaceCourseOrderBeanReq(info.getProdVerson(), info.getProdId(),
                                                                              info.getCurrentActivity() == null ? null : info.getCurrentActivity().getId(),
                                                                              info.getGroupNo());

                if (info.isContinuousDiscountCourse()) {
                    chRequest.add(request);
                } else {
                    enRequest.add(request);
                    stringBuilder.append(enRequest.size())
                                 .append(".")
                                 .append(info.getCourseTitle())
                                 .append("\n");
                }
            }
        }

        // 活动所处阶段
        int discountStatus = getDiscountStatus(courseBean);

        // Status 1 means now lies in the display window and before the discount window, so the
        // dialog compares the total with the grace-period price; confirming sends all courses, the
        // continuous-discount ones first. If either price is null, no dialog opens and the order
        // page is not started.
        if (discountStatus == 1) {
            Double totalPrice = courseBean.getTotalPrice();
            Double gracePeriodPrice = courseBean.getGracePeriodPrice();

            if (totalPrice != null && gracePeriodPrice != null) {

                String totalPriceStr = StringUtils.formatNumber(totalPrice);
                String promotionPriceStr = StringUtils.formatNumber(gracePeriodPrice);
                dismissPeriodDialog();
                periodDialog = new DisplayPeriodDiscountDialog(new DisplayPeriodDiscountDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        chRequest.addAll(enRequest);
                        goToPlaceOrder(chRequest);
                    }
                });

                periodDialog.showDialog(this, totalPriceStr, promotionPriceStr, true);

            }
        } else if (!(chRequest.isEmpty() || enRequest.isEmpty()) && discountStatus == 2) {
            new AlertFragmentDialog.Builder(this)
                .setFixedWidth(true)
                .setTitle("活动与\u2fae活动课程不可同时购买，是否确认去除下列\u2fae活动课程？")
                .setContent(stringBuilder.toString())
                .setContentColor(R.color.color_666666)
                .setCancel(true)
                .setLeftBtnText("取消")
                .setLeftColor(R.color.color_black1)
                .setLeftCallBack(new AlertFragmentDialog.LeftClickCallBack() {
                    @Override
                    public void dialogLeftBtnClick() {
                        AgentConstant.onEventNormal("yk_cartpop_cancel");
                    }
                })
                .setRightBtnText("确认")
                .setRightColor(R.color.red_EF4C4F)
                .setRightCallBack(new AlertFragmentDialog.RightClickCallBack() {
                    @Override
                    public void dialogRightBtnClick() {
                        goToPlaceOrder(chRequest);
                        AgentConstant.onEventNormal("yk_cartpop_confirm");
                    }
                })
                .build();
            AgentConstant.onEventNormal("yk_cart_pop");

        } else {
            // In every other case, for example outside both windows or when only one kind is
            // ticked, both lists go to the order page unchanged.
            chRequest.addAll(enRequest);
            goToPlaceOrder(chRequest);
        }
    }

    /**
     * Collects the courses that are ticked and have status 1; ticked courses with any other status
     * are left out of the order.
     */
    private ArrayList<CourseWithActivityBean.ShopCartCoursesBean.CourseInfo> getCheckedValidCourses() {
        ArrayList<CourseWithActivityBean.ShopCartCoursesBean.CourseInfo> list = new ArrayList<>();
        for (Object item : items) {
            if (item instanceof CourseWithActivityBean.ShopCartCoursesBean.CourseInfo) {
                CourseWithActivityBean.ShopCartCoursesBean.CourseInfo info = (CourseWithActivityBean.ShopCartCoursesBean.CourseInfo) item;
                if (info.getChecked() && info.getStatus() == 1) {
                    list.add(info);
                }
            }
        }
        return list;
    }

    /**
     * True as soon as one course row has status 1; header and decorator rows are ignored.
     */
    private boolean hasValidCourse() {
        if (!CollectionUtils.isEmpty(items)) {
            for (Object item : items) {
                if (item instanceof CourseWithActivityBean.ShopCartCoursesBean.CourseInfo
                        && ((CourseWithActivityBean.ShopCartCoursesBean.CourseInfo) item).getStatus() == 1) {
                    return true;
                }
            }
        }
        return false;
    }

    // 更新全选状态及购买按钮是否可用
    private void updateSelectAllState() {
        // Starts by assuming that everything is ticked and that purchase is disabled, then
        // corrects both from the sellable rows. Example: sellable courses a (ticked) and b
        // (unticked) enable purchase and clear isAllChecked; rows with other statuses change
        // neither.
        if (hasValidCourse()) {
            isAllChecked = true;
            ivSelectAll.setImageResource(R.drawable.icon_course_selected);
            tvPurchase.setEnabled(false);
            int size = items.size();
            for (int i = 0; i < size; i++) {
                CourseWithActivityBean.ShopCartCoursesBean.CourseInfo info = getCourseInfoAt(i);
                if (info == null) {
                    continue;
                }
                // 1 可售卖
                if (info.getStatus() == 1 && info.getChecked()) {
                    tvPurchase.setEnabled(true);
                } else if (info.getStatus() == 1 && !info.getChecked()) {
                    isAllChecked = false;
                    ivSelectAll.setImageResource(R.drawable.icon_course_unselected);
                }
            }
        } else {
            ivSelectAll.setImageResource(R.drawable.icon_course_unselected);
        }
    }

    /**
     * Gathers the cart ids of the courses marked in edit mode and, only if there are any, shows
     * the loading dialog and asks the presenter to delete them.
     */
    private void deleteSelected() {
        selectedEditIds.clear();
        int size = items.size();
        for (int i = 0; i < size; i++) {
            CourseWithActivityBean.ShopCartCoursesBean.CourseInfo info = getCourseInfoAt(i);
            if (info != null && info.isEditModelSelect()) {
                selectedEditIds.add(info.getShopCartId());
            }
        }
        if (null != presenter) {
            if (!CollectionUtils.isEmpty(selectedEditIds)) {
                showLoadingDialog();
                presenter.deleteCartItems(this, selectedEditIds);
            } else {
                ToastUtils.showShortToast("未选择课程");
            }
        }
    }

    /**
     * Returns null for a negative or out-of-range position and for header or decorator rows, so
     * callers can loop over every index safely.
     */
    private CourseWithActivityBean.ShopCartCoursesBean.CourseInfo getCourseInfoAt(int position) {
        if (null != items && position > -1 && position < items.size()) {
            Object o = items.get(position);
            if (o instanceof CourseWithActivityBean.ShopCartCoursesBean.CourseInfo) {
                return (CourseWithActivityBean.ShopCartCoursesBean.CourseInfo) o;
            }
        }
        return null;
    }

    /**
     * A valid position flips that one course; any other position, such as -1, applies
     * isEditSelectAll to every course except auto-added gifts. The recount afterwards also skips
     * gifts, so with 3 eligible courses and 2 marked, delete stays enabled and the select-all icon
     * shows unselected.
     */
    private void toggleEditSelection(int position) {
        if (items != null && position >= 0 && position < items.size()) {
            CourseWithActivityBean.ShopCartCoursesBean.CourseInfo info = getCourseInfoAt(position);
            if (info != null) {
                info.setEditModelSelect(!info.isEditModelSelect());
            }
        } else if (items != null) {
            int size = items.size();
            for (int i = 0; i < size; i++) {
                CourseWithActivityBean.ShopCartCoursesBean.CourseInfo info = getCourseInfoAt(i);
                if (null != info) {
                    if (info.isAutoAddRelatedCourse() && info.getGift() == 1) {
                        continue;
                    }
                    info.setEditModelSelect(isEditSelectAll);
                }
            }
        }
        if (shopCartAdapter != null) {
            shopCartAdapter.setEditMode(true);
        }
        int count = 0;
        int selectedCount = 0;
        int size = items != null ? items.size() : 0;
        for (int i = 0; i < size; i++) {
            CourseWithActivityBean.ShopCartCoursesBean.CourseInfo info = getCourseInfoAt(i);
            if (null != info) {
                if (info.isAutoAddRelatedCourse() && info.getGift() == 1) {
                    continue;
                }
                count++;
                if (info.isEditModelSelect()) {
                    selectedCount++;
                }
            }
        }
        tvDelete.setEnabled(selectedCount > 0);
        isEditSelectAll = selectedCount == count;
        ivSelectAll2.setImageResource(isEditSelectAll ? R.drawable.icon_course_selected
                                                      : R.drawable.icon_course_unselected);
    }

    /**
     * The toolbar menu is hidden together with the bottom bar, so an empty or failed cart cannot
     * enter edit mode.
     */
    private void setBottomVisibility(int visibility) {
        if (null != bottomLayout) {
            bottomLayout.setVisibility(visibility);
        }
        if (null != toolBarMenu) {
            toolBarMenu.setVisibility(visibility);
        }
    }

    /**
     * Prepares the toolbar, the loading layout with the cart-specific empty view, and the adapter
     * bound to items, then sends an analytics event that depends on the toShopCartSource extra.
     */
    private void initView() {
        CourseViewUtils.applyStatusBarPadding(this, toolbar);
        toolBarMenu.setText("编辑");
        toolBarMenu.setTextColor(getResources().getColor(R.color.black_66));
        toolBarTitle.setVisibility(View.VISIBLE);
        toolBarLine.setVisibility(View.VISIBLE);

        // 加载 toolbar
        toolbarBack(toolbar, "购物车", R.drawable.icon_back_black);
        // 刷新菜单
        refreshEditMode();
        setBottomVisibility(View.GONE);

        mCurLoadingLay.setLoadingConfig(new LoadingConfig.Builder().emptyViewId(R.layout.lay_loading_empty_shop_cart).builder());

        mCurLoadingLay.setOnReloadListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        recyclerView.setItemAnimator(itemAnimator);

        shopCartAdapter = new ShopCartAdapter(items);
        recyclerView.setAdapter(shopCartAdapter);


        Intent intent = getIntent();
        if (null != intent && null != intent.getExtras()) {
            ToShopCartSource shopCartSource =
                (ToShopCartSource) intent.getExtras().getSerializable("toShopCartSource");
            if (shopCartSource == ToShopCartSource.FROM_HOME) {
                AgentConstant.onEvent("home_shopcart");
            } else if (shopCartSource == ToShopCartSource.FROM_COURSE_INTRO) {
                AgentConstant.onEvent("lessonbag_shopcart");
            }
        }
    }

    /**
     * Returns the bottom bar to its plain layout: tag and countdown row hidden, original price row
     * shown, activity price frame hidden. updateTagPrice reverses this only when a countdown
     * actually starts.
     */
    private void resetTagLayout() {
        if (llTagTime.getVisibility() != View.GONE) {
            llTagTime.setVisibility(View.GONE);
        }
        if (llOriginalLayoutPrice.getVisibility() != View.VISIBLE) {
            llOriginalLayoutPrice.setVisibility(View.VISIBLE);
        }
        if (flRelatedLayoutPrice.getVisibility() != View.GONE) {
            flRelatedLayoutPrice.setVisibility(View.GONE);
        }
    }

    /**
     * Counts down to the start of the discount in status 1 and to its end in status 2; in status 3
     * no timer starts and the plain layout from resetTagLayout stays. A nowDate of 0 falls back to
     * the device clock.
     */
    private void startDiscountCountdown(CourseWithActivityBean courseBean) {
        resetTagLayout();

        int discountStatus = getDiscountStatus(courseBean);
        long now = courseBean.getNowDate() == 0 ? System.currentTimeMillis() : courseBean.getNowDate();

        if (discountStatus == 1) {
            long timeLeft = courseBean.getDiscountStartDate() - now;
            startCountdown(timeLeft, 1, courseBean);
        } else if (discountStatus == 2) {
            long timeLeft = courseBean.getDiscountEndDate() - now;
            startCountdown(timeLeft, 2, courseBean);
        }
    }

    /**
     * Checks the discount window first, so it wins when the windows overlap. Example: now=1000,
     * discount [2000,3000) and display [500,2000) give 1; now=2500 gives 2; now=3000 gives 3,
     * because both end bounds are exclusive.
     */
    private int getDiscountStatus(CourseWithActivityBean courseBean) {

        long discountStartDate = courseBean.getDiscountStartDate();
        long discountEndDate = courseBean.getDiscountEndDate();
        long displayStartDate = courseBean.getDisplayStartDate();
        long displayEndDate = courseBean.getDisplayEndDate();
        long now = courseBean.getNowDate() == 0 ? System.currentTimeMillis() : courseBean.getNowDate();

        if (now >= discountStartDate && now < discountEndDate) {
            return 2;
        } else if (now >= displayStartDate && now < displayEndDate) {
            return 1;
        }
        return 3;
    }

    /**
     * Turns selectedCourses into request beans that carry the activity id (null when there is no
     * current activity), the group, product, version and cart id. An empty selection returns
     * before the loading dialog is shown.
     */
    private void requestToggleCheck(boolean isChecked, boolean isSelectAll) {
        List<ShopCartCourseInfo> chCourses = new ArrayList<>();
        for (CourseWithActivityBean.ShopCartCoursesBean.CourseInfo selectedCourse : selectedCourses) {
            if (selectedCourse == null) {
                continue;
            }
            ShopCartCourseInfo courseInfo_ch = new ShopCartCourseInfo(selectedCourse.getCurrentActivity() == null ? null
                                                                                                                 : selectedCourse.getCurrentActivity().getId(),
                                                                      selectedCourse.getGroupNo(), selectedCourse.getProdId(),
                                                                      selectedCourse.getProdVerson(), selectedCourse.getShopCartId());

            chCourses.add(courseInfo_ch);
        }

        if (CollectionUtils.isEmpty(chCourses)) {
            return;
        }

        showLoadingDialog();
        if (presenter != null) {
            presenter.showCartCourses(this, chCourses, isChecked, isSelectAll);
        }
    }

    /**
     * With one course, its tick is inverted locally; with several, all of them take isAllChecked,
     * which onToggleCheckSuccess has already flipped. The loop afterwards checks every course row
     * regardless of status, then loadShopCart replaces the data from the server.
     */
    private void refreshAfterToggle() {
        //更新子列表
        if (selectedCourses.size() == 1) {
            CourseWithActivityBean.ShopCartCoursesBean.CourseInfo info = selectedCourses.get(0);
            if (info != null) {
                info.setChecked(!info.getChecked());
            }
        } else {
            for (CourseWithActivityBean.ShopCartCoursesBean.CourseInfo selectedCourse : selectedCourses) {
                selectedCourse.setChecked(isAllChecked);
            }
        }
        //刷新adapter
        shopCartAdapter.setEditMode(false);
        tvPurchase.setEnabled(false);
        isAllChecked = true;
        ivSelectAll.setImageResource(R.drawable.icon_course_selected);
        for (int i = 0; i < items.size(); i++) {
            CourseWithActivityBean.ShopCartCoursesBean.CourseInfo info = getCourseInfoAt(i);
            if (info == null) {
                continue;
            }
            if (info.getChecked()) {
                tvPurchase.setEnabled(true);
            } else {
                isAllChecked = false;
                ivSelectAll.setImageResource(R.drawable.icon_course_unselected);
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private void startCountdown(long timeLeft, int status, CourseWithActivityBean courseBean) {

        cancelCountdown();
        // A zero or negative remaining time shows nothing and starts no timer. Otherwise the tag
        // layout is filled once and the text updates every 1000 ms. Ticks that arrive after the
        // activity starts finishing are dropped.
        if (timeLeft > 0) {
            updateTagPrice(status, courseBean);
            countDownTimer = new CountDownTimer(timeLeft, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                    if (isDestroyed() || isFinishing()) {
                        return;
                    }
                    updateCountdownText(millisUntilFinished, status);
                }

                @Override
                public void onFinish() {
                    onCountdownFinish(status);
                }
            };
            countDownTimer.start();
        }
    }

    @SuppressLint("SetTextI18n")
    private void updateTagPrice(int status, CourseWithActivityBean courseBean) {
        // Status 1 shows the upcoming-activity layout, and status 2 shows the in-activity layout
        // with the discount count label and prices.
        if (status == 1 || status == 2) {
            if (tvCountdown.getVisibility() != View.VISIBLE) {
                tvCountdown.setVisibility(View.VISIBLE);
            }
            if (flRelatedLayoutPrice.getVisibility() != View.VISIBLE) {
                flRelatedLayoutPrice.setVisibility(View.VISIBLE);
            }
            if (llOriginalLayoutPrice.getVisibility() != View.GONE) {
                llOriginalLayoutPrice.setVisibility(View.GONE);
            }
            llTagTime.setVisibility(View.VISIBLE);

        } else {
            llTagTime.setVisibility(View.GONE);
        }

        Double promotionPrice = courseBean.getGracePeriodPrice();

        if (status == 1) {

            Double totalPrice = courseBean.getTotalPrice();

            llPeriodLayout.setVisibility(View.GONE);
            llShowLayout.setVisibility(View.VISIBLE);

            if (totalPrice != null) {
                tvShowPrice.setText("￥" + StringUtils.formatNumber(totalPrice));
            }
            // A null total counts as 0, so the activity price shows only if it is positive and
            // below the total. Example: total 200 and price 150 show it; a price of 250 hides it.
            if (promotionPrice != null && promotionPrice > 0) {
                if (totalPrice == null) {
                    totalPrice = 0.0;
                }
                if (promotionPrice < totalPrice) {
                    tvPromotionPrice.setVisibility(View.VISIBLE);
                    tvPromotionPrice.setText("活动期价格￥" + StringUtils.formatNumber(promotionPrice));
                } else {
                    tvPromotionPrice.setVisibility(View.GONE);
                }
            } else {
                tvPromotionPrice.setVisibility(View.GONE);
            }
        } else if (status == 2) {

            // One and two discounted courses get exact labels; three or more share the "multiple
            // courses" label. A count of 0 keeps the space with INVISIBLE.
            if (courseBean.getDiscountCount() > 0) {
                tvSaleTag.setVisibility(View.VISIBLE);
                if (courseBean.getDiscountCount() == 1) {
                    tvSaleTag.setText("已享1门优惠");
                } else if (courseBean.getDiscountCount() == 2) {
                    tvSaleTag.setText("已享2门优惠");
                } else {
                    tvSaleTag.setText("已享多门优惠");
                }
            } else {
                tvSaleTag.setVisibility(View.INVISIBLE);
            }

            llPeriodLayout.setVisibility(View.VISIBLE);
            llShowLayout.setVisibility(View.GONE);

            if (promotionPrice != null) {
                tvPeriodPrice.setText("￥" + StringUtils.formatNumber(promotionPrice));
            }

            Double originalPrice = courseBean.getGracePeriodOriginalPrice();
            if (originalPrice != null) {
                if (promotionPrice == null) {
                    promotionPrice = 0.0;
                }
                // The struck-through original price is shown only when it is above the activity
                // price; a null activity price counts as 0.
                if (originalPrice <= promotionPrice) {
                    tvPeriodOriginalPrice.setVisibility(View.INVISIBLE);
                } else {
                    tvPeriodOriginalPrice.setVisibility(View.VISIBLE);
                    tvPeriodOriginalPrice.setPaintFlags(tvPeriodOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    tvPeriodOriginalPrice.setText("￥" + StringUtils.formatNumber(originalPrice));
                }
            }

            Double discountPrice = courseBean.getDiscountPrice();
            if (discountPrice != null && discountPrice > 0) {
                tvPeriodAlreadyPrice.setVisibility(View.VISIBLE);
                tvPeriodAlreadyPrice.setText("已优惠￥" + StringUtils.formatNumber(discountPrice));
            } else {
                tvPeriodAlreadyPrice.setVisibility(View.GONE);
            }
        }
    }

    private void dismissPeriodDialog() {
        if (periodDialog != null) {
            // dismissAllowingStateLoss lets this run from a timer callback even after the activity
            // has saved its state.
            periodDialog.dismissAllowingStateLoss();
            periodDialog = null;
        }
    }

    private void cancelCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * A valid position collects at most that one course, and only if it has status 1; position -1
     * collects every course with status 1. The list is cleared first, so it never keeps an earlier
     * selection.
     */
    private void collectSelectableCourses(int position) {
        if (selectedCourses != null) {
            selectedCourses.clear();
        }
        if (null != items && position >= 0 && position < items.size()) {
            CourseWithActivityBean.ShopCartCoursesBean.CourseInfo info = getCourseInfoAt(position);
            if (info != null && info.getStatus() == 1 && selectedCourses != null) {
                selectedCourses.add(info);
            }
        } else if (items != null) {
            int size = items.size();
            for (int i = 0; i < size; i++) {
                CourseWithActivityBean.ShopCartCoursesBean.CourseInfo info = getCourseInfoAt(i);
                if (info != null && info.getStatus() == 1 && selectedCourses != null) {
                    selectedCourses.add(info);
                }
            }
        }
    }

    /**
     * Compared with selectedCourses.size() in onToggleCheckSuccess to find out whether the toggle
     * covered every sellable course.
     */
    private int countValidCourses() {
        int count = 0;
        for (int i = 0; i < items.size(); i++) {
            CourseWithActivityBean.ShopCartCoursesBean.CourseInfo info = getCourseInfoAt(i);
            if (info != null && info.getStatus() == 1) {
                count++;
            }
        }
        return count;
    }

    /**
     * Any end of the window changes the pricing phase, so the price dialog is closed and the cart
     * is reloaded to fetch the new state.
     */
    private void onCountdownFinish(int status) {
        dismissPeriodDialog();
        if (status == 1 || status == 2) {
            loadShopCart();
        }
    }

    // ========== PaymentView interface ==========

    @Override
    public void onCourseWithActivity(PelleMexBaseResponseBean<CourseWithActivityBean> o) {
        // Missing totals count as 0. The list is rebuilt in place, the adapter gets the current
        // edit mode, and then the select-all state and the countdown are derived from the new
        // rows. An empty cart hides the bottom bar and countdown row and turns refresh off. The
        // refresh spinner is stopped in both cases.
        dismissLoadingDialog();
        courseBean = o.getData();

        if (courseBean != null && !CollectionUtils.isEmpty(courseBean.getShopCartCourses())) {
            smartRefreshLayout.setEnableRefresh(true);
            mCurLoadingLay.setStatus(2);
            setBottomVisibility(View.VISIBLE);

            updateTotalPrice(courseBean.getTotalPrice() == null ? 0 : courseBean.getTotalPrice(),
                             courseBean.getDiscountPrice() == null ? 0 : courseBean.getDiscountPrice());
            items.clear();
            items.addAll(buildItemList(courseBean.getShopCartCourses()));
            shopCartAdapter.setEditMode(isEditMode);
            updateSelectAllState();
            startDiscountCountdown(courseBean);
        } else {
            llTagTime.setVisibility(View.GONE);
            setBottomVisibility(View.GONE);
            smartRefreshLayout.setEnableRefresh(false);
            mCurLoadingLay.setStatus(1);
        }
        if (null != smartRefreshLayout) {
            smartRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void onActivityInfoLoaded(List<ActivityInfo> list) {
        dismissLoadingDialog();
        // Marks the entry whose id equals the activity saved in onCurrentActivityClick. Picking an
        // entry sends its id with the saved cart id to the presenter; a null entry sends nothing.
        if (!CollectionUtils.isEmpty(list)) {
            for (ActivityInfo info : list) {
                if (info == null) {
                    continue;
                }
                Long id = info.getId();
                if (id != null && id.equals(selectedActivityId)) {
                    info.setSelected(true);
                }
            }
            new DiscountTypeListDialog(this, list, new DiscountTypeListDialog.DiscountSelectListener() {
                @Override
                public void onSelect(int position) {
                    if (presenter != null) {
                        showLoadingDialog();
                        ActivityInfo info = list.get(position);
                        if (info != null) {
                            presenter.deleteCartCourses(ShopCartActivity.this,
                                                        info.getId(), selectedShopCartId);
                        }
                    }
                }
            }, DiscountTypeListDialog.SourcePage.SHOP_CART).showPopupWindow();
        }
    }

    @SuppressLint("SetTextI18n")
    private void updateCountdownText(long millisUntilFinished, int status) {
        // Status 1 counts down to the start and any other status to the end. The digits are
        // coloured red, and the open price dialog receives the same text only in status 1.
        String countDownStr = !(status == 1) ? "距离活动结束：" : "距离活动开始：";
        countDownStr = countDownStr + TimeFormatUtils.formatTime(millisUntilFinished, true);
        SpannableStringBuilder builder = HighlightBuilder.colorDigits(countDownStr,
                                                                      getResources().getColor(R.color.red_ef4c4f));
        if (tvCountdown != null) {
            tvCountdown.setText(builder);
        }
        if (periodDialog != null && status == 1) {
            periodDialog.updateBuyTime(builder);
        }
    }

    /**
     * Shows the discount line only when the discount is positive. The payable amount is the total
     * minus the discount, floored at 0.01 when the total is positive. Example: 100 - 30 gives 70,
     * 50 - 60 gives 0.01, and 0 - 0 stays 0.
     */
    private void updateTotalPrice(double totalPrice, double discountPrice) {
        tvTotalDiscount.setVisibility(discountPrice > 0 ? View.VISIBLE : View.GONE);
        tvTotalDiscount.setText(getResources().getString(R.string.total_price_discount, StringUtils.formatNumber(discountPrice)));

        double total = totalPrice - discountPrice;
        if (totalPrice > 0) {
            total = Math.max(total, 0.01);
        }
        tvTotalPrice.setText(getResources().getString(R.string.cart_total_price,
                StringUtils.formatNumber(total)));
    }

    @Override
    public void onDeleteCartSuccess(DeleteShopCartResponse deleteShopCartResponse) {
        ToastUtils.showShortToast("删除成功");
        dismissLoadingDialog();
        AgentConstant.onEvent("shopping_cart_dele");
        // Marks the cart count as stale so that finish() broadcasts RefreshShopCartCount.
        needRefreshCount = true;
        loadShopCart();
    }

    @Override
    public void onToggleCheckSuccess(PelleMexBaseResponseBean<ToggleCheckCourseBean> responseBean, boolean isChecked) {
        dismissLoadingDialog();
        ToggleCheckCourseBean checkCourseBean = responseBean.getData();
        // Applies the returned totals right away; the reload at the end then replaces the list
        // with server data.
        if (checkCourseBean != null) {
            updateTotalPrice(checkCourseBean.getTotalPrice(), checkCourseBean.getDiscountPrice());
        }
        int selectSize = selectedCourses.size();
        int validSize = countValidCourses();
        // When every sellable course was part of the toggle (select-all, or a single tap on the
        // only sellable course), the all-checked state is flipped before refreshAfterToggle
        // applies it. Example: 3 sellable courses, 3 selected, so false becomes true.
        if (selectSize == validSize) {
            isAllChecked = !isAllChecked;
        }
        refreshAfterToggle();
        loadShopCart();
    }


    @Override
    public void onSubmitSuccess(PelleMexBaseResponseBean<Object> response) {
        loadShopCart();
    }

    @Override
    public void onRequestFailed(int requestFor, String msg) {
        dismissLoadingDialog();
        // Code 1 switches the page to the loading layout's error state, with the bottom bar,
        // refresh and countdown row hidden. Codes 2 to 4 only show a toast, and any other code
        // only closes the loading dialog.
        switch (requestFor) {
            case 1:
                setBottomVisibility(View.GONE);
                smartRefreshLayout.setEnableRefresh(false);
                mCurLoadingLay.setStatus(-1);
                llTagTime.setVisibility(View.GONE);
                ToastUtils.showShortToast(msg);
                break;
            case 2:
            case 3:
            case 4:
                ToastUtils.showShortToast(msg);
                break;
        }
    }
}
