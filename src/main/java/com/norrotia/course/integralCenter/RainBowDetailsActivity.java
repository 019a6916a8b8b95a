/*
 * Shows the user's rainbow coin balance with two swipeable record pages under a collapsing app
 * bar, whose toolbar fades from transparent to opaque white as the content scrolls. initView
 * builds the fragment list and reads the starting tab from the launching intent. initListeners
 * then hands that list to the pager and tab strip, so it relies on initView having run first. The
 * presenter is attached in initData3 and answers through onRuleLoaded, onCoinLoaded and the
 * loading and error callbacks, which open a rule page or update the balance text.
 */
package com.norrotia.course.integralCenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.norrotia.base.mvpbase.BaseProxyMvpActivity;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.base.widget.customview.TextViewBgAlpha;
import com.norrotia.base.widget.tablayout.SlidingTabLayout;
import com.norrotia.course.R;
import com.norrotia.course.homepage.adapter.CoursePagerAdapter;
import com.norrotia.course.integralCenter.contract.RainbowCoinRuleContract;
import com.norrotia.course.integralCenter.model.RainbowCoinBean;
import com.norrotia.course.integralCenter.model.RainbowCoinRuleBean;
import com.norrotia.course.integralCenter.presenter.RainbowRulePresenter;
import com.norrotia.course.util.CourseViewUtils;

import java.util.ArrayList;
import java.util.Arrays;

import org.jetbrains.annotations.NotNull;

@Route(path = "/app/integralCenter/RainBowDetailsActivity", extras = 2)
public class RainBowDetailsActivity extends BaseProxyMvpActivity<RainbowRulePresenter> implements RainbowCoinRuleContract.View2 {
    /**
     * Intent extra holding the index of the first tab to show: 0 selects
     * RainBowDetailRecordFragment and 1 selects RainBowDetailExpendFragment, matching the order in
     * which initView adds them.
     */
    public static final String TAB_INDEX = "tab_index";
    @BindView(R.id.tv_rainbow_tip)
    TextView tvRainbowTip;
    @BindView(R.id.tv_rainbow_count)
    TextView tvRainbowCount;
    @BindView(com.norrotia.libpro.R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(com.norrotia.libpro.R.id.toolbar_tv_menu)
    TextViewBgAlpha toolbarTvMenu;
    @BindView(com.norrotia.libpro.R.id.toolbar)
    Toolbar mToolbar;
    @BindView(com.norrotia.libpro.R.id.toolbar_line)
    View toolbarLine;
    @BindView(R.id.collapsingToolbar)
    CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.slidingTabLayout)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.root_layout)
    CoordinatorLayout rootLayout;

    /**
     * Titles are matched to fragments by position, so this array and the list filled in initView
     * must keep the same order and length.
     */
    private final String[] tabTitles = {"只看收入", "只看消耗"};

    private ArrayList<Fragment> fragments = new ArrayList<>();


    private int tabIndex;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_rain_bow_details;
    }

    @Override
    public void initData3() {
        presenter.attachView(this);
    }

    @Override
    public void initListeners() {
        viewPager.setAdapter(new CoursePagerAdapter(getSupportFragmentManager(),
                Arrays.asList(tabTitles), fragments));
        // Setting the offscreen limit to the fragment count, here two, keeps every page retained,
        // so switching tabs does not recreate them.
        viewPager.setOffscreenPageLimit(fragments.size());
        slidingTabLayout.setViewPager(viewPager);
        // An index past the last tab falls back to the first tab; for example, 5 with two
        // fragments becomes 0.
        tabIndex = tabIndex < fragments.size() ? tabIndex : 0;
        slidingTabLayout.setCurrentTab(tabIndex);

        // The rule request is sent as soon as the pager is set up, and its result arrives in
        // onRuleLoaded.
        presenter.loadRule(this);
    }

    @Override
    public void onRuleLoaded(RainbowCoinRuleBean bean) {
        stopLoading();
        String ruleTextHtml = bean.getRuleTextHtml();
        // A rule value beginning with http, such as an https address, is opened in the shared web
        // view with the given title. Any other value, including an empty one, opens the native
        // rule screen instead.
        if (!TextUtils.isEmpty(ruleTextHtml) && ruleTextHtml.startsWith("http")) {
            Bundle bundle = new Bundle();
            bundle.putString("title", "彩虹币规则");
            bundle.putString("url", ruleTextHtml);
            ARouter.getInstance().build("/lib_common/webview/CommonWebViewActivity").with(bundle).navigation();
        } else {
            ARouter.getInstance().build("/app/integralCenter/RainBowCoinRuleActivity").navigation();
        }

    }

    @Override
    public void onCoinLoaded(RainbowCoinBean bean) {
        // When the response carries no points info, the balance text keeps its previous value.
        if (bean.getUserPointsInfo() != null) {
            int rainbow = bean.getUserPointsInfo().getTotalPointsCount();
            // Appending an empty string passes text; passing the int alone would make setText
            // treat it as a string resource id.
            tvRainbowCount.setText(rainbow + "");
        }
    }

    @Override
    public void initView() {
        CourseViewUtils.applyStatusBarPadding(this, mToolbar);
        //分析上下滑动 不同渐变效果
        toolbarBack(mToolbar, null, R.drawable.icon_return);
        // Masking with 0x00ffffff keeps white's RGB and drops its alpha, so the toolbar and menu
        // start fully transparent until the app bar moves.
        int white = ContextCompat.getColor(getApplicationContext(), R.color.mainWhite) & 0x00ffffff;
        mToolbar.setBackgroundColor(white | 0x00000000);

        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("彩虹币明细");

        toolbarTvMenu.setVisibility(View.VISIBLE);
        toolbarTvMenu.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black_333));
        toolbarTvMenu.setText("规则");
        toolbarTvMenu.setBackgroundColor(white | 0x00000000);

        // Tapping the menu asks the presenter for coin data, and the result comes back through
        // onCoinLoaded.
        toolbarTvMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    presenter.loadCoin(context);

                }
            }
        });

        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The listener can still fire while the activity is finishing, so view and
                // resource access is skipped then.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                int height = mToolbar.getHeight();
                // Alpha grows with the scrolled distance relative to toolbar height. With height
                // 200, an offset of -100 gives 127, and -300 gives 382, which is capped to 255. A
                // zero height makes the division infinite, which the cast and cap turn into 255,
                // or 0 when the offset is also zero.
                int alpha = (int) (((Math.abs(verticalOffset)) * 1.0 / height) * 255);
                alpha = alpha > 255 ? 255 : alpha;
                int white = ContextCompat.getColor(getApplicationContext(), R.color.mainWhite) & 0x00ffffff;
                // The alpha is shifted into the top eight bits over white's RGB. The menu gets the
                // same color so it blends with the toolbar.
                int color = white | (alpha << 24);
                mToolbar.setBackgroundColor(color);
                toolbarTvMenu.setBackgroundColor(color);
            }
        });


        if (getIntent() != null) {
            tabIndex = getIntent().getIntExtra(TAB_INDEX, 0);
        }

        // Clearing before adding keeps exactly two fragments, even if initView runs again on this
        // instance.
        if (fragments == null) {
            fragments = new ArrayList<>();
        }
        if (!fragments.isEmpty()) {
            fragments.clear();
        }

        fragments.add(RainBowDetailRecordFragment.newInstance());
        fragments.add(RainBowDetailExpendFragment.newInstance());

    }

    @Override
    public void stopLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void showMessage(@NotNull String message) {
        showLoadingDialog();
    }

    @Override
    public void showErrorMessage(@NotNull String message, @NotNull String responseCode) {
        // Errors close any loading dialog before the toast so the screen is not left blocked.
        stopLoading();
        ToastUtils.showShortToast(message);
    }
}
