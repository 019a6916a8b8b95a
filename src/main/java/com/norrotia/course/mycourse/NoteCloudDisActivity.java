/*
 * Hosts two swipeable tabs, each a NoteCloudDisFragment: index 0 holds class notes (TYPE_NOTE) and
 * index 1 holds course materials (TYPE_MATERIAL). Both are built from the product id and class id
 * taken from the launching Intent. onCreate must run initView before setupTabs, because setupTabs
 * uses the tab layout and pager that initView looks up. Picking a tab logs an analytics event.
 * Picking the notes tab, or destroying the screen, clears the last folder id that
 * NoteCloudSubActivity stores for material folders.
 */
package com.norrotia.course.mycourse;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.norrotia.base.basecomponents.BaseActivity;
import com.norrotia.base.widget.tablayout.SlidingTabLayout;
import com.norrotia.base.widget.tablayout.listener.OnTabSelectListener;
import com.norrotia.course.R;
import com.norrotia.course.framework.prefs.AppPrefs;
import com.norrotia.course.homepage.adapter.CoursePagerAdapter;
import com.norrotia.libprotocol.common.AgentConstant;

import java.util.ArrayList;
import java.util.Arrays;

@Route(path = "/mycourse/NoteCloudDisActivity", extras = 1)
public class NoteCloudDisActivity extends BaseActivity {

    /**
     * Same key strings that NoteCloudDisFragment and NoteCloudSubActivity use for their arguments,
     * so the ids pass unchanged down the folder screens.
     */
    public static final String PROD_ID_KEY = "BD_KEY_PROD_ID";
    public static final String CLASS_ID_KEY = "BD_KEY_CLASS_ID";

    /**
     * Index order must match the order of fragments added in setupTabs, because the pager adapter
     * pairs titles with pages by position.
     */
    private final String[] tabTitles = {"课堂笔记", "课程资料"};

    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;

    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ImageView backImage;

    private String getProdId() {
        return getIntent().getStringExtra(PROD_ID_KEY);
    }

    /**
     * Gives -1 when the extra is absent; that -1 is passed to both fragments as is.
     */
    private int getClassId() {
        return getIntent().getIntExtra(CLASS_ID_KEY, -1);
    }

    private void initView() {
        backImage = findViewById(R.id.iv_back_title);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NoteCloudDisActivity.this.finish();
            }
        });
        tabLayout = findViewById(R.id.tab_lay);
        viewPager = findViewById(R.id.vp_note_cloud);

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_note_cloud_dis;
    }

    /**
     * Clearing first stops a second call from adding pages on top of the old ones. Each pass ends
     * with exactly two fragments, notes first.
     */
    protected void setupTabs(Bundle savedInstanceState) {

        if (!fragments.isEmpty()) {
            fragments.clear();
        }

        String prodId = getProdId();

        int classId = getClassId();

        fragments.add(NoteCloudDisFragment.newInstance(NoteCloudDisFragment.TYPE_NOTE, prodId, classId));

        fragments.add(NoteCloudDisFragment.newInstance(NoteCloudDisFragment.TYPE_MATERIAL, prodId, classId));

        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

                // Tab 0 logs one event name and every other position logs the second.
                AgentConstant.onEventNormal(position == 0 ? "app_stu_xxzl_ktbjtab" : "app_stu_xxzl_kczltab");

                if (position == 0) {
                    // Leaving material folders for the notes tab drops the folder id
                    // NoteCloudSubActivity recorded for status 2.
                    AppPrefs.setLastFolderId("");
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // The adapter must be set before setViewPager, so the tab strip can read the page count
        // and titles from it.
        viewPager.setAdapter(new CoursePagerAdapter(getSupportFragmentManager(), Arrays.asList(tabTitles), fragments));
        tabLayout.setViewPager(viewPager);
        // Forces both the pager and the tab highlight to the notes tab on every setup.
        viewPager.setCurrentItem(0);
        tabLayout.updateTabSelection(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        setupTabs(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (!fragments.isEmpty()) {
            fragments.clear();
        }
        // The stored folder id is cleared here too, so it does not outlive this screen.
        AppPrefs.setLastFolderId("");
    }
}
