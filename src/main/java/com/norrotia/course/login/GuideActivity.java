/*
 * Shows a four-page onboarding pager whose last page swaps the indicator dots for an enter button
 * that opens the main screen. It also waits for the sticky login events StateEvent and TrackEvent2
 * and moves to the main screen when they carry a true flag. A one-tap login callback hands its
 * tokens to CodeLoginPresenter; a plain success saves the user and enters, while a DIRECT_LOGIN
 * code opens CompleteInfoActivity in mode 2, whose TrackEvent2 later brings control back here.
 * Each route to the main screen passes the launch extras along and finishes this activity once the
 * route arrives.
 */
package com.norrotia.course.login;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.norrotia.base.basecomponents.BaseActivity;
import com.norrotia.base.event.StateEvent;
import com.norrotia.base.event.TrackEvent2;
import com.norrotia.base.imageload.ImageLoaderUtils;
import com.norrotia.base.managers.EventBusHelper;
import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.base.mvpbase.UserSourceType;
import com.norrotia.base.utils.ActivityUtils;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.course.R;
import com.norrotia.course.db.UserInfoDTO;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.login.bean.ResponseCodeLoginBean;
import com.norrotia.course.login.m.OneLoginCallback;
import com.norrotia.libprotocol.common.AgentConstant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

@Route(path = "/login/GuidActivity")
public class GuideActivity extends BaseActivity implements CodeLoginContract.CodeLoginView {

    /**
     * Sets the adapter count and sizes the page and indicator lists; it must match the four pages
     * and four indicator views added below.
     */
    private static final int PAGE_COUNT = 4;
    private CodeLoginPresenter presenter;

    /**
     * Builds each page in code; instantiateItem returns the page view itself as the key, which is
     * why isViewFromObject is an identity check and destroyItem can remove the key directly.
     */
    private static class GuidePagerAdapter extends PagerAdapter {

        private static class PageItem {
            int resId;
            String title;
            String subtitle;

            public PageItem(int resId, String title, String subtitle) {
                this.resId = resId;
                this.title = title;
                this.subtitle = subtitle;
            }
        }

        private List<PageItem> pages;

        /**
         * List order is page order, and the last entry is the page where onPageSelected shows the
         * enter button.
         */
        public GuidePagerAdapter() {
            pages = new ArrayList<PageItem>(PAGE_COUNT);
            pages.add(new PageItem(R.drawable.guide_first_page, "小班教学", "花的少，学的值"));
            pages.add(new PageItem(R.drawable.guide_second_page, "优师授课", "课内互动，课后答疑"));
            pages.add(new PageItem(R.drawable.guide_third_page, "科学提分", "提分秘籍，告别题海"));
            pages.add(new PageItem(R.drawable.guide_four_page, "新学期，新气象", ""));
        }

        /**
         * Title and subtitle are pinned to the bottom, 178dp and 142dp up, so the subtitle sits
         * below the title, and the image fills the space above the title. count only supplies
         * child indices 0, 1 and 2 in insertion order.
         */
        private View createPageView(Context context, int position) {
            GuidePagerAdapter.PageItem pageItem = pages.get(position);
            int count = 0;
            RelativeLayout outLayout = new RelativeLayout(context);
            outLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams
                    .MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            TextView title = new TextView(context);
            title.setGravity(Gravity.CENTER_HORIZONTAL);
            // The image's ABOVE rule refers to this id, so the title needs one.
            title.setId(View.generateViewId());
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.sp_26));
            title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            title.setTextColor(context.getResources().getColor(R.color.color_333333));
            title.setText(pageItem.title);

            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params2.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.dp_178);
            outLayout.addView(title, count++, params2);

            TextView subtitle = new TextView(context);
            subtitle.setGravity(Gravity.CENTER_HORIZONTAL);
            subtitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.sp_20));
            subtitle.setTextColor(context.getResources().getColor(R.color.color_AAAAAA));
            subtitle.setText(pageItem.subtitle);

            RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params3.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.dp_142);
            outLayout.addView(subtitle, count++, params3);
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            ImageLoaderUtils.loadPic(pageItem.resId, image);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.ABOVE, title.getId());
            outLayout.addView(image, count++, params);
            return outLayout;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View v = createPageView(container.getContext(), position);
            container.addView(v);
            return v;
        }

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }

    /**
     * Forwards this activity's extras, if any, to the main route, and finish waits for onArrival,
     * so the guide stays open until the route arrives.
     */
    private void navigateToMain() {
        ARouter.getInstance().build("/framework/MainActivity").with(getIntent()!=null?getIntent().getExtras():null)
                .navigation(this, new NavCallback() {
                    @Override
                    public void onArrival(Postcard postcard) {
                        finish();
                    }
                });
    }

    /**
     * Sticky delivery means an event posted before this activity registered still arrives at
     * registration. The event is removed so it is handled once, and a false isVisible flag is
     * consumed without navigating.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void afterLoginUserRefresh(TrackEvent2 trackEvent2) {
        // Stops a second navigation once finish has been requested.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        EventBus.getDefault().removeStickyEvent(trackEvent2);
        if (trackEvent2.isVisible()) {
            navigateToMain();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here lets any pending sticky login event reach the subscribers at once.
        EventBusHelper.registerIfNotRegistered(this);
        ViewPager viewPager = findViewById(R.id.guide_view_pager);
        View enterButton = findViewById(R.id.guide_enter);
        enterButton.setOnClickListener(v -> navigateToMain());
        List<View> indicators = new ArrayList<View>(PAGE_COUNT);
        // The first dot is marked selected here so page 0 shows as current before any swipe.
        View indicator = findViewById(R.id.guide_indicator_one);
        indicator.setSelected(true);
        indicators.add(indicator);
        indicators.add(findViewById(R.id.guide_indicator_two));
        indicators.add(findViewById(R.id.guide_indicator_three));
        indicators.add(findViewById(R.id.guide_indicator_four));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // 最后一页隐藏指示器，显示进入按钮
                if (position == indicators.size() - 1) {
                    for (int i = 0; i < indicators.size(); i++) {
                        indicators.get(i).setVisibility(View.INVISIBLE);
                    }
                    enterButton.setVisibility(View.VISIBLE);
                } else {
                    // On any other page the button hides and only the dot matching position is
                    // selected.
                    enterButton.setVisibility(View.INVISIBLE);
                    for (int i = 0; i < indicators.size(); ++i) {
                        indicators.get(i).setVisibility(View.VISIBLE);
                        indicators.get(i).setSelected(i == position);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setAdapter(new GuidePagerAdapter());
        // pagerListener checks this field for null before using it.
        presenter = new CodeLoginPresenter(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering on destroy stops the bus from delivering to this finished activity.
        EventBusHelper.unregisterIfRegistered(this);
    }

    @Override
    public void showMessage(@NotNull String message) {

    }

    @Override
    public void showErrorMessage(@NotNull String msg, @NotNull String e) {

    }

    @Override
    public void stopLoading() {

    }

    /**
     * Unlike the TrackEvent2 handler, the sticky StateEvent is removed only when active, so an
     * inactive one stays for later subscribers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onLoginCloseEvent(StateEvent stateEvent) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (stateEvent.isActive()) {
            EventBusHelper.removeStickyEvent(StateEvent.class);
            navigateToMain();
        }
    }

    @Override
    public void onLoginError() {
        navigateToMain();
    }

    @Override
    public void onLoginSuccess(ResponseCodeLoginBean bean) {
        if (!ActivityUtils.isActivityAlive(this)) return;
        String codeX = bean.getData().getCodeX();
        if (codeX ==null) {
            saveUserAndEnter(bean.getData());
        } else if ("DIRECT_LOGIN".equals(codeX) ) {
            Bundle bundle = new Bundle();
            bundle.putInt(CompleteInfoActivity.REGISTER_TYPE_KEY, 2);
            bundle.putString(CompleteInfoActivity.ACCESS_TOKEN_KEY, bean.getData().getAccessToken());
            bundle.putString("phone", bean.getData().getUsersVo().getMobileNo());
            bundle.putSerializable("source_login_register_type", UserSourceType.NEW_DEVICE_LAUNCH);
            CompleteInfoActivity.start(this, bundle);
        }
    }

    /**
     * Writes the user through PellemexDaoAppLib; only doNext caches the user, logs the quick-login
     * analytics and enters, while doError toasts, logs a failure event and leaves the user here.
     */
    private void saveUserAndEnter(ResponseCodeLoginBean.DataBean data) {
        PellemexDaoAppLib.instance().saveUserToDao(data.getAccessToken(), data.getUsersVo(), new ApiObserver<UserInfoDTO>() {
            @Override
            public void doError(Throwable e) {
                ToastUtils.showShortToast("登陆异常请重新登陆");
                AgentConstant.onEvent("quik_login_N");
            }

            @Override
            public void doNext(UserInfoDTO userInfoDTO) {
                PellemexDaoAppLib.instance().initCacheUser(userInfoDTO);
                AgentConstant.onEvent("quik_login_Y");
                HashMap map = new HashMap<>();
                map.put("login_enter", UserSourceType.NEW_DEVICE_LAUNCH.getValue());
                AgentConstant.onEventNormal("yk_app_login", map);
                navigateToMain();
            }

            @Override
            public void doCompleted() {
            }
        });
    }

    /**
     * One-tap login results: failure goes straight to the main screen, success logs in with the
     * three tokens, and choosing another method opens the code-login route tagged as a new-device
     * launch.
     */
    private OneLoginCallback pagerListener = new OneLoginCallback() {
        @Override
        public void onFailure(String msg, int errorCode) {
            navigateToMain();
        }

        @Override
        public void onSuccess(String token, String spToken, String spId) {
            if (presenter != null) {
                getSubscription().add(presenter.login(token, spToken, spId));
            }

        }

        @Override
        public void onOtherLoginClick() {
            ARouter.getInstance()
                    .build("/login/CodeLoginActivity")
                    .withSerializable("source_login_register_type",UserSourceType.NEW_DEVICE_LAUNCH)
                    .navigation();
        }
    };
}
