/*
 * Shows a confirmation screen after a coupon exchange. Its toolbar has no back arrow and the
 * screen offers two exits. onCreate binds the views, and then initView wires both clickable views
 * to this activity. Its onClick either closes the screen or opens the coupon list.
 */
package com.norrotia.course.integralCenter;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.norrotia.base.basecomponents.BaseActivity;
import com.norrotia.base.basecomponents.LoginRedirectManager;
import com.norrotia.course.usercoupon.CouponListActivity;
import com.norrotia.libpro.R;

/**
 *   @描述：兑换成功页面
 */
@Route(path = "/integralCenter/ExchangeCouponSuccessActivity")
public class ExchangeCouponSuccessActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_tv_menu)
    TextView toolbarTvMenu;
    @BindView(com.norrotia.course.R.id.tv_see_coupon)
    TextView tvSeeCoupon;

    /**
     * Reads the bound fields, so it must run only after ButterKnife.bind. The toolbar menu text is
     * made visible here.
     */
    private void initView() {
        toolbarTvMenu.setText("完成");
        toolbarNoBack(toolbar, "兑换成功");
        toolbarTvMenu.setOnClickListener(this);
        toolbarTvMenu.setVisibility(View.VISIBLE);
        tvSeeCoupon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id. The toolbar menu finishes this activity. The coupon link goes
        // through LoginRedirectManager, and this method does not finish the screen in that case.
        switch (v.getId()){
            case R.id.toolbar_tv_menu:
                finish();
                break;
            case com.norrotia.course.R.id.tv_see_coupon:
                LoginRedirectManager.getInstance().jump(this, CouponListActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initView, which dereferences the bound fields.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected int getLayoutResId() {
        // The layout id comes from the course module's R class, while the toolbar ids come from
        // libpro's.
        return com.norrotia.course.R.layout.activity_exchange_coupon_success;
    }
}
