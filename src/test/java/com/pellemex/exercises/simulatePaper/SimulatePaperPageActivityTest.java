/*
 * Exercises SimulatePaperPageActivity opened with default grade 7. The right-hand button opens
 * MySimulatePaperActivity, which lists stored attempts with their scores. The tab strip shows four
 * paper-type tabs, and a typed page loads the chosen grade's papers of its type. The filter icon
 * replaces the pager adapter but keeps the tabs and the current page. The recommended page lists
 * no paper id twice.
 */
package com.pellemex.exercises.simulatePaper;

import org.robolectric.annotation.Config;
import com.norrotia.base.application.BaseApplication;
import static com.pellemex.exercises.ExercisesTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pellemex.exercises.ExercisesTestSupport;
import com.pellemex.exercises.R;
import com.pellemex.exercises.simulatePaper.adapter.SimulateItemAdapter;
import com.pellemex.exercises.simulatePaper.bean.SimulateItemBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class SimulatePaperPageActivityTest {

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    @Test
    public void theMyPapersButtonOpensMyPapersWhichListsTheAttempts() throws Exception {
        StubServer server = ExercisesTestSupport.start("paper-token");
        SimulatePaperPageActivity page = Robolectric.buildActivity(SimulatePaperPageActivity.class,
                new Intent().putExtra("defaultGradeId", 7)).setup().get();
        // Waiting for the getMockExam request means the page has loaded before the button is
        // clicked.
        waitUntil(() -> !server.received("examPaper/getMockExam").isEmpty());

        page.findViewById(R.id.imageViewRight).performClick();
        // The Intent the button started is kept and later used to build the list screen, so that
        // screen gets the same extras.
        Intent mine = ExercisesTestSupport.nextStarted();
        assertEquals(MySimulatePaperActivity.class.getName(), mine.getComponent().getClassName());

        JsonArray attempts = new JsonArray();
        JsonObject attempt = new JsonObject();
        attempt.addProperty("id", 1001);
        attempt.addProperty("epId", 1);
        // State 5 with getScore 95 is an attempt whose score is listed; the row must show 95分.
        attempt.addProperty("state", 5);
        attempt.addProperty("name", "七年级语文测试卷1");
        attempt.addProperty("subjectId", 1);
        attempt.addProperty("questionAmount", 2);
        attempt.addProperty("getScore", 95);
        attempts.add(attempt);
        server.store.put("exercises/my-papers", attempts);
        MySimulatePaperActivity list = Robolectric.buildActivity(MySimulatePaperActivity.class, mine).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_list);
        waitUntil(() -> rows.getAdapter().getItemCount() == 1 && ExercisesTestSupport.shows(rows, "95分"));
    }

    @Test
    public void thePageOpensWithThePaperTypesAndTheChosenGradesPapers() throws Exception {
        StubServer server = ExercisesTestSupport.start("types-token");
        SimulatePaperPageActivity page = Robolectric.buildActivity(SimulatePaperPageActivity.class,
                new Intent().putExtra("defaultGradeId", 7)).setup().get();
        // The TabLayout's first child is the strip holding one view per tab, so its child count is
        // the number of tabs.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) page.findViewById(R.id.tabLayout)).getChildAt(0);
        // Four tabs are expected, with 精选推荐 first and 同步测试 second.
        waitUntil(() -> tabs.getChildCount() == 4 && ExercisesTestSupport.shows(tabs.getChildAt(0), "精选推荐")
                && ExercisesTestSupport.shows(tabs.getChildAt(1), "同步测试"));

        // Tapping the second tab moves the pager to index 1.
        tabs.getChildAt(1).performClick();
        ViewPager pages = page.findViewById(R.id.viewpager);
        assertEquals(1, pages.getCurrentItem());
        // The view of the fragment for page 1 is taken once and then searched until both papers of
        // grade 7 appear.
        View typed = ((FragmentStatePagerAdapter) pages.getAdapter()).getItem(1).getView();
        waitUntil(() -> ExercisesTestSupport.shows(typed, "七年级语文测试卷1") && ExercisesTestSupport.shows(typed, "七年级数学测试卷2"));
        java.util.List<stub.Exchange> asks = server.received("examPaper/queryExamPaper");
        // The last queryExamPaper request carries a JSON body. gradeId 7 comes from the extra, and
        // typeId 1 belongs to the tab at index 1.
        JsonObject asked = JsonParser.parseString(asks.get(asks.size() - 1).body()).getAsJsonObject();
        assertEquals(7, asked.get("gradeId").getAsInt());
        assertEquals(1, asked.get("typeId").getAsInt());
    }

    @Test
    public void theFilterIconKeepsTheTypedPagesAndThePageShown() throws Exception {
        StubServer server = ExercisesTestSupport.start("filter-token");
        SimulatePaperPageActivity page = Robolectric.buildActivity(SimulatePaperPageActivity.class,
                new Intent().putExtra("defaultGradeId", 7)).setup().get();
        ViewGroup tabs = (ViewGroup) ((ViewGroup) page.findViewById(R.id.tabLayout)).getChildAt(0);
        waitUntil(() -> tabs.getChildCount() == 4 && !server.received("examPaper/getMockExam").isEmpty());
        tabs.getChildAt(1).performClick();
        ViewPager pages = page.findViewById(R.id.viewpager);
        // The old adapter is kept so that its replacement can be detected by identity rather than
        // by content.
        Object shown = pages.getAdapter();

        page.findViewById(R.id.iv_choose_image).performClick();
        // The filter icon sets a new adapter instance, so the test waits until the reference
        // differs from the one kept above.
        waitUntil(() -> pages.getAdapter() != shown);
        assertEquals(4, pages.getAdapter().getCount());
        assertEquals(4, tabs.getChildCount());
        // The rebuilt pager still has 4 pages and stays on index 1, the page shown before the
        // filter was opened.
        assertEquals(1, pages.getCurrentItem());
    }

    @Test
    public void theRecommendedPageListsEachPaperOnce() throws Exception {
        ExercisesTestSupport.start("hot-token");
        SimulatePaperPageActivity page = Robolectric.buildActivity(SimulatePaperPageActivity.class,
                new Intent().putExtra("defaultGradeId", 7)).setup().get();
        ViewPager pages = page.findViewById(R.id.viewpager);
        // Page 0, the recommended page, needs a created view before its RecyclerView can be found.
        waitUntil(() -> pages.getAdapter() != null
                && ((FragmentStatePagerAdapter) pages.getAdapter()).getItem(0).getView() != null);
        RecyclerView hot = ((FragmentStatePagerAdapter) pages.getAdapter()).getItem(0).getView()
                .findViewById(R.id.exercise_recyclerView);
        waitUntil(() -> hot.getAdapter() != null && hot.getAdapter().getItemCount() > 0);
        java.util.List<SimulateItemBean> rows = ((SimulateItemAdapter) hot.getAdapter()).getData();
        java.util.Set<Integer> ids = new java.util.HashSet<>();
        for (SimulateItemBean row : rows) {
            ids.add(row.getId());
        }
        // A set of ids the same size as the row list proves no id repeats. For example, rows with
        // ids 1, 2, 1 give a set of 2 against 3 rows, and the assertion fails.
        assertEquals(ids.size(), rows.size());
    }
}
