/*
 * Binds the views of the withdrawal detail screen to fields of a WithdrawDepositDetailActivity,
 * and clears those fields again through ButterKnife's Unbinder contract. The constructor looks up
 * each view by id under a root view and stores it in the matching field. unbind() drops the
 * activity reference and nulls the same fields. A binding can therefore be unbound only once.
 */
package com.norrotia.course.integralCenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrotia.base.widget.customview.DashLine;
import com.norrotia.libpro.R;

public class WithdrawDepositDetailActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields receive the views. It is set in the constructor and nulled by
     * unbind(), which uses that null to detect a second call.
     */
    private WithdrawDepositDetailActivity target;

    /**
     * The window's decor view is used as the root, so the activity's content view should already
     * hold these ids, because every lookup below searches only under that root.
     */
    @UiThread
    public WithdrawDepositDetailActivity_ViewBinding(WithdrawDepositDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * An explicit root lets the fields be filled from any view tree that holds these ids. If a
     * lookup throws partway, the fields assigned before it keep their views.
     */
    @UiThread
    public WithdrawDepositDetailActivity_ViewBinding(WithdrawDepositDetailActivity target, View source) {
        this.target = target;

        // The toolbar id comes from com.norrotia.libpro.R while every other id comes from
        // com.norrotia.course.R. ButterKnife's findRequiredViewAsType throws IllegalStateException
        // if an id is missing or the view has another type.
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
        target.mTvAmount = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.amount, "field 'mTvAmount'", TextView.class);
        target.mTvMoney = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.integral_to_money, "field 'mTvMoney'", TextView.class);
        target.mTvNote = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.note, "field 'mTvNote'", TextView.class);
        target.mTvStatus = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.withdraw_status, "field 'mTvStatus'", TextView.class);
        target.mTvReason = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.reason, "field 'mTvReason'", TextView.class);
        // Both divider fields are typed as DashLine, so the layout must use that custom view for
        // second_divider and third_divider.
        target.mSecondDivider = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.second_divider, "field 'mSecondDivider'", DashLine.class);
        target.mTvFirstStepTime = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.step_time_1, "field 'mTvFirstStepTime'", TextView.class);
        target.mTvSecondStepDescription = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.step_time_2_des, "field 'mTvSecondStepDescription'", TextView.class);
        target.mTvSecondStepTime = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.step_time_2, "field 'mTvSecondStepTime'", TextView.class);
        // The step icons are looked up as ImageView, while the step times and descriptions are
        // TextView.
        target.mIvSecondStepIcon = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.step_time_2_img, "field 'mIvSecondStepIcon'", ImageView.class);
        target.mIvThirdStepIcon = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.step_time_3_img, "field 'mIvThirdStepIcon'", ImageView.class);
        target.mTvThirdStepDescription = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.step_time_3_des, "field 'mTvThirdStepDescription'", TextView.class);
        target.mTvThirdStepTime = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.step_time_3, "field 'mTvThirdStepTime'", TextView.class);
        target.mThirdDivider = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.third_divider, "field 'mThirdDivider'", DashLine.class);
        target.mIvFourStepIcon = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.step_time_4_img, "field 'mIvFourStepIcon'", ImageView.class);
        target.mTvFourStepDescription = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.step_time_4_des, "field 'mTvFourStepDescription'", TextView.class);
        target.mTvFourStepTime = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.step_time_4, "field 'mTvFourStepTime'", TextView.class);
        // For the fourth step, the whole RelativeLayout container is bound as well as its icon,
        // description and time views.
        target.mLayFourStep = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.lay_step_4, "field 'mLayFourStep'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WithdrawDepositDetailActivity target = this.target;
        // A second call throws instead of silently doing nothing, because the first call already
        // set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so the binding stops holding the activity
        // even if a later step fails.
        this.target = null;

        // Every field assigned in the constructor is nulled here. A view added above needs a
        // matching line in this list.
        target.mToolBar = null;
        target.mTvAmount = null;
        target.mTvMoney = null;
        target.mTvNote = null;
        target.mTvStatus = null;
        target.mTvReason = null;
        target.mSecondDivider = null;
        target.mTvFirstStepTime = null;
        target.mTvSecondStepDescription = null;
        target.mTvSecondStepTime = null;
        target.mIvSecondStepIcon = null;
        target.mIvThirdStepIcon = null;
        target.mTvThirdStepDescription = null;
        target.mTvThirdStepTime = null;
        target.mThirdDivider = null;
        target.mIvFourStepIcon = null;
        target.mTvFourStepDescription = null;
        target.mTvFourStepTime = null;
        target.mLayFourStep = null;
    }
}
