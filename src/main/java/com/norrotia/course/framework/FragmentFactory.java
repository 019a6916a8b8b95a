/*
 * Makes a new tab page on each call, so a caller that wants one instance per tab has to keep the
 * instance itself.
 */
package com.norrotia.course.framework;

import androidx.fragment.app.Fragment;

import com.norrotia.course.homepage.fragment.NewHomeFragment;
import com.norrotia.course.homepage.fragment.StudyFragment;
import com.norrotia.course.usercenter.fragment.MineFragment;

/**
 * The main screen's tab pages: 1 study, 2 home, 3 mine.
 */
public class FragmentFactory {

    public static Fragment create(int type) {
        switch (type) {
            case 1:
                return new StudyFragment();
            case 2:
                return new NewHomeFragment();
            case 3:
                return new MineFragment();
            default:
                // Any other number gives null, which the caller must check before adding the page.
                return null;
        }
    }
}
