/*
 * Shows the rainbow coin rules: a toolbar with a transparent white background, a pull-to-refresh
 * layout and a text view that renders rule HTML. initListeners asks the presenter to load through
 * loadCoin, and each pull-to-refresh calls initListeners again. The presenter reports back through
 * the View2 methods. showMessage opens the loading dialog, while onRuleLoaded and showErrorMessage
 * close both the refresh spinner and the dialog through stopLoading.
 */
package com.norrotia.course.integralCenter;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.norrotia.base.mvpbase.BaseProxyMvpActivity;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.base.widget.customview.ImageViewBgAlpha;
import com.norrotia.base.widget.customview.TextViewBgAlpha;
import com.norrotia.course.integralCenter.contract.RainbowCoinRuleContract;
import com.norrotia.course.integralCenter.model.RainbowCoinBean;
import com.norrotia.course.integralCenter.model.RainbowCoinRuleBean;
import com.norrotia.course.integralCenter.presenter.RainbowRulePresenter;
import com.norrotia.course.util.CourseViewUtils;
import com.norrotia.libpro.R;

import org.jetbrains.annotations.NotNull;

@Route(path = "/app/integralCenter/RainBowCoinRuleActivity")
public class RainBowCoinRuleActivity extends BaseProxyMvpActivity<RainbowRulePresenter> implements RainbowCoinRuleContract.View2 {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_menu)
    ImageViewBgAlpha toolbarMenu;
    @BindView(R.id.toolbar_tv_menu)
    TextViewBgAlpha toolbarTvMenu;
    @BindView(R.id.toolbar_line)
    View toolbarLine;
    /**
     * The refresh layout, the message view and the layout come from the course module's R, and the
     * toolbar views from libpro's R.
     */
    @BindView(com.norrotia.course.R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(com.norrotia.course.R.id.tv_message)
    TextView tvMessage;
    @Override
    protected int getLayoutResId() {
        return com.norrotia.course.R.layout.activity_rain_bow_coin_rule;
    }

    /**
     * Attaches this activity so the presenter's callbacks can reach it.
     */
    @Override
    public void initPresenter() {
        presenter.attachView(this);
    }

    @Override
    public void initListeners() {
        // Loading is skipped while no presenter exists.
        if (presenter != null) {
            presenter.loadCoin(context);
        }
    }

    @Override
    public void showErrorMessage(@NotNull String message, @NotNull String throwable) {
        stopLoading();
        ToastUtils.showShortToast(message);
    }

    @Override
    public void initView() {
        CourseViewUtils.applyStatusBarPadding(this, mToolbar);
        toolbarBack(mToolbar, null, com.norrotia.course.R.drawable.icon_return);

        int alphaColor = 0;
        // Removing the alpha byte makes the colour fully transparent, e.g. 0xFFFFFFFF becomes
        // 0x00FFFFFF. OR-ing with an alpha of 0 leaves it unchanged.
        int transparentColor = ContextCompat.getColor(getApplicationContext(), com.norrotia.course.R.color.mainWhite) & 0x00ffffff;
        int resultColor = alphaColor | transparentColor;
        mToolbar.setBackgroundColor(resultColor);
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("彩虹币规则");
        toolbarLine.setVisibility(View.VISIBLE);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                initListeners();
            }
        });
        // Only pull-down refresh is enabled, since the rules are a single block of text.
        mRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void stopLoading() {
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
        }
        dismissLoadingDialog();
    }

    @Override
    public void showMessage(@NotNull String message) {
        // The message text is not shown; this only opens the loading dialog.
        showLoadingDialog();
    }

    @Override
    public void onRuleLoaded(RainbowCoinRuleBean rainbowCoinRuleBean) {
        String szRule = rainbowCoinRuleBean.getRuleTextHtml();
        // An empty or null rule shows the fallback text instead of a blank view.
        String szRuleText = !TextUtils.isEmpty(szRule) ? szRule : "暂无规则信息";
        Spanned spanned;
        // API 24 and later take a flags argument, where 0 is legacy mode; older versions use the
        // single-argument form.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            spanned = Html.fromHtml(szRuleText, 0);
        } else {
            spanned = Html.fromHtml(szRuleText);
        }
        if (tvMessage != null) {
            tvMessage.setText(spanned);
        }
        // Ends the refresh spinner and the dialog once the text is set.
        stopLoading();
    }

    @Override
    public void onCoinLoaded(RainbowCoinBean rainbowCoinBean) {

    }
}
