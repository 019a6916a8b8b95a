/*
 * Detail screen for an activity item passed in the intent under "data". Items with an order id ask
 * CommodityDetailPresenter for exchange details, which onDetailLoaded fills in. Other items are
 * shown directly from their amount, description and a formatted time. isConsume picks the toolbar
 * title and which view shows the time. The loading, message and error callbacks do nothing here.
 */
package com.norrotia.course.integralCenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.norrotia.base.mvpbase.BaseProxyMvpActivity;
import com.norrotia.base.utils.StringUtils;
import com.norrotia.course.R;
import com.norrotia.course.integralCenter.contract.ExchangeCommodityContract;
import com.norrotia.course.integralCenter.model.ActivityBean;
import com.norrotia.course.integralCenter.model.ExchangeCommodityDetail;
import com.norrotia.course.integralCenter.presenter.CommodityDetailPresenter;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.jetbrains.annotations.NotNull;

@Route(path = "/app/integralCenter/ActivitiesDetailActivity")
public class ActivitiesDetailActivity extends BaseProxyMvpActivity<CommodityDetailPresenter> implements ExchangeCommodityContract.View2 {

    @BindView(com.norrotia.libpro.R.id.toolbar)
    Toolbar mToolBar;

    @BindView(R.id.activity_name)
    TextView mTvName;

    @BindView(R.id.activity_time)
    TextView mTvTime;

    @BindView(R.id.amount)
    TextView mTvAmount;

    @BindView(R.id.type_title)
    TextView mTvType;

    @BindView(R.id.time_layout)
    RelativeLayout mRlTimeLayout;


    /**
     * The item shown on this screen; initData makes sure it is never null afterwards.
     */
    private ActivityBean.Item item;
    @BindView(R.id.tv_exchange_success)
    TextView tvExchangeSuccess;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    public void initView() {
        tvExchangeSuccess.setVisibility(View.GONE);
    }

    @Override
    public void initListeners() {
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_layout_activities_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag already holds false while the base class's
        // onCreate runs.
        isImmersionBarEnabled = false;
        super.onCreate(savedInstanceState);
        // initData uses the bound views, so they must already be set when super.onCreate returns.
        initData();
    }

    private void initData() {
        item = (ActivityBean.Item) getIntent().getSerializableExtra("data");
        // A missing extra falls back to an empty Item, so the rest of initData can use item
        // without null checks.
        if (item == null) {
            item = new ActivityBean.Item();
        }
        // The title string resource is chosen by isConsume, and consume items get their own title.
        toolbarBack(mToolBar, item.isConsume() ? getResources().getString(R.string.consume_detail_title) : getResources().getString(R.string.activities_detail_title));
        findViewById(com.norrotia.libpro.R.id.toolbar_line).setVisibility(View.VISIBLE);

        // items with an order id load their details from the server
        if (!StringUtils.isEmpty(item.getOrderId())) {
            // With no presenter, the order id is ignored and only the toolbar is filled.
            if (presenter != null) {
                String orderId = "" + item.getOrderId();
                ((CommodityDetailPresenter) presenter).requestExchange(this, orderId);
            }
        } else {
            // The amount gets a plus sign, so an amount of 30 shows as "+30".
            mTvAmount.setText(String.format("+%s", item.getAmount()));
            // Stays empty if parsing or formatting below throws.
            String time = "";
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // An empty time shows the current moment instead.
                if (TextUtils.isEmpty(item.getTime())) {
                    time = sdf.format(new Date());
                } else {
                    // The time string is read as epoch milliseconds, so "0" formats the epoch in
                    // the device's time zone. A non-numeric value such as "abc" throws
                    // NumberFormatException, which is caught below and leaves time empty.
                    time = sdf.format(new Date(Long.parseLong(item.getTime())));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Consume items relabel the type row and put the time in the name view, leaving the
            // time row's visibility unchanged. Other items show the description and reveal the
            // time row.
            if (item.isConsume()) {
                mTvType.setText("消耗时间");
                mTvName.setText(time);
            } else {
                mTvName.setText(item.getDescription());
                mRlTimeLayout.setVisibility(View.VISIBLE);
                mTvTime.setText(time);
            }
        }
    }

    @Override
    public void initData3() {
        // Attaches this screen to the presenter so the View2 callbacks can reach it.
        presenter.attachView(this);
    }

    /**
     * This and the next three callbacks are empty, so loading state, messages, errors and exchange
     * success produce no visible change.
     */
    @Override
    public void stopLoading() {

    }

    @Override
    public void showMessage(@NotNull String message) {

    }

    @Override
    public void showErrorMessage(@NotNull String code, @NotNull String message) {

    }

    @Override
    public void onExchangeSuccess() {

    }


    @Override
    public void onDetailLoaded(ExchangeCommodityDetail exchangeCommodityDetail) {
        // Points are shown as a spent amount, so 200 shows as "-200". The fixed title and type
        // labels replace those set in initData, and the success label hidden in initView is shown
        // again.
        mTvAmount.setText(String.format("-%s",exchangeCommodityDetail.getPointsConsumption()));
        tvTitle.setText("彩虹币兑换");
        tvExchangeSuccess.setVisibility(View.VISIBLE);
        mTvType.setText("详情");
        mTvName.setText(exchangeCommodityDetail.getCommodityName());
    }
}
