/*
 * Screen that lists marketing course modules for one grade as tabs over a ViewPager. onCreate
 * binds the views and then calls initData, which creates the presenter and starts the first fetch.
 * When the presenter calls back showModules, one routed MarketingCourseFragment is built per
 * module, the tab matching the routed moduleId is preselected, and each tab or page selection is
 * reported as an analytics event. The toolbar menu opens the record screen, and a failed or empty
 * fetch can be retried through the loading layout's reload listener.
 */
package com.norrotia.course.marketingcourse;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.norrotia.base.basecomponents.BaseActivity;
import com.norrotia.base.utils.CollectionUtils;
import com.norrotia.base.widget.customview.ImageViewBgAlpha;
import com.norrotia.base.widget.customview.loadview.LoadingConfig;
import com.norrotia.base.widget.customview.loadview.LoadingLayout;
import com.norrotia.base.widget.tablayout.SlidingTabLayout;
import com.norrotia.base.widget.tablayout.listener.OnTabSelectListener;
import com.norrotia.course.R;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.homepage.adapter.CoursePagerAdapter;
import com.norrotia.course.marketingcourse.bean.MarketingCourseModuleBean;
import com.norrotia.libprotocol.common.AgentConstant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/***
 * 零售课列表
 * */
@Route(path = "/homepage/marketingcourse/MarketingCourseActivity")
public class MarketingCourseActivity extends BaseActivity implements ModuleListContract.ModuleListView {

    private Toolbar toolbar;
    private ImageViewBgAlpha toolbarMenu;
    private LoadingLayout loadingLayout;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * Created in initData; loadData does nothing while this is still null.
     */
    private ModuleListModel presenter;
    private CoursePagerAdapter pagerAdapter;
    /**
     * Filled by showModules in the same order as fragments, so a tab index maps to both its title
     * and its page; both lists stay null until the first successful load.
     */
    private ArrayList<String> titles;
    private ArrayList<Fragment> fragments;

    /**
     * Routed grade sent with each fetch and handed on to every module fragment.
     */
    @Autowired
    String gradeId;
    /**
     * Routed module whose tab is selected after loading; it stays 0 when the route does not supply
     * it.
     */
    @Autowired
    long moduleId;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_marketing_course;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    /**
     * Shared by the first load and by reload; the presenter answers through showModules or
     * showError.
     */
    private void loadData() {
        if (presenter != null) {
            // Status 0 is set before each request, 2 after a non-empty result and -1 after an
            // empty result or an error.
            loadingLayout.setStatus(0);
            // The returned Disposable goes into the activity's subscription container instead of
            // being dropped.
            getSubscription().add(presenter.fetchModules(PellemexDaoAppLib.instance().getAccessToken(), gradeId));//请求接口
        }
    }

    private void reportTabEvent(int pos) {
        HashMap<String, String> data = new HashMap<>();
        // Guards the case where titles is still null or the index is past its end; the event is
        // then sent without module_name.
        if (titles != null && pos < titles.size()) {
            data.put("module_name", titles.get(pos));
        }
        AgentConstant.onEventNormal("marketing_course_list_tab", data);

    }

    /**
     * The presenter must exist before loadData runs, which is why it is created first and the
     * fetch comes last.
     */
    private void initData() {
        presenter = new ModuleListModel(this);
        toolbarBack(toolbar, getString(R.string.marketing_course_sale), R.drawable.icon_return);
        toolbarMenu.setVisibility(View.VISIBLE);
        toolbarMenu.setImageResource(R.drawable.icon_market_course_record);
        toolbarMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AgentConstant.onEventNormal("marketing_course_list_notes");
                ARouter.getInstance().build("/homepage/marketingcourse/MarketingCourseRecordActivity").navigation();
            }
        });
        // Only an error layout is configured, because an empty module list is shown with the same
        // -1 status as an error.
        loadingLayout.setLoadingConfig(new LoadingConfig.Builder()
                .errorViewId(R.layout.lay_loading_network_fail_normal_bg_trans).builder());
        loadingLayout.setOnReloadListener(new LoadingLayout.onReloadListener() {

            @Override
            public void onReload() {
                loadData();
            }
        });

        loadData();
    }

    private void initView() {
        toolbar = findViewById(com.norrotia.libpro.R.id.toolbar);
        toolbarMenu = findViewById(com.norrotia.libpro.R.id.toolbar_menu);
        tabLayout = findViewById(R.id.stl_marketing_course);
        viewPager = findViewById(R.id.vp_marketing_course);
        loadingLayout = findViewById(R.id.loading_mc);
    }


    /**
     * <p> 成功获取预设课程列表 </p>
     *
     * @param classdatas
     */
    @Override
    public void showModules(List<MarketingCourseModuleBean> classdatas) {
        // An empty or missing list is treated like an error, so the reload listener can retry it.
        if (CollectionUtils.isEmpty(classdatas)) {
            loadingLayout.setStatus(-1);
            return;
        } else {
            titles = new ArrayList<>();
            fragments = new ArrayList<>();
            // Stays 0 when no module matches moduleId; if several match, the last one wins. For
            // example, with modules [5, 9, 12] and moduleId 9, the second tab is selected.
            int modulePos = 0;
            for (int i = 0; i < classdatas.size(); i++) {
                titles.add(classdatas.get(i).getModuleTitle());
                if (classdatas.get(i).getModuleId() == moduleId) {
                    modulePos = i;
                }
                // Each page is a routed fragment that receives the grade, module id and title as
                // arguments, and the fragment reads them in onAttach.
                fragments.add((Fragment) ARouter.getInstance().build("/homepage/marketingcourse/MarketingCourseFragment")
                        .withString("gradeId", gradeId)
                        .withLong("moduleId", classdatas.get(i).getModuleId())
                        .withString("moduleTitle", classdatas.get(i).getModuleTitle())
                        .navigation());
            }

            pagerAdapter = new CoursePagerAdapter(getSupportFragmentManager(), titles, fragments);
            viewPager.setAdapter(pagerAdapter);//数据
            // A limit equal to the page count keeps every module page alive, so switching tabs
            // does not rebuild a fragment's list.
            viewPager.setOffscreenPageLimit(fragments.size());

            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    reportTabEvent(position);
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {

                }

                @Override
                public void onPageScrollStateChanged(int arg0) {

                }
            });

            tabLayout.setViewPager(viewPager);//设置viewpager


            // Positioned before the tab listener is attached, so this first selection is not
            // reported through onTabSelect; the page listener added above may still report it.
            viewPager.setCurrentItem(modulePos);
            tabLayout.setCurrentTab(modulePos);
            tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    reportTabEvent(position);
                }

                @Override
                public void onTabReselect(int position) {

                }
            });

            //只有1个模块时隐藏tabLayout
            tabLayout.setVisibility(classdatas.size() <= 1 ? View.GONE : View.VISIBLE);

            // Status 2 is set only after the adapter, tabs and selection are in place.
            loadingLayout.setStatus(2);
        }
    }

    /**
     * The message is not shown; the error layout with its reload listener handles recovery.
     */
    @Override
    public void showError(String message) {
        loadingLayout.setStatus(-1);
    }
}
