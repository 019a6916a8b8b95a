/*
 * Shows one withdrawal record as an amount header plus a four-step timeline whose texts, icons and
 * colours follow the record's audit status. onCreate first renders any WithdrawDepositBean.Item
 * passed as the "data" extra, then requests the full record by id. On success the returned item
 * replaces the field and the same initData rendering runs again. The record is chosen by either
 * the "id" extra or the passed item's identifiers, and the request's Disposable is kept so
 * onDestroy can cancel it.
 */
package com.norrotia.course.integralCenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.norrotia.base.basecomponents.BaseActivity;
import com.norrotia.base.http.client.ApiClient;
import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.base.mvpbase.RequestParams;
import com.norrotia.base.utils.StringUtils;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.base.widget.customview.DashLine;
import com.norrotia.course.R;
import com.norrotia.course.apiservice.CourseApi;
import com.norrotia.course.apiservice.CourseApiService;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.integralCenter.model.WithdrawDepositBean;
import com.norrotia.course.integralCenter.model.WithdrawDepositDetailBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

@Route(path = "/app/integralCenter/WithdrawDepositDetailActivity")
public class WithdrawDepositDetailActivity extends BaseActivity {

    @BindView(com.norrotia.libpro.R.id.toolbar)
    Toolbar mToolBar;

    @BindView(R.id.amount)
    TextView mTvAmount;
    @BindView(R.id.integral_to_money)
    TextView mTvMoney;
    @BindView(R.id.withdraw_status)
    TextView mTvStatus;
    @BindView(R.id.reason)
    TextView mTvReason;
    @BindView(R.id.note)
    TextView mTvNote;
    @BindView(R.id.lay_step_4)
    RelativeLayout mLayFourStep;


    @BindView(R.id.step_time_1)
    TextView mTvFirstStepTime;
    @BindView(R.id.step_time_2)
    TextView mTvSecondStepTime;
    @BindView(R.id.step_time_3)
    TextView mTvThirdStepTime;
    @BindView(R.id.step_time_4)
    TextView mTvFourStepTime;
    @BindView(R.id.second_divider)
    DashLine mSecondDivider;
    @BindView(R.id.third_divider)
    DashLine mThirdDivider;

    @BindView(R.id.step_time_2_des)
    TextView mTvSecondStepDescription;
    @BindView(R.id.step_time_3_des)
    TextView mTvThirdStepDescription;
    @BindView(R.id.step_time_4_des)
    TextView mTvFourStepDescription;
    @BindView(R.id.step_time_2_img)
    ImageView mIvSecondStepIcon;
    @BindView(R.id.step_time_3_img)
    ImageView mIvThirdStepIcon;
    @BindView(R.id.step_time_4_img)
    ImageView mIvFourStepIcon;

    /**
     * Holds the record on display, first from the "data" extra and then from the server's copy; it
     * is null until either one is present.
     */
    private WithdrawDepositBean.Item item;
    /**
     * Kept only so onDestroy can dispose it; it stays null when no id is known.
     */
    private Disposable detailSubscription;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_layout_withdraw_deposit_detail;
    }

    private void loadDetailForItem() {
        // -1 means no id. An item already loaded from the extras overrides this value.
        int itemId = getIntent().getIntExtra("id", -1);
        if (item != null) {
            // Items of type 1 carry the id under withdrawItemId, and other types use their own id.
            // For example, a type-1 item with withdrawItemId 42 requests 42, whatever the "id"
            // extra says.
            if (item.getItemType() == 1) {
                itemId = item.getWithdrawItemId();
            } else {
                itemId = item.getId();
            }
        }

        // With neither a usable extra nor an item id, no request is made and only the extras-based
        // rendering remains.
        if (itemId == -1) {
            return;
        }

        detailSubscription = fetchDetail(itemId);
    }

    private Disposable fetchDetail(int itemId) {
        Map<String, Object> parasMap = CourseApi.createBaseParams();
        parasMap.put("withdrawItemId", itemId);
        Map<String, Object> params = RequestParams.buildParams(this, parasMap);
        // Network work runs on the io scheduler, and results are delivered on the main thread,
        // where the views are updated.
        return ApiClient.getInstance().createMobileService(CourseApiService.class)
                .queryWithdrawItemDetail(PellemexDaoAppLib.instance().getAccessToken(), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ApiObserver<WithdrawDepositDetailBean>() {

                    @Override
                    public void doNext(WithdrawDepositDetailBean response) {
                        // A response that arrives after the screen has started closing is ignored,
                        // so the views of a finishing activity are not touched.
                        if (response == null || isFinishing() || isDestroyed()) {
                            return;
                        }

                        // Only code "0" with data counts as success; otherwise the server message
                        // is shown and the extras-based display stays.
                        if ("0".equals(response.getCode()) && response.getData() != null) {
                            item = response.getData();
                            // Because item is now set, initData skips the extras lookup and
                            // repaints from the server copy.
                            initData();
                        } else {
                            ToastUtils.showShortToast(response.getMessage());
                        }
                    }

                    @Override
                    public void doError(Throwable e) {
                        ToastUtils.showShortToast(e.getMessage());
                    }

                    @Override
                    public void doCompleted() {

                    }
                });
    }

    private void initData() {
        // The extra is read only when nothing is loaded yet, and only if it really is an Item; any
        // other Serializable is ignored.
        if (item == null) {
            if (getIntent().getSerializableExtra("data") instanceof WithdrawDepositBean.Item) {
                item = (WithdrawDepositBean.Item) getIntent().getSerializableExtra("data");
            }
        }

        WithdrawDepositBean.Item item = this.item;
        if (item == null) {
            return;
        }

        // When the description is empty, the note keeps the visibility it has in the layout.
        if (!TextUtils.isEmpty(this.item.getWithDrawDesc())) {
            mTvNote.setVisibility(View.VISIBLE);
            mTvNote.setText(this.item.getWithDrawDesc());
        }

        // Points always get a leading minus, so 500 points shows as "-500".
        mTvAmount.setText(String.format("-%s", this.item.getPoints()));
        String realMoney;
        // Values not above -1 print "~", giving "合计~元"; anything above -1 goes through
        // StringUtils.formatNumber.
        if(this.item.getRealAmount() > -1){
            realMoney = StringUtils.formatNumber(this.item.getRealAmount());
        }else {
            realMoney = "~";
        }
        mTvMoney.setText(String.format("合计%s元", realMoney));
        mTvFirstStepTime.setText(formatTime(this.item.getSubmitTime()));
        mTvSecondStepTime.setText(formatTime(this.item.getAuditTime()));

        //优先消费时间显示
        String consumeTime = this.item.getConsumeTime();
        // When the consumption time is empty, step three shows the completion time, so steps three
        // and four can show the same time.
        if (TextUtils.isEmpty(consumeTime)) {
            consumeTime = this.item.getCompleteTime();
        }
        mTvThirdStepTime.setText(formatTime(consumeTime));
        mTvFourStepTime.setText(formatTime(this.item.getCompleteTime()));

        // Statuses "1" to "5" each restyle a different set of steps. Any other value leaves the
        // layout's default status line, texts, icons and colours.
        if ("1".equals(this.item.getAuditStatus())) {//待审核
            mTvStatus.setText(getResources().getString(R.string.in_review_wait));
            mTvSecondStepDescription.setText(getResources().getString(R.string.in_review));
            mIvSecondStepIcon.setImageResource(R.mipmap.withdraw_in_review);
            // Pending review greys out everything after step two, giving dividers, texts and icons
            // the not-reached look.
            mSecondDivider.updateColor(R.color.color_ccc);
            mTvThirdStepDescription.setText(getResources().getString(R.string.waiting_for_money));
            mTvThirdStepDescription.setTextColor(getResources().getColor(R.color.text_999999));
            mIvThirdStepIcon.setImageResource(R.mipmap.flow_not_reach);
            mThirdDivider.updateColor(R.color.color_ccc);
            mTvFourStepDescription.setText(getResources().getString(R.string.withdraw_ok));
            mTvFourStepDescription.setTextColor(getResources().getColor(R.color.text_999999));
            mIvFourStepIcon.setImageResource(R.mipmap.flow_not_reach);
        } else if ("2".equals(this.item.getAuditStatus())) {//审核通过/完成
            // A completed withdrawal changes only texts and keeps the layout's icons and colours.
            mTvStatus.setText(getResources().getString(R.string.withdraw_ok));
            mTvSecondStepDescription.setText(getResources().getString(R.string.review_end));
            mTvThirdStepDescription.setText(getResources().getString(R.string.payment_completed));
            mTvFourStepDescription.setText(getResources().getString(R.string.withdraw_ok));
        } else if ("3".equals(this.item.getAuditStatus())) {//审核失败
            mTvStatus.setText(getResources().getString(R.string.withdraw_fail_refund_deposit));
            mTvReason.setVisibility(View.VISIBLE);
            mTvReason.setText(this.item.getFailedReason());
            mTvSecondStepDescription.setText(getResources().getString(R.string.review_end));
            mIvThirdStepIcon.setImageResource(R.mipmap.flow_fail);
            mTvThirdStepDescription.setText(getResources().getString(R.string.withdraw_fail));
            mTvThirdStepDescription.setTextColor(getResources().getColor(R.color.color_red_ff5457));
            // A failed audit ends the timeline at step three by hiding the third divider and the
            // whole fourth step.
            mThirdDivider.setVisibility(View.GONE);
            mLayFourStep.setVisibility(View.GONE);
        } else if ("4".equals(this.item.getAuditStatus())) {//审核通过待打款
            mTvStatus.setText("审核通过待打款，请耐心等待");
            mTvSecondStepDescription.setText(getResources().getString(R.string.review_end));
            mTvThirdStepDescription.setText(getResources().getString(R.string.in_the_fight));
            mThirdDivider.updateColor(R.color.color_ccc);
            mIvFourStepIcon.setImageResource(R.mipmap.flow_not_reach);
            mTvFourStepDescription.setText(getResources().getString(R.string.withdraw_ok));
            mTvFourStepDescription.setTextColor(getResources().getColor(R.color.text_999999));
        } else if ("5".equals(this.item.getAuditStatus())) {//打款失败
            mTvStatus.setText(getResources().getString(R.string.withdraw_fail_refund_deposit));
            mTvReason.setVisibility(View.VISIBLE);
            mTvReason.setText(this.item.getFailedReason());
            mTvSecondStepDescription.setText(getResources().getString(R.string.review_end));
            mTvThirdStepDescription.setText(getResources().getString(R.string.payment_completed));
            // A payment failure keeps all four steps and marks the fourth one in red with the
            // failure text.
            mTvFourStepDescription.setText(getResources().getString(R.string.withdraw_fail));
            mTvFourStepDescription.setTextColor(getResources().getColor(R.color.color_red_ff5457));
        }
    }

    private void setToolbar() {
        toolbarBack(mToolBar, getResources().getString(R.string.withdraw_detail_title));
        // The toolbar's bottom line is looked up by id rather than bound, and made visible.
        findViewById(com.norrotia.libpro.R.id.toolbar_line).setVisibility(View.VISIBLE);
    }


    private String formatTime(String time) {
        String timestr = "";
        try {
            // Treats the string as epoch milliseconds and formats it in the device's default time
            // zone, so "0" gives 1970-01-01 00:00:00 when that zone is UTC. Null, empty or
            // non-numeric input throws inside the try and yields "".
            timestr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Long.valueOf(time)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timestr;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so it already holds false while the base class sets up.
        isImmersionBarEnabled = false;
        super.onCreate(savedInstanceState);
        setToolbar();
        // Rendering from the extras runs before the request starts, so the screen has content
        // while it waits.
        initData();
        loadDetailForItem();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (detailSubscription != null) {
            // Disposing stops a late response from being delivered after teardown; doNext also
            // checks isDestroyed.
            detailSubscription.dispose();
        }
    }
}
