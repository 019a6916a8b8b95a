/*
 * Confirms a course order before payment: it loads order details for the requested courses, lists
 * them with activity discounts, lets the user pick either a coupon or a promo code, and asks for a
 * new price after each change. Data flows from initView's intent extras into
 * requestBeforeOrderPrice. The order details handed to showPlaceOrderResult fill the list and
 * discount panel and start requestPriceWithMode, and the price bean handed to showBeforeOrderPrice
 * updates the totals and the grace-period countdown. The coupon and promo flags, the chosen
 * coupon, the promo code and the shared request lists are fields that both pricing and submitOrder
 * read. Payment runs onPayClick, submitOrder, onAddOrderSuccess, then showCashierData, while
 * finish() stays blocked by a leave dialog until finishAllowed is set.
 */
package com.norrotia.course.payment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.norrotia.base.basecomponents.BaseActivity;
import com.norrotia.base.event.MessageEvent;
import com.norrotia.base.event.MessageType;
import com.norrotia.base.graysync.GrayManager;
import com.norrotia.base.managers.EventBusHelper;
import com.norrotia.base.mvpbase.UserSourceType;
import com.norrotia.base.utils.CollectionUtils;
import com.norrotia.base.utils.CourseTagUtils;
import com.norrotia.base.utils.HighlightBuilder;
import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.base.utils.StringUtils;
import com.norrotia.base.utils.TimeFormatUtils;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.base.utils.ViewClickThrottle;
import com.norrotia.base.widget.customview.AlertFragmentDialog;
import com.norrotia.base.widget.customview.LinearLayoutBgColor;
import com.norrotia.base.widget.customview.recyclerview.decoration.SpacesItemDecoration;
import com.norrotia.base.widget.webview.ChromeWebViewActivity;
import com.norrotia.course.AppUrlConfig;
import com.norrotia.course.CourseConstants;
import com.norrotia.course.R;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.framework.adapter.BaseRecyclerAdapter;
import com.norrotia.course.framework.adapter.SmartViewHolder;
import com.norrotia.course.payment.bean.AddOrderResponse;
import com.norrotia.course.payment.bean.AddShopCartOrderReq;
import com.norrotia.course.payment.bean.BeforeOrderPriceBean;
import com.norrotia.course.payment.bean.BeforeOrderPriceBeanReq;
import com.norrotia.course.payment.bean.PlaceCourseOrderBean;
import com.norrotia.course.payment.bean.PlaceCourseOrderBeanReq;
import com.norrotia.course.payment.holder.AmountHolder;
import com.norrotia.course.payment.holder.FlagHolder;
import com.norrotia.course.payment.model.ToPaySource;
import com.norrotia.course.payment.presenter.AddShopCartOrderPresenter;
import com.norrotia.course.payment.presenter.AddShopCartOrderView;
import com.norrotia.course.payment.presenter.CouponPresenter;
import com.norrotia.course.payment.presenter.CouponView;
import com.norrotia.course.payment.presenter.PlaceOrderPresenter;
import com.norrotia.course.payment.presenter.PlaceOrderView;
import com.norrotia.course.payment.view.OrderSubmitView;
import com.norrotia.course.usercenter.TextBookAddressFragment;
import com.norrotia.course.usercenter.bean.ResponseUserAddressListBean;
import com.norrotia.course.usercenter.event.AddressEditState;
import com.norrotia.course.usercoupon.OrderCouponActivity;
import com.norrotia.course.usercoupon.placeholder.CouponPlaceholder;
import com.norrotia.course.util.CourseViewUtils;
import com.norrotia.libprotocol.common.AgentConstant;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

@Route(path = "/payment/PlaceOrderActivity", extras = 1)
public class PlaceOrderActivity extends BaseActivity implements OrderSubmitView, CouponView, PlaceOrderView {

    /**
     * Bundle key under which the caller puts a UserSourceType inside the "bundle" extra; initView
     * reads it into userSourceType.
     */
    public static final String KEY_PARENT = "key_parent";
    /**
     * Latest order details from showPlaceOrderResult. Until that arrives it is null, and the
     * pricing, submit and product-list helpers then work on empty course lists.
     */
    PlaceCourseOrderBean orderInfo;
    @BindView(R.id.rv_place_order)
    RecyclerView recyclerView;
    @BindView(R.id.coupon_layout)
    LinearLayoutBgColor couponCodeLayout;
    @BindView(R.id.discount_coupon_layout)
    LinearLayout discountCouponLayout;
    @BindView(R.id.coupons_main_panel)
    LinearLayout mainCouponPanel;
    @BindView(R.id.iv_coupon_status)
    ImageView imageCouponStatus;
    @BindView(R.id.iv_promoCode_status)
    ImageView imagePromoCodeStatus;
    @BindView(R.id.tv_countdown)
    TextView tvCountdown;
    @BindView(R.id.tv_total_discount)
    TextView tvDiscountPrice;
    @BindView(R.id.tv_discount)
    TextView tvCouponCodeDesc;
    @BindView(R.id.tv_coupon_status)
    TextView tvCouponStatus;
    @BindView(R.id.coupons_des)
    TextView tvDiscountCouponDesc;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tv_need_to_pay)
    TextView tvPayMoney;
    @BindView(R.id.ll_tag_time)
    LinearLayout llTagTime;
    @BindView(R.id.tv_sale_tag)
    TextView tvSaleTag;
    @BindView(R.id.tv_purchase)
    TextView mTvPurchase;
    @BindView(R.id.divider_coupon)
    View mDividerCoupon;
    @BindView(R.id.divider_promoCode)
    View mDividerCPromoCode;
    @BindView(R.id.iv_xieyi_agree)
    ImageView ivXieyiAgree;
    @BindView(R.id.tv_xieyi)
    TextView tvXieyi;
    @BindView(R.id.tv_address_tip)
    TextView mTvAddressTip;
    @BindView(R.id.rl_coupon_status)
    RelativeLayout couponLayoutStatus;
    @BindView(R.id.rl_promoCode_status)
    RelativeLayout promoCodeLayoutStatus;
    @BindView(R.id.tv_promoCode_status)
    TextView tvPromoCodeStatus;

    @BindView(com.norrotia.libpro.R.id.toolbar)
    Toolbar toolbar;
    @BindView(com.norrotia.libpro.R.id.toolbar_title)
    TextView toolBarTitle;
    @BindView(com.norrotia.libpro.R.id.toolbar_line)
    View toolBarLine;

    /**
     * Shows the continuous course list. It accepts a Boolean payload so that toggling one related
     * course redraws only its checkbox.
     */
    private BaseRecyclerAdapter<PlaceCourseOrderBean.ContinuousJudgeVOBean.ContinuousCourseListBean> courseAdapter;
    /**
     * Grace-period countdown. Each new one comes from startCountdown, and hideCountdown cancels
     * the running one before a reload, before new prices are applied, and in onDestroy.
     */
    private CountDownTimer countDownTimer;
    /**
     * Built in onAddOrderSuccess and read later by showCashierData. It stays null until an order
     * has been created, and showCashierData then does nothing.
     */
    private Bundle payBundle;
    private AddShopCartOrderView orderSubmitter;
    private PlaceOrderPresenter preOrderPricePresenter;
    /**
     * The coupon and promo options are kept mutually exclusive by toggleCouponFromImage and
     * togglePromoFromImage. updateCouponVisibility resets them to coupon on and promo off each
     * time the panel is filled.
     */
    private boolean couponSelected = false; // 是否使用优惠券
    private boolean promoCodeSelected = false; // 是否使用优惠码
    /**
     * Coupon last picked through an AmountHolder event. Its id goes into price and order requests
     * only while couponSelected is true, and a CouponPlaceholder event clears it.
     */
    private AmountHolder couponTicketEvent;
    /**
     * Name taken from the latest PriceSummary event. It is sent as the activity code for pricing
     * and as the discount field on submit, but only while promoCodeSelected is true.
     */
    private String promoCode = null; // 优惠码
    /**
     * True while the server's time lies inside the grace window. The adapter reads it to decide
     * whether each course row shows the red-packet tip.
     */
    private boolean inGracePeriod;
    /**
     * End of the grace window in server time, taken from the last price result. onPayClick
     * compares it with the estimated server time.
     */
    private Long graceEndDate;
    /**
     * Despite its name, this holds the server clock minus the local clock in milliseconds, set in
     * showBeforeOrderPrice. onPayClick adds it to the local time to estimate the server's current
     * time.
     */
    private Long graceStartDate;
    private double totalPrice;
    private double needPayPrice;
    /**
     * Whether the address state last reported allows editing. Together with courseListValid it
     * enables the purchase button; each of the two updates checks the other value, so the order in
     * which they arrive does not matter.
     */
    private boolean addressReady = false;
    /**
     * Gate for finish(). It is set when an order is submitted or when the user confirms leaving in
     * the dialog; until then finish() shows the leave dialog instead.
     */
    private boolean finishAllowed = false;
    /**
     * Coupon count last reported as non-zero. It is shown again when a coupon choice is cleared.
     */
    private int couponCount = 0;
    /**
     * Number of views, rows and dividers together, that fillCouponPanel inserted at the top of the
     * panel. The next call removes exactly that many from index 0 before adding new ones, so rows
     * do not pile up.
     */
    private int addedPanelRows = 0;
    /**
     * Courses the caller asked to buy, read from the intent. They drive the order-info request and
     * give buildPayBundle its version and prodId from the first entry.
     */
    private List<PlaceCourseOrderBeanReq> placeCourseReqList;
    private CouponPresenter couponPresenter;
    /**
     * Source read from KEY_PARENT inside the "bundle" extra. It decides the flag sent with the
     * order-info request and hides related-course checkboxes on the shopping-cart source.
     */
    private UserSourceType userSourceType;
    /**
     * Source read from the top-level "source" extra. It is only passed on to the payment screens
     * through buildPayBundle.
     */
    private UserSourceType sourceType;
    /**
     * Address from the last AddressEditState event. submitOrder sends its id, or 0 when no address
     * has arrived.
     */
    private ResponseUserAddressListBean.DataBean.ListBean selectedAddress;

    /**
     * One request per discount activity, rebuilt in showPlaceOrderResult. The same list object
     * goes into every price request and into the order request built in submitOrder.
     */
    List<BeforeOrderPriceBeanReq> beforeOrderReqs = new ArrayList<>();
    /**
     * Selected courses for pricing. Each call to requestPriceWithMode clears and refills it before
     * the request goes out.
     */
    List<BeforeOrderPriceBeanReq.Product2> product2List = new ArrayList<>();
    /**
     * Set from the last order result. payButtonEnable combines it with the address state, so the
     * button stays disabled until a non-empty course list has arrived.
     */
    private boolean courseListValid = false;// 课程列表是否不为空


    /**
     * The agreement icon and the agreement text both toggle the same selected state, which
     * onPayClick checks before any order is placed.
     */
    @OnClick({R.id.iv_xieyi_agree, R.id.tv_xieyi})
    void click(View view) {
        if (view.getId() == R.id.iv_xieyi_agree || view.getId() == R.id.tv_xieyi) {
            ivXieyiAgree.setSelected(!ivXieyiAgree.isSelected());
        }
    }

    /**
     * Rebuilds the discount rows above the fixed views of the coupon panel and refreshes coupon
     * and promo visibility first, which also resets both options.
     */
    @SuppressLint("SetTextI18n")
    private void fillCouponPanel() {
        updateCouponVisibility();
        // Rows from the previous call sit at indexes 0 to addedPanelRows minus 1, because every
        // row is inserted at index 0. On the first call the count is 0 and nothing is removed.
        mainCouponPanel.removeViews(0, addedPanelRows);
        // The fixed views left after the removal. Subtracting this count at the end gives the
        // number of rows this call added.
        int baseCount = mainCouponPanel.getChildCount();
        if (orderInfo != null) {
            PlaceCourseOrderBean.ContinuousJudgeVOBean continuousJudgeVO = orderInfo.getContinuousJudgeVO();
            if (continuousJudgeVO != null) {
                List<PlaceCourseOrderBean.ContinuousJudgeVOBean.ActivityListBean> activities = continuousJudgeVO.getActivityList();
                if (activities != null) {
                    // Walking backwards while inserting at index 0 keeps the activities in list
                    // order. For activities A, B, C the panel becomes A, divider, B, divider, C,
                    // then the fixed views. Index 0 gets no divider, so none sits above the first
                    // activity.
                    for (int i = activities.size() - 1; i >= 0; i--) {
                        PlaceCourseOrderBean.ContinuousJudgeVOBean.ActivityListBean activity = activities.get(i);
                        if (activity != null) {
                            View view = LayoutInflater.from(this).inflate(R.layout.linearlayout_item_two_or_three, mainCouponPanel, false);
                            setActivityTag((TextView) view.findViewById(R.id.description), activity.getActivityShortName(), activity.getActivityName());
                            TextView amount = (TextView) view.findViewById(R.id.amount);
                            // With more than one discounted item the row shows the unit discount
                            // and its count. For example a discount count of 3 gives "-¥", the
                            // formatted discount price, and then "*3".
                            if (activity.getDiscountNum() > 1) {
                                amount.setText("-\u00A5" + StringUtils.formatPrice(activity.getDiscountPrice()) + "*" + activity.getDiscountNum());
                            } else {
                                amount.setText("-\u00A5" + StringUtils.formatPrice(activity.getDiscountPrice()));
                            }
                            mainCouponPanel.addView(view, 0);
                            // 处理分隔线
                            if (i > 0) {
                                View divider = new View(this);
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(2));
                                params.leftMargin = ScreenUtils.dpToPx(20);
                                divider.setLayoutParams(params);
                                divider.setBackgroundColor(getResources().getColor(R.color.grey_ee));
                                mainCouponPanel.addView(divider, 0);
                            }
                        }
                    }
                }
            }

            List<PlaceCourseOrderBean.DiscountCoursesBean> discountCoursesBeans = orderInfo.getDiscountCourses();
            if (discountCoursesBeans != null) {
                int size = discountCoursesBeans.size();
                // This loop walks forwards and inserts at index 0, so discount-course rows appear
                // in reverse order, above the activity rows. Each one has its own divider placed
                // above it. Rows added by the previous call are removed at the start.
                for (int i = 0; i < size; i++) {
                    View view = LayoutInflater.from(this).inflate(R.layout.linearlayout_item_two_or_three, mainCouponPanel, false);
                    TextView description = (TextView) view.findViewById(R.id.description);
                    TextView amount = (TextView) view.findViewById(R.id.amount);
                    amount.setText(
                            "-\u00A5" +
                                    StringUtils.formatNumber(discountCoursesBeans.get(i).getDiscountAmount())
                    );
                    PlaceCourseOrderBean.DiscountCoursesBean bean = discountCoursesBeans.get(i);
                    if (bean != null) {
                        // Discount type 2 and type 3 each get their own short tag text. Any other
                        // type gets an empty tag in front of the activity name.
                        String desc = (bean.getDiscountType() == 2) ? "满减" : (bean.getDiscountType() == 3) ? "满折" : "";
                        setActivityTag(description, desc, bean.getActivityName());
                        mainCouponPanel.addView(view, 0);
                        // 处理分隔线
                        {
                            View divider = new View(this);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(2));
                            params.leftMargin = ScreenUtils.dpToPx(20);
                            divider.setLayoutParams(params);
                            divider.setBackgroundColor(getResources().getColor(R.color.grey_ee));
                            mainCouponPanel.addView(divider, 0);
                        }
                    }
                }
            }
        }
        // This count includes the dividers, because removeViews at the top of the next call has to
        // take those away too.
        addedPanelRows = mainCouponPanel.getChildCount() - baseCount;
    }

    private void clearPromoCode() {
        promoCode = null;
    }

    /**
     * Builds and sends the order request. Setting finishAllowed first lets the later finish()
     * after a successful payment result close the page without the leave dialog.
     */
    private void submitOrder() {
        finishAllowed = true;
        int addressId = (selectedAddress != null) ? selectedAddress.getId() : 0;
        String disCountPrice = null;
        if (promoCodeSelected) {
            // The promo code goes out only while its option is ticked. Otherwise the field stays
            // null even if a code was entered earlier.
            disCountPrice = promoCode;
        }
        // The second and third arguments are fixed: 0 and the string "0.00". Locale.CHINA keeps
        // the decimal point as a dot whatever the device locale is.
        AddShopCartOrderReq addShopCartOrderReq = new AddShopCartOrderReq(
                disCountPrice,
                0,
                String.format(Locale.CHINA, "%.2f", 0.0),
                addressId, beforeOrderReqs);
        // The chosen coupon's id is sent as the coupon ticket id, only while the coupon option is
        // ticked.
        if (couponSelected && couponTicketEvent != null) {
            addShopCartOrderReq.setCouponTicketId(couponTicketEvent.getCouponId() + "");
        }

        List<AddShopCartOrderReq.CourseInfo> productList = new ArrayList<>();
        if (orderInfo != null) {
            PlaceCourseOrderBean.ContinuousJudgeVOBean continuousJudgeVO = orderInfo.getContinuousJudgeVO();
            // 统计下单的课程
            StringBuilder prodIds = new StringBuilder();
            if (continuousJudgeVO != null) {
                List<PlaceCourseOrderBean.ContinuousJudgeVOBean.ContinuousCourseListBean> continuousCourseList = continuousJudgeVO.getContinuousCourseList();
                // Integer.parseInt throws on a version that is not an integer. The catch then ends
                // the loop early, and only the courses collected before that point are ordered and
                // reported.
                try {
                    for (PlaceCourseOrderBean.ContinuousJudgeVOBean.ContinuousCourseListBean item : continuousCourseList) {
                        if (item == null) {
                            continue;
                        }
                        if (item.isUserSelect()) {
                            productList.add(new AddShopCartOrderReq.CourseInfo(item.getProdId(), Integer.parseInt(item.getVersion())));
                            prodIds.append(item.getProdId()).append(",");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            HashMap<String, Object> map = new HashMap<>();
            if (prodIds.length() > 0) {
                // Drops the trailing comma, so ids 11 and 12 are reported as "11,12". When nothing
                // is selected the key is left out.
                map.put("product_id", prodIds.toString().substring(0, prodIds.length() - 1));
            }
            AgentConstant.onEventNormal("yk_all_confirmorder-0099", map);
        }
        addShopCartOrderReq.setProdDtoList(productList);
        // The loading dialog stays up until a later callback dismisses it, for example
        // onAddOrderSuccess, showCashierData, showCashierError or onAddOrderStart.
        showLoadingDialog(false);
        if (orderSubmitter != null) {
            orderSubmitter.addShopCartOrder(getApplicationContext(), addShopCartOrderReq);
        }
    }

    /**
     * Flips the coupon option, switches the promo option off if both would be on, then reprices in
     * mode 1, so only the coupon id can be sent.
     */
    private void toggleCouponFromImage() {
        toggleCouponFlag();
        if (couponSelected && promoCodeSelected) {
            togglePromoFlag();
        }
        // 触发重新计价
        requestPriceWithMode(1);
    }

    /**
     * Flips the promo option and switches the coupon option off if both would be on. Then it
     * reprices in mode 2, which sends only the promo code.
     */
    private void togglePromoFromImage() {
        togglePromoFlag();
        if (promoCodeSelected && couponSelected) {
            toggleCouponFlag();
        }
        // The promo entry row is hidden by updateCouponVisibility. The first tick after that shows
        // it again and wires it to open the promo code dialog.
        if (couponCodeLayout != null && couponCodeLayout.getVisibility() != View.VISIBLE) {
            couponCodeLayout.setVisibility(View.VISIBLE);
            couponCodeLayout.setOnClickListener(v -> {
                openCouponDialog();
            });
        }
        // 触发重新计价
        requestPriceWithMode(2);
    }

    /**
     * Hides the countdown row and cancels the running timer so that it cannot fire onFinish and
     * trigger another reload.
     */
    private void hideCountdown() {
        llTagTime.setVisibility(View.GONE);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Used when no coupons are available. The option is switched off and the icon disabled, so
     * taps cannot tick it until an AmountHolder event calls enableCouponImage.
     */
    private void resetCouponState() {
        couponSelected = false;
        if (tvDiscountCouponDesc != null) {
            tvDiscountCouponDesc.setText("无优惠券可用");
        }
        if (imageCouponStatus != null) {
            imageCouponStatus.setImageResource(R.drawable.icon_subject_unselected);
            imageCouponStatus.setEnabled(false);
        }
    }

    private void enableCouponImage() {
        if (imageCouponStatus != null) {
            imageCouponStatus.setEnabled(true);
        }
    }

    /**
     * Requests order details for the original course list. The boolean is true only when the page
     * was opened from the course introduction source; a null source gives false.
     */
    private void requestBeforeOrderPrice() {
        hideCountdown();
        preOrderPricePresenter.placeCourseOrder(
                PlaceOrderActivity.this,
                generateParams(),
                userSourceType != null && userSourceType == UserSourceType.COURSE_INTRODUCTION_PAGE
        );
    }

    /**
     * Returns the selected course ids joined by commas, for example "11,12", or null when nothing
     * is selected. showCashierData passes the result to PayActivity.
     */
    private String getSelectedProductIds() {
        StringBuilder sb = new StringBuilder();
        if (orderInfo != null) {
            PlaceCourseOrderBean.ContinuousJudgeVOBean continuousJudgeVO = orderInfo.getContinuousJudgeVO();
            if (continuousJudgeVO != null) {
                List<PlaceCourseOrderBean.ContinuousJudgeVOBean.ContinuousCourseListBean> continuousCourseList = continuousJudgeVO.getContinuousCourseList();
                for (PlaceCourseOrderBean.ContinuousJudgeVOBean.ContinuousCourseListBean item : continuousCourseList) {
                    if (item == null) {
                        continue;
                    }
                    if (item.isUserSelect()) {
                        sb.append(item.getProdId()).append(",");
                    }
                }
            }
        }
        return sb.length() > 0 ? sb.toString().substring(0, sb.length() - 1) : null;
    }

    /**
     * Opens the promo code dialog with the currently selected products, each given as a prodId and
     * version map.
     */
    private void openCouponDialog() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("products", this.getSelectedProducts());
        bundle.putBoolean("is_close_type", true);
        CouponCodeDialogFragment.showCouponCode(PlaceOrderActivity.this, bundle);
    }

    /**
     * Opens the coupon list for the selected courses. It passes the current coupon id, or -1 when
     * no coupon is held.
     */
    private void openOrderCouponPage() {
        Intent intent = new Intent(PlaceOrderActivity.this, OrderCouponActivity.class);
        Bundle bundle = new Bundle();

        bundle.putSerializable("course_param", getSelectedProducts());
        intent.putExtras(bundle);
        intent.putExtra("couponId", couponTicketEvent == null ? -1 : couponTicketEvent.getCouponId());
        startActivity(intent);
    }

    /**
     * Flips the coupon option and updates its icon and text colour. Callers that need a new price
     * call requestPriceWithMode themselves.
     */
    private void toggleCouponFlag() {
        couponSelected = !couponSelected;
        if (imageCouponStatus != null) {
            imageCouponStatus.setImageResource(couponSelected ? R.drawable.icon_course_selected : R.drawable.icon_course_unselected);
        }
        updateCouponTextColor(couponSelected);
    }

    /**
     * Flips the promo option, updating its icon and making the promo amount orange when ticked and
     * grey when not.
     */
    private void togglePromoFlag() {
        promoCodeSelected = !promoCodeSelected;
        if (imagePromoCodeStatus != null) {
            imagePromoCodeStatus.setImageResource(promoCodeSelected ? R.drawable.icon_course_selected : R.drawable.icon_course_unselected);
        }
        if (tvCouponCodeDesc != null) {
            tvCouponCodeDesc.setTextColor(promoCodeSelected ? getResources().getColor(R.color.color_FF9B1A) : getResources().getColor(R.color.color_999999));
        }
    }

    /**
     * Shows the address fragment for every course in the list, selected or not. When the list is
     * empty it shows nothing, and when no order info exists it shows a toast.
     */
    private void showAddressFragment() {
        if (orderInfo != null) {
            PlaceCourseOrderBean.ContinuousJudgeVOBean continuousJudgeVO = orderInfo.getContinuousJudgeVO();
            ArrayList<String> idList = new ArrayList<>();
            if (continuousJudgeVO != null && continuousJudgeVO.getContinuousCourseList() != null) {
                List<PlaceCourseOrderBean.ContinuousJudgeVOBean.ContinuousCourseListBean> list = continuousJudgeVO.getContinuousCourseList();
                for (PlaceCourseOrderBean.ContinuousJudgeVOBean.ContinuousCourseListBean item : list) {
                    if (item == null) {
                        continue;
                    }
                    idList.add(item.getProdId());
                }
            }
            if (!idList.isEmpty()) {
                TextBookAddressFragment.showWithProducts(PlaceOrderActivity.this, "购买课程", idList, R.id.vs_frame, R.id.frame_layout_address);
            }
        } else {
            ToastUtils.showShortToast("课程信息丢失,请退出页面刷新购买");
        }
    }


    /**
     * Shows or hides the coupon and promo rows from the order's showCoupon flag. When shown, it
     * asks for the coupon count and resets the options to coupon on and promo off.
     */
    private void updateCouponVisibility() {
        if (orderInfo != null && orderInfo.isShowCoupon()) {
            if (couponPresenter != null) {
                // The count is expected back through showCouponCount. With zero coupons that
                // callback switches the coupon option off again.
                couponPresenter.loadCouponCount(this, getSelectedProducts());
            }

            if (couponLayoutStatus != null) {
                couponLayoutStatus.setVisibility(View.VISIBLE);
            }
            if (discountCouponLayout != null) {
                discountCouponLayout.setVisibility(View.VISIBLE);
                discountCouponLayout.setOnClickListener(v -> openOrderCouponPage());
            }
            if (imageCouponStatus != null) {
                imageCouponStatus.setImageResource(R.drawable.icon_course_selected);
                imageCouponStatus.setOnClickListener(v -> toggleCouponFromImage());
                couponSelected = true;
            }

            if (promoCodeLayoutStatus != null) {
                promoCodeLayoutStatus.setVisibility(View.VISIBLE);
            }
            if (couponCodeLayout != null) {
                couponCodeLayout.setVisibility(View.GONE);
            }
            // The promo icon is updated and its click handler is set here, with promoCodeSelected
            // reset to false.
            if (imageCouponStatus != null) {
                imagePromoCodeStatus.setImageResource(R.drawable.icon_course_unselected);
                imagePromoCodeStatus.setOnClickListener(v -> togglePromoFromImage());
                promoCodeSelected = false;
            }
        } else {
            if (couponLayoutStatus != null) {
                couponLayoutStatus.setVisibility(View.GONE);
            }
            if (discountCouponLayout != null) {
                discountCouponLayout.setVisibility(View.GONE);
            }
            if (promoCodeLayoutStatus != null) {
                promoCodeLayoutStatus.setVisibility(View.GONE);
            }
            if (couponCodeLayout != null) {
                couponCodeLayout.setVisibility(View.GONE);
            }
            if (mDividerCoupon != null) {
                mDividerCoupon.setVisibility(View.GONE);
            }
            if (mDividerCPromoCode != null) {
                mDividerCPromoCode.setVisibility(View.GONE);
            }
            // With coupons not offered, both options are cleared so that no coupon id or promo
            // code goes into price or order requests.
            couponSelected = false;
            promoCodeSelected = false;
        }
    }


    /**
     * Creates the three presenters and starts loading order details at once. initView calls this
     * after initRecyclerView, because the order-details result fills courseAdapter.
     */
    private void initPresenters() {
        orderSubmitter = new AddShopCartOrderPresenter(new WeakReference<>(this));
        couponPresenter = new CouponPresenter(this);
        preOrderPricePresenter = new PlaceOrderPresenter(this);
        requestBeforeOrderPrice();
    }

    /**
     * Sticky events, so the cart count and list screens receive them even if they subscribe after
     * this post.
     */
    private void refreshShopCart() {
        EventBusHelper.postStickyEvent(new MessageEvent(MessageType.RefreshShopCartCount, null));
        EventBusHelper.postStickyEvent(new MessageEvent(MessageType.RefreshShopCartList, null));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_shopping_cart_settlement;
    }

    /**
     * Sets up the course list with a 1dp divider and an adapter that binds each
     * ContinuousCourseListBean row.
     */
    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new SpacesItemDecoration(0, ScreenUtils.dpToPx(1), getResources().getColor(R.color.color_f5f5f5)));
        courseAdapter = new BaseRecyclerAdapter<PlaceCourseOrderBean.ContinuousJudgeVOBean.ContinuousCourseListBean>(R.layout.payment_course_item) {

            @Override
            public void onBindViewHolder(@NonNull SmartViewHolder holder, int position, @NonNull List<Object> payloads) {
                // An empty payload list means a full bind. A Boolean payload, as sent by
                // toggleRelatedCourse, only swaps the related-course checkbox image.
                if (payloads.isEmpty()) {
                    super.onBindViewHolder(holder, position, payloads);
                } else {
                    for (Object payload : payloads) {
                        if (payload instanceof Boolean) {
                            Boolean isTempSelected = (Boolean) payload;
                            holder.setImageResource2(R.id.iv_select_related, isTempSelected ? R.drawable.icon_course_selected : R.drawable.icon_course_unselected);
                        }
                    }
                }
            }

            @Override
            protected void onBindItem(SmartViewHolder holder, PlaceCourseOrderBean.ContinuousJudgeVOBean.ContinuousCourseListBean item, int position) {
                // Related courses that were added automatically show a tag and info line. A gift
                // (getGift() == 1) shows a locked selected icon and ignores taps; other related
                // courses can be toggled.
                if (item.isAutoAddRelatedCourse()) {
                    holder.setVisibility2(R.id.tv_related_info, View.VISIBLE);
                    holder.setVisibility2(R.id.tv_related_tag, View.VISIBLE);

                    // On the shopping-cart source the related-course checkbox is hidden, so those
                    // courses cannot be toggled from here.
                    if (userSourceType == UserSourceType.SHOPPING_CART_PAGE) {
                        holder.setVisibility2(R.id.iv_select_related, View.GONE);
                    } else {
                        holder.setVisibility2(R.id.iv_select_related, View.VISIBLE);
                    }

                    holder.setText2(R.id.tv_related_tag, (item.getGift() == 1) ? "赠送课程" : "关联课程");
                    if (item.getGift() == 1) {
                        holder.setImageResource2(R.id.iv_select_related, R.drawable.icon_course_selected_disable);
                    } else {
                        holder.setImageResource2(R.id.iv_select_related, item.isUserSelect() ? R.drawable.icon_course_selected : R.drawable.icon_course_unselected);
                    }
                    holder.findView(R.id.iv_select_related).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (item.getGift() == 1) {
                                return;
                            }
                            toggleRelatedCourse(position, item);
                        }
                    });
                    String toast = item.getToast();
                    if (!TextUtils.isEmpty(toast)) {
                        holder.setText2(R.id.tv_related_info, toast);
                    }
                } else {
                    holder.setVisibility2(R.id.tv_related_info, View.GONE);
                    holder.setVisibility2(R.id.tv_related_tag, View.GONE);
                    holder.setVisibility2(R.id.iv_select_related, View.GONE);
                }

                // The class type view is shown only for a class type of 0 or more.
                holder.setVisibility2(R.id.tv_class_type, item.getClassType().intValue() >= 0 ? View.VISIBLE : View.GONE);
                holder.setText2(R.id.tv_course_name, item.getCourseTitle());
                TextView itemView = (TextView) holder.findView(R.id.tv_course_type_name);
                CourseTagUtils.setCourseLabel(itemView, item.getClassType().intValue(), item.getSubject(), item.getCourseLevel(), item.getCourseMark(),
                        item.getEdition(), item.getGrindingScenario(), -1);

                holder.setText2(R.id.tv_course_intro, item.getCourseIntro());
                holder.setText2(com.norrotia.libpro.R.id.tv_teacher_name, item.getTeacherName() + " 授课老师");
                holder.setText2(R.id.tv_tutor_name, item.getTutorName() + " 辅导老师");

                // Full-rate courses show the original price with no struck price. Others show the
                // current price, and the struck original price appears only when it is higher.
                // Otherwise it is INVISIBLE, so the row keeps its height.
                if (item.isFullRates()) {
                    holder.setText2(R.id.tv_course_price, StringUtils.formatPrice(item.getOriginalPrice()));
                    holder.setVisibility2(R.id.ll_origin_price, View.GONE);
                } else {
                    holder.setText2(R.id.tv_course_price, StringUtils.formatPrice(item.getCurrentPrice()));
                    if (item.getOriginalPrice() <= item.getCurrentPrice()) {
                        holder.setVisibility2(R.id.ll_origin_price, View.INVISIBLE);
                    } else {
                        holder.setVisibility2(R.id.ll_origin_price, View.VISIBLE);
                        TextView originPrice = (TextView) holder.findView(R.id.tv_origin_price);
                        originPrice.setPaintFlags(originPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        holder.setText2(R.id.tv_origin_price, getResources().getString(R.string.course_price, StringUtils.formatPrice(item.getOriginalPrice())));
                    }
                }

                if (item.getActivityCourseTagDesc() != null) {
                    holder.setVisibility2(R.id.activities_label, View.VISIBLE);
                } else {
                    holder.setVisibility2(R.id.activities_label, View.GONE);
                }

                // The red-packet tip appears only in the grace period, never on gift related
                // courses, and only when the gray rule checked here passes.
                if (inGracePeriod && !(item.isAutoAddRelatedCourse() && item.getGift() == 1)) {
                    if (GrayManager.getInstance().checkRule("1021")) {
                        holder.setVisibility2(R.id.iv_hongbao_tip, View.VISIBLE);
                    } else {
                        holder.setVisibility2(R.id.iv_hongbao_tip, View.GONE);
                    }
                } else {
                    holder.setVisibility2(R.id.iv_hongbao_tip, View.GONE);
                }
            }
        };
        recyclerView.setAdapter(courseAdapter);
    }


    /**
     * Colours the coupon text orange when selected and grey otherwise. The check below forces grey
     * whenever the text is the no-coupon message that resetCouponState writes.
     */
    private void updateCouponTextColor(boolean isSelected) {
        if (tvDiscountCouponDesc != null) {
            if (tvDiscountCouponDesc.getText().toString().contains("无优惠券")) {
                isSelected = false;
            }
            tvDiscountCouponDesc.setTextColor(isSelected ? getResources().getColor(R.color.color_FF9B1A) : getResources().getColor(R.color.color_999999));
        }
    }

    /**
     * Asks before leaving an unpaid order. The left button sets finishAllowed and closes the page;
     * the right button has no callback and only closes the dialog.
     */
    private void showLeaveDialog() {
        AlertFragmentDialog.Builder builder = new AlertFragmentDialog.Builder(this);
        builder.setContent("支付未完成，要返回吗?")
                .setCancel(true)
                .setLeftBtnText("返回")
                .setLeftCallBack(new AlertFragmentDialog.LeftClickCallBack() {
                    @Override
                    public void dialogLeftBtnClick() {
                        finishAllowed = true;
                        finish();
                    }
                })
                .setRightBtnText("继续支付")
                .build();
    }

    /**
     * Sets the coupon status label to its chosen text or its prompt text.
     */
    private void setCouponStatusText(boolean status) {
        if (tvCouponStatus != null) {
            tvCouponStatus.setText(status ? "优惠" : "选择优惠券");
        }
    }

    /**
     * Builds the agreement line: a fixed prefix followed by each protocol title, each title made
     * clickable. The agreement starts ticked once the line is built.
     */
    private void showAgreementText() {
        if (orderInfo == null || orderInfo.getProtocols() == null) {
            return;
        }
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append(getString(R.string.order_policy));
        for (PlaceCourseOrderBean.ProtocolBean protocol : orderInfo.getProtocols()) {
            if (protocol == null || TextUtils.isEmpty(protocol.getTitle())) {
                continue;
            }
            spannableString.append(protocol.getTitle());
            // The span covers only the title just appended. With a prefix of 10 characters and a
            // 6-character title, it spans 10 to 16.
            spannableString.setSpan(
                    new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View textView) {
                            if (protocol == null || TextUtils.isEmpty(protocol.getTitle())) {
                                return;
                            }
                            // Removes the book-title brackets from the title before it is used as
                            // the page title and as the tracked agreement name.
                            String title = protocol.getTitle().replace("《", "").replace("》", "");
                            String url = protocol.getUrl();
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("xieyi_name", title);
                            AgentConstant.onEventNormal("click_order_confirm_pay_course_agreement", map);
                            Bundle bundle = new Bundle();
                            bundle.putString("title", title);
                            bundle.putString("url", url);
                            Intent intent = new Intent(PlaceOrderActivity.this, ChromeWebViewActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }

                        @Override
                        public void updateDrawState(@NotNull TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(ContextCompat.getColor(PlaceOrderActivity.this, R.color.black_999));
                            ds.setUnderlineText(false);// 去掉下划线
                        }
                    }
                    , spannableString.length() - protocol.getTitle().length()
                    , spannableString.length()
                    , SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        ivXieyiAgree.setSelected(true);
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        tvXieyi.setMovementMethod(LinkMovementMethod.getInstance());
        tvXieyi.setText(spannableString);

    }

    /**
     * Turns each requested course into a map with prodId, version, activityId and groupNo. Returns
     * null when no course list arrived in the intent.
     */
    private ArrayList<HashMap<String, Object>> generateParams() {
        if (placeCourseReqList == null) {
            return null;
        }
        ArrayList<HashMap<String, Object>> courseListParam = new ArrayList<>();
        for (PlaceCourseOrderBeanReq item : placeCourseReqList) {
            HashMap<String, Object> map = new HashMap<>(6);
            map.put("prodId", item.getProdId());
            map.put("version", item.getVersion());
            map.put("activityId", item.getActivityId());
            map.put("groupNo", item.getGroupNo());
            courseListParam.add(map);
        }
        return courseListParam;
    }

    /**
     * Sets the promo status label to its chosen text or its prompt text.
     */
    private void setPromoStatusText(boolean selected) {
        if (tvPromoCodeStatus != null) {
            tvPromoCodeStatus.setText(selected ? "优惠" : "选择优惠券");
        }
    }

    /**
     * Collects prodId and version for each selected course. The result is empty, not null, when
     * nothing is selected or no order info exists.
     */
    private ArrayList<HashMap<String, Object>> getSelectedProducts() {
        ArrayList<HashMap<String, Object>> result = new ArrayList<>();
        if (orderInfo != null) {
            PlaceCourseOrderBean.ContinuousJudgeVOBean continuousJudgeVO = orderInfo.getContinuousJudgeVO();
            if (continuousJudgeVO != null) {
                List<PlaceCourseOrderBean.ContinuousJudgeVOBean.ContinuousCourseListBean> continuousCourseList = continuousJudgeVO.getContinuousCourseList();
                for (PlaceCourseOrderBean.ContinuousJudgeVOBean.ContinuousCourseListBean item : continuousCourseList) {
                    if (item == null) {
                        continue;
                    }
                    if (item.isUserSelect()) {
                        // 封装参数
                        HashMap<String, Object> map = new HashMap<>(6);
                        map.put("prodId", item.getProdId());
                        map.put("version", item.getVersion());
                        result.add(map);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Runs on the throttled purchase click. Without the agreement ticked it only shows a toast.
     */
    private void onPayClick() {
        if (ivXieyiAgree == null || !ivXieyiAgree.isSelected()) {
            ToastUtils.showShortToastRes(R.string.order_policy_tip);
            return;
        }
        long nowDate = System.currentTimeMillis();
        if (graceEndDate != null && graceStartDate != null) {
            // Local time plus the server-minus-local offset estimates the server's time. With
            // local 1000, offset 50 and end 1040 the estimate is 1050, so the grace period is
            // over: prices are refreshed in mode 0 and the user must confirm buying at the current
            // price.
            if (nowDate + graceStartDate >= graceEndDate) {
                requestPriceWithMode(0);
                AlertFragmentDialog.Builder builder = new AlertFragmentDialog.Builder(this);
                builder.setFixedWidth(true)
                        .setTitle("友情提示")
                        .setContent("活动已结束，是否以现价购买课程？")
                        .setContentColor(R.color.color_666666)
                        .setCancel(true)
                        .setLeftBtnText("取消")
                        .setLeftColor(R.color.color_black1)
                        .setLeftCallBack(new AlertFragmentDialog.LeftClickCallBack() {
                            @Override
                            public void dialogLeftBtnClick() {
                            }
                        }).setRightBtnText("确认")
                        .setRightColor(R.color.red_EF4C4F)
                        .setRightCallBack(new AlertFragmentDialog.RightClickCallBack() {
                            @Override
                            public void dialogRightBtnClick() {
                                submitOrder();
                            }
                        }).build();

                return;
            }
        }
        // Reached when no grace data exists yet, both fields still null, or when the estimated
        // server time is still before the end.
        submitOrder();
    }

    /**
     * Applies status-bar padding to the toolbar and sets the back icon and fixed title.
     */
    private void initToolbar() {
        CourseViewUtils.applyStatusBarPadding(this, toolbar);

        toolBarTitle.setVisibility(View.VISIBLE);
        toolBarLine.setVisibility(View.VISIBLE);
        String title = "购买课程";
        toolbarBack(toolbar, title, R.drawable.icon_back_black);
    }


    /**
     * Reads the request list and source types from the intent, reports the buy event, sets up
     * views and presenters, and starts the first load.
     */
    private void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getBundleExtra("bundle");
            if (bundle != null) {
                // The caller's course list. If the "bundle" extra is missing it stays null,
                // generateParams returns null and buildPayBundle skips prodId and version.
                placeCourseReqList = bundle.getParcelableArrayList("data_list");
                Serializable serializable = bundle.getSerializable(PlaceOrderActivity.KEY_PARENT);
                if (serializable instanceof UserSourceType) {
                    userSourceType = (UserSourceType) serializable;
                }
                HashMap<String, Object> map = new HashMap<>();
                StringBuilder prodIds = new StringBuilder();
                if (!CollectionUtils.isEmpty(placeCourseReqList)) {
                    int size = placeCourseReqList.size();
                    for (int i = 0; i < size; i++) {
                        PlaceCourseOrderBeanReq placeCourseOrderBeanReq = placeCourseReqList.get(i);
                        if (placeCourseOrderBeanReq != null) {
                            prodIds.append(placeCourseOrderBeanReq.getProdId()).append(",");
                        }
                    }
                }
                if (prodIds.length() > 0) {
                    map.put("product_id", prodIds.toString().substring(0, prodIds.length() - 1));
                }
                AgentConstant.onEventNormal("yk_all_buy-0099", map);
            }

            Bundle sourceBundle = intent.getExtras();
            if (sourceBundle != null) {
                Serializable type = sourceBundle.getSerializable("source");
                if (type instanceof UserSourceType) {
                    sourceType = (UserSourceType) type;
                }
            }
        }
        initToolbar();

        initRecyclerView();

        initPresenters();

        // Clicks that come less than 2000 ms after the previous one are dropped by the throttle,
        // which guards against double orders from rapid taps.
        ViewClickThrottle.setThrottledClickListener(mTvPurchase, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPayClick();
            }
        }, 2000);
    }

    /**
     * Refreshes the discount panel and the agreement line from orderInfo.
     */
    private void updateUI() {
        fillCouponPanel();
        showAgreementText();
    }


    @Override
    public void showCouponError(String message) {
        ToastUtils.showShortToast(message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers before initView so the @Subscribe handlers are active while the page sets
        // itself up.
        EventBusHelper.registerIfNotRegistered(this);
        initView();
    }

    /**
     * Any finish call, including the one from a FlagHolder event, shows the leave dialog until
     * finishAllowed is true.
     */
    @Override
    public void finish() {
        if (finishAllowed) {
            super.finish();
        } else {
            showLeaveDialog();
        }
    }

    @Override
    public void showCashierError(String message) {
        dismissLoadingDialog();
        ToastUtils.showShortToast(message);
    }

    /**
     * Cancels the countdown and detaches the price presenter. Nulling the presenter makes any
     * later requestPriceWithMode call a no-op.
     */
    @Override
    protected void onDestroy() {
        EventBusHelper.unregisterIfRegistered(this);
        hideCountdown();
        if (preOrderPricePresenter != null) {
            preOrderPricePresenter.detach();
            preOrderPricePresenter = null;
        }
        super.onDestroy();
    }

    @Override
    public void showPlaceOrderError(String message) {
        ToastUtils.showShortToast(message);
    }

    /**
     * 更新优惠券选择状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AmountHolder couponEvent) {
        setCouponStatusText(couponEvent != null);
        if (couponEvent != null) {
            couponTicketEvent = couponEvent;
            double amount = couponEvent.getBenefitMoney();
            if (couponSelected) {
                requestPriceWithMode(1);
            } else {
                updateCouponDiscount(amount);
            }
            // A coupon being picked re-enables the icon that resetCouponState may have disabled.
            enableCouponImage();
        }
    }

    /**
     * 按钮可点击
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payButtonEnable(AddressEditState editStateEvent) {
        if (editStateEvent == null || isFinishing()) {
            return;
        }

        if (mTvAddressTip != null) {
            mTvAddressTip.setVisibility(editStateEvent.isDeletable() ? View.VISIBLE : View.GONE);
        }
        addressReady = editStateEvent.isEditable();

        if (mTvPurchase != null) {
            mTvPurchase.setEnabled(editStateEvent.isEditable() && courseListValid);
        }

        selectedAddress = editStateEvent.getAddress();
    }

    @Override
    public void onSuccess(String msg) {
        ToastUtils.showShortToast(msg);
        refreshShopCart();
        dismissLoadingDialog();
    }

    @Override
    public void onFailure(String msg) {
        ToastUtils.showShortToast(msg);
        dismissLoadingDialog();
    }

    /**
     * The value "changeapi" sends the user to PayActivity with the stored pay bundle and the
     * selected ids. An empty value shows an error toast. Any other value is treated as the cashier
     * URL and opened through ARouter.
     */
    @Override
    public void showCashierData(String paymentUrl) {
        dismissLoadingDialog();
        if (TextUtils.isEmpty(paymentUrl) || ("changeapi".equals(paymentUrl))) {
            if ("changeapi".equals(paymentUrl)) {
                if (payBundle != null) {
                    Intent intent = new Intent(this, PayActivity.class);
                    payBundle.putString("productid_list", getSelectedProductIds());
                    intent.putExtras(payBundle);
                    startActivity(intent);
                }
            } else {
                ToastUtils.showShortToast("出错：支付页面获取失败");
            }
        } else if (payBundle != null) {
            payBundle.putString("url", paymentUrl);
            payBundle.putBoolean("checkLoginGoOn", true);
            ARouter.getInstance()
                    .build("/homework/webview/CashierWebActivity")
                    .with(payBundle)
                    .navigation();
        }
    }

    /**
     * Ticks once a second until the grace end. onFinish reloads order details, which hides the
     * countdown and leads to new prices.
     */
    private void startCountdown(long countdownTime) {
        countDownTimer = new CountDownTimer(countdownTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                updateCountdownText(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                requestBeforeOrderPrice();
            }
        };
        countDownTimer.start();
    }

    /**
     * Flips one related course, redraws only its checkbox through a Boolean payload, then reprices
     * in mode 0 so the coupon and promo choices are both sent again.
     */
    private void toggleRelatedCourse(int position, PlaceCourseOrderBean.ContinuousJudgeVOBean.ContinuousCourseListBean item) {
        boolean tempSelect = !item.isUserSelect();
        item.setUserSelect(tempSelect);
        if (courseAdapter != null) {
            courseAdapter.notifyItemChanged(position, tempSelect);
        }
        requestPriceWithMode(0);
    }

    /**
     * Shows the remaining time after the fixed label, with the colour applied by
     * HighlightBuilder.colorDigits.
     */
    private void updateCountdownText(long millisUntilFinished) {
        String countdown = TimeFormatUtils.formatCountdown(millisUntilFinished, true);
        SpannableStringBuilder countDownText = HighlightBuilder.colorDigits(
                "距离活动结束：" + countdown,
                getResources().getColor(R.color.red_ef4c4f)
        );
        if (tvCountdown != null) {
            tvCountdown.setText(countDownText);
        }
    }

    //优惠码金额
    @SuppressLint("SetTextI18n")
    private void updatePromoDiscount(double promoCodeAmount) {
        if (tvCouponCodeDesc != null) {
            tvCouponCodeDesc.setText("-¥" + StringUtils.formatNumber(promoCodeAmount));
        }
    }

    @Override
    public void showBeforeOrderError(String message) {
        ToastUtils.showShortToast(message);
    }

    //支付价格
    @SuppressLint("SetTextI18n")
    private void updatePriceViews(BeforeOrderPriceBean priceBean) {
        totalPrice = priceBean.getTotalPrice();
        needPayPrice = priceBean.getNeedPayPrice();
        double otherDiscount = totalPrice - needPayPrice;// 其他优惠
        if (tvDiscountPrice != null) {
            tvDiscountPrice.setVisibility(otherDiscount > 0 ? View.VISIBLE : View.GONE);
            tvDiscountPrice.setText(getString(R.string.total_price_discount, StringUtils.formatNumber(otherDiscount)));
        }
        if (tvTotalPrice != null) {
            tvTotalPrice.setText(getString(R.string.rmb_symbol) + StringUtils.formatNumber(needPayPrice));
        }
        if (tvPayMoney != null) {
            tvPayMoney.setText(StringUtils.formatNumber(needPayPrice));
        }
    }

    /**
     * 取消优惠券选择
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CouponPlaceholder couponPlaceholder) {
        setCouponStatusText(false);
        if (couponTicketEvent == null) {
            return;
        }
        couponTicketEvent = null;

        if (tvDiscountCouponDesc != null) {
            tvDiscountCouponDesc.setText(couponCount + "张优惠券可用");
        }
        if (couponSelected) {
            requestPriceWithMode(1);
        }
    }

    //优惠券金额
    @SuppressLint("SetTextI18n")
    private void updateCouponDiscount(double theCouponAmount) {
        if (tvDiscountCouponDesc != null) {
            tvDiscountCouponDesc.setText("-¥" + StringUtils.formatNumber(theCouponAmount));
        }
    }

    @Override
    public void onAddOrderSuccess(AddOrderResponse model) {
        if (model == null) {
            dismissLoadingDialog();
            return;
        }

        AddOrderResponse.DataBean orderData = model.getData();
        if (orderData == null) {
            dismissLoadingDialog();
            return;
        }

        // The pay bundle is built before branching because both the result page here and
        // showCashierData later read it.
        EventBusHelper.postEvent(new MessageEvent(MessageType.PlaceOrderSuccess, null));
        payBundle = buildPayBundle(orderData);

        Integer orderStatus = orderData.getState();
        // State 2 goes straight to the success result page. finishAllowed is already true from
        // submitOrder, so finish() closes the page.
        if (orderStatus != null && orderStatus == 2) {
            dismissLoadingDialog();
            Intent intent = new Intent(PlaceOrderActivity.this, PayResultActivity.class);
            payBundle.putBoolean("result", true);
            intent.putExtras(payBundle);
            startActivity(intent);
            finish();
        } else if (orderSubmitter != null) {
            // The return page base comes from AppUrlConfig in debug builds. The URL carries the
            // payment ids, type=Order and the stored access token as query parameters.
            String mymlink = "https://m.shop.example/";
            if (CourseConstants.isDebugEnabled()) {
                mymlink = AppUrlConfig.getMobileBaseUrl();
            }
            String paymentId = orderData.getPaymentId();
            String subPaymentId = orderData.getSubPaymentId();
            String at = PellemexDaoAppLib.instance().getAccessToken();
            String paymentUrl = mymlink + "success?isInUkeApp=1&paymentId=" + paymentId + "&subPaymentId=" + subPaymentId + "&type=Order&at=" + at;
            orderSubmitter.openPayment(getApplicationContext(), orderData, paymentUrl);
        }
    }


    /**
     * 更新优惠码信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PriceSummary priceSummary) {
        if (priceSummary != null) {
            double couponPrice = priceSummary.getTotalPrice();
            promoCode = priceSummary.getName();
            if (promoCodeSelected) {
                requestPriceWithMode(2);
            } else {
                updatePromoDiscount(couponPrice);
            }
            setPromoStatusText(!TextUtils.isEmpty(promoCode));
        }
    }

    @Override
    public void showPlaceOrderResult(PlaceCourseOrderBean placeCourseOrderBean) {
        orderInfo = placeCourseOrderBean;
        PlaceCourseOrderBean.ContinuousJudgeVOBean continuousJudgeVO = placeCourseOrderBean.getContinuousJudgeVO();
        boolean hasCourse = continuousJudgeVO != null && !CollectionUtils.isEmpty(continuousJudgeVO.getContinuousCourseList());
        if (hasCourse) {
            List<PlaceCourseOrderBean.ContinuousJudgeVOBean.ContinuousCourseListBean> courses = continuousJudgeVO.getContinuousCourseList();
            courseAdapter.setData(courses);
            updateUI();
        }
        if (hasCourse) {
            // The request list is cleared here only. The price and order requests reuse whatever
            // was built from the latest order info.
            beforeOrderReqs.clear();
            List<PlaceCourseOrderBean.DiscountCoursesBean> activities = placeCourseOrderBean.getDiscountCourses();
            if (!CollectionUtils.isEmpty(activities)) {
                int size = activities.size();
                for (int i = 0; i < size; i++) {
                    PlaceCourseOrderBean.DiscountCoursesBean item = activities.get(i);
                    if (item != null) {
                        int activityId = item.getActivityId();
                        List<BeforeOrderPriceBeanReq.Product> productList = new ArrayList<>();
                        List<PlaceCourseOrderBean.DiscountCoursesBean.ProductsBean> products = item.getProducts();
                        if (!CollectionUtils.isEmpty(products)) {
                            for (PlaceCourseOrderBean.DiscountCoursesBean.ProductsBean productsBean : products) {
                                if (productsBean == null) {
                                    continue;
                                }
                                productList.add(new BeforeOrderPriceBeanReq.Product(productsBean.getProdVersion(), productsBean.getProdId(), productsBean.getGroupNo()));
                            }
                        }
                        beforeOrderReqs.add(new BeforeOrderPriceBeanReq(activityId, productList));
                    }
                }
            }
            requestPriceWithMode(0);
        }
        // Uses the address state that arrived earlier, if any. payButtonEnable checks
        // courseListValid when the address state arrives later.
        mTvPurchase.setEnabled(hasCourse && addressReady);
        courseListValid = hasCourse;
        // Runs even when the course list is empty; showAddressFragment then finds no ids and shows
        // nothing.
        showAddressFragment();
    }

    /**
     * @param mode 0代表同时计价，1代表只有优惠券计价，2代表只有优惠码计价
     */
    private void requestPriceWithMode(int mode) {
        // Does nothing after onDestroy has nulled the presenter.
        if (preOrderPricePresenter != null) {
            String couponTicketId = null;
            String activityCode = null;
            // Mode 1 sends only the coupon id, mode 2 only the promo code, mode 0 both. Each is
            // sent only while its option is ticked, and in modes 0 and 1 the coupon id also needs
            // a held coupon.
            if (mode == 1) {
                if (couponSelected) {
                    if (couponTicketEvent != null) {
                        couponTicketId = String.valueOf(couponTicketEvent.getCouponId());
                    }
                }
            } else if (mode == 2) {
                if (promoCodeSelected) {
                    activityCode = promoCode;
                }
            } else if (mode == 0) {
                if (couponSelected && couponTicketEvent != null) {
                    couponTicketId = String.valueOf(couponTicketEvent.getCouponId());
                }
                if (promoCodeSelected) {
                    activityCode = promoCode;
                }
            }

            // Rebuilt on every call so that the request reflects the current related-course
            // selections.
            product2List.clear();
            if (orderInfo != null) {
                PlaceCourseOrderBean.ContinuousJudgeVOBean continuousJudgeVO = orderInfo.getContinuousJudgeVO();
                if (continuousJudgeVO != null) {
                    List<PlaceCourseOrderBean.ContinuousJudgeVOBean.ContinuousCourseListBean> continuousCourseList = continuousJudgeVO.getContinuousCourseList();
                    for (PlaceCourseOrderBean.ContinuousJudgeVOBean.ContinuousCourseListBean item : continuousCourseList) {
                        if (item == null) {
                            continue;
                        }
                        if (item.isUserSelect()) {
                            product2List.add(new BeforeOrderPriceBeanReq.Product2(item.getProdVerson(), item.getProdId()));
                        }
                    }
                }
            }
            preOrderPricePresenter.loadBeforeOrderPrice(PlaceOrderActivity.this, null, null, 0, activityCode, couponTicketId, product2List, beforeOrderReqs);
        }
    }

    /**
     * Zero coupons switch the option off and disable it. Any other count is stored and shown, and
     * then the text colour follows the current selection.
     */
    @Override
    public void showCouponCount(int couponCount) {
        if (tvDiscountCouponDesc == null) {
            return;
        }
        if (couponCount == 0) {
            resetCouponState();
        } else {
            this.couponCount = couponCount;
            tvDiscountCouponDesc.setText(couponCount + "张优惠券可用");
        }
        updateCouponTextColor(couponSelected);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void showBeforeOrderPrice(BeforeOrderPriceBean priceBean) {
        List<BeforeOrderPriceBean.DiscountInfo> discountInfoList = priceBean.getDiscountInfoList();
        if (discountInfoList != null && !discountInfoList.isEmpty()) {
            int size = discountInfoList.size();
            for (int i = 0; i < size; i++) {
                BeforeOrderPriceBean.DiscountInfo info = discountInfoList.get(i);
                if (info == null) {
                    continue;
                }
                // 1 为优惠券，2 为优惠码
                if (info.getActivityType() == 1) {
                    if (couponSelected && couponTicketEvent != null) {
                        updateCouponDiscount(info.getDiscountPrice());
                    }
                } else if (info.getActivityType() == 2 && promoCodeSelected && promoCode != null) {
                    updatePromoDiscount(info.getDiscountPrice());
                }
            }
        }
        updatePriceViews(priceBean);
        graceEndDate = priceBean.getGracePeriodEndDate();
        Long nowDate = priceBean.getNowDate();
        // The old countdown is cancelled before a new one may start, so two timers never run at
        // once.
        hideCountdown();
        inGracePeriod = false;
        if (nowDate != null) {
            // 服务器时间与本地时间之差
            graceStartDate = nowDate - System.currentTimeMillis();
            // Both window bounds are inclusive. With start 9_000_000, now 9_400_000 and end
            // 10_000_000, the countdown runs for 600_000 ms, that is 10 minutes.
            if (graceEndDate != null && priceBean.getGracePeriodStartDate() != null
                    && nowDate <= graceEndDate && nowDate >= priceBean.getGracePeriodStartDate()) {
                llTagTime.setVisibility(View.VISIBLE);
                if (priceBean.getDiscountCount() > 0) {
                    tvSaleTag.setVisibility(View.VISIBLE);
                    // Counts 1 and 2 get their own text; anything higher shows the text for
                    // several courses.
                    if (priceBean.getDiscountCount() == 1) {
                        tvSaleTag.setText("已享1门优惠");
                    } else if (priceBean.getDiscountCount() == 2) {
                        tvSaleTag.setText("已享2门优惠");
                    } else {
                        tvSaleTag.setText("已享多门优惠");
                    }
                } else {
                    tvSaleTag.setVisibility(View.INVISIBLE);
                }
                inGracePeriod = true;
                startCountdown(graceEndDate - nowDate);
            } else {
                llTagTime.setVisibility(View.GONE);
            }
        }
        if (courseAdapter != null) {
            courseAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 收到事件后关闭页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FlagHolder event) {
        finish();
    }

    /**
     * Packs the order data for the result, pay and cashier pages. A null data object yields an
     * empty bundle.
     */
    private Bundle buildPayBundle(AddOrderResponse.DataBean data) {
        Bundle bundle = new Bundle();
        if (data == null) {
            return bundle;
        }

        bundle.putDouble("price", data.getOrderAmount());
        bundle.putString("payment_id", data.getPaymentId());
        bundle.putString("sub_payment_id", data.getSubPaymentId());
        bundle.putBoolean("second_status", false);
        bundle.putBoolean("full_payment", true);

        // Only the first requested course gives the version and prodId, even when several courses
        // were ordered.
        if (placeCourseReqList != null && !placeCourseReqList.isEmpty()) {
            PlaceCourseOrderBeanReq request = placeCourseReqList.get(0);
            if (request != null) {
                bundle.putInt("version", request.getVersion());
                bundle.putString("prodId", request.getProdId());
            }
        }

        // Fixed values: Integer.MIN_VALUE for classId, source 1, and ShopCart as the payment
        // source.
        bundle.putInt("classId", Integer.MIN_VALUE);
        bundle.putInt("source", 1);
        bundle.putSerializable("userSourceType", sourceType);
        bundle.putSerializable("toPaySource", ToPaySource.ShopCart);
        return bundle;
    }

    @Override
    public void onAddOrderStart() {
        dismissLoadingDialog();
        ToastUtils.showShortToast("您已购买过此课程");
    }

    // 用 BigDecimal 计算两数之差
    private double subtractPrices(double a, double b) {
        BigDecimal bigA = BigDecimal.valueOf(a);
        BigDecimal bigB = BigDecimal.valueOf(b);
        return bigA.subtract(bigB).doubleValue();
    }

    /**
     * Shows "tag desc" with the tag replaced by a bordered badge. The badge width is the tag's
     * text width at 10dp plus 32 px, and its height is 16dp.
     */
    private void setActivityTag(TextView view, String tag, String desc) {
        Spannable span = new SpannableString(tag + " " + desc);
        Paint paint = new Paint();
        Rect bounds = new Rect();
        paint.setTextSize(ScreenUtils.dpToPx(10));
        // Measures the tag at the same 10dp size used to draw it, so the badge fits its text.
        paint.getTextBounds(tag, 0, tag.length(), bounds);
        Drawable icon = getResources().getDrawable(R.drawable.shape_border_spannable_ff9b1a);
        icon.setBounds(0, 0, bounds.width() + 32, ScreenUtils.dpToPx(16));
        // Draws the badge background itself, then draws the tag text over it instead of letting
        // ImageSpan draw only the image.
        ImageSpan imgSpan = new ImageSpan(icon) {
            @Override
            public void draw(
                    @NonNull Canvas canvas,
                    CharSequence text,
                    int start, int end,
                    float x,
                    int top, int y, int bottom,
                    @NonNull Paint paint) {
                canvas.save();
                //设置drawable的底部位置，和文本对齐
                int transY = paint.getFontMetricsInt().descent - ScreenUtils.dpToPx(0.8f);
                // Moves the canvas to the span's x and to the font descent minus 0.8dp, which
                // lines the badge bottom up with the text.
                canvas.translate(x, transY);

                Drawable b = getDrawable();

                b.draw(canvas);

                // Restores the canvas so the tag text below is drawn in the span's own
                // coordinates, not the shifted ones.
                canvas.restore();

                paint.setFakeBoldText(false);
                paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
                paint.setColor(getResources().getColor(R.color.color_yellow_FB6B00));
                paint.setTextSize(ScreenUtils.dpToPx(10));
                String str = text.subSequence(start, end).toString();
                // Drawing 16 px in from the left splits the 32 px of padding evenly, centring the
                // tag in the badge; the 1.5dp lift sets its baseline.
                canvas.drawText(str, x + 16, y - ScreenUtils.dpToPx(1.5f), paint);
            }
        };
        // The span covers only the tag characters; the space and description are drawn as normal
        // text.
        span.setSpan(imgSpan, 0, tag.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(span);
    }

}
