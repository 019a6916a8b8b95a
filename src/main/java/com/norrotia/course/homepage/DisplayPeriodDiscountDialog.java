/*
 * Shows a non-cancelable dialog asking whether to buy a course at its current price. showDialog
 * stores the current price, the discount price and a cart-page flag in the arguments. initData
 * reads them back and picks one of two layouts, depending on whether the discount price is lower.
 * The left button calls the confirm listener and the right one only closes; each button, and
 * showing the dialog, logs an analytics event. updateBuyTime lets the caller refresh the
 * purchase-time text while the dialog is visible.
 */
package com.norrotia.course.homepage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.norrotia.base.basecomponents.BaseDialogFragment;
import com.norrotia.course.R;
import com.norrotia.course.util.CourseViewUtils;
import com.norrotia.libprotocol.common.AgentConstant;

public class DisplayPeriodDiscountDialog extends BaseDialogFragment {
    @BindView(R.id.tv_dialog_title)
    TextView tvDialogTitle;
    @BindView(R.id.tv_now_price)
    TextView tvNowPrice;
    @BindView(R.id.ll_synopsis_promote)
    ConstraintLayout llSynopsisPromote;
    @BindView(R.id.tv_discount_price)
    TextView tvDiscountPrice;
    @BindView(R.id.tv_discount_currency)
    TextView tvDiscountCurrency;
    @BindView(R.id.tv_buy_time)
    TextView tvBuyTime;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;
    private Unbinder unbinder;
    public static final String TAG = DisplayPeriodDiscountDialog.class.getSimpleName();
    private ConfirmListener listener;

    /**
     * Argument keys, written in showDialog and read back in initData.
     */
    private static final String CURRENT_KEY = "KEY_CURRENT";
    private static final String DISCOUNT_KEY = "KEY_DISCOUNT";
    private static final String CART_KEY = "KEY_CART";

    public DisplayPeriodDiscountDialog(ConfirmListener comfirmListener) {
        this.listener = comfirmListener;
    }

    /**
     * Used by the framework when the dialog is recreated. A recreated dialog has no listener, so
     * confirm only dismisses it.
     */
    public DisplayPeriodDiscountDialog() {
    }

    public void showDialog(Context context, String currentPrice, String discountPrice, boolean isCartPage) {
        // Returns silently, without logging the exposure event, when the context cannot host a
        // dialog or the activity is finishing or destroyed.
        if(!(context instanceof FragmentActivity)) {
            return;
        }
        FragmentActivity activity = (FragmentActivity) context;
        if (activity.isFinishing() || activity.isDestroyed()) {
           return;
        }

        Bundle bundle = new Bundle();
        bundle.putString(CURRENT_KEY, currentPrice);
        bundle.putString(DISCOUNT_KEY, discountPrice);
        bundle.putBoolean(CART_KEY, isCartPage);
        // The prices go into the arguments rather than fields, so initData can still read them if
        // the dialog is recreated.
        setArguments(bundle);
        this.show(activity.getSupportFragmentManager(), TAG);

        // 用户曝光
        AgentConstant.onEventNormal("yk_discount_pop");
    }

    @OnClick({R.id.tv_left,R.id.tv_right})
    void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                // The listener may be null, for example after the dialog is recreated or its view
                // destroyed. The button then only dismisses and logs.
                if (listener != null) {
                    listener.onConfirm();
                }
                dismissAllowingStateLoss();
                AgentConstant.onEventNormal("yk_discount_confirm");
                break;
            case R.id.tv_right:
                dismissAllowingStateLoss();
                // 点击取消
                AgentConstant.onEventNormal("yk_discount_cancel");
                break;
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void initData() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        // Each view write below is null-checked, so this does nothing to a view that is not bound
        // when it runs.
        String currentPrice = bundle.getString(CURRENT_KEY);
        String discountPrice = bundle.getString(DISCOUNT_KEY);
        boolean isCartPage = bundle.getBoolean(CART_KEY);
        if (null != tvNowPrice) {
            tvNowPrice.setText(currentPrice);
        }
        // Compares the parsed amounts, not the strings. For example, if they parse to 89 and 99,
        // the discount layout shows the discount price and "wait for the activity price".
        if (CourseViewUtils.parseAmount(discountPrice) < CourseViewUtils.parseAmount(currentPrice)) {
            if (null != tvDialogTitle) {
                tvDialogTitle.setText("你要现价购买吗？");
            }
            if (null != llSynopsisPromote) {
                llSynopsisPromote.setBackgroundResource(R.mipmap.ic_dialog_discount_prompt_bg);
            }
            if (null != tvDiscountPrice) {
                tvDiscountPrice.setText(discountPrice);
                tvDiscountPrice.setVisibility(View.VISIBLE);
            }
            if (null != tvDiscountCurrency) {
                tvDiscountCurrency.setVisibility(View.VISIBLE);
            }
            if (null != tvRight) {
                tvRight.setText("等待活动价");
            }
        } else {
            // Reached when the discount is equal to or above the current price. The discount price
            // is hidden and the right button's text depends on whether this is the cart page.
            if (null != tvDialogTitle) {
                tvDialogTitle.setText("课程联报可享多门优惠");
            }
            if (null != llSynopsisPromote) {
                llSynopsisPromote.setBackgroundResource(R.mipmap.ic_dialog_discount_no_prompt_bg);
            }
            if (null != tvDiscountPrice) {
                tvDiscountPrice.setVisibility(View.INVISIBLE);
            }
            if (null != tvDiscountCurrency) {
                tvDiscountCurrency.setVisibility(View.INVISIBLE);
            }
            if (null != tvRight) {
                tvRight.setText(isCartPage ? "我再想想" : "等待活动联报");
            }
        }
    }

    @Override
    protected void initView(View view) {
        unbinder = ButterKnife.bind(this, view);
        // With cancel disabled, only the two buttons close the dialog.
        setCancelable(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != unbinder) {
            unbinder.unbind();
        }
        if (null != listener) {
            // After this, confirm only dismisses, because onDestroyView removes the listener.
            listener = null;
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_display_period_discount;
    }

    public void updateBuyTime(SpannableStringBuilder spannableStringBuilder) {
       // Ignored unless the dialog is showing and bound, so the caller may call it at any time.
       if (isVisible() && null != tvBuyTime) {
           tvBuyTime.setText(spannableStringBuilder);
       }
    }

    /**
     * 确认回调接口
     */
    public interface ConfirmListener {
        void onConfirm();
    }
}
