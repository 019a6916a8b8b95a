/*
 * Checks ChapterActivity's subject tabs and chapter tree. When the intent carries phase, grade and
 * subject, the pager gets three subject pages and opens on subject 2. That page's
 * ExpandableListView then lists the chapters of the first textbook. When the intent carries only a
 * phase, the pager is set but has no pages.
 */
package com.pellemex.exercises.chapter.activity;

import org.robolectric.annotation.Config;
import com.norrotia.base.application.BaseApplication;
import static com.pellemex.exercises.ExercisesTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ExpandableListView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.pellemex.exercises.ExercisesTestSupport;
import com.pellemex.exercises.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ChapterActivityTest {

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    @Test
    public void gradeSubjectsThenTheFirstTextbooksChaptersAreListed() throws Exception {
        StubServer server = ExercisesTestSupport.start("chapter-token");
        Intent intent = new Intent().putExtra("phaseId", 2).putExtra("gradeId", 7).putExtra("subjectId", 2);
        ChapterActivity activity = Robolectric.buildActivity(ChapterActivity.class, intent).setup().get();

        ViewPager pager = activity.findViewById(R.id.chapterViewpager);
        // The tabs come from a network answer, so the test waits for an adapter with three pages
        // before checking the current page.
        waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        // Subject 2 sits at index 1 of the three tabs, so the pager opening on index 1 shows that
        // the subjectId extra chose the starting page.
        assertEquals(1, pager.getCurrentItem());
        // The page's fragment is found by its subjectId argument and a created view, not by
        // position, because the fragment manager also holds fragments for pages next to the
        // current one.
        Fragment math = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getView() != null && f.getArguments() != null && f.getArguments().getInt("subjectId") == 2)
                .findFirst().get();
        ExpandableListView tree = math.requireView().findViewById(R.id.tree_view);
        // The tree fills after a later request for the textbook's chapters, so this waits
        // separately for its three groups.
        waitUntil(() -> tree.getExpandableListAdapter().getGroupCount() == 3);

        // The first edition (21) and its first textbook (211) of subject 2 are asked for.
        assertEquals("211", server.received("findSecondChapterPageWithThirdChapter").get(0).param("parentId"));
        // The first group is cast to the chapter bean type to read its name, which has to be the
        // first chapter.
        assertEquals("第1章", ((com.pellemex.exercises.chapter.bean.X) tree.getExpandableListAdapter().getGroup(0)).getName());
    }

    @Test
    public void withoutAGradeTheScreenOpensWithNoSubjectTabs() throws Exception {
        ExercisesTestSupport.start("chapter-token");
        Intent intent = new Intent().putExtra("phaseId", 2);
        ChapterActivity activity = Robolectric.buildActivity(ChapterActivity.class, intent).setup().get();

        ViewPager pager = activity.findViewById(R.id.chapterViewpager);
        waitUntil(() -> pager.getAdapter() != null);
        // With no gradeId the adapter is still set, but it has zero pages.
        assertEquals(0, pager.getAdapter().getCount());
    }
}
