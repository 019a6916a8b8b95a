/*
 * Opens SettingSubjectActivity with three subjects, taps the first listed row, confirms, and then
 * reads the result the activity set. The subject 首页 is left out of the list, so the list has two
 * rows and its first row is 数学.
 */
package com.norrotia.course.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.norrotia.course.R;
import com.norrotia.course.homepage.bean.SubjectBean;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SettingSubjectActivityTest {

    @Test
    public void aTappedSubjectIsUnselectedAndOkReturnsTheSubjects() {
        ArrayList<SubjectBean> subjects = new ArrayList<>();
        subjects.add(new SubjectBean(0, 3, "首页"));
        subjects.add(new SubjectBean(2, 3, "数学"));
        subjects.add(new SubjectBean(6, 3, "英语"));
        SettingSubjectActivity activity = Robolectric.buildActivity(SettingSubjectActivity.class,
                new Intent().putParcelableArrayListExtra("subjectList", subjects)).setup().get();

        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
        // Measuring and laying the list out at 1080x1920 creates the view holders that
        // findViewHolderForAdapterPosition needs.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Tapping row 0 clears its selection. The untouched second row stays selected, as the
        // result then shows.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        activity.findViewById(R.id.tv_ok).performClick();

        ShadowActivity shadow = shadowOf(activity);
        // The activity finishes with result code 2 and puts the listed subjects under "result" in
        // row order, 数学 first.
        assertEquals(2, shadow.getResultCode());
        ArrayList<SubjectBean> result = shadow.getResultIntent().getParcelableArrayListExtra("result");
        assertEquals("数学", result.get(0).getSubjectName());
        assertFalse(result.get(0).isSelected());
        assertTrue(result.get(1).isSelected());
    }
}
