/*
 * Shows a two-tab pager of downloaded ("已下载") and downloading ("下载中") lessons, with a toolbar
 * "编辑"/"取消" toggle that is hidden whenever the lesson list for the current tab is empty. Each list
 * comes from DownloadLessonDaoUtils by user id and a type number. onCreate builds both fragments,
 * links the pager to the sliding tabs, and installs two listeners that share the editMode flag.
 * The click listener flips the flag and passes it to the fragment on screen. The page listener
 * takes both fragments out of edit mode and re-checks the button. On finish or back, page
 * listeners are removed and the downloading fragment saves its download switches before the
 * activity closes.
 */
package com.norrotia.course.mycourse;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.norrotia.base.basecomponents.BaseActivity;
import com.norrotia.base.basecomponents.BaseAppCompatActivity;
import com.norrotia.base.utils.ActivityTracker;
import com.norrotia.base.utils.CollectionUtils;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.base.widget.tablayout.SlidingTabLayout;
import com.norrotia.course.db.DownloadLessonDaoUtils;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.db.entity.DownloadLessonEntity;
import com.norrotia.course.homepage.adapter.CoursePagerAdapter;
import com.norrotia.course.mycourse.fragment.DownloadCompleteFragment;
import com.norrotia.course.mycourse.fragment.DownloadingFragment;
import com.norrotia.libpro.R;
import com.norrotia.libprotocol.common.AgentConstant;

import java.util.ArrayList;
import java.util.List;

/**
 * describe :
 * 离线下载
 */
public class OfflineDownloadActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_tv_menu)
    TextView mRightText;
    @BindView(R.id.slide_home)
    SlidingTabLayout slidingTabLayout;
    @BindView(com.norrotia.course.R.id.viewpager)
    ViewPager viewPager;

    /**
     * Held as fields so the listeners can call setEditMode and resetView on them directly rather
     * than through the adapter.
     */
    private DownloadingFragment downloadingFragment;
    private DownloadCompleteFragment completeFragment;

    /**
     * Parallel lists passed to CoursePagerAdapter: index 0 is the completed tab, index 1 the
     * downloading tab, so titles and fragments must be added in the same order.
     */
    private List<String> tabTitles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * True while the button reads "取消"; flipped by the toolbar click and set back to false by
     * showEditButton.
     */
    private boolean editMode = false;

    /**
     * Removes the page listener so onPageSelected no longer queries the database or touches
     * fragments while the activity is closing.
     */
    private void clearPageListeners() {
        if (viewPager != null) {
            viewPager.clearOnPageChangeListeners();
        }
    }

    /**
     * A denial only shows a toast and a grant does nothing, so the screen loads the same way
     * whichever answer the user gives.
     */
    private void requestStoragePermission() {
        requestRunPermission(new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        }, new BaseAppCompatActivity.PermissionResultListener() {
            @Override
            public void onPermissionsDenied(List<String> deniedList) {
                ToastUtils.showShortToast("打开读写权限才可以下载哦~");
            }

            @Override
            public void onPermissionsGranted() {
            }
        });
    }

    /**
     * Clears only the activity's flag; the fragments' own edit mode is changed elsewhere through
     * setEditMode.
     */
    private void showEditButton() {
        editMode = false;
        if (mRightText != null) {
            mRightText.setVisibility(View.VISIBLE);
            mRightText.setText("编辑");
        }
    }

    private void pauseDownloadingFragment() {
        if (downloadingFragment != null) downloadingFragment.saveDownloadSwitches();
    }

    /**
     * Starts from a visible "编辑" button, then hides it when the queried list is empty: position 1
     * checks type 1 and position 2 checks type 2. Any other position, such as 0, leaves it
     * visible. Example: position 2 with no type-2 lessons gives a hidden button and editMode
     * false.
     */
    public void refreshEditButton(int position) {
        showEditButton();
        if (position == 1) {
            List<DownloadLessonEntity> lessonList = DownloadLessonDaoUtils.getDownloadLessonList(
                    PellemexDaoAppLib.instance().getUserId(), 1);
            if (CollectionUtils.isEmpty(lessonList)) {
                if (mRightText != null) {
                    mRightText.setVisibility(View.GONE);
                }
            }
        } else if (position == 2) {
            List<DownloadLessonEntity> lessonList = DownloadLessonDaoUtils.getDownloadLessonList(
                    PellemexDaoAppLib.instance().getUserId(), 2);
            if (CollectionUtils.isEmpty(lessonList)) {
                if (mRightText != null) {
                    mRightText.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void finish() {
        // Listeners are cleared first so no page callback runs while the downloading fragment
        // saves its state.
        clearPageListeners();
        pauseDownloadingFragment();
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // Takes the same two steps as finish, since a back press can close the activity.
        clearPageListeners();
        pauseDownloadingFragment();
        super.onBackPressed();
    }

    @Override
    protected int getLayoutResId() {
        return com.norrotia.course.R.layout.activity_offline_download;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pads the toolbar for the status bar before the back icon is set on it.
        ActivityTracker.applyStatusBarPadding(this, mToolbar);
        toolbarBack(mToolbar, "", com.norrotia.course.R.mipmap.back_black);
        requestStoragePermission();

        // Tab 0 is shown first, so the button starts from the type-2 list, which is the same check
        // onPageSelected makes for position 0.
        List<DownloadLessonEntity> lessonList = DownloadLessonDaoUtils.getDownloadLessonList(
                PellemexDaoAppLib.instance().getUserId(), 2);
        editMode = false;
        if (CollectionUtils.isEmpty(lessonList)) {
            mRightText.setVisibility(View.GONE);
        } else {
            mRightText.setVisibility(View.VISIBLE);
            mRightText.setText("编辑");
        }
        tabTitles.add("已下载");
        tabTitles.add("下载中");
        completeFragment = new DownloadCompleteFragment();
        downloadingFragment = new DownloadingFragment();
        fragments.add(completeFragment);
        fragments.add(downloadingFragment);
        CoursePagerAdapter coursePagerAdapter = new CoursePagerAdapter(getSupportFragmentManager(), tabTitles, fragments);
        viewPager.setAdapter(coursePagerAdapter);
        slidingTabLayout.setViewPager(viewPager);
        // The page listener is only added further down, so this selection does not reach
        // onPageSelected, which is why the button state was set by hand above.
        slidingTabLayout.setCurrentTab(0);
        mRightText.setTextColor(getResources().getColor(com.norrotia.course.R.color.black_33));
        mRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the fragment on the current page receives the new mode; the other one keeps
                // its mode until a page change resets both.
                editMode = !editMode;
                mRightText.setText(editMode ? "取消" : "编辑");
                if (viewPager.getCurrentItem() == 1) {
                    if (downloadingFragment != null) {
                        downloadingFragment.setEditMode(editMode);
                    }
                } else {
                    if (completeFragment != null) {
                        completeFragment.setEditMode(editMode);
                    }
                }
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Skips all work if the page changes while the activity is being torn down.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                // Each page change takes both fragments out of edit mode, so a half-finished
                // selection does not carry over to another tab.
                if (completeFragment != null) {
                    completeFragment.setEditMode(false);
                }
                if (downloadingFragment != null) {
                    downloadingFragment.setEditMode(false);
                }
                if (position == 0) {
                    // Records an analytics event for opening the completed tab; the else branch
                    // records one for the downloading tab.
                    AgentConstant.onEvent(OfflineDownloadActivity.this, "down_detail_cpmplete");
                    if (completeFragment != null) {
                        // Sends the completed tab back to its default view before the button is
                        // re-checked.
                        completeFragment.resetView();
                    }

                    // An empty list hides the button; otherwise showEditButton shows "编辑" and
                    // resets editMode to match the fragments just reset.
                    List<DownloadLessonEntity> lessonList = DownloadLessonDaoUtils.getDownloadLessonList(
                            PellemexDaoAppLib.instance().getUserId(), 2);
                    if (mRightText != null) {
                        if (CollectionUtils.isEmpty(lessonList)) {
                            mRightText.setVisibility(View.GONE);
                        } else {
                            showEditButton();
                        }
                    }
                } else {
                    AgentConstant.onEvent(OfflineDownloadActivity.this, "down_detail_ing");
                    List<DownloadLessonEntity> lessonList = DownloadLessonDaoUtils.getDownloadLessonList(
                            PellemexDaoAppLib.instance().getUserId(), 1);
                    if (mRightText != null) {
                        if (CollectionUtils.isEmpty(lessonList)) {
                            mRightText.setVisibility(View.GONE);
                        } else {
                            showEditButton();
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
