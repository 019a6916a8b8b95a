/*
 * Builds the tab titles from the entities' titles only and, in the fragment variant, ties each tab
 * index to the fragment at the same index. All fragments are added hidden once, then each
 * selection runs one transaction that shows the chosen fragment and hides the rest; the selected
 * index lives in the inherited currentTab.
 */
package com.norrotia.base.widget.tablayout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.norrotia.base.widget.tablayout.listener.CustomTabEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Tabs from CustomTabEntity data; optionally each tab shows one fragment in a container.
 */
public class CommonTabLayout extends TabStrip {

    private FragmentActivity activity;
    private List<Fragment> fragments;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntities) {
        List<String> titles = new ArrayList<>();
        for (CustomTabEntity entity : tabEntities) {
            titles.add(entity.getTabTitle());
        }
        setTitles(titles);
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntities, FragmentActivity activity, int containerId,
                           ArrayList<Fragment> fragments) {
        this.activity = activity;
        this.fragments = fragments;
        // All fragments are added and hidden in one commit before the first showFragment commit,
        // and commits run in the order made, so the later show finds them added.
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) {
            ft.add(containerId, fragment).hide(fragment);
        }
        ft.commitAllowingStateLoss();
        setTabData(tabEntities);
        showFragment(currentTab);
    }

    public void setCurrentTab(int position) {
        currentTab = position;
        updateTabSelection(position);
        showFragment(position);
    }

    private void showFragment(int position) {
        // A plain setTabData call leaves activity and fragments null, so tab switches then only
        // recolour titles; a position past the last fragment is ignored as well.
        if (activity == null || fragments == null || position >= fragments.size()) {
            return;
        }
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            if (i == position) {
                ft.show(fragments.get(i));
            } else {
                ft.hide(fragments.get(i));
            }
        }
        ft.commitAllowingStateLoss();
    }

    @Override
    protected void onTabClick(int position) {
        // Tapping the current tab reports a reselect and changes nothing; a new tab is shown
        // before the listener hears onTabSelect.
        if (position == currentTab) {
            if (listener != null) {
                listener.onTabReselect(position);
            }
            return;
        }
        setCurrentTab(position);
        if (listener != null) {
            listener.onTabSelect(position);
        }
    }
}
