/*
 * Shows a bottom-sheet order dialog for unpaid lessons where the user pays with either a chosen
 * coupon or a promo code, never both at once. onActivityCreated reads the LessonListDiscountBean
 * argument, sets the base price and asks CouponPresenter for the coupon count. clickEvent opens
 * the coupon chooser or the promo code entry dialog, and their results come back as EventBus
 * events (AmountHolder, CouponPlaceholder, PriceSummary). Those events update the shared selection
 * fields that getPayableAmount reads. The purchase button asks the presenter for cashier data, and
 * showCashierData hands off to startPayment, which opens a web cashier or PayActivity and
 * dismisses the dialog.
 */
package com.norrotia.course.userorder;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.norrotia.base.managers.EventBusHelper;
import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.base.utils.StringUtils;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.base.utils.CollectionUtils;
import com.norrotia.base.utils.ViewClickThrottle;
import com.norrotia.base.widget.customview.LinearLayoutBgColor;
import com.norrotia.course.R;
import com.norrotia.course.CourseConstants;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.homework.webview.BaseDialogFragment;
import com.norrotia.course.payment.CouponChooseDialogFragment;
import com.norrotia.course.payment.CouponCodeDialogFragment;
import com.norrotia.course.payment.PayActivity;
import com.norrotia.course.payment.PriceSummary;
import com.norrotia.course.payment.holder.AmountHolder;
import com.norrotia.course.payment.presenter.CouponView;
import com.norrotia.course.payment.presenter.CouponPresenter;
import com.norrotia.course.usercoupon.placeholder.CouponPlaceholder;
import com.norrotia.course.userorder.bean.LessonListDiscountBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LessonListWithCouponCodeDialog extends BaseDialogFragment implements CouponView {
    static final String TAG = LessonListWithCouponCodeDialog.class.getSimpleName();

    private Context mContext;
    /**
     * Dialog height in dp; onStart converts it to pixels for the window layout.
     */
    private int heightDp = 460;
    private CouponPresenter mCouponPresenter;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.discount_coupon_layout)
    LinearLayout discountCouponLayout;
    @BindView(R.id.coupon_layout)
    LinearLayoutBgColor couponCodeLayout;
    @BindView(R.id.coupons_des)
    TextView tvDiscountCouponDesc;
    @BindView(R.id.tv_discount)
    TextView tvCouponCodeDesc;

    @BindView(R.id.rl_coupon_status)
    RelativeLayout couponLayoutStatus;
    @BindView(R.id.iv_coupon_status)
    ImageView imageCouponStatus;
    @BindView(R.id.tv_coupon_status)
    TextView tvCouponStatus;
    @BindView(R.id.rl_promoCode_status)
    RelativeLayout promoCodeLayoutStatus;
    @BindView(R.id.iv_promoCode_status)
    ImageView imagePromoCodeStatus;
    @BindView(R.id.tv_promoCode_status)
    TextView tvPromoCodeStatus;
    @BindView(R.id.tv_purchase)
    TextView tvPurchase;
    /**
     * Filled in onActivityCreated from the "discountBean" argument; later handlers read it without
     * a null check.
     */
    private LessonListDiscountBean mDiscountBean;
    private double mPrice = 0.0; //课程付价格
    private AmountHolder mSelectedCoupon; //选中的优惠券
    private boolean couponChecked = false; //优惠券是否选中
    private boolean promoCodeChecked = false; //优惠码是否选中
    private double promoCode = 0.0; //优惠码折扣价格
    /**
     * Last nonzero count from showCouponCount; the CouponPlaceholder handler writes it back into
     * the description text when a coupon is cleared.
     */
    private int couponCount = 0;
    /**
     * Taken from the first entries of the bean's version and product id lists and sent to payment
     * as single values.
     */
    private int version;
    private String prodId;
    private String couponCode; //优惠码Code

    /**
     * Discount of the selected coupon, or 0 when no coupon has arrived through the AmountHolder
     * event.
     */
    private double getPromoPrice() {
        if (mSelectedCoupon == null) {
            return 0;
        }
        return mSelectedCoupon.getTotal();
    }

    /**
     * BigDecimal.valueOf uses the decimal text of each double, so 0.3 minus 0.1 gives 0.2 rather
     * than a binary rounding result.
     */
    private double subtract2(double d1, double d2) {
        return BigDecimal.valueOf(d1).subtract(BigDecimal.valueOf(d2)).doubleValue();
    }

    /**
     * Base price minus the coupon total when couponChecked, then minus the promo discount when
     * promoCodeChecked. Example: 99.9 with a 10.0 coupon checked and the promo unchecked gives
     * 89.9. The result can fall below zero, so callers clamp it to 0.01.
     */
    private double getPayableAmount() {
        BigDecimal price = BigDecimal.valueOf(mPrice);
        price = price.subtract(couponChecked ? BigDecimal.valueOf(getPromoPrice()) : BigDecimal.valueOf(0));
        price = price.subtract(promoCodeChecked ? BigDecimal.valueOf(promoCode) : BigDecimal.valueOf(0));
        return price.doubleValue();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Drops the coupon and promo code values so a later showing starts without them; the
        // checked flags and views are not reset here.
        mSelectedCoupon = null;
        couponCode = null;
        promoCode = 0.0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lesson_list_order_pop_up;
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    protected void initData() {
        if (couponLayoutStatus != null) {
            couponLayoutStatus.setVisibility(View.VISIBLE);
        }
        if (discountCouponLayout != null) {
            discountCouponLayout.setVisibility(View.VISIBLE);
        }
        if (imageCouponStatus != null) {
            imageCouponStatus.setImageResource(R.drawable.icon_course_selected);
            imageCouponStatus.setOnClickListener(v -> onCouponClick());
            couponChecked = true;
        }
        if (promoCodeLayoutStatus != null) {
            promoCodeLayoutStatus.setVisibility(View.VISIBLE);
        }
        if (couponCodeLayout != null) {
            couponCodeLayout.setVisibility(View.GONE);
        }
        if (imageCouponStatus != null) {
            imagePromoCodeStatus.setImageResource(R.drawable.icon_course_unselected);
            imagePromoCodeStatus.setOnClickListener(v -> onPromoCodeClick());
            promoCodeChecked = false;
        }
        if (tvPurchase != null) {
            // Throttled with a 3000 ms window so repeated taps do not send several cashier
            // requests.
            ViewClickThrottle.setThrottledClickListener(tvPurchase, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDiscountBean == null) {
                        return;
                    }
                    if (mCouponPresenter != null) {
                        String subPaymentId = "";
                        // Uses the first-stage sub-payment when status is 0 or 1, otherwise the
                        // second stage when secondStatus is 0 or 1, otherwise an empty string.
                        if (mDiscountBean.getStatus() == 0 || mDiscountBean.getStatus() == 1) {
                            subPaymentId = mDiscountBean.getFirstSubPaymentId();
                        } else if (mDiscountBean.getSecondStatus() == 0 || mDiscountBean.getSecondStatus() == 1) {
                            subPaymentId = mDiscountBean.getSecondSubPaymentId();
                        }
                        String domain;
                        // Debug builds take the base URL from AppUrlConfig; other builds use a
                        // fixed one.
                        if (CourseConstants.isDebugEnabled()) {
                            domain = com.norrotia.course.AppUrlConfig.getMobileBaseUrl();
                        } else {
                            domain = "https://m.learning.example/";
                        }
                        String paymentId = mDiscountBean.getPaymentId();
                        String at = PellemexDaoAppLib.instance().getAccessToken();
                        // The callback URL carries the payment id, the chosen sub-payment id and
                        // the current access token as query parameters.
                        String callbackUrl = domain + "success?isInUkeApp=1&paymentId=" + paymentId + "&subPaymentId=" + subPaymentId + "&type=Order&at=" + at;
                        // The result comes back through showCashierData on success or
                        // showCashierError on failure.
                        mCouponPresenter.loadCashier(mContext, mDiscountBean.getPaymentId(), subPaymentId, callbackUrl);
                    }
                }
            }, 3000L);
        }
    }

    @OnClick({R.id.coupon_layout, R.id.discount_coupon_layout, R.id.iv_close})
    void clickEvent(View view) {
        // The coupon row opens the chooser with the product list. The promo row opens code entry
        // with the price and second sub-payment id. Close only dismisses. mContext is cast to
        // FragmentActivity, so the host activity must be one.
        switch (view.getId()) {
            case R.id.discount_coupon_layout:
                Bundle bundle = new Bundle();
                bundle.putSerializable("course_param", buildProductList());
                CouponChooseDialogFragment.showCouponChooser((FragmentActivity) mContext, bundle);
                break;
            case R.id.coupon_layout:
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("products", buildProductList());
                bundle1.putDouble("price", mPrice);
                bundle1.putString("secondSubPaymentId", mDiscountBean.getSecondSubPaymentId());
                bundle1.putBoolean("is_close_type", false);
                CouponCodeDialogFragment.showCouponCode((FragmentActivity) mContext, bundle1);
                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    public static LessonListWithCouponCodeDialog newInstance(Bundle bundle) {
        LessonListWithCouponCodeDialog fragment = new LessonListWithCouponCodeDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * When the activity is finishing or destroyed, the fragment is built but never shown.
     */
    public static void showDialog(FragmentActivity activity, Bundle bundle) {
        LessonListWithCouponCodeDialog fragment = newInstance(bundle);
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            fragment.show(activity.getSupportFragmentManager(), TAG);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without the bean nothing else can run, so the dialog shows an error toast and closes
        // before any presenter is created.
        mDiscountBean = getArguments().getParcelable("discountBean");
        if (mDiscountBean == null) {
            ToastUtils.showShortToast("数据传输出错!");
            dismiss();
            return;
        }
        mCouponPresenter = new CouponPresenter(this);
        // The count arrives later in showCouponCount. buildProductList returns null when the
        // version and product lists are empty or differ in size.
        mCouponPresenter.loadCouponCount(getActivity(), buildProductList());
        tvTitle.setText(mDiscountBean.getUnPayLessonTitle());
        // Only the first version and product id are kept for payment, while buildProductList sends
        // every pair. An empty list dismisses the dialog.
        if (CollectionUtils.isEmpty(mDiscountBean.getVersionList()) || CollectionUtils.isEmpty(mDiscountBean.getProdIdList())) {
            dismiss();
            return;
        }
        version = mDiscountBean.getVersionList().get(0);
        prodId = mDiscountBean.getProdIdList().get(0);
        initPrice();
    }

    private void initPrice() {
        // Status 0 or 1 charges getMoney, otherwise secondStatus 0 or 1 charges getLastPay, and
        // anything else, including null statuses, falls back to getMoney.
        if (mDiscountBean.getStatus() != null && (mDiscountBean.getStatus() == 0 || mDiscountBean.getStatus() == 1)) {
            mPrice = mDiscountBean.getMoney();
        } else if (mDiscountBean.getSecondStatus() != null && (mDiscountBean.getSecondStatus() == 0 || mDiscountBean.getSecondStatus() == 1)) {
            mPrice = mDiscountBean.getLastPay();
        } else {
            mPrice = mDiscountBean.getMoney();
        }
        tvPrice.setText(StringUtils.formatPrice(mPrice));
        // The total starts equal to the price; updateTotalPrice changes it once discounts apply.
        tvTotalPrice.setText(StringUtils.formatPrice(mPrice));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Anchors the dialog to the bottom with the BottomDialog animation and a height of
        // heightDp in pixels.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.BottomDialog);
        window.setLayout(screenWidth, ScreenUtils.dp2px(getContext(), heightDp));
    }

    private void showCouponDiscount(double discount) {
        if (tvDiscountCouponDesc != null) {
            tvDiscountCouponDesc.setText("-¥" + StringUtils.formatNumber(discount));
        }
    }

    @Override
    public void showCouponError(String msg) {
        ToastUtils.showShortToast(msg);
    }

    @Override
    public void showCouponCount(int count) {
        if (tvDiscountCouponDesc == null) {
            return;
        }
        // Zero unchecks and disables the coupon toggle through resetCoupon. The colour update runs
        // after the text is set because updateCouponDescColor reads that text.
        if (count == 0) {
            resetCoupon();
        } else {
            couponCount = count;
            tvDiscountCouponDesc.setText(count + "张优惠券可用");
        }
        updateCouponDescColor(couponChecked);
    }

    private void resetCoupon() {
        // Unchecks without recomputing the total; the greyed icon and disabled state stay until an
        // AmountHolder event enables it again.
        couponChecked = false;
        if (tvDiscountCouponDesc != null) {
            tvDiscountCouponDesc.setText("无优惠券可用");
        }
        if (imageCouponStatus != null) {
            imageCouponStatus.setImageResource(R.drawable.icon_subject_unselected);
            imageCouponStatus.setEnabled(false);
        }
    }

    @Override
    public void showCashierData(String data) {
        // An empty result only shows a failure toast. The marker "changeapi" goes to startPayment
        // with null, which opens PayActivity. Any other string is passed on as the cashier URL.
        if (TextUtils.isEmpty(data) || "changeapi".equals(data)) {
            if (!TextUtils.isEmpty(data) && "changeapi".equals(data)) {
                data = null;
                startPayment(data);
                return;
            }
            ToastUtils.showShortToast("获取失败");
        } else {
            startPayment(data);
        }
    }

    private void startPayment(String data) {
        double payPrice = getPayableAmount();
        // Same clamp as updateTotalPrice: a price of 20 with a 25 promo discount gives -5 and is
        // sent as 0.01.
        if (payPrice < 0.01) {
            payPrice = 0.01;
        }
        //统一支付处理
        Bundle bundle = new Bundle();
        bundle.putDouble("price", payPrice);
        // Marked as full payment unless the payment type is "15".
        bundle.putBoolean("full_payment", !mDiscountBean.getPaymentType().equals("15"));
        if (mDiscountBean.getStatus() == 0 || mDiscountBean.getStatus() == 1) {
            bundle.putString("sub_payment_id", mDiscountBean.getFirstSubPaymentId());
            bundle.putBoolean("second_status", false);
        } else if (mDiscountBean.getSecondStatus() == 0 || mDiscountBean.getSecondStatus() == 1) {
            bundle.putString("sub_payment_id", mDiscountBean.getSecondSubPaymentId());
            bundle.putBoolean("second_status", true);
        }
        // couponId is added only when a coupon is both checked and selected. coupon_code is added
        // whenever the promo row is checked, even if no code has arrived.
        if (couponChecked && mSelectedCoupon != null) {
            bundle.putString("couponId", mSelectedCoupon.getCouponId() + "");
        }
        if (promoCodeChecked) {
            bundle.putString("coupon_code", couponCode);
        }
        bundle.putString("payment_id", mDiscountBean.getPaymentId());
        bundle.putString("course_level", mDiscountBean.getCourseLevel());
        bundle.putInt("course_level_id", mDiscountBean.getCourseLevelId());
        bundle.putString("course_title", mDiscountBean.getCourseTitle());
        bundle.putInt("version", version);
        bundle.putString("prodId", prodId);
        // The single prodId is sent again under the productid_list key.
        bundle.putString("productid_list", prodId);
        bundle.putInt("classId", Integer.MIN_VALUE);
        // A non-empty URL opens the web cashier through ARouter with checkLoginGoOn set; otherwise
        // the native PayActivity gets the same bundle. The dialog dismisses either way.
        if (!TextUtils.isEmpty(data)) {
            bundle.putString("url", data);
            bundle.putBoolean("checkLoginGoOn", true);
            ARouter.getInstance().build("/homework/webview/CashierWebActivity").with(bundle).navigation();
        } else {
            if (getContext() != null) {
                Intent intent = new Intent(getContext(), PayActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
        dismiss();
    }

    /**
     * 封装参数
     */
    private ArrayList<HashMap<String, Object>> buildProductList() {
        // Pairs product ids and versions by index, with versions turned into strings. Example:
        // versions [3, 5] and ids ["a", "b"] give [{prodId=a, version="3"}, {prodId=b,
        // version="5"}]. Empty or unequal lists show a toast and return null.
        ArrayList<HashMap<String, Object>> productsList = null;
        if (CollectionUtils.isEmpty(mDiscountBean.getVersionList()) || CollectionUtils.isEmpty(mDiscountBean.getProdIdList()) || mDiscountBean.getVersionList().size() != mDiscountBean.getProdIdList().size()) {
            ToastUtils.showShortToast("优惠码输入参数错误");
        } else {
            productsList = new ArrayList<>();
            for (int i = 0; i < mDiscountBean.getVersionList().size(); i++) {
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("prodId", mDiscountBean.getProdIdList().get(i));
                hashMap.put("version", mDiscountBean.getVersionList().get(i) + "");
                productsList.add(hashMap);
            }
        }
        return productsList;
    }

    /**
     * Keeps the two discounts exclusive: checking the coupon unchecks the promo code before the
     * total is recomputed.
     */
    private void onCouponClick() {
        toggleCoupon();
        if (couponChecked && promoCodeChecked) {
            togglePromoCode();
        }
        updateTotalPrice();
    }


    /**
     * Mirror of onCouponClick: checking the promo code unchecks the coupon.
     */
    private void onPromoCodeClick() {
        togglePromoCode();
        if (promoCodeChecked && couponChecked) {
            toggleCoupon();
        }
        // The first promo click reveals the code entry layout, and it stays visible afterwards.
        if (couponCodeLayout != null && couponCodeLayout.getVisibility() != View.VISIBLE) {
            couponCodeLayout.setVisibility(View.VISIBLE);
        }
        updateTotalPrice();
    }

    /**
     * 选择或取消选中优惠券
     */
    private void toggleCoupon() {
        // Flips only the flag, icon and text colour; callers must call updateTotalPrice
        // themselves.
        couponChecked = !couponChecked;
        if (imageCouponStatus != null) {
            imageCouponStatus.setImageResource(couponChecked ? R.drawable.icon_course_selected : R.drawable.icon_course_unselected);
        }
        updateCouponDescColor(couponChecked);
    }

    /**
     * 选择或取消选中优惠码
     */
    private void togglePromoCode() {
        promoCodeChecked = !promoCodeChecked;
        if (imagePromoCodeStatus != null) {
            imagePromoCodeStatus.setImageResource(promoCodeChecked ? R.drawable.icon_course_selected : R.drawable.icon_course_unselected);
        }
        if (tvCouponCodeDesc != null) {
            // The description gets the highlight colour when checked and grey when not.
            tvCouponCodeDesc.setTextColor(promoCodeChecked ? getResources().getColor(R.color.color_FF9B1A) : getResources().getColor(R.color.color_999999));
        }
    }

    private void updateTotalPrice() {
        // The displayed total never drops below 0.01, matching the amount startPayment sends.
        double payPrice = getPayableAmount();
        if (payPrice < 0.01) {
            payPrice = 0.01;
        }
        if (tvTotalPrice != null) {
            tvTotalPrice.setText(StringUtils.formatPrice(payPrice));
        }
    }

    /**
     * 优惠券描述设置为可用状态颜色变化
     */
    private void updateCouponDescColor(boolean enable) {
        if (tvDiscountCouponDesc != null) {
            // Stays grey whenever the text says no coupons are available, even when enable is
            // true, so callers must set the text before calling this.
            boolean enableColor = enable && !tvDiscountCouponDesc.getText().toString().contains("无优惠券");
            tvDiscountCouponDesc.setTextColor(enableColor ? getResources().getColor(R.color.color_FF9B1A) : getResources().getColor(R.color.color_999999));
        }
    }

    /**
     * 优惠券状态文案
     */
    private void updateCouponStatus(boolean enable) {
        if (tvCouponStatus != null) {
            // Shows the applied label when a coupon is present, otherwise the prompt to choose
            // one.
            tvCouponStatus.setText(enable ? "优惠" : "选择优惠券");
        }
    }

    /**
     * 优惠码状态文案
     */
    private void updatePromoCodeStatus(boolean enable) {
        if (tvPromoCodeStatus != null) {
            // Uses the same two labels as updateCouponStatus, driven by whether a promo code name
            // arrived.
            tvPromoCodeStatus.setText(enable ? "优惠" : "选择优惠券");
        }
    }

    private void showPromoCodeDiscount(double discount) {
        if (tvCouponCodeDesc != null) {
            tvCouponCodeDesc.setText("-¥" + StringUtils.formatNumber(discount));
        }
    }

    private void enableCouponSelection() {
        if (imageCouponStatus != null) {
            imageCouponStatus.setEnabled(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AmountHolder amountHolder) {
        updateCouponStatus(amountHolder != null);
        // The coupon id serves as the coupon identity and is also sent as couponId. Re-selecting
        // the same coupon only refreshes the status text. A different coupon replaces the
        // selection, shows its price and re-enables a toggle that resetCoupon may have disabled.
        // The total is recomputed only while the coupon is checked.
        if (mSelectedCoupon != null && amountHolder != null && amountHolder.getCouponId() == mSelectedCoupon.getCouponId()) {
            return;
        }
        if (amountHolder != null) {
            mSelectedCoupon = amountHolder;
            showCouponDiscount(mSelectedCoupon.getBenefitMoney());
            if (couponChecked) {
                updateTotalPrice();
            }
            enableCouponSelection();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CouponPlaceholder couponPlaceholder) {
        updateCouponStatus(false);
        if (mSelectedCoupon == null) {
            return;
        }
        mSelectedCoupon = null;
        if (tvDiscountCouponDesc != null) {
            tvDiscountCouponDesc.setText(couponCount + "张优惠券可用");
        }
        if (couponChecked) {
            updateTotalPrice();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PriceSummary priceSummary) {
        if (priceSummary != null) {
            promoCode = priceSummary.getTotalPrice();
            couponCode = priceSummary.getName();
            showPromoCodeDiscount(promoCode);
            if (promoCodeChecked) {
                updateTotalPrice();
            }
            updatePromoCodeStatus(!TextUtils.isEmpty(couponCode));
        }
    }

    @Override
    public void showCashierError(String message) {
        ToastUtils.showShortToast(TextUtils.isEmpty(message) ? "获取失败" : message);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events also arrive after dismissal
        // until the fragment is destroyed.
        EventBusHelper.registerIfNotRegistered(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregisterIfRegistered(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Same clearing as onCancel, so a dismissed dialog leaves no coupon or promo code behind.
        mSelectedCoupon = null;
        couponCode = null;
        promoCode = 0.0;
    }
}
