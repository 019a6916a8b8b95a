/*
 * FragmentStatePagerAdapter over two parallel lists, tab titles and fragments, where the fragment
 * list alone sets the page count. updateData replaces both lists and calls notifyDataSetChanged,
 * and because getItemPosition returns POSITION_NONE the pager then drops and asks again for every
 * page.
 */
package com.norrotia.course.homepage.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class CoursePagerAdapter extends FragmentStatePagerAdapter {

    private List<String> titles;
    private List<Fragment> fragments;

    public CoursePagerAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    public void updateData(List<String> titles, List<Fragment> fragments) {
        this.titles = titles;
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @NotNull
    @Override
    public Fragment getItem(int position) {
        // A null list already gives a count of 0, so the pager should not ask for a page and reach
        // this empty Fragment.
        return fragments != null ? fragments.get(position) : new Fragment();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A title list shorter than the fragment list gives blank tabs; for example, 3 fragments
        // and 2 titles leave the third tab empty.
        return titles != null && position < titles.size() ? titles.get(position) : "";
    }

    @Override
    public int getItemPosition(@NotNull Object object) {
        return POSITION_NONE;
    }
}
