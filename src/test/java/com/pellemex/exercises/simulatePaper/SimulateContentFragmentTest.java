package com.pellemex.exercises.simulatePaper;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pellemex.exercises.ExercisesTestSupport;
import com.pellemex.exercises.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import harness.StartApp;

/** A paper-type tab two pages away from 精选推荐, tapped at once, loads the default grade's papers of its type. */
@RunWith(RobolectricTestRunner.class)
public class SimulateContentFragmentTest {

    @Test
    public void aTabTwoPagesAwayLoadsItsPapersOnceItsViewExists() throws Exception {
        ExercisesTestSupport.start("far-tab-token");
        // 单元测试 (type 2) of grade 8: papers 9 and 10
        Activity page = StartApp.with("defaultGradeId:i=8", "单元测试")
                .run("/exercise/SimulatePaperPageActivity", 30, top -> shows(top, "八年级英语测试卷9"));
        assertTrue(shows(page, "八年级英语测试卷9") && shows(page, "八年级语文测试卷10"));
    }

    /** Whether the page on show (not the ones beside it) shows text. */
    private static boolean shows(Activity top, String text) {
        ViewPager pages = top.findViewById(R.id.viewpager);
        View shown = ((FragmentStatePagerAdapter) pages.getAdapter()).getItem(pages.getCurrentItem()).getView();
        return shown != null && ExercisesTestSupport.shows(shown, text);
    }
}
