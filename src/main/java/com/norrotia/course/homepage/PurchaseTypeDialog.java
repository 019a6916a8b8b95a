/*
 * Bottom popup that lets the user choose between buying one course directly and a combined
 * purchase, labelled with the kind of discount. Views and the click handler are bound through
 * ButterKnife when the content view is created, and bound again on a later show if a dismiss
 * released them. Each button click goes to the listener, where one is set, and then dismisses the
 * popup.
 */
package com.norrotia.course.homepage;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.norrotia.course.R;
import com.norrotia.libprotocol.common.AgentConstant;

import razerdp.basepopup.BasePopupWindow;

public class PurchaseTypeDialog extends BasePopupWindow {
    private PurchaseActionListener listener;

    private Unbinder unbinder;
    @BindView(R.id.tv_discount_type)
    TextView tvDiscountType;
    int type; // 1：满减优惠；2：满折优惠

    @OnClick({R.id.tv_direct_buy, R.id.layout_combine_buy, R.id.tv_cancel})
    void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.layout_combine_buy:
                if (listener != null) {
                    listener.onCombineBuy();
                }
                break;
            case R.id.tv_cancel:
                AgentConstant.onEvent("kechenjieshao_buy_no");
                break;
            case R.id.tv_direct_buy:
                if (listener != null) {
                    listener.onDirectBuy();
                }
                break;

        }
        dismiss();
    }

    /**
     * actionType chooses the discount label that showPopupWindow sets.
     */
    public PurchaseTypeDialog(int actionType, Context context, PurchaseActionListener listener) {
        super(context);
        this.type = actionType;
        this.listener = listener;
        setPopupGravity(Gravity.BOTTOM);
    }


    @Override
    public void dismiss() {
        // Unbinding first removes the button listeners and the label field; nulling the unbinder
        // stops a second dismiss from unbinding again, which the binding rejects with an
        // exception.
        if (null != unbinder) {
            unbinder.unbind();
            unbinder = null;
        }
        super.dismiss();
        // No setter restores the listener, so it serves only the first showing of this instance.
        if (listener != null) {
            listener = null;
        }
    }

    @Override
    public View onCreateContentView() {
        View view = createPopupById(R.layout.course_purchase_type_dialog);
        // The unbinder is created here, released in dismiss() and recreated when shown again.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Slides up from below over 300 ms; the dismiss animation runs the same slide in reverse.
        return getTranslateVerticalAnimation(1.0F, 0.0F, 300);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0.0F, 1.0F, 300);
    }

    @Override
    public void showPopupWindow() {
        // After a dismiss has released the binding, it is rebuilt on the existing content view so
        // the label and the buttons work again.
        if (null == unbinder) {
            unbinder = ButterKnife.bind(this, getContentView());
        }
        super.showPopupWindow();
        // tvDiscountType is bound in onCreateContentView, or again above after a dismiss. Any type
        // other than 1 or 2 gets the generic label.
        if (this.type == 1) {
            tvDiscountType.setText("满减");
        } else if (this.type == 2) {
            tvDiscountType.setText("满折");
        } else {
            tvDiscountType.setText("优惠");
        }
    }

    public interface PurchaseActionListener {
        /**
         * 如果合并支付，则走 onCombineBuy
         * 如果单课程支付，则走 onDirectBuy
         */
        void onDirectBuy();

        void onCombineBuy();
    }
}
