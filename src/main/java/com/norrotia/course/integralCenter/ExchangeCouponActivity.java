/*
 * Shows a coupon that can be bought with points and lets the user exchange it. initView reads the
 * commodity id from the launching intent. The presenter loads the detail and hands it to
 * onDetailLoaded, which fills the coupon card, prices, exchange button, HTML details and rules.
 * The button submits the exchange when the point total covers the cost, and otherwise opens the
 * task center. hideLoading closes this screen and opens the success screen.
 */
package com.norrotia.course.integralCenter;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.norrotia.base.mvpbase.BaseProxyMvpActivity;
import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.base.utils.StringUtils;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.base.widget.widget.NewBridgeWebView;
import com.norrotia.course.R;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.integralCenter.contract.CouponExchangeContract;
import com.norrotia.course.integralCenter.model.CouponExchangeDetail;
import com.norrotia.course.integralCenter.presenter.CouponExchangePresenter;

import org.jetbrains.annotations.NotNull;

@Route(path = "/app/integralCenter/ExchangeCouponActivity")
public class ExchangeCouponActivity extends BaseProxyMvpActivity<CouponExchangePresenter> implements CouponExchangeContract.View2 {
    @BindView(com.norrotia.libpro.R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.fail_pic)
    ImageView failPic;
    @BindView(R.id.fail_layout)
    RelativeLayout failLayout;
    @BindView(R.id.tv_exchange)
    TextView tvExchange;
    @BindView(R.id.tv_condition)
    TextView tvCondition;
    @BindView(R.id.tv_type_name)
    TextView tvTypeName;
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    @BindView(R.id.tv_discount_count)
    TextView tvDiscountCount;
    @BindView(R.id.tv_discount_text)
    TextView tvDiscountText;
    @BindView(R.id.tv_rain_coin_cnt)
    TextView tvRainCoinCnt;
    @BindView(R.id.tv_rain_origin_coin_cnt)
    TextView tvRainOriginCoinCnt;
    @BindView(R.id.ll_coupon_detail)
    LinearLayout llCouponDetail;
    @BindView(R.id.webView)
    NewBridgeWebView webView;
    @BindView(R.id.tv_rules)
    TextView tvRules;
    @BindView(R.id.ll_rules)
    LinearLayout llRules;
    @BindView(R.id.tv_bottom_coin_cnt)
    TextView tvBottomCoinCnt;
    @BindView(R.id.tv_bottom_origin_coin_cnt)
    TextView tvBottomOriginCoinCnt;

    /**
     * Read from the intent extras in initView, null when the extra is missing, and passed as is to
     * loadCouponDetail.
     */
    private String commodityId;
    private int points;
    /**
     * Null until onDetailLoaded; initData does nothing while it is null.
     */
    private CouponExchangeDetail couponDetail;

    /**
     * Every label reads couponDetail.getCommodity() and its coupon detail, so either being null
     * throws here.
     */
    private void initData() {
        if (couponDetail != null) {
            tvTypeName.setText(couponDetail.getCommodity().getCouponDetail().getBenefitTypeText());
            // For example, a minimum price of 100 reads 满100可用.
            tvCondition.setText("满" + couponDetail.getCommodity().getCouponDetail().getMinPrice() + "可用");

            // Benefit type 1 shows getBenefitPercent with the discount text and hides the unit.
            // Any other type shows getBenefitMoney with the unit.
            if (couponDetail.getCommodity().getCouponDetail().getBenefitType() == 1) {
                tvUnit.setVisibility(View.GONE);
                tvDiscountText.setVisibility(View.VISIBLE);
                tvDiscountCount.setText(couponDetail.getCommodity().getCouponDetail().getBenefitPercent() + "");
            } else {
                tvUnit.setVisibility(View.VISIBLE);
                tvDiscountCount.setText(couponDetail.getCommodity().getCouponDetail().getBenefitMoney() + "");
                tvDiscountText.setVisibility(View.GONE);
            }
            // The same cost fills the card and the bottom bar.
            tvRainCoinCnt.setText(couponDetail.getCommodity().getExpensePoints() + "");
            tvBottomCoinCnt.setText(couponDetail.getCommodity().getExpensePoints() + "");
            if (!StringUtils.isEmpty(couponDetail.getCommodity().getRefPrice() + "")) {
                tvRainOriginCoinCnt.setVisibility(View.VISIBLE);
                tvRainOriginCoinCnt.setText(couponDetail.getCommodity().getRefPrice() + "");
                // setFlags replaces the paint's flags, leaving only strike-through and
                // anti-aliasing.
                tvRainOriginCoinCnt.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

                tvBottomOriginCoinCnt.setText(couponDetail.getCommodity().getRefPrice() + "");
                tvBottomOriginCoinCnt.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            } else {
                tvRainOriginCoinCnt.setVisibility(View.GONE);
                tvBottomOriginCoinCnt.setVisibility(View.GONE);
            }
            // The button width follows its label: 150dp for the short label and 200dp for the
            // longer one.
            ViewGroup.LayoutParams params = tvExchange.getLayoutParams();
            try {
                // The cost is turned into text and parsed back to an int. A total of 300 against a
                // cost of 200 gives the 150dp 去兑换 button. If parsing throws, the empty catch keeps
                // the layout's width and text.
                if (couponDetail.getTotalPointsCount() != null && couponDetail.getTotalPointsCount() >= Integer.parseInt(couponDetail.getCommodity().getExpensePoints() + "")) {
                    params.width = ScreenUtils.dpToPx(this, 150);
                    tvExchange.setText("去兑换");
                } else {
                    params.width = ScreenUtils.dpToPx(this, 200);
                    tvExchange.setText("彩虹币不足，去赚彩虹币");
                }
            } catch (Exception e) {
            }

            // Runs even when the try block failed, applying the params unchanged.
            tvExchange.setLayoutParams(params);
            tvExchange.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // A null total counts as below the cost. Below the cost, the tap opens the
                        // task center; otherwise it submits the exchange.
                        if (couponDetail.getTotalPointsCount() == null || couponDetail.getTotalPointsCount() < couponDetail.getCommodity().getExpensePoints()) {
                            ARouter.getInstance().build("/taskcenter/TaskCenterActivity").navigation();
                        } else {
                            // The user id and commodity id are sent as strings.
                            presenter.exchangeCoupon(ExchangeCouponActivity.this, PellemexDaoAppLib.instance().getUserId() + "", couponDetail.getCommodity().getId() + "");
                        }
                    } catch (Exception e) {
                    }

                }
            });
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_exchange_coupon;
    }

    @Override
    public void initData3() {
        presenter.attachView(this);
    }

    @Override
    public void initListeners() {
        // Starts the detail request; its result arrives in onDetailLoaded.
        presenter.loadCouponDetail(this, commodityId);
    }

    @Override
    public void showMessage2(String message) {
        // Presenter messages sent here show as short toasts; showMessage and showErrorMessage
        // below ignore theirs.
        ToastUtils.showShortToast(message);
    }

    @Override
    public void showMessage(@NotNull String message) {

    }

    @Override
    public void showErrorMessage(@NotNull String message, @NotNull String error) {

    }

    @Override
    public void initView() {
        toolbarBack(toolbar, "优惠券兑换");
        Intent intent = getIntent();
        // Without extras, commodityId stays null.
        if (intent != null && intent.getExtras() != null)
            commodityId = intent.getExtras().getString("commodityId");

        // JavaScript and DOM storage apply to the HTML details that onDetailLoaded loads.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields after the base class's onCreate has run.
        ButterKnife.bind(this); // 绑定
    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void hideLoading() {
        // Finishes before routing, so back from the success screen does not return here.
        finish();
        ARouter.getInstance().build("/integralCenter/ExchangeCouponSuccessActivity").navigation();
    }

    @Override
    public void onDetailLoaded(CouponExchangeDetail detail) {
        // Stored before initData, which reads the field rather than a parameter.
        this.couponDetail = detail;
        initData();

        if (!StringUtils.isEmpty(detail.getCommodity().getDetails())) {
            llCouponDetail.setVisibility(View.VISIBLE);
            // Renders the details string as HTML with no base URL.
            webView.loadDataWithBaseURL(null, detail.getCommodity().getDetails(), "text/html", "utf-8", null);
        } else {
            llCouponDetail.setVisibility(View.GONE);
        }

        // The rules block shows only when the rule text is non-empty.
        if (!StringUtils.isEmpty(detail.getCommodity().getCouponDetail().getRuleText())) {
            llRules.setVisibility(View.VISIBLE);
            tvRules.setText(detail.getCommodity().getCouponDetail().getRuleText());
        } else {
            llRules.setVisibility(View.GONE);
        }
    }

    @Override
    public void onExchangeSuccess() {

    }
}
